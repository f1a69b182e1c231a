/*
 * Screen where the user erases parts of an image before moving on. onCreate takes the bitmap from
 * AdHelper.defaultBitmap, keeps a copy, scales it to the screen and binds the views; a one-shot
 * layout listener then reloads profile.png from disk once the canvas container has a height, and
 * setupCanvas fits that bitmap into the container and adds a MagicEraserView. Only after that view
 * exists does setupControls wire the tabs and seek bars to it, while the undo, redo and clear
 * listeners attached earlier read the eraserView field at click time. The image, URI and size
 * fields are public static, so they outlive this instance, and the Next button hands the result on
 * through AdHelper before starting FeatherActivity.
 */
package com.pribevel.autocutpaste;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.AdHelper;
import unnamed.BaseActivity;
import unnamed.MagicEraserView;
import unnamed.ScreenUtils;

public class EraserActivity extends BaseActivity {

    /**
     * Working bitmap, replaced in turn: scaled to the screen in onCreate, reloaded from disk on
     * first layout, refitted in setupCanvas, and set to the result on Next.
     */
    public static Bitmap sourceBitmap;
    public static Uri imageUri;
    /**
     * Mutable copy of the bitmap as first received, made in loadImage.
     */
    private static Bitmap backupBitmap;

    /**
     * Size of the incoming bitmap before any scaling.
     */
    public static int originalWidth;
    public static int originalHeight;
    /**
     * Size after the onCreate scaling, recorded before the layout listener reloads the bitmap from
     * disk.
     */
    public static int scaledWidth;
    public static int scaledHeight;

    private RelativeLayout rootLayout;

    private LinearLayout magicToolsLayout;
    private LinearLayout sliderLayout;
    private LinearLayout bottomBar;

    private SeekBar magicThresholdBar;
    private ImageView clearButton;
    private ImageView undoButton;
    private ImageView redoButton;

    private LinearLayout smoothLayout;

    private SeekBar offsetBar;
    private SeekBar smoothBar;
    private SeekBar circleSpaceBar;


    /**
     * Created only in setupCanvas, so it is null until the first layout pass has run.
     */
    MagicEraserView eraserView;
    private TabLayout tabLayout;

    private RelativeLayout canvasContainer;


    // Display dimensions
    int canvasWidth;
    /**
     * canvasWidth is the screen width and canvasHeight the container height, both set in
     * setupCanvas.
     */
    int canvasHeight;
    /*Main Variables*/
    double density;
    /*Bar heights*/
    int bottomBarHeight;
    /**
     * bottomBarHeight and menuHeight hold 110dp and 60dp in pixels, computed in setupCanvas.
     */
    int menuHeight;
    /**
     * Width of the bitmap after fitting it to the container, derived from the fitted height.
     */
    int fittedWidth = 0;
    private LinearLayout scaleLayout;
    private SeekBar scaleBar;
    /**
     * Measured height of the canvas container, read once in the layout listener.
     */
    int containerHeight = 0;
    boolean isActive = true;


    /**
     * Records the intent URI and keeps a mutable copy of sourceBitmap, which must already be set,
     * as onCreate does first.
     */
    private void loadImage(Uri imgURI) {
        imageUri = imgURI;
        backupBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

    }

    /*
      ********************************************************************************
      *                           CANVAS AND CONTROLS SETUP                          *
      ********************************************************************************
      */
    private void setupControls() {
        // A failure anywhere in this block is logged, and the slider reset and scale bar wiring
        // after it still run.
        try {
             /*Tab layout*/
            tabLayout.setSelectedTabIndicatorColor(2131165403);
            // Tabs are added in the order magic, eraser, restore, scale, which gives the positions
            // the listener switches on.
            TabLayout.Tab magic = tabLayout.newTab();
            magic.setText(getResources().getString(2131492865));
            magic.setIcon(2131165427);
            tabLayout.addTab(magic);
            TabLayout.Tab eraser = tabLayout.newTab();
            eraser.setText(getString(2131492864));
            eraser.setIcon(2131165436);
            tabLayout.addTab(eraser);
            // The listener is not attached yet, so the mode for this tab is set directly below.
            eraser.select();
            TabLayout.Tab restore = tabLayout.newTab();
            restore.setText(getString(2131492866));
            restore.setIcon(2131165442);
            tabLayout.addTab(restore);
            TabLayout.Tab scale = tabLayout.newTab();
            scale.setText(getString(2131492867));
            scale.setIcon(2131165451);
            tabLayout.addTab(scale);
            // Mode 0 is the plain eraser used by the eraser tab; it replaces the magic mode set in
            // setupCanvas.
            eraserView.setMode(0);
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Each tab switches the view mode and shows its own controls; the magic tab
                    // also zeroes the threshold.
                    switch (tab.getPosition()) {
                        case 0:
                            eraserView.setMode(MagicEraserView.MODE_MAGIC);
                            resetSliders();
                            sliderLayout.setVisibility(View.GONE);
                            magicToolsLayout.setVisibility(View.VISIBLE);
                            smoothLayout.setVisibility(View.GONE);
                            break;

                        case 1:
                            eraserView.setMode(0);
                            sliderLayout.setVisibility(View.VISIBLE);
                            magicToolsLayout.setVisibility(View.GONE);
                            smoothLayout.setVisibility(View.VISIBLE);

                            break;
                        case 2:

                            eraserView.setMode(MagicEraserView.MODE_BRUSH);
                            sliderLayout.setVisibility(View.VISIBLE);
                            magicToolsLayout.setVisibility(View.GONE);
                            smoothLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            eraserView.setMode(MagicEraserView.MODE_ZOOM);
                            sliderLayout.setVisibility(View.GONE);
                            magicToolsLayout.setVisibility(View.GONE);
                            smoothLayout.setVisibility(View.GONE);
                            scaleLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;

                    }
                }


                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // eraser circle radius seek bar
            circleSpaceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Brush spacing applies only in the eraser and restore modes; other modes
                    // ignore the slider.
                    if (eraserView.getMode() == 0 || MagicEraserView.MODE_BRUSH == eraserView.getMode()) {
                        eraserView.setCircleSpace(progress);
                        Log.e("OFFSET", progress + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            // magic erase offset seekbar
            offsetBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    eraserView.setEraseOffset(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // eraser offset graident(smooth) seekbar
            smoothBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    eraserView.setEraseSmooth(progress);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            // magic touch threshold seekbar
            magicThresholdBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reapplies the threshold to the current magic selection so the result updates
                    // while dragging, then redraws.
                    eraserView.setMagicThreshold(seekBar.getProgress());
                    if (eraserView.getMode() == MagicEraserView.MODE_MAGIC) {
                        eraserView.updateMagicErase();
                    } else if (eraserView.getMode() == MagicEraserView.MODE_MAGIC_REFINE) {
                        eraserView.updateMagicRefine();
                    }
                    eraserView.refresh();

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            setupExtras();

            // set initial values for seekbars
            offsetBar.setProgress(50);
            smoothBar.setProgress(5);
            eraserView.setEraseOffset(offsetBar.getProgress());
            eraserView.setEraseSmooth(smoothBar.getProgress());
            Log.e("TAG", "sb_offset:==>" + circleSpaceBar.getProgress() / 2);
            eraserView.setCircleSpace(circleSpaceBar.getProgress());
            // Every bar gets the same colour resource for progress and white for secondary
            // progress, thumb and track.
            tintSeekBar(smoothBar, getResources().getColor(2131034252), Color.WHITE, Color.WHITE);
            tintSeekBar(circleSpaceBar, getResources().getColor(2131034252), Color.WHITE, Color.WHITE);
            tintSeekBar(offsetBar, getResources().getColor(2131034252), Color.WHITE, Color.WHITE);
            tintSeekBar(magicThresholdBar, getResources().getColor(2131034252), Color.WHITE, Color.WHITE);
            tintSeekBar(scaleBar, getResources().getColor(2131034252), Color.WHITE, Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Starts with the threshold at 0 on both the slider and the view.
        resetSliders();
        scaleLayout.setVisibility(View.VISIBLE);
        scaleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps linearly to view scale: 0 gives 1.0 and 50 gives 1.5, each 100
                // steps adding 1.0; the view is scaled, not the bitmap.
                float scaleFactor = (float) progress / 100 + 1;
                eraserView.setScaleX(scaleFactor);
                eraserView.setScaleY(scaleFactor);


            }
        });

    }

    @SuppressWarnings("deprecation")
    private void loadBitmapOnLayout() {
        // Waits for the container to be laid out, because its height bounds the canvas.
        ViewTreeObserver vto = canvasContainer.getViewTreeObserver();
        if (vto.isAlive()) {

            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The work runs only on API 16 and later, where removeOnGlobalLayoutListener
                    // is available.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removed first so the load and canvas setup happen once, not on every
                        // later layout.
                        canvasContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        containerHeight = canvasContainer.getMeasuredHeight();
                        Log.e("TAG", "relative height view tree:==>" + containerHeight);
                        Log.e("TAG", "isAlive baaar");

                        // With a cropfile extra, profile.png is read from that directory;
                        // otherwise it comes from the app's private imageDir.
                        if (getIntent().hasExtra("cropfile")) {

                            try (FileInputStream in = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"))) {
                                // If opening or reading fails, the exception is logged and
                                // sourceBitmap keeps its previous value.
                                sourceBitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("TAG", "bitmap height:===>" + sourceBitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + sourceBitmap.getWidth());

                            setupCanvas();
                        } else {
                            try (FileInputStream in = new FileInputStream(new File(new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE), "profile.png"))) {
                                sourceBitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            setupCanvas();
                        }

                    }
                }
            });
        }

    }

    private void setupCanvas() {
        // Set canvas width dynamically for different screen sizes
        density = getResources().getDisplayMetrics().density;
        // dp converted to pixels with the display density, for example 110 × 3.0 = 330 px.
        bottomBarHeight = (int) ((110.0 * density));
        menuHeight = (int) ((60.0 * density));
        Log.e("TAG", "bottom bar height:==>" + bottomBar.getLayoutParams().height);
        // Posted so the sizes are read after the current layout pass completes.
        canvasContainer.post(new Runnable() {
            @Override
            public void run() {
                canvasWidth = getResources().getDisplayMetrics().widthPixels;
                canvasHeight = containerHeight;
                // Height the bitmap would have at full screen width, keeping its aspect ratio.
                int canvasHeightScaled = ScreenUtils.getScreenWidth() * sourceBitmap.getHeight() / sourceBitmap.getWidth();
                // Example: a 1080×1440 bitmap on a 1080-wide screen with a 1200-high container
                // gives 1440, capped to 1200; the width then becomes ceil(1200 × 1080 / 1440) =
                // 900.
                if (canvasHeightScaled <= containerHeight) {
                    AdHelper.fittedHeight = canvasHeightScaled;
                } else {
                    AdHelper.fittedHeight = containerHeight;
                }
                fittedWidth = (int) Math.ceil((float) AdHelper.fittedHeight * sourceBitmap.getWidth() / sourceBitmap.getHeight());
                // With filtering off, the scaling takes nearest pixels without smoothing.
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, fittedWidth, AdHelper.fittedHeight, false);


                // The view gets both the fitted bitmap size and the larger canvas size, and is
                // centred in the container.
                eraserView = new MagicEraserView(EraserActivity.this, sourceBitmap, fittedWidth, AdHelper.fittedHeight, canvasWidth, canvasHeight);

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                eraserView.setLayoutParams(rlp);
                canvasContainer.addView(eraserView);
                // set to magic eraser by default
                eraserView.setMode(MagicEraserView.MODE_MAGIC);
                eraserView.setCircleSpace(20);
                // Controls are wired only now, because their listeners and initial values call
                // into eraserView.
                setupControls();

            }
        });
    }

    /*
      ********************************************************************************
      *                              HELPER FUNCTIONS                                *
      ********************************************************************************
      */

    /**
     * Tints a seekbar by using setColorFilter
     *
     * @param seekBar the seekbar to tint
     * @param progressTint progress tint
     * @param secondaryAndThumbTint secondary progress and thumb tint
     * @param backgroundTint background track tint
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void tintSeekBar(SeekBar seekBar, int progressTint, int secondaryAndThumbTint, int backgroundTint) {

        // SRC_ATOP colours only the drawn pixels of each layer, keeping their shapes and
        // transparency.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;

        // Requires a LayerDrawable with progress, secondaryProgress and background layers; a
        // missing layer gives a null drawable.
        LayerDrawable drawable = (LayerDrawable) seekBar.getProgressDrawable();

        Drawable progressDrawable = drawable.findDrawableByLayerId(android.R.id.progress);
        Drawable progressSecondary = drawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable progressBackground = drawable.findDrawableByLayerId(android.R.id.background);

        Drawable thumb = seekBar.getThumb();

        progressDrawable.setColorFilter(progressTint, mode);
        progressSecondary.setColorFilter(secondaryAndThumbTint, mode);
        progressBackground.setColorFilter(backgroundTint, mode);
        thumb.setColorFilter(secondaryAndThumbTint, mode);

        drawable.setDrawableByLayerId(android.R.id.progress, progressDrawable);
        drawable.setDrawableByLayerId(android.R.id.secondaryProgress, progressSecondary);
        drawable.setDrawableByLayerId(android.R.id.background, progressBackground);
    }

    /**
     * Click handler for the back and next buttons, matched by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_imgBack:
                // The on-screen button leaves; only the device's back press is ignored.
                finish();
                break;
            case R.id.btn_buttonNext:

                // The erased result becomes both the working bitmap and AdHelper.cutoutBitmap
                // before the ad flags are reset and the next screen starts.
                sourceBitmap = eraserView.getResultBitmap();
                AdHelper.cutoutBitmap = eraserView.getResultBitmap();
                AdHelper.interstitialShown = false;
                AdHelper.adsEnabled = false;
                startActivity(new Intent(EraserActivity.this, FeatherActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131361819);
        // Load ad on banner
        AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.adBannerLayout), AdHelper.thirdBannerPlacementId);

        // The image comes from AdHelper.defaultBitmap, not from the intent URI, which loadImage
        // only records.
        sourceBitmap = AdHelper.defaultBitmap;
        loadImage(getIntent().getData());
        originalWidth = sourceBitmap.getWidth();
        originalHeight = sourceBitmap.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float screenWidth = metrics.widthPixels;
        final float screenHeight = metrics.heightPixels;
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        float ratio = width / height;
        float invRatio = height / width;
        // Wider images shrink to screen width, else taller ones shrink to screen height, else the
        // image is scaled to screen width. On a 1080×1920 screen, 2160×1080 becomes 1080×540 and
        // 540×720 becomes 1080×1440.
        if (width > screenWidth) {
            height = screenWidth * invRatio;
            width = screenWidth;
        } else if (height > screenHeight) {
            width = screenHeight * ratio;
            height = screenHeight;

        } else {
            height = screenWidth * invRatio;
            width = screenWidth;
        }

        // The int casts drop fractional pixels.
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) width, (int) height, false);
        // map buttons to their view placeholders
        bindViews();
        // Only registers the listener; the bitmap reload and canvas setup happen after layout,
        // once onCreate has returned.
        loadBitmapOnLayout();
        // These listeners reach eraserView only when clicked, so they can be attached before it
        // exists.
        setupButtons();
        // Recorded from the onCreate scaling, before the layout listener replaces sourceBitmap.
        scaledWidth = sourceBitmap.getWidth();
        scaledHeight = sourceBitmap.getHeight();

    }


    /*
     * ********************************************************************************
     * VIEW MAPPINGS *
     * ********************************************************************************
     */
    public void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        sliderLayout = (LinearLayout) findViewById(R.id.layout_slider);
        circleSpaceBar = (SeekBar) findViewById(R.id.sb_eraserCircleSpace);
        canvasContainer = (RelativeLayout) findViewById(R.id.rl_canvasContainer);
        bottomBar = (LinearLayout) findViewById(2131231005);

        magicToolsLayout = (LinearLayout) findViewById(R.id.layout_magicTools);
        magicThresholdBar = (SeekBar) findViewById(R.id.sb_magicEraserThreshold);

        smoothLayout = (LinearLayout) findViewById(R.id.layout_smooth);
        offsetBar = (SeekBar) findViewById(R.id.sb_eraserOffset);
        smoothBar = (SeekBar) findViewById(R.id.sb_eraserGradience);

        undoButton = (ImageView) findViewById(R.id.iv_undo);
        redoButton = (ImageView) findViewById(R.id.iv_redo);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        tabLayout = (TabLayout) findViewById(R.id.tab_eraserControls);
        // Nothing can be undone or redone yet, so both start disabled and dimmed to 0.3 alpha.
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.3f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.3f);
        scaleLayout = (LinearLayout) findViewById(R.id.layout_scale);
        scaleBar = (SeekBar) findViewById(R.id.sb_magicEraserZoom);
    }

    /**
     * Set up button clicks for undo, redo and clear
     */
    public void setupButtons() {

        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickUndo");
                // Undoes one step, then refreshes both buttons from the view's history state.
                eraserView.undo();
                if (eraserView.canUndo()) {
                    Log.e("TAG", "if");
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1.0f);
                } else {
                    Log.e("TAG", "else");
                    undoButton.setEnabled(false);
                    undoButton.setAlpha(0.3f);
                }
                updateUndoButton();
                updateRedoButton();

            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                eraserView.redo();
                updateUndoButton();
                updateRedoButton();

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                // Clearing changes the history, so both buttons are re-evaluated.
                eraserView.clear();
                updateUndoButton();
                updateRedoButton();

            }
        });
    }

    /**
     * Hook for additional control setup; does nothing here
     */
    public void setupExtras() {
    }

    /**
     * Enabled at full opacity when the view has history to undo, otherwise disabled at 0.3 alpha;
     * updateRedoButton does the same for redo.
     */
    public void updateUndoButton() {
        if (eraserView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    public void updateRedoButton() {
        if (eraserView.canRedo()) {
            Log.e("TAG", "updateRedoButton if");
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    /**
     * Resets the magic threshold slider and value to zero
     */
    public void resetSliders() {
        // setProgress calls the threshold listener only if the value changes, so the view
        // threshold is also set directly for when it was already 0.
        magicThresholdBar.setProgress(0);
        eraserView.setMagicThreshold(0);
    }

}
