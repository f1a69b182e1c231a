// Stand-in for the Facebook Audience Network native ad: it never loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd() {
	}

	public void destroy() {
	}
}
