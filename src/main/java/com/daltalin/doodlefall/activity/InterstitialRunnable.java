package com.daltalin.doodlefall.activity;

/**
 * Delayed check that shows the interstitial; if the ad has not loaded, it is not shown.
 */
class InterstitialRunnable implements Runnable {
	final BaseActivity activity;
	InterstitialRunnable(BaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// show the interstitial only once it has loaded
		if (activity.interstitialAd.isLoaded()) {
        	activity.interstitialAd.show();
        }
	}
}
