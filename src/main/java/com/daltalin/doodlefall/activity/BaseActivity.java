/*
 * Base class for the app's screens. onCreate removes the title bar and makes the window fullscreen
 * and kept awake. Subclasses call loadBannerAd after setContentView to put a banner into their
 * adsRelative layout. showInterstitialAd requests an interstitial and posts an
 * InterstitialRunnable on the shared handler, which tries to show the ad three seconds later.
 */
package com.daltalin.doodlefall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daltalin.doodlefall.R;

public class BaseActivity extends Activity {
	/**
	 * Created while the activity is constructed on the main thread, so the runnables posted to it
	 * run on the UI thread.
	 */
	protected Handler handler = new Handler();
    protected AdView adView;
    protected InterstitialAd interstitialAd;
    
    protected void loadBannerAd() { 
        adView = new AdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
         
        // Needs setContentView to have run first: the current layout must hold a RelativeLayout
        // with id adsRelative, or lay is null and addView throws.
        RelativeLayout lay = (RelativeLayout)findViewById(R.id.adsRelative); 
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); 
        lay.addView(adView, adParams); 
        lay.setVisibility(View.VISIBLE); 

        adView.loadAd(new AdRequest.Builder().build()); 
    }
    
    /**
     * The ad object is made on the first call and reused after that. Each call sends a new load
     * request. The 3000 ms delay gives the load time to finish before InterstitialRunnable checks
     * isLoaded, and it shows the ad only if it is ready.
     */
    public void showInterstitialAd() {
    	if (interstitialAd == null) {
        	interstitialAd = new InterstitialAd(this);
            String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    	
    	interstitialAd.loadAd(new AdRequest.Builder().build());
    	handler.postDelayed(new InterstitialRunnable(this), 3000);
    }
    
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set, which is why it runs here
		// ahead of each subclass's setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    // A pending interstitial check must not run for a screen that is gone.
	    handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}
}
