/*
 * Shows chat bubbles as a full-screen overlay. attach adds the view over a RelativeLayout, starts
 * InvalidateLoop and wires the talk button. addMessage turns a numeric code or raw text into a
 * LabeledRange at the head of the shared static messages list. Each draw pass lays the bubbles out
 * per side, fades them over their last frames, and ages every message by one, dropping it at zero.
 * The three schedule methods roll GameRenderer's random source and post ScheduledTalk runnables
 * that call addMessage for the right side after a random delay, while showTalkList and
 * hideTalkList toggle the picker built by TalkListAdapter.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.caldedor.vs4.R;
import com.caldedor.vs4.activity.MainActivity;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.render.GameRenderer;
import com.caldedor.vs4.render.Screen;
import com.caldedor.vs4.render.SocketClient;

import java.util.ArrayList;
import java.util.List;

public class NetworkTalkView extends View {


    /**
     * Maps each talk code (column 0) to its string resource (column 1). TalkListAdapter shows
     * codes 1–10 and 31–40, while the schedulers pick random rows from the whole table, and every
     * such random pick swaps 21–23 for another code.
     */
    public static final int[][] talkCodeTable = {
            { 1, R.string.nt_1},
            { 2, R.string.nt_2},
            { 3, R.string.nt_3},
            { 4, R.string.nt_4},
            { 5, R.string.nt_5},
            { 6, R.string.nt_6},
            { 7, R.string.nt_7},
            { 8, R.string.nt_8},
            { 9, R.string.nt_9},
            {10, R.string.nt_10},
            {21, R.string.nt_21},
            {22, R.string.nt_22},
            {23, R.string.nt_23},
            {31, R.string.nt_31},
            {32, R.string.nt_32},
            {33, R.string.nt_33},
            {34, R.string.nt_34},
            {35, R.string.nt_35},
            {36, R.string.nt_36},
            {37, R.string.nt_37},
            {38, R.string.nt_38},
            {39, R.string.nt_39},
            {40, R.string.nt_40},
    };

    /**
     * Linear scan of talkCodeTable that returns the resource id of the first matching row, or 0
     * when the code is absent; addMessage treats 0 as not found and falls back to raw text.
     */
    static int lookupStringResource(int msgCode) {
        int ret = 0;
        for(int i=0; i<talkCodeTable.length; i++) {
            if( talkCodeTable[i][0] == msgCode) {
                ret = talkCodeTable[i][1];
                break;
            }
        }
        return ret;
    }

    /**
     * Pending bubbles with the newest at index 0; static so addMessage runs without a view
     * instance, and shared by every NetworkTalkView.
     */
    static List messages = new ArrayList();
    /**
     * Lifetime of a new bubble counted in draw passes: each draw decrements it and removes the
     * bubble at 0, so 18 passes at the 200 ms loop rate is about 3.6 s.
     */
    public static int displayFrames = 18;

    /**
     * Bubble inner margin and corner radius, in pixels.
     */
    int padding = 0;
    /**
     * Horizontal inset from the screen edge and vertical step between stacked bubbles, in pixels.
     */
    int lineHeight = 0;
    Paint paint = new Paint();
    Rect tempBounds = new Rect();
    /**
     * textBounds and arcRect are reused across bubbles, and their contents are overwritten before
     * each use.
     */
    Rect textBounds = new Rect();
    RectF arcRect = new RectF();

    public NetworkTalkView(Context context) {
        super(context);

        // Converts 60 dp and 5 dp to pixels; at density 2 this gives lineHeight 120 and padding
        // 10.
        lineHeight = (int) (60f * MainActivity.getDensity(context));
        padding = (int) (5f * MainActivity.getDensity(context));

        // 12 dp opaque black text; draw overwrites the alpha and style for each bubble.
        paint.setTextSize(12f * MainActivity.getDensity(context));
        paint.setAntiAlias(true);
        paint.setARGB(255, 0, 0, 0);
    }


    public static void addMessage(final String messageRaw, boolean isLeft, Context context) {

        // Returns at once when the user has hidden talk, so scheduled replies are dropped as well.
        if(GameSettings.isTalkHidden(context)) return;

        LabeledRange newRange = new LabeledRange();

        // -1 means show the raw text. Non-numeric input keeps -1 through the swallowed parse
        // exception, 31 is forced to raw, and so is any number with no table entry; for example
        // "7" shows nt_7, while "hello" and "11" show as typed.
        int messageCode = -1;
        try {
            messageCode = Integer.parseInt(messageRaw);
            if(messageCode == 31) messageCode = -1;
            if(lookupStringResource(messageCode) == 0) messageCode = -1;
        } catch(Exception e) {}
        if(messageCode == -1) {
            newRange.label = messageRaw;
        } else {
            newRange.label = context.getResources().getString(lookupStringResource(messageCode));
        }
        // startPos serves as the remaining frame count and endPos as the side, 1 for left and -1
        // for right; draw reads both.
        newRange.startPos = displayFrames;
        newRange.endPos = isLeft ? 1 : -1;
        // Inserting at the head puts the newest bubble in the top slot on its side.
        messages.add(0, newRange);
    }

    public static void attach(Activity activity, int parentId) {

        // SocketClient receives the activity as its context before it starts listening for talk.
        SocketClient.appContext = activity;
        SocketClient.listenTalk();

        // The cast requires parentId to name a RelativeLayout in this activity.
        RelativeLayout parent = ((RelativeLayout)activity.findViewById(parentId));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // Full-size overlay with zero margins; bringToFront keeps it above siblings added earlier.
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = 0;
        params.bottomMargin = 0;
        NetworkTalkView talkView = new NetworkTalkView(activity);
        parent.addView(talkView, params);
        talkView.bringToFront();

        // Starts the 200 ms redraw loop, which ends by itself once the activity is destroyed.
        InvalidateLoop loop = new InvalidateLoop(activity, talkView);
        new Handler(Looper.getMainLooper()).post(loop);

        // Tapping the talk button opens the picker and hides the button.
        activity.findViewById(R.id.network_talk_bt).setOnClickListener(new OpenTalkListener(activity));
    }

    /**
     * Requires ctx to be an Activity. Shows the picker layout, makes a tap on its backdrop close
     * it, and attaches a fresh TalkListAdapter each time it opens.
     */
    public static void showTalkList(Context ctx) {
        ((Activity) ctx).findViewById(R.id.network_talk_lay).setVisibility(View.VISIBLE);
        ((Activity) ctx).findViewById(R.id.network_talk_lay).setOnClickListener(new CloseTalkListener(ctx));

        ListView listView = (ListView) ((Activity) ctx).findViewById(R.id.network_talk_list);

        TalkListAdapter adapter = new TalkListAdapter(ctx);
        listView.setAdapter(adapter);
    }

    /**
     * Reverses opening: the talk button returns, and the picker layout is set to GONE so it no
     * longer takes space.
     */
    public static void hideTalkList(Context ctx) {
        ((Activity) ctx).findViewById(R.id.network_talk_bt).setVisibility(View.VISIBLE);
        ((Activity) ctx).findViewById(R.id.network_talk_lay).setVisibility(View.GONE);
    }

    /**
     * Lays out, draws and ages every pending bubble in one pass, newest first.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);

        // Counts the bubbles already placed on each side, so the left and right stacks grow
        // downward independently.
        int lastPosLeft = 0;
        int lastPosRight = 0;
        for(int i=0; i<messages.size(); i++) {

            LabeledRange currentRange = (LabeledRange) messages.get(i);

            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Screen.getTypeface());
            // The measured text size drives both the bubble's width and its height.
            paint.getTextBounds(currentRange.label, 0, currentRange.label.length(), textBounds);

            int left = 0, right = 0, top = 0, bottom = 0;
            // Left bubbles start lineHeight from the left edge; right bubbles end lineHeight from
            // the right edge.
            if(currentRange.endPos == 1) {
                left = lineHeight;
                right = lineHeight + textBounds.width();
            } else {
                left = canvas.getWidth() - lineHeight - textBounds.width();
                right = canvas.getWidth() - lineHeight;
            }

            if(currentRange.endPos == 1) {
                lastPosLeft ++;
                // The nth bubble on a side sits at lineHeight*(n-0.6): with lineHeight 120 the
                // first top is 72 and the second is 192.
                top = 0 + (int) (lineHeight * ((float)lastPosLeft - 0.6f));
                bottom = top + textBounds.height();
            } else {
                lastPosRight ++;
                top = 0 + (int) (lineHeight * ((float)lastPosRight - 0.6f));
                bottom = top + textBounds.height();
            }
            // Description rect
            int dL = left - padding;
            int dR = right + padding;
            int dT = top - padding;
            int dB = bottom + padding;

            // Traces a rounded rectangle clockwise from the top-left, with corner radius padding
            // and each arc reusing arcRect, plus a tail at the bottom centre.
            Path shapePath = new Path();
            shapePath.moveTo(dL + padding, dT);                                      // ㅡ
            shapePath.lineTo(dR - padding, dT);                                      //    ㄴ
            arcRect.left = dR - padding * 2; arcRect.right = dR; arcRect.top = dT;   arcRect.bottom = dT + padding * 2;
            shapePath.arcTo(arcRect, 270, 90);                                  //    ) 270도에서 90도 호 그린다.
            shapePath.lineTo(dR, dB - padding);
            arcRect.left = dR - padding * 2; arcRect.right = dR; arcRect.top = dB - padding * 2; arcRect.bottom = dB;
            shapePath.arcTo(arcRect, 0, 90);                                    //    ) 0도에서 90도 호 그린다.

            // The tail is a triangle 2*padding wide at its base, with its tip 3*padding below and
            // shifted toward the screen edge the bubble sits on.
            shapePath.lineTo(dL + (dR - dL) / 2 + padding, dB);
            if(currentRange.endPos == -1) {
                shapePath.lineTo(dL + (dR - dL) / 2 + padding * 3, dB + padding * 3);
            } else {
                shapePath.lineTo(dL + (dR - dL) / 2 - padding * 3, dB + padding * 3);
            }
            shapePath.lineTo(dL + (dR - dL) / 2 - padding, dB);

            shapePath.lineTo(dL + padding, dB);
            arcRect.left = dL; arcRect.right = dL + padding * 2; arcRect.top = dB - padding * 2; arcRect.bottom = dB;
            shapePath.arcTo(arcRect, 90, 90);                                    //    |-
            shapePath.lineTo(dL, dT + padding);
            arcRect.left = dL; arcRect.right = dL + padding * 2; arcRect.top = dT; arcRect.bottom = dT + padding * 2;
            shapePath.arcTo(arcRect, 180, 90);

            // Full opacity until the last five frames, then 40 less per frame: startPos 5 gives
            // 215 and startPos 1 gives 55.
            int alpha = 255;
            if(currentRange.startPos < 6) {
                alpha = 255 - (6 - currentRange.startPos) * 40;
            }

            // A white fill, then a 2 px black outline on the same path, both using the fade alpha.
            paint.setARGB(alpha, 255, 255, 255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(shapePath, paint);
            paint.setARGB(alpha, 0, 0, 0);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            canvas.drawPath(shapePath, paint);

            paint.setARGB(alpha, 0, 0, 0);
            paint.setStyle(Paint.Style.FILL);
            // The baseline is top plus padding plus four fifths of the text height, which keeps
            // the glyphs inside the bubble.
            canvas.drawText(currentRange.label, left, top + padding + textBounds.height() * 4 / 5, paint);

            // Aging happens inside draw, so a bubble's lifetime depends on how often the view is
            // redrawn.
            currentRange.startPos--;
            if(currentRange.startPos <= 0) {
                // Stepping i back after a removal stops the next bubble, which shifts into slot i,
                // from being skipped.
                messages.remove(currentRange);
                i--;
            }
        }

    }


    /**
     * May post an automatic right-side reply. Nothing happens when selectedCoaching is 0 with more
     * than 10 turns left; otherwise there is a 1 in 30 chance to pick a code by coaching level.
     */
    public static void scheduleRandomReply(int selectedCoaching, int turnRemains, boolean received, Context ctx) {

        int replyCode = -1;
        if(selectedCoaching == 0 && turnRemains > 10) {}
        else if(GameRenderer.getRandom().nextInt(30) == 5) {
            // Coaching 0 gives code 1, or a random table code on rolls below 10 (1 in 5).
            if(selectedCoaching == 0) {
                int roll = GameRenderer.getRandom().nextInt(50);
                replyCode = 1;
                if(roll < 10) {
                    replyCode = talkCodeTable[GameRenderer.getRandom().nextInt(talkCodeTable.length)][0];
                    // Random picks of 21–23 are replaced with 4 here and in the branches below.
                    if(replyCode == 21 || replyCode == 22 || replyCode == 23) {
                        replyCode = 4;
                    }
                }
            }

            else if(selectedCoaching > 2) {
                // Coaching above 2: rolls 41–49 give 3, 31–40 give 4 and the rest give no reply,
                // but rolls 0–2 override this with a random table code.
                int roll = GameRenderer.getRandom().nextInt(50);
                if(roll > 40) {
                    replyCode = 3;
                } else if(roll > 30) {
                    replyCode = 4;
                } else {
                    replyCode = -1;
                }
                if(roll < 3) {
                    replyCode = talkCodeTable[GameRenderer.getRandom().nextInt(talkCodeTable.length)][0];
                    if(replyCode == 21 || replyCode == 22 || replyCode == 23) {
                        replyCode = 4;
                    }
                }

            }

            else {
                // Coaching 1, 2 or negative: when received with fewer than 8 turns left, code 5
                // with a 1 in 3 chance; otherwise a random code with a 1 in 5 chance.
                if(received && turnRemains <8) {
                    if(GameRenderer.getRandom().nextInt(30) < 10) {
                        replyCode = 5;
                    }
                } else
                if(GameRenderer.getRandom().nextInt(50) < 10) {
                    replyCode = talkCodeTable[GameRenderer.getRandom().nextInt(talkCodeTable.length)][0];
                    if(replyCode == 21 || replyCode == 22 || replyCode == 23) {
                        replyCode = 4;
                    }
                }
            }
        }


        // 딜레이 이펙트 대화 딜레이 0~1초
        if(replyCode != -1 && replyCode != 31) {
            // Reached only for a real code other than 31; the posted runnable calls addMessage on
            // the main thread.
            int delayMs = GameRenderer.getRandom().nextInt(1000);
            ScheduledTalkReply scheduled = new ScheduledTalkReply(replyCode, ctx);
            new Handler(Looper.getMainLooper()).postDelayed(scheduled, delayMs);
        }
    }

    /**
     * Posts a right-side reply with a 1 in 10 chance, delayed by 0–3499 ms.
     */
    public static void scheduleLateReply(int selectedCoaching, Context ctx) {

        int replyCode = 0;
        if(GameRenderer.getRandom().nextInt(10) == 5) {
            // Roll 0–99: 91–99 give 38, 81–90 give 37, 61–80 give 7, 41–60 give 8, exactly 35
            // gives a random table code (21–23 become 4), and any other value gives 4.
            int roll = GameRenderer.getRandom().nextInt(100);
            if(roll > 90) {
                replyCode = 38;
            } else if(roll > 80) {
                replyCode = 37;
            } else if(roll > 60) {
                replyCode = 7;
            } else if(roll > 40) {
                replyCode = 8;
            } else {
                if(roll == 35) {
                    replyCode = talkCodeTable[GameRenderer.getRandom().nextInt(talkCodeTable.length)][0];
                    if(replyCode == 21 || replyCode == 22 || replyCode == 23) {
                        replyCode = 4;
                    }
                }
                else {
                    replyCode = 4;
                }
            }

            int delayMs = GameRenderer.getRandom().nextInt(3500);
            ScheduledTalkPrompt scheduled = new ScheduledTalkPrompt(replyCode, ctx);
            new Handler(Looper.getMainLooper()).postDelayed(scheduled, delayMs);
        }
    }


    /**
     * Posts a right-side reply with a 2 in 10 chance, delayed by 0–1999 ms.
     */
    public static void scheduleSecondaryReply(int lastTurn, Context ctx) {

        int replyCode = 10;
        if(GameRenderer.getRandom().nextInt(10) < 2) {
            int roll = GameRenderer.getRandom().nextInt(100);
            // After lastTurn 2, rolls above 50 use a separate ladder (96–99 give 10, 76–95 give 7,
            // 51–75 give 8); every other case falls through to the general ladder.
            if(lastTurn == 2 && roll > 50 ) {
                if(roll > 95) {
                    replyCode = 10;
                } else if(roll > 75) {
                    replyCode = 7;
                } else {
                    replyCode = 8;
                }
            } else if(roll > 90) {
                // General ladder: 91–99 give 37, 81–90 give 40, 61–80 give 8, 41–60 give 9, 36–40
                // give a random code (21–23 become 6), and 0–35 give 6.
                replyCode = 37;
            } else if(roll > 80) {
                replyCode = 40;
            } else if(roll > 60) {
                replyCode = 8;
            } else if(roll > 40) {
                replyCode = 9;
            } else if(roll > 35) {
                replyCode = talkCodeTable[GameRenderer.getRandom().nextInt(talkCodeTable.length)][0];
                if(replyCode == 21 || replyCode == 22 || replyCode == 23) {
                    replyCode = 6;
                }
            } else {
                replyCode = 6;
            }

            int delayMs = GameRenderer.getRandom().nextInt(2000);
            ScheduledTalkNotice scheduled = new ScheduledTalkNotice(replyCode, ctx);
            new Handler(Looper.getMainLooper()).postDelayed(scheduled, delayMs);
        }
    }


}
