// Stand-in for an AdMob-like banner view: an empty view; no ad is served.
package unnamed;

import android.content.Context;
import android.view.View;

public class AdMobBannerView extends View {
	public AdMobBannerView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize2 adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
