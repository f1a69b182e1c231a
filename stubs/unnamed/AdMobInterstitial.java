// Stand-in for an AdMob-like interstitial ad (the ad service is not rebuilt): it never loads.
package unnamed;

import android.content.Context;

public class AdMobInterstitial {
	public AdMobInterstitial(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdClosedListener(AdClosedListener listener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public boolean isLoading() {
		return false;
	}

	public void show() {
	}
}
