// Stand-in for the Facebook Audience Network error type; no ad is served here.
package com.facebook.ads;

public class AdError {
}
