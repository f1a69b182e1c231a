// Stand-in for an AdMob-like ad's closed callback; no ad is shown, so it is never called.
package unnamed;

public interface AdClosedListener {
	void onAdClosed();
}
