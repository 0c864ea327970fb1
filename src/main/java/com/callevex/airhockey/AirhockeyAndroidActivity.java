/*
 * Hosts the game and lays a full-screen loading image, and optionally a web page, over it; ad,
 * more-games and rating requests are forwarded to Platform. The render loop and this activity
 * communicate through static flags and through handler, whose messages perform view changes on the
 * UI thread. onCreate must set current_activity before any message reaches Platform.getHandler.
 * onResume and focus changes show the overlay again and reset the ad and focus flags, so
 * Airhockey.render resynchronises them over the next frames.
 */
package com.callevex.airhockey;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.callevex.airhockey.assets.Assets;
import com.callevex.airhockey.screen.RateLayout;

public class AirhockeyAndroidActivity extends AndroidApplication {
	

	public static WebView mWebView;

	public static Activity current_activity = null;
	public static View loading_view = null;
	public static boolean is_ads_show = false;
	public static int current_screen_index = -1;
	/**
	 * True while loading_view is visible; Airhockey.render watches it to know when to ask for the
	 * overlay to be hidden.
	 */
	public static boolean has_show = false;
	/**
	 * Lets message 3 send Platform message 9 only on the first overlay hide after onCreate.
	 */
	private static boolean first_show = true;
	public static boolean window_focus_changed = false;
	public static boolean webView_show = false;
	public static boolean moreGame_show = false;
	public View webview_view = null;
	public boolean first_loading = true;

	private RelativeLayout.LayoutParams layout = null;
	
	/**
	 * The handler is created in a field initializer, so it is bound to the thread that constructs
	 * the activity, which is the main thread. The render loop posts to it instead of changing
	 * views itself.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Platform
					.getHandler(AirhockeyAndroidActivity.current_activity)
					.sendEmptyMessage(5);
				is_ads_show = true;
				break;
				
			case 1:
				Platform
					.getHandler(AirhockeyAndroidActivity.current_activity)
					.sendEmptyMessage(6);
				is_ads_show = false;
				break;
				
			case 3:
				loading_view.setVisibility(View.GONE);
				has_show = false;
				if (first_show)
				{
					Platform.getHandler(current_activity).sendEmptyMessage(9);
					first_show = false;
				}
				break;
				
			case 4:
				loading_view.setVisibility(View.VISIBLE);
				has_show = true;
				break;
				
			case 5:
				showMoreGames();
				break;
				
			case 6:
				showWebView();
				webView_show = true;
				break;
				
			case 7:
				// The null check lets message 7 arrive when no page is open. The hidden view stays
				// attached but is no longer referenced, and a later message 6 inflates a fresh
				// one.
				if (webview_view != null) {
					webview_view.setVisibility(View.GONE);
					webview_view = null;
				}
				webView_show = false;
				break;
			
			case 8:
				Platform.getHandler(current_activity).sendEmptyMessage(9);
				break;
				
			case 9:
				Platform.getHandler(current_activity).sendEmptyMessage(20);
				break;
			}
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This assignment comes first because the handler cases reach Platform through this
		// static.
		current_activity = this;
		
		Platform.setFull_Admob_ID("ADMOB_FULLSCREEN_AD_UNIT_ID");
		Platform.onCreate(this, false, true);
		has_show = true;
		first_show = true;
		first_loading = true;
		// initialize makes the game view the content, so the image that CreateLoadingTexture adds
		// next lies on top of it.
		initialize(new Airhockey(), false);
		CreateLoadingTexture();
		
		
		// The rate view is created hidden. onKeyDown and onKeyUp route keys to it while Platform
		// reports it as showing.
		Resources.rate_view = new RateLayout(current_activity);
		Resources.rate_view.setVisibility(View.GONE);
	}
	@Override
	public void onWindowFocusChanged (boolean hasFocus) {
		// Gaining focus arms render's music restart. It also clears is_ads_show, so render asks
		// again to show ads if Screen.adsVisible is set.
		if (hasFocus) {
			window_focus_changed = true;
			is_ads_show = false;
		} else {
			window_focus_changed = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// While a Platform overlay is showing, it receives the key and the game never sees it.
		if (Platform.isFullScreenSmallShowing()) {
			Log.e("AirHocky","FullSmall on key down");
			return Resources.fullScreen_small.onKeyDown(keyCode, event);
		} else if (Platform.isRateViewShowing()) {
			Log.e("AirHocky","Rate on key down");
			return Resources.rate_view.onKeyDown(keyCode, event);
		}

	    if (keyCode == KeyEvent.KEYCODE_POWER) {
	        // The power button was pressed
	    	Assets.stopMusic(); 
	    }
	    
	    Log.e("AirHocky","on key down2");
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Unlike onKeyDown, this checks Resources.fullScreen_small directly and null-checks it
		// first.
		if (Resources.fullScreen_small != null && Resources.fullScreen_small.isShowing()) {
			return Resources.fullScreen_small.onKeyUp(keyCode, event);
		} else if (Platform.isRateViewShowing()) {
			return Resources.rate_view.onKeyUp(keyCode, event);
		}
	    return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Platform.onStart();
		
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}
	
	

	@Override
	public void onStop() {
		Platform.onStop();
		FlurryAgent.onEndSession(this);
		
		super.onStop();
	}

	

	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
		
		System.exit(0);
	}
	

	protected void onResume() {
		
		// Shows the overlay again on every resume; loading_view already exists because onCreate
		// runs before onResume. Render hides it on the first frame whose screen is not
		// LoadingScreen.
		loading_view.setVisibility(View.VISIBLE);
		has_show = true;
		is_ads_show = false;
		super.onResume();
		Platform.onResume();
	}
	
	private void showMoreGames() {
		try {
			Platform.getHandler(current_activity).sendEmptyMessage(2);

		} catch (Exception e) {
			
		}
	}
	
	public void showWebView() {
		try {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			webview_view = LayoutInflater.from(this).inflate(
					R.layout.feature_webview, null);
			mWebView = webview_view.findViewById(R.id.webview);
			// Uses a cached copy of the page whenever one exists and goes to the network only
			// otherwise.
			mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			mWebView.loadUrl("http://www.privacy.example/policy.htm");
			webview_view.setVisibility(View.VISIBLE);
			// addContentView stacks the page above both the game and the loading image. Any
			// exception above returns silently, leaving the page unadded.
			this.addContentView(webview_view, params);
		} catch (Exception e) {
			return;
		}
	}
	
	public void CreateLoadingTexture()
	{
		try
		{
			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			loading_view = new ImageView(this);
			
			loading_view.setBackgroundResource(R.drawable.loading_view);
			loading_view.setVisibility(View.VISIBLE);
			// Added after the game view, so it covers the whole screen until message 3 sets it to
			// GONE.
			addContentView(loading_view, layout);
			has_show = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
