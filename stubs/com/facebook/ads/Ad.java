// Stand-in for the Facebook Audience Network ad type; no ad is served here.
package com.facebook.ads;

public interface Ad {
}
