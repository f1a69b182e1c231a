// Stand-in for the Facebook Audience Network native ad renderer: renders an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_100, HEIGHT_300
	}

	public static View render(Context context, NativeAd nativeAd, Type type) {
		return new View(context);
	}
}
