// Stand-in for an AdMob-like ad size.
package unnamed;

public enum AdSize2 {
	BANNER
}
