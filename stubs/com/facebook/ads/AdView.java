// Stand-in for the Facebook Audience Network banner view: an empty 50dp-high view; no ad is served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	// keeps the banner's 50dp slot, as a served banner would
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd() {
	}
}
