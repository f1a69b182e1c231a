// Stand-in for the Facebook SDK's app-event logger: logs nothing.
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
	public static void activateApp(Context context) {
	}
}
