/*
 * Adapter that lays out heroes as rows of six cells, inflating each row from one layout. For every
 * cell it sets the portrait, tags it with the hero type and attaches a click handler that shows
 * the hero. It also sets an alpha of 1.0 or 0.3 to mark whether the hero can be chosen. In the
 * tutorial screen only hero types 2 and 21 stay opaque, and their portraits blink during the
 * matching tutorial steps. fadeOutByTag lets callers fade a portrait found by its hero-type tag.
 */
package com.caldedor.vs4.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.settings.GameSettings;
import com.caldedor.vs4.hero.Unit;
import com.caldedor.vs4.render.GameState;

import java.util.ArrayList;

public class HeroListAdapter extends BaseAdapter {
	
    /**
     * Host screen used for inflating rows. The cell click handler casts it to HeroSelectBase, and
     * so does the alpha check outside the tutorial.
     */
    Context context;
	/**
	 * Raw list of Unit objects in display order; getCount and getView read it directly, so it must
	 * not be null.
	 */
	ArrayList heroes = null;
	/**
	 * When true, every cell is drawn fully opaque regardless of the other alpha rules.
	 */
	public boolean forceOpaque = false;
	
	public HeroListAdapter(Context context, ArrayList heroes) {		
		this.context = context;
		this.heroes = heroes;
    }
	
    @Override
    public int getCount() {
        // Rows needed at six per row, rounded up: 13 heroes give 13 / 6 = 2 plus 1 for the
        // remainder, so 3 rows; 12 heroes give exactly 2.
        return heroes.size() % 6 > 0? heroes.size() / 6 + 1: heroes.size() / 6;
    }

    @Override
    public Object getItem(int position) {
        // No per-row item objects are exposed, because getView reads the heroes list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; otherwise inflates a fresh row without
        // attaching it to parent.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.select_hero_list_item, parent, false);            
        }
        
        // A recycled row may still blink from an earlier binding, so the two cells that can carry
        // the tutorial blink are reset first.
        convertView.findViewById(R.id.hero1_pic).clearAnimation();
        convertView.findViewById(R.id.hero6_pic).clearAnimation();
        
        for(int i=0;i<6;i++) {
        	
	        Unit hero = null;
	        // Flat list index; for example, row 2, cell 4 maps to hero 16. Indexes past the end
	        // leave the cell empty.
	        int heroId = position*6 + i;
	        if(heroes.size() > heroId) hero = (Unit)heroes.get(heroId);
	        
			// The type 2 blink is applied to the first cell's portrait (hero1_pic) whatever the
			// value of i.
			if(hero != null && hero.type == 2) {
				View pic1 = convertView.findViewById(R.id.hero1_pic);
		        
		        // The blink fades fully out and back every 500 ms and repeats without end (count
		        // -1 with REVERSE), but only while tutorialStep is 1.
		        if(HeroSelectActivityTuto.tutorialStep == 1) {
		        	Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		        	alphaAnimation.setDuration(500);
		        	alphaAnimation.setInterpolator(new LinearInterpolator());
		        	alphaAnimation.setRepeatCount(-1);
		        	alphaAnimation.setRepeatMode(Animation.REVERSE);
		    		pic1.startAnimation(alphaAnimation);
		        }
		        else {
		        	pic1.clearAnimation();
		        }
			}
			
			// Same blink for type 21 on the sixth cell's portrait, during tutorial step 10.
			if(hero != null && hero.type == 21) {
				View pic1 = convertView.findViewById(R.id.hero6_pic);
		        
		        if(HeroSelectActivityTuto.tutorialStep == 10) {
		        	Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		        	alphaAnimation.setDuration(500);
		        	alphaAnimation.setInterpolator(new LinearInterpolator());
		        	alphaAnimation.setRepeatCount(-1);
		        	alphaAnimation.setRepeatMode(Animation.REVERSE);
		    		pic1.startAnimation(alphaAnimation);
		        }
		        else {
		        	pic1.clearAnimation();
		        }
			}
	        
	        // Maps the cell index 0..5 to its container and portrait view ids; any other i falls
	        // back to the first cell.
	        int heroResId = R.id.hero1;
	        if(i == 1) heroResId = R.id.hero2;
	        if(i == 2) heroResId = R.id.hero3;
	        if(i == 3) heroResId = R.id.hero4;
	        if(i == 4) heroResId = R.id.hero5;
	        if(i == 5) heroResId = R.id.hero6;
        
	        View heroView = convertView.findViewById(heroResId);
	        
	        int heroPicResId = R.id.hero1_pic;
	        if(i == 1) heroPicResId = R.id.hero2_pic;
	        if(i == 2) heroPicResId = R.id.hero3_pic;
	        if(i == 3) heroPicResId = R.id.hero4_pic;
	        if(i == 4) heroPicResId = R.id.hero5_pic;
	        if(i == 5) heroPicResId = R.id.hero6_pic;
			
	        ImageView pic = (ImageView)convertView.findViewById(heroPicResId);
	        
	        // Empty cells go INVISIBLE rather than GONE, so they still take up their space in the
	        // row.
	        if(hero != null) {
				pic.setImageResource(hero.getPortraitRes());	
				pic.setVisibility(View.VISIBLE);
	        }
	        else {
	        	pic.setVisibility(View.INVISIBLE);
	        }
	                
	        // The tag is the boxed hero type that fadeOutByTag later looks up with an equal
	        // Integer.
	        if(hero != null) pic.setTag(hero.type);
	
	        // Clearing the listener on empty cells stops a recycled row from keeping an earlier
	        // hero's click.
	        if(hero != null) heroView.setOnClickListener(new HeroItemClickListener(this, hero, pic));
	        else heroView.setOnClickListener(null);
	        
	        // In the tutorial only the two taught heroes are fully opaque; every other cell,
	        // including empty ones, is dimmed to 0.3.
	        if(context instanceof HeroSelectActivityTuto) {
	        	if(hero != null && (hero.type == 2 || hero.type == 21)) heroView.setAlpha(1.0f);
	        	else heroView.setAlpha(0.3f);
	        }
	        else {
		        // Opaque when the host reports isSlotValid false for this type and either the
		        // stage type is 1 or 4 or GameSettings says the hero is available; empty cells and
		        // all others are dimmed.
		        if(hero != null && ((HeroSelectBase)context).isSlotValid(hero.type) == false &&
		        		(GameState.stageType == 1 || GameState.stageType == 4 || GameSettings.isHeroAvailable(hero.type, context))) {
		        	heroView.setAlpha(1.0f);
		        }
		        else {        
		        	heroView.setAlpha(0.3f);
		        }
	        }
	        
	        // Applied last, so it overrides every alpha rule above, including the tutorial
	        // dimming.
	        if(forceOpaque == true) {
	        	heroView.setAlpha(1.0f);
	        }
	        
        }
     
        return convertView;
    }
    
    /**
     * One-shot 500 ms linear fade from full to zero opacity; fill-after is not set, so the view
     * draws normally again once the fade ends.
     */
    void fadeOut (View v) {
        Animation a = new AlphaAnimation(1.00f, 0.00f);
        a.setDuration(500);
        a.setInterpolator(new LinearInterpolator());
        v.startAnimation(a);
    }
    
    public void fadeOutByTag(int value, View contentsView) {
        // Looks for a view under contentsView whose tag equals the hero type and does nothing when
        // none is found.
        View heroPic = contentsView.findViewWithTag(new Integer(value));
        if(heroPic != null) fadeOut(heroPic);
    }
	    
}
