// Stand-in for the Facebook Audience Network banner view: an empty view; no ad is served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd() {
	}
}
