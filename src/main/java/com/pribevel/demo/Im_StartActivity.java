/*
 * Runs the start screen of a photo cut-and-paste app. It shows a grid of promoted apps loaded from
 * a JSON config, a horizontal strip of saved creations, a popup menu, and buttons that start image
 * picking or camera capture. onCreate calls loadApps, which does one of three things: it starts an
 * AppListLoader when the static featuredApps list is empty and the network is up, it shows the
 * copy saved in SharedPreferences when offline, or it reuses the static list. loadApps then
 * registers NetworkReceiver, which schedules retryLoadApps when connectivity returns. The
 * appsLoaded flag is shared by loadApps, the receiver, the delayed retry and the loader, and it
 * decides whether a retry fetches again. Picked or captured images go to ImageCropper, and a
 * successful crop (request code 203) opens EraserActivity.
 */
package com.pribevel.demo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;
import com.pribevel.autocutpaste.EraserActivity;
import com.pribevel.autocutpaste.HorizontalListView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import unnamed.AdHelper;
import unnamed.AppItem;
import unnamed.JsonFetcher;
import unnamed.AppGridAdapter;
import unnamed.CreationAdapter;
import unnamed.ImageCropper;

public class Im_StartActivity extends Activity{
	
	/**
	 * Preference keys. The first six config entries are stored as JSON under appListKey and the
	 * rest under appGridBackKey.
	 */
	public static String appListKey = "applistmain";
	public static String appGridBackKey = "appgridback";
	
	/**
	 * Field names read from each object in the config response; dataKey names the array that holds
	 * those objects.
	 */
	static String accountLinkKey = "account_link";
	static String dataKey = "data";
	static String iconKey = "app_icon";
	static String linkKey = "app_link";
	static String nameKey = "app_name";
	/**
	 * These lists are static, so they outlive this activity instance within the process; loadApps
	 * reuses featuredApps when it is non-empty instead of fetching again.
	 */
	public static ArrayList<AppItem> moreApps = new ArrayList<AppItem>();
	public static ArrayList<AppItem> featuredApps = new ArrayList<AppItem>();

	/**
	 * Set true when loadApps starts and when a non-null response arrives, and set false when
	 * starting offline or after the receiver schedules a retry; the delayed retry fetches only
	 * while it is false.
	 */
	boolean appsLoaded = false;
	BroadcastReceiver networkReceiver;
	boolean retryPending = false;

	private AppGridAdapter gridAdapter;

	private GridView appGrid;
	
	private ImageView menuButton;
	private HorizontalListView horizontalList;

	CreationAdapter horizontalAdapter;
	
	/**
	 * Image paths in the same order as the horizontal list, so a clicked position indexes straight
	 * into it.
	 */
	ArrayList<String> creationPaths;

	/**
	 * Holds the picked image's uri first and is later overwritten with the cropped result's uri.
	 */
	private Uri pickedImageUri;
	private Uri cameraImageUri;	
	private File tempPhotoFile;
	
    /**
     * onActivityResult tells picks from captures by these two codes, so they must stay distinct
     * from each other and from the crop code 203.
     */
    private int pickRequestCode=907;
    private int captureRequestCode=0;
    
	/**
	 * Returns null when nothing is stored under the key, because getString falls back to null and
	 * Gson turns a null string into null; loadApps checks for this before showing the saved grid.
	 */
	public static ArrayList<AppItem> loadAppList(Context context,String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    Gson converter = new Gson();
	    String json = prefs.getString(key, null);
	    // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AppItem
	    // objects rather than generic maps.
	    Type type = new TypeToken<ArrayList<AppItem>>() {}.getType();
	    return converter.fromJson(json, type);
	}
	
	 /**
	  * Sets the grid's height to rows times the first item's measured height, assuming every row
	  * is as tall as item 0. For example, 7 items in 3 columns gives 7/3 = 2 with remainder 1, so
	  * 3 rows; 6 items gives 2 rows; 3 or fewer gives 1 row.
	  */
	 public static void fitGridHeight(GridView gridView, int columnCount){
	         ListAdapter adapter = gridView.getAdapter();
	         if (adapter != null) {
	             int itemCount = adapter.getCount();
	             View itemView = adapter.getView(0, null, gridView);
	             // measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural height.
	             itemView.measure(0, 0);
	             int itemHeight = itemView.getMeasuredHeight();
	             int totalHeight = itemHeight;
	             if (itemCount > columnCount) {
	                 // Both operands are int, so the division truncates before the result is
	                 // stored as a float, and rowCount is always a whole number.
	                 float rowCount = itemCount / columnCount;
	                 totalHeight = itemHeight * ((itemCount % columnCount == 0) ? (int) rowCount : (int) (rowCount + 1));
	             }
	             ViewGroup.LayoutParams params = gridView.getLayoutParams();
	             int margin = 0;
	             params.height = totalHeight + margin;
	             gridView.setLayoutParams(params);
	             System.out.println("CK Height-"+totalHeight);
	     }
	 }
	 
	/**
	 * Serialises the whole list to JSON and commits synchronously on the calling thread, replacing
	 * any earlier value under the key.
	 */
	void saveAppList(Context context,ArrayList<AppItem> appList,String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
	    Gson converter = new Gson();
	    String json = converter.toJson(appList);
	    editor.putString(key, json);
	    editor.commit();
	}

	/**
	 * The adapter wraps the static list, so later changes to featuredApps appear once this runs
	 * again after loading.
	 */
	void showFeaturedGrid(Context context) {
		gridAdapter = new AppGridAdapter(context, featuredApps);
		appGrid.setAdapter(gridAdapter);
		fitGridHeight(appGrid, 3);
	}

	/**
	 * Used offline; it shows the featured entries last saved under appListKey.
	 */
	void showSavedGrid(Context context) {
		gridAdapter = new AppGridAdapter(context,loadAppList(this,appListKey));
		appGrid.setAdapter(gridAdapter);
		fitGridHeight(appGrid, 3);
	}
	
	/**
	 * Opens the account link of the first featured app. Any exception, including an empty list or
	 * no handler for the uri, is swallowed without a message.
	 */
	private void openFirstApp() {
		if(AdHelper.isNetworkAvailable(this)) {
		try {
			Uri uri = Uri.parse(featuredApps.get(0).getAccountLink());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (Exception e) {
		}
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Tries the store app's market: scheme first and falls back to the web store page when no
	 * activity handles it. NO_HISTORY keeps the page out of the back stack, and NEW_DOCUMENT with
	 * MULTIPLE_TASK opens it in a separate task.
	 */
	private void openMarketPage() {
		if(AdHelper.isNetworkAvailable(this)) {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	
			try {
				startActivity(marketIntent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
		} else {
			Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
		}
			
	}

	/**
	 * Uses findViewById, so it must run after setContentView in onCreate.
	 */
	private void setupClickListeners() {
		findViewById(R.id.btn_select_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pickImage();
			}
		});
		findViewById(R.id.btn_capture_new).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takePhoto();
			}
		});
		menuButton = (ImageView)findViewById(R.id.img_menu);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popup = new PopupMenu(Im_StartActivity.this, menuButton);
				MenuInflater inflater = popup.getMenuInflater();
		        inflater.inflate(R.menu.main_menu, popup.getMenu());

		        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
		            public boolean onMenuItemClick(MenuItem item) {
		                // more_app opens the developer site, store opens this package's own
		                // listing, and moredialog opens the first featured app's account link.
		                // Every item, known or not, is reported as handled by returning true.
		                switch (item.getItemId()) {
		                case R.id.more_app:
		                	if (AdHelper.isNetworkAvailable(Im_StartActivity.this)) {
		                	try {
								Uri uri = Uri.parse(AdHelper.developerSiteUrl); //Web address location
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try {
								    startActivity(intent);
								} catch (ActivityNotFoundException e) {
								    Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
							}
		        		} else {
		        			Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
		        		}
							break;
		                case R.id.store:
		                	openMarketPage();
							break;
		                case R.id.moredialog:
		                	openFirstApp();                    
		                	break;		                
		                default:
		                break;
		                }
		                return true;
		            }
		        });

		        popup.show();
			}
		});
	}
	
	/**
	 * loadApps calls this before either grid is shown, so showFeaturedGrid and showSavedGrid
	 * always find appGrid set.
	 */
	private void setupAppGrid() {
		appGrid = (GridView) findViewById(R.id.gridApps);
		appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if(AdHelper.isNetworkAvailable(Im_StartActivity.this)) 
				{
					try 
					{
						// The item is read from the list the grid shows, the featured list or the
						// saved one shown offline.
						Uri uri = Uri.parse(((AppItem) parent.getItemAtPosition(position)).getLink());
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(intent);
					} 
					catch (Exception e){}
				}
				else 
				{
					Toast.makeText(Im_StartActivity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Registers a new NetworkReceiver on every call; onDestroy unregisters it, so this runs once,
	 * from onCreate.
	 */
	private void loadApps() 
	{
		appsLoaded = true;
		setupAppGrid();
		if(featuredApps.size() == 0){
			if(AdHelper.isNetworkAvailable(this)){
				new AppListLoader(AdHelper.configUrl,this).execute(new String[0]);
			} else {
				// Offline, the flag is reset so that the delayed retry will fetch once the network
				// returns.
				appsLoaded = false;
				if(loadAppList(this, appListKey) != null){
					try{
						showSavedGrid(this);
					} catch (Exception e){}
				}
			}	
		} else {
			showFeaturedGrid(this);
		}
		// create network detector
		networkReceiver = new NetworkReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, filter);
	}
	
	/**
	 * For each connectivity or Wi-Fi state broadcast, a retry is scheduled when a Wi-Fi or mobile
	 * network is available and AdHelper also reports a connection.
	 */
	public class NetworkReceiver extends BroadcastReceiver{
		boolean isFirstRun = true;

		@Override
		public void onReceive(final Context context, Intent intent) {
			Log.d("Network Available ", "Flag No 11");
			// Only the first broadcast after registration takes this branch; it sets retryPending
			// and does nothing else here.
			if (isFirstRun) {
				isFirstRun = false;
				retryPending = true;
				Log.d("Network Available ", "Flag No 22");
			}
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// a network type the device lacks has no info
			if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
				Log.d("Network Available ", "Flag No 1");
				if(AdHelper.isNetworkAvailable(Im_StartActivity.this)) 
				{
					Log.d("Network Available ", "Flag No 2");
					retryLoadApps(context);
					retryPending =false;
					// Clearing the flag after scheduling still works, because the runnable reads
					// appsLoaded 4000 ms later. A response arriving in that gap sets it true again
					// and stops the extra fetch.
					appsLoaded = false;
				}
			}
		}
	}
	
	/**
	 * The Handler binds to the calling thread's looper; onReceive runs on the main thread here.
	 * After 4 seconds a load starts only if nothing has loaded, the network is up and featuredApps
	 * is still empty.
	 */
	public void retryLoadApps(final Context context) {
		System.out.println("DD-okok");
		new Handler().postDelayed(
				new Runnable() {
					@Override
					public void run() {
						if (!appsLoaded && AdHelper.isNetworkAvailable(Im_StartActivity.this)) {
							try {
								if(Im_StartActivity.featuredApps.size()==0){
									new AppListLoader(AdHelper.configUrl,context).execute(new String[0]);
								}
							} catch (Exception e) {
							}
						}
					}
				}
				, 4000);
	}
	
	/**
	 * The first empty list is replaced at once by the folder listing. A click opens
	 * Im_Share_Activity with that creation's path in the "uri" extra, after setting
	 * AdHelper.adLabel to "creation".
	 */
	void setupHorizontalList()
	{
		creationPaths = new ArrayList<String>();
		creationPaths = AdHelper.listImagePaths("Auto Photo Cut Paste");
        horizontalList = (HorizontalListView) findViewById(R.id.listview);
        horizontalAdapter = new CreationAdapter(this,creationPaths);
        horizontalList.setAdapter(horizontalAdapter);
	    
	    horizontalList.setOnItemClickListener(
	            new AdapterView.OnItemClickListener() { 
	        
	            	@Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {  
	            		Intent intent= new Intent(Im_StartActivity.this.getApplicationContext(),Im_Share_Activity.class);
	            		intent.putExtra("uri", creationPaths.get(position));
	            		AdHelper.adLabel = "creation";
	            		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            		Im_StartActivity.this.startActivity(intent);
	            		
                    }
	    });
	}
		
	/**
	 * Returns true only when all three permissions, read storage, write storage and camera, are
	 * granted.
	 */
	public boolean hasStoragePermissions(){
		int readPermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE);
		int writePermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int cameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA);
		if (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED&& cameraPermission == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}
	
	private void requestStoragePermissions(){
		// Request code 1 is the case that onRequestPermissionsResult handles.
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
		
	}
	
	/**
	 * Only on API 23 and later: opens this package's write-settings screen when the app cannot yet
	 * modify system settings.
	 */
	public void requestWriteSettings(){
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
		  if (!Settings.System.canWrite(getApplicationContext())) {
		   Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
		   startActivityForResult(intent, 200);
		  }}
		 }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 1: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0) {
				boolean storageRead = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				boolean storageWrite = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				if (storageRead && storageWrite) {
					Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
				}
			}
			return;
		}
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so Back opens the exit screen instead of finishing this activity.
		Intent intent = new Intent(getApplicationContext(),Im_Exit_Activity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Im_StartActivity.this.startActivity(intent);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			//To show loaded images to gallery immediately, we declare this mediascan intent here
			File pictureDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
			File craft_with_love = new File(pictureDirectory, "/" + "Auto Photo Cut Paste");
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(craft_with_love)));
		} catch (Exception e) {
		// A failure of the media broadcast is only printed and does not stop startup.
		e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_main);
		requestWriteSettings();
		
		//FACEBOOK APPLICATION ID INITIALIZATION
		FacebookSdk.sdkInitialize(getApplicationContext());
	    AppEventsLogger.activateApp(this);
	    
	    //FACEBOOK NATIVE AD DISPLAY
	    LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.bannerAdContainer);
	    AdHelper.loadNativeAd(this,bannerContainer,AdHelper.secondaryNativePlacementId,NativeAdView.Type.HEIGHT_300);

	     if (!hasStoragePermissions()) 
			{
				requestStoragePermissions();				
			}			  
	  		
    	loadApps();
    	
    	AdHelper.loadAdmobInterstitial(this,AdHelper.admobInterstitialUnitId);
    	AdHelper.loadFacebookInterstitial(this,AdHelper.facebookBannerPlacementId);

			setupClickListeners();
			
			// Falls back to the app's private files directory when external storage is not
			// mounted.
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
			{
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
			}
			else 
			{
				tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
			}
			
			setupHorizontalList();
	}
	
	@Override
    protected void onDestroy() 
	{
        // Matches the single registration made by loadApps in onCreate.
        unregisterReceiver(networkReceiver);
        if(AdHelper.nativeAd != null)
        {
        AdHelper.nativeAd.destroy();
        }
        
        if(AdHelper.facebookInterstitial != null)
        {
        	AdHelper.facebookInterstitial.destroy();
        }
        super.onDestroy();
        
	}
	
	/**
	 * A raw AsyncTask. onPreExecute clears both static lists on the main thread, doInBackground
	 * fetches the config URL off it, and onPostExecute parses the result and refreshes the grid on
	 * the main thread.
	 */
	class AppListLoader extends AsyncTask {
		JSONArray apps = new JSONArray();

		String query;
		Context context;

		AppListLoader(String query,Context context) {
			this.query = query;
			this.context = context;
		}

		/**
		 * The varargs are ignored; the URL comes from the query field set in the constructor.
		 */
		protected JSONObject requestJson(String... params) {
			JsonFetcher parser = new JsonFetcher();
			return parser.fetch(query);
		}

		protected void handleResponse(JSONObject jsonObject) {
			// A null response leaves appsLoaded as it was, so a later retry can still fetch.
			if(jsonObject !=null){
				appsLoaded = true;
				try {
					apps = jsonObject.getJSONArray(dataKey);
					// A retry may overlap a load still pending: each response replaces the lists.
					featuredApps.clear();
					moreApps.clear();
					for (int i = 0; i < apps.length(); i++) {
						
						AppItem app = new AppItem();
						
						JSONObject appJson = apps.getJSONObject(i);
						String name = appJson.getString(nameKey);
						String link = appJson.getString(linkKey);
						String accountlink = appJson.getString(accountLinkKey);
						String iconUrl = appJson.getString(iconKey);

						app.setName(name);
						app.setLink(link);
						app.setAccountLink(accountlink);
						app.setIcon(iconUrl);
						
						// Entries at indices 0 to 5 become featured, and the rest go to moreApps.
						// With 10 entries that is 6 and 4. Each add reshuffles and re-saves its
						// whole list, so the stored JSON ends up holding the full shuffled list.
						if(i<6){
							featuredApps.add(app);	
							Collections.shuffle(featuredApps);
							saveAppList(context,featuredApps,appListKey);
						}else if(i>5){
							moreApps.add(app);	
							Collections.shuffle(moreApps);	
							saveAppList(context,moreApps,appGridBackKey);
						}							
					}	
					showFeaturedGrid(context);	
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}			
		}		

		@Override
		protected Object doInBackground(Object[] params) {
			// execute receives new String[0], so params is a String[] at runtime and this cast
			// succeeds.
			return requestJson((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResponse((JSONObject) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			featuredApps.clear();
			moreApps.clear();
		}		
	}
	
    /**
     * Asks the camera app to write Pic.jpg in the external storage root and keeps its uri for
     * onActivityResult. The AdMob interstitial is shown right after the camera starts.
     */
    public void takePhoto() {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                final File file = new  File(Environment.getExternalStorageDirectory(), "Pic.jpg");
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pic.jpg")));
				cameraImageUri = Uri.fromFile(file);
				startActivityForResult(intent, captureRequestCode);
				AdHelper.showAdmobInterstitial();
    }
    
    /**
     * Opens a chooser over apps that can pick an image; the Facebook interstitial is shown right
     * after it starts.
     */
    public void pickImage() 
	{
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		
		startActivityForResult(Intent.createChooser(intent,
						getResources().getString(R.string.select_photo)),
						pickRequestCode);
		AdHelper.showFacebookInterstitial();
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                pickedImageUri = data.getData();
                ImageCropper.forImage(pickedImageUri).start(this);
            } else if (requestCode == captureRequestCode) {
                if (cameraImageUri != null) {
                    // Decodes the whole captured file into AdHelper.cameraBitmap before cropping
                    // starts.
                    AdHelper.cameraBitmap = BitmapFactory.decodeFile(cameraImageUri.getPath());
                    ImageCropper.forImage(cameraImageUri).start(this);
                }
            }
        }
        // result of the crop screen; 204 reports a crop error
        if(requestCode == 203)
		{
			ImageCropper.CropResult result=ImageCropper.getActivityResult(data);
			if(resultCode==RESULT_OK)
			{
				pickedImageUri=result.getUri();
				// If loading the bitmap fails, only the stack trace is printed, and EraserActivity
				// still starts with the uri.
				try {AdHelper.defaultBitmap=MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);} catch (IOException e) {e.printStackTrace();}
				Intent intent = new Intent(this, EraserActivity.class);
				intent.setData(pickedImageUri);
				startActivity(intent);
				
			}
			else if(resultCode==204)
			{
				result.getError();
			}
		}
    }
}
