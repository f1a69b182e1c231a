/*
 * Keeps the ad unit and placement IDs, the most recently created ad objects, some shared bitmaps
 * and an image path in static fields, and offers static helpers that create, load and show
 * Audience Network banners, native ads and interstitials, plus AdMob-style banners and
 * interstitials through the AdMobInterstitial and AdMobBannerView wrappers. Each loader stores its
 * new ad in the matching static field, and the show methods read that field later, so a load must
 * come first and only the latest ad is tracked. Both interstitial loaders request a fresh ad after
 * one is closed, so a later show call can succeed. A separate helper lists image files in a DCIM
 * subfolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.io.File;
import java.util.ArrayList;

public class AdHelper {

    public static String adLabel = "";   
    public static int fittedHeight=0;
    public static boolean interstitialShown = false;
    


    public static String configUrl = "http://www.config-server.example/json_data/data_11.php";
    public static String developerSiteUrl = "https://sites.google.com/view/example-developer";

    public static String admobBannerUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String admobInterstitialUnitId = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String admobNativeUnitId = "YOUR_ADMOB_NATIVE_UNIT_ID";

    public static String facebookBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    public static String facebookNativePlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    public static String facebookInterstitialPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_3";

    public static String secondaryBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_4";
    public static String secondaryNativePlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_5";
    public static String secondaryInterstitialPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_6";


    public static String thirdBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_7";
    public static String thirdInterstitialPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_8";


    public static boolean adsEnabled; 
    /**
     * The loaders below overwrite these ad fields with each new request, so they hold the most
     * recent ad. The show methods do nothing while their field is null or not yet loaded.
     */
    public static InterstitialAd facebookInterstitial;
    public static AdView bannerAd;
    public static NativeAd nativeAd;
    public static AdMobInterstitial admobInterstitial;
    public static Bitmap cutoutBitmap;
    public static Bitmap defaultBitmap;
    public static Bitmap cameraBitmap;
    public static String savedImagePath;


    /**
     * Scans only the direct children of the named folder under the public DCIM directory.
     * Subfolders are logged but not searched. When the folder is missing or cannot be listed,
     * listFiles returns null and the result is an empty list.
     */
    static public ArrayList<String> listImagePaths(String directoryName)
    {
        //to get the image files of the given DCIM subfolder
        ArrayList<String> filenames = new ArrayList<String>();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/"+directoryName);
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    System.out.println("File " + files[i].getName());
                    // The match is a case-sensitive substring test on the whole name, so
                    // "a.png.bak" is kept and "A.PNG" is not.
                    if( files[i].getName().contains(".jpg")||
                            files[i].getName().contains(".jpeg")||
                            files[i].getName().contains(".png")||
                            files[i].getName().contains(".gif"))
                    {
                        File file = new File(files[i].getPath().toString());
                        long length = file.length();
                        // Files of 1024 bytes or less are dropped, so a 1 KB file is excluded and
                        // a 1025-byte file is kept. length() reports 0 for a file that cannot be
                        // read, which also drops it.
                        if(length > 1024 )
                        {
                            filenames.add(files[i].getPath());
                        }
                    }
                } else if (files[i].isDirectory()) {
                    System.out.println("Directory " + files[i].getName());
                }
            }
        }
        return filenames;
    }

    /**
     * Shows nothing and queues nothing if loadAdmobInterstitial was never called or its ad has not
     * finished loading. The caller just misses that display.
     */
    public static void showAdmobInterstitial(){
        if(admobInterstitial!=null){
            if(admobInterstitial.isLoaded()){
                admobInterstitial.show();
            }
        }
    }
    /**
     * Replaces the shared nativeAd, then renders asynchronously. Each successful load adds one
     * more view to adContainer without removing earlier ones, so repeated calls stack ads. On
     * error nothing is added.
     */
    public static void loadNativeAd(final Context context, final LinearLayout adContainer, String nativePlacementId, final com.facebook.ads.NativeAdView.Type type) {

        nativeAd = new NativeAd(context, nativePlacementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the ad this callback reports, not the static field, which a second call
                // before this fires has already replaced.
                View adView = NativeAdView.render(context, (NativeAd) ad, type);
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }


    /**
     * Loads a native ad into the shared nativeAd without showing it anywhere.
     */
    public static void loadNativeAd(Context context, String nativeUnitId) {
        // No listener is attached, so the ad only loads into the shared field. Nothing renders it
        // until other code uses nativeAd.
        nativeAd = new NativeAd(context, nativeUnitId);
        nativeAd.loadAd();
    }

    /**
     * Without an active or connecting network, nothing is created and bannerAd keeps its previous
     * value. Otherwise the new banner is added to the container before loading. A banner from an
     * earlier call stays in its own container.
     */
    public static void loadBannerAd(Context context, RelativeLayout adContainer, String bannerPlacementId){
        if(AdHelper.isNetworkAvailable(context)) {

            bannerAd = new com.facebook.ads.AdView(context, bannerPlacementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            bannerAd.setAdListener(adListener);
            bannerAd.loadAd();
        }

    }

    /**
     * The request is built before the close listener is attached. The first load starts only after
     * the listener is in place.
     */
    public static void loadAdmobInterstitial(Context context, String admobInterstitialUnitId){
        admobInterstitial = new AdMobInterstitial(context);
        admobInterstitial.setAdUnitId(admobInterstitialUnitId); //set the ad unit ID
        AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
        admobInterstitial.setAdClosedListener(new AdClosedListener() {
            @Override
            public void onAdClosed() {
                // The replacement ad is requested only when none is loading or loaded. This keeps
                // at most one ad in reserve for the next showAdmobInterstitial call.
                if(!admobInterstitial.isLoading()&&!admobInterstitial.isLoaded()){
                    AdRequest adRequest = new AdRequest.AdRequestBuilder().build();
                    admobInterstitial.loadAd(adRequest);
                }
            }
        });
        admobInterstitial.loadAd(adRequest); // load the request

    }

    /**
     * A connection that is still being set up counts as available. Having no active network at all
     * returns false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Follows the same rule as showAdmobInterstitial: the call does nothing unless the stored ad
     * has finished loading.
     */
    public static void showFacebookInterstitial(){
        if(facebookInterstitial!=null){
            if(facebookInterstitial.isAdLoaded()){
                facebookInterstitial.show();
            }
        }
    }

    /**
     * Unlike loadBannerAd, the created view is not kept in a static field, so it is reachable only
     * through adContainer.
     */
    public static void loadAdmobBanner(Context context, RelativeLayout adContainer, String unitId){
        if(AdHelper.isNetworkAvailable(context)) {

            final AdMobBannerView adView = new AdMobBannerView(context);
            adView.setAdSize(AdSize2.BANNER);
            adView.setAdUnitId(unitId);
            adContainer.addView(adView);
            AdRequest adRequest  = new AdRequest.AdRequestBuilder().build();
            adView.loadAd(adRequest);
        }

    }

    /**
     * The parameter shadows the static placement ID of the same name, so the ID passed in is the
     * one used.
     */
    public static void loadFacebookInterstitial(final Context context, String facebookInterstitialPlacementId){
        facebookInterstitial = new InterstitialAd(context, facebookInterstitialPlacementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // Reloading the same object on dismissal makes the next showFacebookInterstitial work
            // once that load finishes, with no new call to this method.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                facebookInterstitial.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
    }



}
