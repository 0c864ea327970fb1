/*
 * Full-screen overlay that shows a rating panel inflated from a layout resource found by name.
 * prepare sizes the panel, computes its close and download hit areas in screen pixels and starts a
 * fade and scale-in animation. show must follow prepare, because it attaches the view to the
 * activity on the UI thread. A release inside the close area, or inside the download area after
 * message 8 is sent, removes whatever view is held in Resources.rate_view.
 */
package com.callevex.airhockey.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;

public class RateLayout extends RelativeLayout{
	
	private Activity activity;
	private Rect closeRect,downloadRect;
	
	private DisplayMetrics metrics;
	public RateLayout(final Activity _activity) {
		super(_activity);
		activity = _activity;
		// Uses the platform's cached display metrics when present, otherwise reads them from the
		// default display.
		if(Platform.getMetrics()==null){
			metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		}
		else{
			metrics=Platform.getMetrics();
		}
		
	}
	
public RateLayout prepare(){
	View v = null;
	try
	{
		removeAllViews();
		String pkgName = activity.getPackageName();
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = inflater.inflate(activity.getResources().getIdentifier("rate", "layout",
				pkgName), null);
		RelativeLayout relativelayout = v.findViewById(activity.getResources().getIdentifier("rate_relativelayout", "id", pkgName));
		
    	// hp/wp equals 4W/(3H), so the height works out to 4/3 of the width. On a 480x800 display:
    	// width = 408, height = (int)(680 * 0.4 / 0.5) = 544.
    	float wp = (float)240/metrics.widthPixels;
    	float hp = (float)320/metrics.heightPixels;
    	int width,height;
    	if(wp!=0 && hp!=0){
    		width = 85*metrics.widthPixels/100;
    		height = (int)(85*metrics.heightPixels/100*hp/wp);
    	}
    	else{
    		width = 85*metrics.widthPixels/100;
    		height = 85*metrics.heightPixels/100;
    	}
    	LayoutParams lp = new LayoutParams(width,height);
    	lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    	relativelayout.setLayoutParams(lp);
		// The panel is centered in a full-display overlay, so these offsets turn panel fractions
		// into screen pixels.
		int dx = (metrics.widthPixels-width)/2;
		int dy = (metrics.heightPixels - height)/2;
		// Close covers the top-right 2/5 by 1/5 of the panel, and download covers the middle 3/5
		// by the bottom 2/5. For the 480x800 example these are (280,128,444,236) and
		// (117,454,362,672).
		closeRect = new Rect(dx+width*3/5,dy,dx+width,dy+height/5);
		downloadRect = new Rect(dx+width*1/5,dy+height*3/5,dx+width*4/5,dy+height);
		
		AlphaAnimation alphaAnim = new AlphaAnimation(0f,1f);
		ScaleAnimation scaleAnim = new ScaleAnimation(0.1f,1,0.1f,1,ScaleAnimation.RELATIVE_TO_SELF,
				0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(alphaAnim);
		animSet.addAnimation(scaleAnim);
		animSet.setDuration(500);
		relativelayout.startAnimation(animSet);
	}
	catch(Exception e)
	{

	}
	addView(v);
    return this;
}

public void show(){
	if(activity==null){
		return;
	}
	activity.runOnUiThread(new Runnable(){

		@Override
		public void run() {
			setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
	    				metrics.widthPixels, metrics.heightPixels,Gravity.CENTER);
		    activity.addContentView(RateLayout.this, layoutParams); 
			
		}
		
	});
	
}

@Override
public boolean onTouchEvent(MotionEvent event){
	// Events other than a release return true, so the overlay swallows downs and moves before they
	// reach the views below it. A release outside both areas returns false.
	if(event.getAction()==MotionEvent.ACTION_UP){
		if(inRect(event, closeRect)){
			closeRateView();
		}
		else if(inRect(event,downloadRect)){
			try{
			Platform.getHandler(activity).sendEmptyMessage(8);
			}catch(Exception e){
				Toast.makeText(activity, "Open Android Market Failed ... ", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			closeRateView();
		}
		else{
			return false;
		}
		
		return true;
	}
	else{
		return true;
	}
	
}

public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean handled = false; 
    if(keyCode==KeyEvent.KEYCODE_BACK){
    	Log.e("AirHocky", "Rate on key up");
    	
    	closeRateView();
    	handled = true;
    }
    return handled?handled:super.onKeyUp(keyCode, event);
}

public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean done=false;
    // Consuming the back key-down lets the matching key-up close the panel.
    if(keyCode==KeyEvent.KEYCODE_BACK){
    	done = true;
    }
    return done?done:super.onKeyDown(keyCode, event);
}


private boolean inRect(MotionEvent event,Rect rect){
	// Strict comparisons leave out the edges. Event coordinates are relative to this view, and
	// they match the rectangles because show sizes the view to the full display.
	return event.getX()>rect.left && event.getX()<rect.right && event.getY()>rect.top && event.getY()<rect.bottom; 
}

public boolean isShowing(){
	Log.e("AirHockey", "show? "+getVisibility());
	return getVisibility()==View.VISIBLE;
}


private void closeRateView(){
	// Acts on the static Resources.rate_view, not necessarily this instance. It does nothing when
	// that is null and clears it after removal, so a second close has no effect.
	if(Resources.rate_view!=null){
		Resources.rate_view.setVisibility(View.GONE);
		Log.e("AirHockey", "close Rate view");
	    if(Resources.rate_view.getParent()!=null)
	    	 ((ViewManager)Resources.rate_view.getParent()).removeView(Resources.rate_view);
	    Resources.rate_view=null;
	}
}

}
