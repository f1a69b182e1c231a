// Stand-in for the Facebook SDK's entry point (the SDK is not served here): initialises nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
