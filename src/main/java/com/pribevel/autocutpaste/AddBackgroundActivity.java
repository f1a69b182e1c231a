/*
 * Runs the editing screen where a background is chosen, photos, stickers and text are layered over
 * it, and the result is saved as one image. onCreate wires the views and listeners and, once the
 * canvas is laid out, loads a random bundled background, opens a tab and may add the newest saved
 * photo as a layer. Backgrounds come from bundled drawables through loadBackground, from a picked
 * colour, or from the camera and gallery through onActivityResult. Layers are added as children of
 * canvasContainer by loadBackgroundFromUri, addSticker and the text-editor result. The touch
 * callbacks keep one selection in selectedView, copy its filter values into three seek bars, and
 * bring the touched view to the end of canvasContainer, where delete and text editing look for it.
 * The finish button captures two layouts, merges and writes them on a worker thread behind a
 * progress dialog, and opens the share screen once the dialog closes.
 */
package com.pribevel.autocutpaste;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevel.demo.Im_Share_Activity;
import com.pribevel.demo.Im_StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import unnamed.AdHelper;
import unnamed.BitmapUtils;
import unnamed.ColorPickerDialog;
import unnamed.FilterImageView;
import unnamed.PhotoListAdapter;
import unnamed.StickerInfo;
import unnamed.StickerListAdapter;
import unnamed.StickerView;
import unnamed.TextInfo;
import unnamed.TextStickerView;
import unnamed.TransformTouchListener;

/**
 * The activity is its own click, seek-bar and touch callback target. onClick dispatches on view
 * id, the three SeekBar methods drive the filter bars, and the touch callback methods keep one
 * selected view in selectedView and touchedView. They also decide whether the tools panel with its
 * delete and mirror buttons is shown.
 */
public class AddBackgroundActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TransformTouchListener.TouchCallback, StickerView.StickerTouchCallback {

    /**
     * Passed as-is to StickerListAdapter in onCreate, in this order. StickerPickListener hands
     * whatever resourceId the adapter reports to addSticker, which stores it on a new StickerInfo.
     */
    private final int[] stickerResIds = {2131165489, 2131165500, 2131165511, 2131165522, 2131165533, 2131165541, 2131165542,
            2131165543, 2131165544, 2131165490, 2131165491, 2131165492, 2131165493, 2131165494, 2131165495, 2131165496,
            2131165497, 2131165498, 2131165499, 2131165501, 2131165502, 2131165503, 2131165504, 2131165505, 2131165506,
            2131165507, 2131165508, 2131165509, 2131165510, 2131165512, 2131165513, 2131165514, 2131165515, 2131165516,
            2131165517, 2131165518, 2131165519, 2131165520, 2131165521, 2131165523, 2131165524, 2131165525, 2131165526,
            2131165527, 2131165528, 2131165529, 2131165530, 2131165531, 2131165532, 2131165534, 2131165535, 2131165536,
            2131165537, 2131165538, 2131165539, 2131165540};
    private RecyclerView stickerList;
    private RecyclerView photoList;
    private StickerListAdapter stickerListAdapter;
    private PhotoListAdapter photoListAdapter;

    /**
     * Static, so it belongs to the class rather than to one screen instance. The finish button
     * stores the canvasLayout capture here, and the save thread reads it for mergeBitmaps.
     */
    public static Bitmap resultBitmap;
    /**
     * Background picture currently shown by backgroundImageView. loadBackground and
     * onActivityResult reassign it, and onDestroy recycles whichever bitmap is held last.
     */
    private Bitmap backgroundBitmap;

    /**
     * canvasContainer holds the movable layers (photos, stickers, text) as children in drawing
     * order. canvasLayout is resized to the background bitmap and is what captureBitmap draws when
     * saving.
     */
    private RelativeLayout canvasContainer, canvasLayout;
    private ImageView backgroundImageView;
    private View touchedView;
    private View selectedView;
    private TextView emptyPhotosText;
    /**
     * Target size for backgrounds, set once in onCreate from the display: the full screen width,
     * and the screen height less 105 dp. For a 1080 x 1920 screen where dpToPx(this, 105) returns
     * 315, the canvas is 1080 x 1605. Both values feed resizeBitmap calls and the size arguments
     * of decodeUri.
     */
    private int canvasWidth;
    private int canvasHeight;

    private SeekBar contrastSeekBar;
    private SeekBar brightnessSeekBar;
    private SeekBar saturationSeekBar;

    private RelativeLayout innerLayout;
    private LinearLayout captureLayout;
    private LinearLayout toolsLayout;
    private RelativeLayout optionsPanel;
    private HorizontalScrollView optionsScrollView;

    /**
     * Loaded once and shared between views. An Animation holds a single listener, so each
     * setAnimationListener call on hideAnimation or deleteAnimation replaces the previous one for
     * every view that animation plays on. The last caller decides what happens when it ends.
     */
    private Animation showAnimation;
    private Animation hideAnimation;
    private Animation appearAnimation;
    private Animation deleteAnimation;
    private Animation zoomAnimation;

    /**
     * Request codes matched in onActivityResult: CAMERA_REQUEST for openCamera and GALLERY_REQUEST
     * for openGallery. They only need to differ from each other and from textEditRequestCode.
     */
    private static final int CAMERA_REQUEST = 9062;
    private static final int GALLERY_REQUEST = 9072;
    private ImageButton toggleButton;

    private ImageView mirrorButton;
    private ImageButton deleteButton;

    private Button colorButton, cameraButton, galleryButton, defaultBgButton;
    private Button presetButton1;
    private Button presetButton2;
    private Button presetButton3;
    private Button presetButton4;
    private Button presetButton5;
    private Button presetButton6;
    private Button presetButton7;
    private Button presetButton8;
    private Button presetButton9;
    private Button presetButton10;

    private Button presetButton18;
    private Button presetButton19;
    private Button presetButton20;
    private Button presetButton21;
    private Button presetButton22;
    private Button presetButton23;

    private Button presetButton11;
    private Button presetButton12;
    private Button presetButton13;
    private Button presetButton14;
    private Button presetButton15;
    private Button presetButton16;
    private Button presetButton17;

    GPUImage gpuImage;

    private Bitmap capturedBitmap;

    /**
     * Request code for TextActivity, used by both openTextEditor and the double-tap handler.
     * onActivityResult tells a new text from an edit by editingExistingText, not by this code.
     */
    int textEditRequestCode = 234;
    private GestureDetector textGestureDetector;

    /**
     * Also guards re-taps: onClick returns early when the options panel is visible and the tapped
     * tab is already currentTab. The draw-background and load-photo buttons both map to 0.
     */
    private int currentTab = 0; // [0 : photo list, 1 : background options, 2 : sticker list]
    /**
     * Last colour picked in the colour dialog; it seeds the dialog the next time it opens.
     */
    private int bgColor = Color.WHITE;
    /**
     * Tab buttons in fixed slots, filled in onCreate. highlightOption walks all four by id, so
     * each slot must be filled before the first tab click.
     */
    private View[] optionViews = new View[4];

    /**
     * File URI of cameraTempFile, handed to the camera as EXTRA_OUTPUT. The camera result path
     * decodes the photo from here rather than from the result intent.
     */
    Uri cameraImageUri;
    /**
     * Set true by onDoubleTap just before TextActivity opens for an existing text view. The
     * text-result code reads it to choose between updating the last child of canvasContainer and
     * adding a new TextStickerView. A cancelled text result resets it to false.
     */
    private boolean editingExistingText = false;
    /**
     * Written by the save thread and read by SaveDismissListener on the UI thread after the dialog
     * closes; null means no file was written.
     */
    private String savedImagePath;
    /**
     * Camera output file; onDestroy deletes it if it still exists.
     */
    private File cameraTempFile = null;
    /**
     * Checked by the finish button before anything is captured. It starts true, and every
     * background path in this class only ever sets it to true.
     */
    private boolean backgroundReady = true;

    /**
     * When true, the startup background is drawn from 25 candidates instead of 5, and onCreate
     * hides the extra tool buttons through hideToolButtons.
     */
    private boolean fullFeatures = true;

    /**
     * Draws the layout at its current on-screen size into a new ARGB_8888 bitmap and passes it
     * through BitmapUtils.processCapture. The layout must already be laid out, because a width or
     * height of 0 makes Bitmap.createBitmap throw IllegalArgumentException. The finally block runs
     * destroyDrawingCache whether or not drawing succeeds.
     */
    private Bitmap captureBitmap(RelativeLayout layout) {
        try {
            Bitmap bmp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            layout.draw(canvas);
            return BitmapUtils.processCapture(bmp);
        } finally {
            layout.destroyDrawingCache();
        }
    }

    /**
     * Lists saved images for the photo strip. It scans the fixed subfolder under dirPath and keys
     * each matching file by its last-modified time. It then sorts the times ascending and reads
     * them back from the end, so the newest file comes first. Example: a.png at 100, b.png at 300
     * and c.png at 200 sort to [100, 200, 300] and come out as [b, c, a]. An absent or empty
     * folder gives an empty list.
     */
    private List<Uri> loadPhotoUris(String dirPath) {
        HashMap<Long, Uri> photosByDate = new HashMap<>();
        File file = new File(dirPath, "/Auto Photo Cut Paste");
        // An absent folder, or a plain file with that name, skips the scan and leaves the map
        // empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            // listFiles returns null when the path can't be read, which is handled like an empty
            // folder.
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (!f.isDirectory()) {
                        // A plain suffix test on the whole path with only these two spellings, so
                        // a name ending in "Png" is not listed.
                        if (f.getAbsolutePath().endsWith("png") || f.getAbsolutePath().endsWith("PNG")) {
                            // Files are keyed by timestamp, so of two files with the same
                            // last-modified time only the one listed later is kept.
                            photosByDate.put(f.lastModified(), Uri.fromFile(f));
                        }
                    }
                }
            }

        }

        List result;
        if (photosByDate.size() == 0) {
            result = new ArrayList();
        } else {
            // The timestamp keys are sorted here, and the URIs are fetched back from the map in
            // reverse order below.
            result = new ArrayList(photosByDate.keySet());
            Collections.sort(result);
            int len = result.size();
            List sorted = new ArrayList();
            // newest first
            for (int ii = len - 1; ii >= 0; ii--) {
                sorted.add(photosByDate.get(result.get(ii)));
            }

            result = sorted;
        }

        return result;
    }


    /**
     * Adds a sticker for the given id as a new StickerView child on top of canvasContainer. It
     * hides the delete, mirror and tools controls first. The sticker is a 140 dp square, centred
     * by subtracting half its size (70 dp) from the container's centre. Example: a 1080 x 1400
     * container with dpToPx(this, 70) = 210 puts the sticker at x = 330, y = 490. The activity
     * then registers for its touches and clears all borders, so the new sticker starts unselected.
     */
    private void addSticker(int resId) {
        deleteButton.setVisibility(View.GONE);
        mirrorButton.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);

        StickerInfo info = new StickerInfo();
        info.setX(canvasContainer.getWidth() / 2 - BitmapUtils.dpToPx(this, 70));
        info.setY(canvasContainer.getHeight() / 2 - BitmapUtils.dpToPx(this, 70));

        info.setWidth(BitmapUtils.dpToPx(this, 140));
        info.setHeight(BitmapUtils.dpToPx(this, 140));

        info.setRotation(0f);
        info.setResId(resId);
        info.setType("STICKER");

        // Added last, so it draws above every existing layer until another view is brought to
        // front.
        StickerView touchView = new StickerView(this);
        touchView.setComponentInfo(info);
        canvasContainer.addView(touchView);

        touchView.setStickerTouchCallback(this);
        // Runs after addView, so the new sticker's border is hidden as well.
        this.clearSelection();
    }

    /**
     * Shows a bundled drawable as the background. It decodes the drawable, scales it with
     * resizeBitmap to the canvas size, and puts it in backgroundImageView. It then sizes
     * canvasLayout to exactly the bitmap and centres it. A null pointer or out-of-memory error
     * along the way falls back to one fixed drawable, loaded the same way with hasHighQualityImage
     * true.
     */
    private void loadBackground(int resId, boolean hasHighQualityImage) {
        try {
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), resId);
            backgroundBitmap = BitmapUtils.resizeBitmap(backgroundBitmap, canvasWidth, canvasHeight);
            if (backgroundBitmap != null) {
                backgroundImageView.setImageBitmap(backgroundBitmap);
                // Sizing canvasLayout to the scaled bitmap makes the saved capture the size of the
                // background rather than of the whole screen area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                canvasLayout.setLayoutParams(params);
                // Clears any colour applied by ColorSelectListener, so that colour no longer shows
                // instead of the image.
                canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                // With fullFeatures true both branches set the flag; with it false, only a call
                // passing hasHighQualityImage true does.
                if (hasHighQualityImage) {
                    backgroundReady = true;
                } else if (fullFeatures) {
                    backgroundReady = true;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            loadBackground(2131165283, true);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            loadBackground(2131165283, true);
        }
    }


    /**
     * Loads an image from a URI and adds it as a new movable layer, not as the background. A
     * non-cancelable progress dialog stays up while a worker thread decodes, and the worker
     * dismisses it. The dismiss listener runs on the UI thread and wraps the bitmap in a
     * FilterImageView centred in canvasContainer. That view gets a TransformTouchListener with
     * rotation on and a minimum scale of 0.1, and plays appearAnimation. If decoding failed, the
     * listener adds nothing.
     */
    private void loadBackgroundFromUri(final Uri imageUri) {
        final ProgressDialog d = ProgressDialog.show(this, "", getString(2131492986), true);
        d.setCancelable(false);
        // A one-element array lets the worker thread hand the bitmap to the dismiss listener,
        // since anonymous classes can only capture final locals.
        final Bitmap[] bmp = {null};
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    // canvasWidth is passed as the size argument to decodeUri.
                    bmp[0] = BitmapUtils.decodeUri(imageUri, AddBackgroundActivity.this, canvasWidth);

                } catch (Exception e) {

                    e.printStackTrace();

                    // Toasts must be shown on the UI thread, so the error message is posted with
                    // runOnUiThread while the dismiss happens here on the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Dialog.dismiss may be called from this thread. It posts the dismissal to the
                    // dialog's own handler, so the OnDismissListener below still runs on the UI
                    // thread.
                    d.dismiss();

                } catch (OutOfMemoryError e) {

                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();
                        }
                    });
                    d.dismiss();

                }

                // Reached on success and after either failure; in the failure cases bmp[0] stays
                // null, which the dismiss listener checks.
                d.dismiss();

            }
        });
        t.start();

        // The listener is registered after t.start() yet still sees the dismissal. A dismiss from
        // the worker is posted to the UI thread, which is busy running this method until the
        // listener is in place.
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                // Null when decodeUri threw, ran out of memory or returned null. In the last case
                // no error toast is shown.
                if (bmp[0] != null) {

                    FilterImageView imgView = new FilterImageView(AddBackgroundActivity.this);

                    imgView.setOrgBit(bmp[0]);

                    // This activity is the layer's touch callback, which is how touching the layer
                    // selects it and loads its filter values into the seek bars.
                    imgView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true)
                            .setMinScale(0.1f).setTouchCallback(AddBackgroundActivity.this).setPassThroughTransparent(true));

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    imgView.setLayoutParams(params);
                    // Added as the last child, so it draws on top. Until another view is brought
                    // to front, it is also the view the delete button removes.
                    canvasContainer.addView(imgView);

                    imgView.startAnimation(appearAnimation);
                }

            }
        });
    }

    /**
     * Sets up the whole screen. The photo list is built before the deferred startup code that may
     * open its first entry. The canvas size is read from the display before any background is
     * loaded. The gesture detector is created last, but before any text view can exist, since text
     * views are only added from onActivityResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131361818);
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.banner_holder), AdHelper.thirdInterstitialPlacementId);

        AdHelper.loadNativeAd(this, AdHelper.admobNativeUnitId);

        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130771994);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130771992);
        appearAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130771990);
        deleteAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130771989);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130771988);
        gpuImage = new GPUImage(AddBackgroundActivity.this);

        toolsLayout = (LinearLayout) findViewById(R.id.tools_layout);
        toggleButton = (ImageButton) findViewById(R.id.settings_button);
        optionsPanel = (RelativeLayout) findViewById(R.id.options_panel);
        canvasContainer = (RelativeLayout) findViewById(R.id.canvas_container);
        captureLayout = (LinearLayout) findViewById(R.id.capture_layout);
        canvasLayout = (RelativeLayout) findViewById(R.id.canvas_layout);
        innerLayout = (RelativeLayout) findViewById(R.id.inner_layout);
        colorButton = (Button) findViewById(R.id.color_chooser);
        cameraButton = (Button) findViewById(R.id.camera_button);
        galleryButton = (Button) findViewById(R.id.gallery_button);
        backgroundImageView = (ImageView) findViewById(R.id.image);


        deleteButton = (ImageButton) findViewById(R.id.delete_button);
        mirrorButton = (ImageView) findViewById(R.id.resize_button);
        emptyPhotosText = (TextView) findViewById(R.id.empty_photos_text);

        // One typeface from assets is applied to the panel labels and to the empty-list text.
        Typeface fontTypeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");
        ((TextView) findViewById(R.id.blur_text)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.contrast_text)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.saturation_text)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.brightness_text)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.text_button)).setTypeface(fontTypeface);
        ((TextView) findViewById(R.id.paste_button)).setTypeface(fontTypeface);
        emptyPhotosText.setTypeface(fontTypeface);
        defaultBgButton = (Button) findViewById(R.id.bg_default);
        presetButton10 = (Button) findViewById(R.id.preset10);
        presetButton11 = (Button) findViewById(R.id.preset11);
        presetButton12 = (Button) findViewById(R.id.preset12);
        presetButton13 = (Button) findViewById(R.id.preset13);
        presetButton14 = (Button) findViewById(R.id.preset14);
        presetButton15 = (Button) findViewById(R.id.preset15);
        presetButton16 = (Button) findViewById(R.id.preset16);
        presetButton17 = (Button) findViewById(R.id.preset17);

        presetButton1 = (Button) findViewById(R.id.preset1);
        presetButton2 = (Button) findViewById(R.id.preset2);
        presetButton3 = (Button) findViewById(R.id.preset3);
        presetButton4 = (Button) findViewById(R.id.preset4);
        presetButton5 = (Button) findViewById(R.id.preset5);
        presetButton6 = (Button) findViewById(R.id.preset6);
        presetButton7 = (Button) findViewById(R.id.preset7);
        presetButton8 = (Button) findViewById(R.id.preset8);
        presetButton9 = (Button) findViewById(R.id.preset9);
        presetButton18 = (Button) findViewById(R.id.preset18);
        presetButton19 = (Button) findViewById(R.id.preset19);
        presetButton20 = (Button) findViewById(R.id.preset20);
        presetButton21 = (Button) findViewById(R.id.preset21);
        presetButton22 = (Button) findViewById(R.id.preset22);
        presetButton23 = (Button) findViewById(R.id.preset23);

        // These assignments set the slot order that highlightOption walks.
        optionViews[0] = findViewById(R.id.button_draw_background);
        optionViews[1] = findViewById(R.id.button_filters);
        optionViews[2] = findViewById(R.id.button_get_stickers);
        optionViews[3] = findViewById(R.id.button_load_photo);

        // Touching the background image deselects everything; see CanvasTouchListener.
        backgroundImageView.setOnTouchListener(new CanvasTouchListener());
        // The tools panel consumes every touch on itself, so those touches go no further.
        toolsLayout.setOnTouchListener(new BlockTouchListener());

        optionsScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);

        // find the sticker list from main activity layout
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mStickerLayoutManager = new LinearLayoutManager(this);
        mStickerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stickerList.setLayoutManager(mStickerLayoutManager);

        // make sticker menu adapter
        stickerListAdapter = new StickerListAdapter(this, stickerResIds);
        stickerList.setAdapter(stickerListAdapter);
        stickerListAdapter.setStickerSelectListener(new StickerPickListener());

        // Photo list

        // find the photo list from main activity layout
        photoList = (RecyclerView) findViewById(R.id.photo_list);
        photoList.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoList.setLayoutManager(lm);

        // make photo list adapter

        List<Uri> photoUris = loadPhotoUris(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString());

        photoListAdapter = new PhotoListAdapter(this, photoUris);
        photoList.setAdapter(photoListAdapter);
        photoListAdapter.setPhotoSelectListener(new PhotoPickListener());

        // find screen dimensions
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        canvasWidth = dm.widthPixels;
        canvasHeight = height - BitmapUtils.dpToPx(this, 105);

        // Chooses which tab the deferred startup code opens; an absent extra means false.
        final boolean isFromMain = this.getIntent().getBooleanExtra("fromMain", false);

        // run this code after views draw so we get the width and height
        canvasLayout.post(new Runnable() {

            // Posting defers the work until after the first layout pass, when the views have real
            // sizes. The nested post on innerLayout queues the background load one step later
            // still.
            @Override
            public void run() {
                // load random background
                innerLayout.post(new RandomBackgroundLoader());

            }

            class RandomBackgroundLoader implements Runnable {


                @Override
                public void run() {


                    // Builds a drawable name from "b" plus a random number and looks it up by
                    // name. Math.random() * 25 lies in [0, 25), so the int is 0..24 and the number
                    // 1..25; for example 0.5 gives 12 + 1 = 13, the name "b13". Without
                    // fullFeatures the range is 1..5. getIdentifier returns 0 when no drawable has
                    // that name.
                    int resId = getResources().getIdentifier("b" + (fullFeatures ? String.valueOf((int) (Math.random() * 25.0) + 1) : String.valueOf((int) (Math.random() * 5.0) + 1)), "drawable",
                            getPackageName());


                    loadBackground(resId, true);


                    // performClick runs the view's own click listener. In onClick, 2131230839
                    // shares a case with button_draw_background, and 2131230836 shares a case with
                    // button_filters.
                    if (isFromMain)
                        findViewById(2131230839).performClick();
                    else {

                        // show background options at start
                        findViewById(2131230836).performClick();

                        // Opens the newest saved photo, which loadPhotoUris puts first, if there
                        // is one.
                        if (!photoUris.isEmpty())
                            loadBackgroundFromUri(photoUris.get(0));
                    }
                }

            }

        });

        // The colour, camera, gallery and default buttons each get a small named listener class
        // defined below.
        colorButton.setOnClickListener(new ColorPickerClickListener());

        cameraButton.setOnClickListener(new CameraClickListener());

        galleryButton.setOnClickListener(new GalleryClickListener());

        defaultBgButton.setOnClickListener(new DefaultBackgroundClickListener());

        // Each preset button loads one fixed bundled drawable through loadBackground. Presets 10
        // to 13 pass true and the rest pass false; while fullFeatures is true, both values end
        // with backgroundReady set.
        presetButton10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165294, true);
            }
        });

        presetButton11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165301, true);
            }
        });
        presetButton12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165302, true);
            }
        });
        presetButton13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165303, true);
            }
        });
        presetButton14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165304, false);
            }
        });
        presetButton15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165305, false);
            }
        });
        presetButton16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165306, false);
            }
        });
        presetButton17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165307, false);
            }
        });

        presetButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165284, false);
            }
        });
        presetButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165285, false);
            }
        });
        presetButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165286, false);
            }
        });
        presetButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165287, false);
            }
        });
        presetButton5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165288, false);
            }
        });
        presetButton6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165289, false);
            }
        });
        presetButton7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165290, false);
            }
        });

        presetButton8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165292, false);
            }
        });
        presetButton9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165293, false);
            }
        });
        presetButton18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165295, false);
            }
        });

        presetButton19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165296, false);
            }
        });
        presetButton20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165297, false);
            }
        });
        presetButton21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165298, false);
            }
        });
        presetButton22.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165299, false);
            }
        });
        presetButton23.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                loadBackground(2131165300, false);
            }
        });

        // The on-screen back button goes through the same confirmation dialog as the system back
        // key.
        findViewById(R.id.go_back_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Saving starts on the UI thread, which captures canvasLayout into resultBitmap and
        // captureLayout into capturedBitmap. A worker thread behind a progress dialog then merges,
        // writes and registers the file. Nothing happens while backgroundReady is false.
        findViewById(R.id.finish_button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (backgroundReady) {
                    // Borders are hidden first, so selection frames are not drawn into the
                    // capture.
                    clearSelection();

                    // create bitmap screen capture
                    resultBitmap = captureBitmap(canvasLayout);

                    // captureLayout is shown only long enough to build its drawing cache. The
                    // cache is copied with Bitmap.createBitmap before
                    // setDrawingCacheEnabled(false) releases it, and the layout is hidden again.
                    captureLayout.setVisibility(View.VISIBLE);
                    captureLayout.setDrawingCacheEnabled(true);
                    capturedBitmap = Bitmap.createBitmap(captureLayout.getDrawingCache());
                    captureLayout.setDrawingCacheEnabled(false);
                    captureLayout.setVisibility(View.INVISIBLE);
                    // The user can't cancel this dialog. Only the worker's dismiss closes it, and
                    // that triggers SaveDismissListener.
                    final ProgressDialog d = ProgressDialog.show(AddBackgroundActivity.this, "", getString(2131493055), true);
                    d.setCancelable(false);
                    Thread t = new Thread(new Runnable() {


                        @Override
                        public void run() {

                            try {

                                // Merges the two captures. capturedBitmap is recycled right after,
                                // so it must not be read again during this save.
                                Bitmap result = BitmapUtils.mergeBitmaps(resultBitmap, capturedBitmap);
                                capturedBitmap.recycle();
                                // save bitmap at folder
                                File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "/Auto Photo Cut Paste");

                                // Create the storage directory if it does not exist
                                if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                                    Log.d("", "Can't create directory to save image.");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), getResources().getString(2131492940), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    // nothing was saved, so the dismiss listener shares nothing
                                    savedImagePath = null;
                                    d.dismiss();

                                } else {

                                    // The name is "Photo_" followed by the current time in
                                    // milliseconds, so saves made in different milliseconds get
                                    // different files.
                                    String mImageName = "Photo_" + System.currentTimeMillis() + ".jpg";
                                    savedImagePath = mediaStorageDir.getPath() + File.separator + mImageName;

                                    File imageFile = new File(savedImagePath);
                                    FileOutputStream fos;
                                    try {
                                        // createNewFile runs only when the file is absent; the
                                        // FileOutputStream then writes from the start of the file.
                                        if (!imageFile.exists()) {
                                            imageFile.createNewFile();
                                        }
                                        fos = new FileOutputStream(imageFile);
                                        try {
                                            // PNG is lossless, so Bitmap.compress ignores the
                                            // quality value of 100. The stream is flushed, then
                                            // closed in finally even if compress throws.
                                            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            fos.flush();
                                        } finally {
                                            fos.close();
                                        }
                                        // The merged bitmap is recycled only after the write has
                                        // gone through without an exception.
                                        result.recycle();

                                        // The media-scanner broadcast asks the system to index the
                                        // new file, so gallery apps can list it.
                                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(imageFile);
                                        mediaScanIntent.setData(contentUri);
                                        sendBroadcast(mediaScanIntent);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Any failure while writing clears the path, which
                                        // SaveDismissListener turns into the save-failed toast.
                                        savedImagePath = null;
                                    }
                                    // The dialog stays up for at least one second after writing.
                                    // Its dismissal opens the share screen through
                                    // SaveDismissListener, unless the save failed.
                                    Thread.sleep(1000);
                                    d.dismiss();
                                }

                            } catch (Exception e) {

                            }

                        }
                    });
                    t.start();

                    // Registered after the worker starts. The worker sleeps a second before
                    // dismissing, and its dismiss is posted to the UI thread, so the listener is
                    // in place first.
                    d.setOnDismissListener(new SaveDismissListener());

                }

            }

            // Runs after the save dialog closes. It shows the saved path and opens the share
            // screen with that path in the "uri" extra, or says that the save failed.
            class SaveDismissListener implements DialogInterface.OnDismissListener {


                @Override
                public void onDismiss(DialogInterface dialog) {

                    if (savedImagePath == null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(getApplicationContext(), getString(2131493058) + " " + savedImagePath, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(AddBackgroundActivity.this, Im_Share_Activity.class);
                    // The path goes both to AdHelper's static field and into the "uri" extra, and
                    // the "fromAddBackground" extra is set to true.
                    AdHelper.savedImagePath = savedImagePath;
                    intent.putExtra("uri", savedImagePath);
                    intent.putExtra("fromAddBackground", true);
                    startActivity(intent);
                }

            }
        });

        contrastSeekBar = (SeekBar) findViewById(R.id.seekbar_contrast);
        brightnessSeekBar = (SeekBar) findViewById(R.id.seekbar_brightness);
        saturationSeekBar = (SeekBar) findViewById(R.id.seekbar_saturation);
        // Created here, before any text view exists; every TextStickerView added in
        // onActivityResult shares this one detector.
        setupGestureDetector();


        // hideToolButtons looks views up by id, which works only because setContentView inflated
        // the layout at the top of onCreate.
        if (fullFeatures) {
            hideToolButtons();
        }

    }

    /**
     * Releases the three bitmaps this screen holds and deletes the camera temp file. resultBitmap
     * is static, so it is nulled after recycling; a later instance then never finds a recycled
     * bitmap in it.
     */
    @Override
    protected void onDestroy() {
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

        if (capturedBitmap != null) {
            capturedBitmap.recycle();
            capturedBitmap = null;
        }

        if (cameraTempFile != null && cameraTempFile.exists()) {
            cameraTempFile.delete();
        }

        super.onDestroy();
    }

    /**
     * Back always asks first. The negative button opens Im_StartActivity and finishes this
     * activity. The positive button only closes the dialog through CancelClickListener, leaving
     * the editor as it was.
     */
    @Override
    public void onBackPressed() {

        AlertDialog dialog = new AlertDialog.Builder(AddBackgroundActivity.this)
                .setTitle(getResources().getString(2131492899))
                .setMessage(getResources().getString(2131492968))
                .setNegativeButton(getResources().getString(2131493094),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                startActivity(new Intent(AddBackgroundActivity.this, Im_StartActivity.class));
                                finish();
                            }
                        })
                .setPositiveButton(getResources().getString(2131493003), new CancelClickListener()).create();
        dialog.getWindow().getAttributes().windowAnimations = 2131558576;
        dialog.show();

    }

    /**
     * Hides the selection border on every TextStickerView and StickerView child of
     * canvasContainer. Other children, such as FilterImageView layers, are left untouched.
     */
    public void clearSelection() {
        int count = canvasContainer.getChildCount();
        for (int ii = 0; ii < count; ii++) {
            View v = canvasContainer.getChildAt(ii);
            if (v instanceof TextStickerView) {
                ((TextStickerView) v).setBorderVisibility(false);

            }

            if (v instanceof StickerView) {
                ((StickerView) v).setBorderVisibility(false);
            }

        }
    }

    /**
     * Handles results for the gallery, camera and text-editor request codes. For any result other
     * than RESULT_OK, it only resets editingExistingText when the request was the text editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK) {

            if (requestCode == GALLERY_REQUEST) {

                try {

                    // The size argument is the larger canvas side; for a 1080 x 1605 canvas that
                    // is 1605.
                    backgroundBitmap = BitmapUtils.decodeUri(intent.getData(), this, (canvasWidth > canvasHeight) ? canvasWidth : canvasHeight);

                    // A null decode is turned into an exception, so it takes the same error path
                    // as a decode that threw.
                    if (backgroundBitmap == null) {

                        throw new Exception();
                    }

                    // Calls resizeBitmap when either side is larger than the canvas, or when both
                    // sides are smaller; otherwise the bitmap is used as is. With a 1080 x 1605
                    // canvas, 2000 x 1000 is resized (too wide) and 800 x 1200 is resized (both
                    // smaller). 1080 x 900 is kept, because its width is not smaller.
                    if ((backgroundBitmap.getWidth() > canvasWidth || backgroundBitmap.getHeight() > canvasHeight) || (backgroundBitmap.getWidth() < canvasWidth && backgroundBitmap.getHeight() < canvasHeight)) {
                        backgroundBitmap = BitmapUtils.resizeBitmap(backgroundBitmap, canvasWidth, canvasHeight);
                    }

                    backgroundImageView.setImageBitmap(backgroundBitmap);
                    // As in loadBackground, canvasLayout takes the bitmap's size and is centred,
                    // and any colour picked earlier is cleared.
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                    p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    canvasLayout.setLayoutParams(p);
                    canvasLayout.setBackgroundColor(Color.TRANSPARENT);
                    backgroundReady = true;
                } catch (Exception e) {
                    e.printStackTrace();


                    Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();

                    if (requestCode == CAMERA_REQUEST) {

                        try {

                            backgroundBitmap = BitmapUtils.decodeUri(cameraImageUri, this, (canvasWidth > canvasHeight) ? canvasHeight : canvasWidth);

                            if (backgroundBitmap != null) {

                                throw new Exception();
                            }

                            backgroundBitmap = BitmapUtils.resizeBitmap(backgroundBitmap, canvasWidth, canvasHeight);

                            backgroundImageView.setImageBitmap(backgroundBitmap);
                            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            canvasLayout.setLayoutParams(p);
                            canvasLayout.setBackgroundColor(Color.TRANSPARENT);

                            canvasLayout.invalidate();

                            backgroundReady = true;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();

                            if (requestCode == textEditRequestCode) {

                                Bundle extras = intent.getExtras();
                                TextInfo textInfo = new TextInfo();

                                textInfo.setX(extras.getInt("X", 0));
                                textInfo.setY(extras.getInt("Y", 0));
                                textInfo.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                                textInfo.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 200)));
                                textInfo.setText(extras.getString("text", ""));
                                textInfo.setFontName(extras.getString("fontName", ""));
                                textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                                textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                                textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                                textInfo.setShadowProgress(extras.getInt("shadowProg", 5));
                                textInfo.setBgColor(extras.getInt("bgColor", Color.TRANSPARENT));
                                textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                                textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                                textInfo.setRotation(extras.getFloat("rotation", 0.0f));

                                if (this.editingExistingText) {
                                    TextStickerView newTextView = new TextStickerView(AddBackgroundActivity.this);
                                    canvasContainer.addView(newTextView);
                                    newTextView.setTextInfo(textInfo);
                                    newTextView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true).setTouchCallback(AddBackgroundActivity.this)
                                            .setGestureDetector(this.textGestureDetector));
                                } else {
                                    TextStickerView textView =
                                            (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                                    textView.setTextInfo(textInfo);
                                    this.editingExistingText = false;
                                }

                            }
                            super.onActivityResult(requestCode, resultCode, intent);

                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();

                            Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();

                            if (requestCode == textEditRequestCode) {

                                Bundle extras = intent.getExtras();
                                TextInfo textInfo = new TextInfo();

                                textInfo.setX(extras.getInt("X", 0));
                                textInfo.setY(extras.getInt("Y", 0));
                                textInfo.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                                textInfo.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 200)));
                                textInfo.setText(extras.getString("text", ""));
                                textInfo.setFontName(extras.getString("fontName", ""));
                                textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                                textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                                textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                                textInfo.setShadowProgress(extras.getInt("shadowProg", 5));
                                textInfo.setBgColor(extras.getInt("bgColor", Color.TRANSPARENT));
                                textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                                textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                                textInfo.setRotation(extras.getFloat("rotation", 0.0f));

                                if (this.editingExistingText) {
                                    TextStickerView textView =
                                            (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                                    textView.setTextInfo(textInfo);
                                    this.editingExistingText = false;
                                } else {
                                    TextStickerView newTextView = new TextStickerView(AddBackgroundActivity.this);
                                    canvasContainer.addView(newTextView);
                                    newTextView.setTextInfo(textInfo);
                                    newTextView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true).setTouchCallback(AddBackgroundActivity.this)
                                            .setGestureDetector(this.textGestureDetector));
                                }

                            }
                            super.onActivityResult(requestCode, resultCode, intent);
                        }

                    }


                    if (requestCode == textEditRequestCode) {


                        Bundle extras = intent.getExtras();
                        TextInfo textInfo = new TextInfo();

                        textInfo.setX(extras.getInt("X", 0));
                        textInfo.setY(extras.getInt("Y", 0));
                        textInfo.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                        textInfo.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 200)));
                        textInfo.setText(extras.getString("text", ""));
                        textInfo.setFontName(extras.getString("fontName", ""));
                        textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                        textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                        textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                        textInfo.setShadowProgress(extras.getInt("shadowProg", 5));
                        textInfo.setBgColor(extras.getInt("bgColor", Color.TRANSPARENT));
                        textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                        textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                        textInfo.setRotation(extras.getFloat("rotation", 0.0f));

                        if (this.editingExistingText) {
                            TextStickerView newTextView = new TextStickerView(AddBackgroundActivity.this);
                            canvasContainer.addView(newTextView);
                            newTextView.setTextInfo(textInfo);
                            newTextView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true).setTouchCallback(AddBackgroundActivity.this)
                                    .setGestureDetector(this.textGestureDetector));
                        } else {
                            TextStickerView textView =
                                    (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                            textView.setTextInfo(textInfo);
                            this.editingExistingText = false;
                        }

                    }
                    super.onActivityResult(requestCode, resultCode, intent);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();


                    Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();

                    if (requestCode == CAMERA_REQUEST) {

                        try {
                            backgroundBitmap = BitmapUtils.decodeUri(cameraImageUri, this, (canvasWidth > canvasHeight) ? canvasHeight : canvasWidth);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        if (backgroundBitmap == null) {
                            // only logs the missing bitmap
                            try {
                                throw new Exception();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        backgroundBitmap = BitmapUtils.resizeBitmap(backgroundBitmap, canvasWidth, canvasHeight);

                        backgroundImageView.setImageBitmap(backgroundBitmap);
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                        p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        canvasLayout.setLayoutParams(p);
                        canvasLayout.setBackgroundColor(Color.TRANSPARENT);

                        canvasLayout.invalidate();

                        backgroundReady = true;

                    }

                    if (requestCode == textEditRequestCode) {


                        Bundle extras = intent.getExtras();
                        TextInfo textInfo = new TextInfo();

                        textInfo.setX(extras.getInt("X", 0));
                        textInfo.setY(extras.getInt("Y", 0));
                        textInfo.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                        textInfo.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 200)));
                        textInfo.setText(extras.getString("text", ""));
                        textInfo.setFontName(extras.getString("fontName", ""));
                        textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                        textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                        textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                        textInfo.setShadowProgress(extras.getInt("shadowProg", 5));
                        textInfo.setBgColor(extras.getInt("bgColor", Color.TRANSPARENT));
                        textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                        textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                        textInfo.setRotation(extras.getFloat("rotation", 0.0f));

                        if (this.editingExistingText) {
                            TextStickerView textView =
                                    (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                            textView.setTextInfo(textInfo);
                            this.editingExistingText = false;
                        } else {
                            TextStickerView newTextView = new TextStickerView(AddBackgroundActivity.this);
                            canvasContainer.addView(newTextView);
                            newTextView.setTextInfo(textInfo);
                            newTextView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true).setTouchCallback(AddBackgroundActivity.this)
                                    .setGestureDetector(this.textGestureDetector));
                        }


                    }

                    super.onActivityResult(requestCode, resultCode, intent);
                }
            }

            // Camera result. The photo was written to cameraTempFile, so it is decoded from
            // cameraImageUri with the smaller canvas side as the size argument (1080 for a 1080 x
            // 1605 canvas). An IOException here is only logged.
            if (requestCode == CAMERA_REQUEST) {

                try {
                    backgroundBitmap = BitmapUtils.decodeUri(cameraImageUri, this, (canvasWidth > canvasHeight) ? canvasHeight : canvasWidth);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (backgroundBitmap == null) {
                    // logs the missing bitmap, tells the user and keeps the current background
                    try {
                        throw new Exception();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(AddBackgroundActivity.this, getResources().getString(2131492984), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Same resize rule as the gallery branch: resize when a side is too large or when
                // both sides are too small.
                if ((backgroundBitmap.getWidth() > canvasWidth || backgroundBitmap.getHeight() > canvasHeight) || (backgroundBitmap.getWidth() < canvasWidth && backgroundBitmap.getHeight() < canvasHeight)) {
                    backgroundBitmap = BitmapUtils.resizeBitmap(backgroundBitmap, canvasWidth, canvasHeight);
                }

                backgroundImageView.setImageBitmap(backgroundBitmap);
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                canvasLayout.setLayoutParams(p);
                canvasLayout.setBackgroundColor(Color.TRANSPARENT);

                // Forces canvasLayout to redraw with its new size and background.
                canvasLayout.invalidate();

                backgroundReady = true;

            }


            // Text-editor result, read from the keys that openTextEditor and onDoubleTap write,
            // with a default for each absent key. If editingExistingText is set, the last child of
            // canvasContainer (the view onDoubleTap read from) gets the new TextInfo and the flag
            // is cleared. Otherwise a new TextStickerView is added on top with a rotating
            // TransformTouchListener and the shared textGestureDetector, so a double tap on it can
            // reopen the editor.
            if (requestCode == textEditRequestCode) {


                Bundle extras = intent.getExtras();
                TextInfo textInfo = new TextInfo();

                textInfo.setX(extras.getInt("X", 0));
                textInfo.setY(extras.getInt("Y", 0));
                textInfo.setWidth(extras.getInt("wi", BitmapUtils.dpToPx(this, 200)));
                textInfo.setHeight(extras.getInt("he", BitmapUtils.dpToPx(this, 200)));
                textInfo.setText(extras.getString("text", ""));
                textInfo.setFontName(extras.getString("fontName", ""));
                textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
                textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
                textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
                textInfo.setShadowProgress(extras.getInt("shadowProg", 5));
                textInfo.setBgColor(extras.getInt("bgColor", Color.TRANSPARENT));
                textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
                textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
                textInfo.setRotation(extras.getFloat("rotation", 0.0f));

                if (this.editingExistingText) {
                    TextStickerView textView =
                            (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                    textView.setTextInfo(textInfo);
                    this.editingExistingText = false;
                } else {
                    TextStickerView newTextView = new TextStickerView(AddBackgroundActivity.this);
                    canvasContainer.addView(newTextView);
                    newTextView.setTextInfo(textInfo);
                    newTextView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true).setTouchCallback(AddBackgroundActivity.this)
                            .setGestureDetector(this.textGestureDetector));
                }


            }

        } else {
            // A cancelled text edit clears the flag, so the next text result adds a new view
            // instead of overwriting the last child.
            if (requestCode == textEditRequestCode) {
                this.editingExistingText = false;
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onImageSelected(View view, Uri uri) {

    }

    @Override
    public void onSelectionCleared() {

    }

    /**
     * A static nested class, so it holds no reference to the activity; cancel just closes the
     * dialog.
     */
    static class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {

            dialog.cancel();
        }
    }

    /**
     * Tab and tool buttons dispatch here by id. Each tab case accepts three ids and returns early
     * when the options panel already shows that tab. Otherwise it sets currentTab and highlights
     * one of the four option views. It then shows only the matching list, slides the tools panel
     * out and shows the options panel.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {

            case 2131230836:
            case R.id.button_filters:
            case 2131230838:
                // Read as: return when the panel is visible and this tab is current. Tapping the
                // current tab while the panel is hidden reopens it, and tapping another tab
                // switches to it.
                if (!(optionsPanel.getVisibility() == View.GONE || currentTab != 1)) {
                    return;
                }

                currentTab = 1;
                highlightOption(R.id.button_filters);

                photoList.setVisibility(View.GONE);
                optionsScrollView.setVisibility(View.VISIBLE);
                stickerList.setVisibility(View.GONE);
                emptyPhotosText.setVisibility(View.GONE);

                // The listener is set right after the animation starts; it is still in place when
                // the animation ends on a later frame. It replaces whatever listener an earlier
                // caller put on hideAnimation.
                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.startAnimation(hideAnimation);
                }

                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        toolsLayout.setVisibility(View.GONE);

                    }
                });

                showOptionsPanel();

                break;


            case 2131230839:
            case R.id.button_draw_background:
            case 2131230841:


                if (!(optionsPanel.getVisibility() == View.GONE || currentTab != 0)) {
                    return;
                }

                currentTab = 0;
                highlightOption(R.id.button_draw_background);

                photoList.setVisibility(View.VISIBLE);
                optionsScrollView.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                // With no saved photos, the empty-list text is shown in place of the strip.
                if (photoListAdapter.getItemCount() == 0) {
                    emptyPhotosText.setVisibility(View.VISIBLE);
                } else {
                    emptyPhotosText.setVisibility(View.GONE);
                }

                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.startAnimation(hideAnimation);
                }


                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        toolsLayout.setVisibility(View.GONE);

                    }

                });

                showOptionsPanel();

                break;


            case 2131230851:
            case R.id.button_get_stickers:
            case 2131230853:
                if (!(optionsPanel.getVisibility() == View.GONE || currentTab != 2)) {
                    return;
                }

                currentTab = 2;
                highlightOption(R.id.button_get_stickers);

                photoList.setVisibility(View.GONE);
                optionsScrollView.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);
                emptyPhotosText.setVisibility(View.GONE);
                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.startAnimation(hideAnimation);
                }

                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        toolsLayout.setVisibility(View.GONE);

                    }

                });
                showOptionsPanel();


                break;

            // Shares tab 0 and the photo list with the draw-background case, but highlights the
            // load-photo option instead.
            case 2131230843:
            case R.id.button_load_photo:
            case 2131230845:


                if (!(optionsPanel.getVisibility() == View.GONE || currentTab != 0)) {
                    return;
                }

                currentTab = 0;
                highlightOption(R.id.button_load_photo);

                photoList.setVisibility(View.VISIBLE);
                optionsScrollView.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);

                if (photoListAdapter.getItemCount() == 0) {
                    emptyPhotosText.setVisibility(View.VISIBLE);
                } else {
                    emptyPhotosText.setVisibility(View.GONE);
                }

                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.startAnimation(hideAnimation);
                }


                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        toolsLayout.setVisibility(View.GONE);

                    }

                });

                showOptionsPanel();

                break;

            // The settings button toggles the options panel; opening it also slides the tools
            // panel away if it is visible.
            case R.id.settings_button:


                if (optionsPanel.getVisibility() == View.VISIBLE) {
                    hideOptionsPanel();
                } else {
                    showOptionsPanel();

                    if (toolsLayout.getVisibility() == View.VISIBLE) {
                        toolsLayout.startAnimation(hideAnimation);

                        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {


                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {


                                toolsLayout.setVisibility(View.GONE);

                            }

                        });
                    }

                }

                break;


            // Closes the selection tools first, then opens TextActivity for a new text.
            case 2131230854:
            case 2131230855:
            case 2131230856:

                deleteButton.setVisibility(View.GONE);
                mirrorButton.setVisibility(View.GONE);

                toolsLayout.setVisibility(View.GONE);

                openTextEditor();

                break;

            // Mirrors the selected view by toggling its Y rotation: -180 becomes 0, and any other
            // value, 0 included, becomes -180.
            case R.id.resize_button:


                if (selectedView != null) {

                    selectedView.setRotationY((selectedView.getRotationY() == -180f) ? 0 : -180f);

                    selectedView.invalidate();

                }

                break;

            // Removes the top-most layer of canvasContainer after playing deleteAnimation on it.
            // That layer is the one onTouchCallback last brought to front, or the one added most
            // recently. The removal waits for the animation to end, through the listener below.
            case R.id.delete_button:


                deleteButton.setVisibility(View.GONE);
                mirrorButton.setVisibility(View.GONE);

                toolsLayout.setVisibility(View.GONE);

                if (toolsLayout.getVisibility() == View.VISIBLE) {
                    toolsLayout.startAnimation(hideAnimation);
                }

                // Final, so the animation listener can remove this exact view once the animation
                // ends.
                final View lastChild = canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);
                lastChild.startAnimation(deleteAnimation);

                deleteAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {


                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        canvasContainer.removeView(lastChild);

                    }

                });

                break;
        }
    }


    /**
     * Opens the colour picker seeded with the last colour. Picking a colour fills canvasLayout
     * with it, stretches canvasLayout back to MATCH_PARENT, clears the background image and
     * remembers the colour in bgColor.
     */
    class ColorPickerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ColorPickerDialog picker = new ColorPickerDialog(AddBackgroundActivity.this, bgColor, new ColorSelectListener());
            picker.showDialog();
        }

        class ColorSelectListener implements ColorPickerDialog.ColorPickListener {
            @Override
            public void onCancel(ColorPickerDialog picker) {

            }

            @Override
            public void onColorPicked(ColorPickerDialog picker, int color) {
                canvasLayout.setBackgroundColor(color);
                bgColor = color;
                // MATCH_PARENT undoes the bitmap-sized layout set by loadBackground, so the saved
                // capture covers the full area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                canvasLayout.setLayoutParams(params);
                backgroundImageView.setImageBitmap(null);
                backgroundReady = true;
            }
        }
    }

    class CameraClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openCamera();
        }
    }

    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openGallery();
        }
    }


    /**
     * Touching the background image drops the selection. Borders, the delete and mirror buttons
     * and the tools panel are hidden, and both selection fields are cleared. It returns false, so
     * the touch is not consumed here.
     */
    class CanvasTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // clear previous selection
            clearSelection();

            deleteButton.setVisibility(View.GONE);
            mirrorButton.setVisibility(View.GONE);
            if (toolsLayout.getVisibility() == View.VISIBLE) {
                toolsLayout.setVisibility(View.GONE);
                toolsLayout.startAnimation(hideAnimation);
            }

            touchedView = null;
            selectedView = null;
            return false;
        }
    }

    /**
     * Default background: the same fixed drawable that loadBackground falls back to on failure.
     */
    class DefaultBackgroundClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadBackground(2131165283, true);
        }
    }

    class BlockTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    /**
     * A tapped saved photo is decoded off the UI thread and added as a movable layer.
     */
    class PhotoPickListener implements PhotoListAdapter.PhotoSelectListener {
        @Override
        public void onPhotoSelected(int position, Uri path) {
            loadBackgroundFromUri(path);
        }
    }

    /**
     * A tapped sticker is placed in the centre of canvasContainer.
     */
    class StickerPickListener implements StickerListAdapter.StickerSelectListener {
        @Override
        public void onStickerSelected(int position, int resourceId) {
            addSticker(resourceId);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the seek bars to the selected layer when the user lets go, after snapping
     * near-centre values. Brightness from 24 to 26 snaps to 25, and the other bars snap from 46 to
     * 54 to 50; for example 48 becomes 50 while 55 stays. The listener is removed around
     * setProgress so the change is not reported back here. All three bars, not just the moved one,
     * are then written to selectedView.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // get progress and snap to the middle
        int progress = seekBar.getProgress();

        switch (seekBar.getId()) {
            case R.id.seekbar_brightness:
                if (progress > 23 && progress < 27) {

                    seekBar.setOnSeekBarChangeListener(null);
                    seekBar.setProgress(25);
                    seekBar.setOnSeekBarChangeListener(this);
                }
                break;
            default:
                if (progress > 45 && progress < 55) {
                    seekBar.setOnSeekBarChangeListener(null);
                    seekBar.setProgress(50);
                    seekBar.setOnSeekBarChangeListener(this);
                }
                break;
        }

        // selectedView is set only in onTouchCallback's non-text branch, so with nothing selected
        // the bars change no image; a selected view must be a FilterImageView for these casts.
        if (selectedView != null) {


            ((FilterImageView) selectedView).setCoSeekVal(contrastSeekBar.getProgress());
            ((FilterImageView) selectedView).setBrSeekVal(brightnessSeekBar.getProgress());
            ((FilterImageView) selectedView).setSaSeekVal(saturationSeekBar.getProgress());
            ((FilterImageView) selectedView).applyFilters();


        }

    }


    /**
     * Selects a touched layer. It clears borders and brings the view to front, which also makes it
     * canvasContainer's last child, the view that delete and text editing act on. A text view
     * hides the tools. For any other view, unless it is already selected with the tools showing,
     * its filter values are copied into the bars and the tools, delete and mirror buttons are
     * shown. The options panel is then closed.
     */
    @Override
    public void onTouchCallback(View touchView) {

        clearSelection();

        touchView.bringToFront();

        if (touchView instanceof TextStickerView) {


            deleteButton.setVisibility(View.GONE);
            mirrorButton.setVisibility(View.GONE);

            if (toolsLayout.getVisibility() == View.VISIBLE) {
                toolsLayout.setVisibility(View.GONE);
                toolsLayout.startAnimation(hideAnimation);
            }


        } else {

            // check for tapping same view

            if (!(selectedView == touchView && toolsLayout.getVisibility() == View.VISIBLE)) {


                deleteButton.setVisibility(View.VISIBLE);
                mirrorButton.setVisibility(View.VISIBLE);


                // The listeners are detached while the bars move to the view's stored values, so
                // no change is reported back during the update.
                contrastSeekBar.setOnSeekBarChangeListener(null);
                brightnessSeekBar.setOnSeekBarChangeListener(null);
                saturationSeekBar.setOnSeekBarChangeListener(null);

                // Every non-text view reaching this branch must be a FilterImageView, or this cast
                // throws ClassCastException.
                contrastSeekBar.setProgress(((FilterImageView) touchView).getCoSeekVal());
                brightnessSeekBar.setProgress(((FilterImageView) touchView).getBrSeekVal());
                saturationSeekBar.setProgress(((FilterImageView) touchView).getSaSeekVal());

                contrastSeekBar.setOnSeekBarChangeListener(this);
                brightnessSeekBar.setOnSeekBarChangeListener(this);
                saturationSeekBar.setOnSeekBarChangeListener(this);


                toolsLayout.setVisibility(View.VISIBLE);
                toolsLayout.startAnimation(showAnimation);

                deleteButton.startAnimation(appearAnimation);
                mirrorButton.startAnimation(appearAnimation);

                // Remembered so the seek bars and the mirror button act on this view.
                selectedView = touchView;

                toolsLayout.setVisibility(View.VISIBLE);
                toolsLayout.startAnimation(showAnimation);


            }


            if (optionsPanel.getVisibility() == View.VISIBLE) {
                hideOptionsPanel();
            }
        }

        touchedView = null;
    }

    /**
     * Builds the one detector shared by all text views. A double tap sets editingExistingText and
     * reads the TextInfo of canvasContainer's last child. It then sends every field to
     * TextActivity under textEditRequestCode, using the keys onActivityResult reads back. onDown
     * and onDoubleTapEvent return true, so the detector reports those events as handled.
     */
    private void setupGestureDetector() {
        textGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        AddBackgroundActivity.this.editingExistingText = true;

                        // The last child must be a TextStickerView here; any other view type in
                        // that position makes this cast throw.
                        TextStickerView currentView =
                                (TextStickerView) canvasContainer.getChildAt(canvasContainer.getChildCount() - 1);


                        TextInfo textInfo = currentView.getTextInfo();


                        Intent intent = new Intent(AddBackgroundActivity.this, TextActivity.class);

                        Bundle extras = new Bundle();
                        // X and Y are cast to int to match the getInt reads when the result comes
                        // back.
                        extras.putInt("X", (int) textInfo.getX());
                        extras.putInt("Y", (int) textInfo.getY());
                        extras.putInt("wi", textInfo.getWidth());
                        extras.putInt("he", textInfo.getHeight());
                        extras.putString("text", textInfo.getText());
                        extras.putString("fontName", textInfo.getFontName());
                        extras.putInt("tColor", textInfo.getTextColor());
                        extras.putInt("tAlpha", textInfo.getTextAlpha());
                        extras.putInt("shadowColor", textInfo.getShadowColor());
                        extras.putInt("shadowProg", textInfo.getShadowProgress());
                        extras.putString("bgDrawable", textInfo.getBgDrawable());
                        extras.putInt("bgColor", textInfo.getBgColor());
                        extras.putInt("bgAlpha", textInfo.getBgAlpha());
                        extras.putFloat("rotation", textInfo.getRotation());


                        intent.putExtras(extras);
                        AddBackgroundActivity.this.startActivityForResult(intent, textEditRequestCode);
                        return true;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return true;
                    }
                });
    }

    @Override
    public void onTouchUpCallback(View v) {

    }

    /**
     * Called when a layer is touched. Only a touch on a different view than the last one clears
     * borders and records it in touchedView. In every case the delete and mirror buttons and the
     * tools panel are hidden.
     */
    @Override
    public void onTouchDown(View v) {

        // check if another view is selected
        if (v != touchedView) {
            // clear selection
            clearSelection();
            // update touched view
            touchedView = v;

        }


        deleteButton.setVisibility(View.GONE);
        mirrorButton.setVisibility(View.GONE);
        if (toolsLayout.getVisibility() == View.VISIBLE) {
            toolsLayout.setVisibility(View.GONE);

            toolsLayout.startAnimation(hideAnimation);
        }

    }


    @Override
    public void onTouchUp(View v) {

    }

    /**
     * Sets one background resource on the option view whose id matches and another on each other
     * option view. An id not in optionViews leaves all four with the second.
     */
    private void highlightOption(int optionViewId) {

        for (int ii = 0; ii < optionViews.length; ii++) {
            if (optionViews[ii].getId() == optionViewId) {
                optionViews[ii].setBackgroundResource(2131165403);
            } else {
                optionViews[ii].setBackgroundResource(2131165402);
            }

        }


    }

    /**
     * Hides the flip, zoom, increase and decrease controls plus fifteen more views by raw id. Each
     * id must exist in the layout, since a null from findViewById would throw here.
     */
    private void hideToolButtons() {

        // hide unnecessary buttons
        findViewById(R.id.flip_button).setVisibility(View.GONE);
        findViewById(R.id.zoom_button).setVisibility(View.GONE);
        findViewById(R.id.increase_layout).setVisibility(View.GONE);
        findViewById(R.id.decrease_layout).setVisibility(View.GONE);

        findViewById(2131230806).setVisibility(View.GONE);
        findViewById(2131230807).setVisibility(View.GONE);
        findViewById(2131230808).setVisibility(View.GONE);
        findViewById(2131230809).setVisibility(View.GONE);
        findViewById(2131230810).setVisibility(View.GONE);
        findViewById(2131230811).setVisibility(View.GONE);
        findViewById(2131230812).setVisibility(View.GONE);
        findViewById(2131230813).setVisibility(View.GONE);
        findViewById(2131230814).setVisibility(View.GONE);
        findViewById(2131230815).setVisibility(View.GONE);
        findViewById(2131230816).setVisibility(View.GONE);
        findViewById(2131230817).setVisibility(View.GONE);
        findViewById(2131230818).setVisibility(View.GONE);
        findViewById(2131230819).setVisibility(View.GONE);
        findViewById(2131230820).setVisibility(View.GONE);


    }

    /**
     * Shows the panel and spins the toggle button. rotation(-360) is an absolute target: a first
     * opening from 0 turns it a full circle, and an opening after hideOptionsPanel left it at 180
     * turns it 540 degrees. A second call while it is already at -360 does not turn it.
     */
    private void showOptionsPanel() {
        optionsPanel.setVisibility(View.VISIBLE);
        optionsPanel.startAnimation(showAnimation);
        toggleButton.startAnimation(showAnimation);
        toggleButton.animate().setDuration(500).rotation(-360).start();
    }

    /**
     * Hides the panel once hideAnimation ends. The fresh listener replaces any earlier one on the
     * shared hideAnimation, and the same animation also plays on the toggle button while it
     * rotates to 180 over 500 ms.
     */
    private void hideOptionsPanel() {
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {


            }


            @Override
            public void onAnimationRepeat(Animation animation) {


            }


            @Override
            public void onAnimationEnd(Animation animation) {
                optionsPanel.setVisibility(View.GONE);


            }
        });
        optionsPanel.startAnimation(hideAnimation);
        toggleButton.startAnimation(hideAnimation);
        toggleButton.animate().setDuration(500).rotation(180).start();
    }

    /**
     * Opens TextActivity for a new text. The defaults are a 200 dp square centred in
     * canvasContainer (offset 100 dp from the centre), empty text and font, white text at alpha
     * 100, a black shadow with progress 5, a transparent background and no rotation.
     * editingExistingText is not changed here; onActivityResult adds a new view only when it is
     * false.
     */
    private void openTextEditor() {

        Intent intent = new Intent(AddBackgroundActivity.this, TextActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("X", canvasContainer.getWidth() / 2 - BitmapUtils.dpToPx(this, 100));
        extras.putInt("Y", canvasContainer.getHeight() / 2 - BitmapUtils.dpToPx(this, 100));
        extras.putInt("wi", BitmapUtils.dpToPx(this, 200));
        extras.putInt("he", BitmapUtils.dpToPx(this, 200));
        extras.putString("text", "");
        extras.putString("fontName", "");
        extras.putInt("tColor", Color.WHITE);
        extras.putInt("tAlpha", 100);
        extras.putInt("shadowColor", Color.BLACK);
        extras.putInt("shadowProg", 5);
        extras.putInt("bgDrawable", 0);
        extras.putInt("bgColor", Color.TRANSPARENT);
        extras.putInt("bgAlpha", 255);
        extras.putFloat("rotation", 0);
        intent.putExtras(extras);
        startActivityForResult(intent, textEditRequestCode);
    }

    /**
     * Takes a photo for the background. The camera writes to a fixed temp file in a hidden
     * subfolder under DCIM. The folders are created first and the file is created empty, with an
     * IOException only logged. The file URI goes out as EXTRA_OUTPUT and is kept in cameraImageUri
     * for onActivityResult.
     */
    private void openCamera() {


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Create the File where the photo should go
        cameraTempFile = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste/.temp"), "temp1.jpg");
        // mkdirs returns false when the folders already exist, and that result is not checked.
        cameraTempFile.getParentFile().mkdirs();

        try {
            cameraTempFile.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (cameraTempFile != null) {
            cameraImageUri = Uri.fromFile(cameraTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    cameraImageUri);
            startActivityForResult(intent, CAMERA_REQUEST);
        }


    }

    private void openGallery() {


        Intent intent = new Intent();


        // Show only images, no videos or anything else


        intent.setType("image/*");


        intent.setAction(Intent.ACTION_PICK);


        // Always show the chooser (if there are multiple options available)


        startActivityForResult(Intent.createChooser(intent, getString(2131493060)), GALLERY_REQUEST);


    }
}
