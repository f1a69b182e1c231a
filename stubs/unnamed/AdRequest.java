// Stand-in for an AdMob-like ad request; it carries nothing.
package unnamed;

public class AdRequest {
	public static class AdRequestBuilder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
