package com.caldedor.vs4.spawn;

/**
 * One timed story event: a record of 7 ints built by TurnController.buildEntries and fired by
 * StoryScheduler when frame is reached.
 */
public class StoryEvent {
    public int type;
    public int heroId;
    public int frame;
    public int value;
    public int posX;
    public int posY;
    public int flag;
}
