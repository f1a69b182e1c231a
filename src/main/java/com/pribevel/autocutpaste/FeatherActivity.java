/*
 * Previews a cut-out image with adjustable edge feathering and saves it as PNG or JPEG, or as a
 * PNG handed on to a background screen. onCreate decodes the source photo and takes the shared
 * cut-out as the static resultBitmap. Releasing the seek bar runs applyMask on a worker thread,
 * which uses buildMasks, erodeBitmap and dilateBitmap to make two blurred alpha masks. The save
 * button leads through showSaveDialog and showSizeDialog to saveImage, which writes the file on a
 * worker thread. A spinner's dismiss listener then routes on saveSucceeded and isCutMode, flags
 * shared between the UI and worker threads.
 */
package com.pribevel.autocutpaste;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdView;
import com.pribevel.demo.Im_Share_Activity;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AdHelper;
import unnamed.BitmapUtils;
import unnamed.TransformTouchListener;

/**
 * resultBitmap and targetSize are static, so they outlive any one instance; resultBitmap is what
 * the preview shows and what both save paths scale up and combine with the full-size source.
 */
public class FeatherActivity extends Activity implements OnClickListener
{
	// Layout drawn onto JPG images
	LinearLayout			drawingLayout;
	// Font Typeface
	Typeface				fontTypeface;
	// Views
	private RelativeLayout	container;
	/**
	 * Its progress is the feather radius in pixels; the save methods read it again after writing
	 * to rebuild resultBitmap at the same strength.
	 */
	private SeekBar			strengthSeekBar;
	/**
	 * photoBitmap is the decoded source that applyMask paints through the masks; overlayBitmap is
	 * the snapshot of drawingLayout, set only by the JPG option and drawn into the corner of JPEG
	 * output.
	 */
	private Bitmap			photoBitmap, overlayBitmap		= null;
	/**
	 * Chooses both the file extension and whether savePngImage or saveJpgImage runs; the dialogs
	 * set it before saveImage reads it on the worker thread.
	 */
	private boolean			saveAsPng						= true;
	/**
	 * These three flags gate the size buttons: showSaveDialog sets all of them true, and clicking
	 * a size clears that size's flag after its save has started.
	 */
	private boolean			showSizeOption;
	private boolean			showHalfOption;
	private boolean			showThirdOption;
	/**
	 * Full path of the last written file, set on the worker thread and read by the dismiss
	 * listener for the toast and the share intent.
	 */
	private String			savedPath;
	/**
	 * isCutMode false means the save feeds the background screen instead of the share screen;
	 * saveSucceeded is cleared by saveImage and set only once a file has been written and its
	 * stream closed.
	 */
	private boolean			isCutMode						= true, saveSucceeded = false;

	/**
	 * Handles the two header controls: the save button opens the option dialog and the back text
	 * closes the activity.
	 */
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.save_btn:
			showSaveDialog();
			break;
		case R.id.back_txt:
			finish();
			break;
		default:
			break;
		}
	}

	// Image sizes
	public static int		targetSize;
	// Background and preview views
	private ImageView		backgroundView, previewView;
	// Region for drawing
	private int				viewWidth;
	// Region for drawing
	private int				viewHeight;
	// Current result bitmap
	private static Bitmap	resultBitmap;

	/**
	 * Loads the source photo and the shared cut-out, sizes the work area to the screen, installs a
	 * move, scale and rotate touch handler on the preview and wires the seek bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feather_activity);

		// Load banner in header
		AdHelper.loadBannerAd(this, (RelativeLayout) findViewById(R.id.ll_container), AdHelper.admobBannerUnitId);

		// Load Facebook interstitial
		AdHelper.loadFacebookInterstitial(this, AdHelper.facebookNativePlacementId);
		fontTypeface = Typeface.createFromAsset(getAssets(), "Eras_Demi_ITC.ttf");

		// Link views
		backgroundView = (ImageView) findViewById(R.id.bg_view);
		previewView = (ImageView) findViewById(R.id.erase_image);
		container = (RelativeLayout) findViewById(R.id.editor_container);
		drawingLayout = (LinearLayout) findViewById(R.id.drawing_view);

		// Load source image and current result
		try
		{
			// Decodes the source with the longer original side as the bound, so the photo keeps
			// full detail on either orientation.
			photoBitmap = BitmapUtils.decodeScaledBitmap(EraserActivity.imageUri, this, EraserActivity.originalWidth > EraserActivity.originalHeight ? EraserActivity.originalWidth : EraserActivity.originalHeight);
			// This is a reference assignment, so resultBitmap and AdHelper.cutoutBitmap are the
			// same object until a feather or a save replaces resultBitmap.
			resultBitmap = AdHelper.cutoutBitmap;
		}
		catch (Exception e1)
		{
			// On failure photoBitmap stays null and the activity carries on with whatever was
			// assigned.
			e1.printStackTrace();
		}

		// Calculate view size
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		viewHeight = metrics.heightPixels;
		viewWidth = metrics.widthPixels;
		// Subtracts the height given by BitmapUtils.dpToPx(this, 105) from the screen height; if
		// that returns 315, a 1920 px screen leaves 1605 px for the background.
		viewHeight = viewHeight - BitmapUtils.dpToPx(this, 105);
		// targetSize starts at the screen width and is replaced by the chosen save size in
		// saveImage and savePngImage.
		targetSize = viewWidth;

		// Posted to the container's message queue so the images are set on the UI thread after
		// onCreate returns.
		container.post(new Runnable()
		{

			public void run()
			{
				// The background drawable is decoded against the screen-sized area computed above,
				// not against the photo.
				Bitmap bitmap = BitmapUtils.decodeScaledResource(FeatherActivity.this, R.drawable.image_bg, viewWidth, viewHeight);
				backgroundView.setImageBitmap(bitmap);
				previewView.setImageBitmap(resultBitmap);
			}
		});

		// Move and scale the preview image
		previewView.setOnTouchListener(new TransformTouchListener().setRotationEnabled(true));
		strengthSeekBar = (SeekBar) findViewById(R.id.brush_width);
		// Progress starts at 0, which matches the unfeathered cut-out that is shown first.
		strengthSeekBar.setProgress(0);
		strengthSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler());
		((TextView) findViewById(R.id.feather_txt)).setTypeface(fontTypeface);
		((TextView) findViewById(R.id.done_txt)).setTypeface(fontTypeface);
	}
	/**
	 * Feathers only when the thumb is released, not on every progress change, so each drag starts
	 * at most one background pass.
	 */
	class SeekBarChangeHandler implements OnSeekBarChangeListener
	{

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Progress 0 shows the unfeathered cut-out, which keeps a zero radius away from
			// buildMasks.
			if(seekBar.getProgress() == 0)
			{
				previewView.setImageBitmap(AdHelper.cutoutBitmap);
			}
			else
			{
				// Feathering always starts from the shared cut-out, so repeated moves do not
				// stack on earlier results.
				processAndShow(AdHelper.cutoutBitmap, seekBar.getProgress());
			}
		}
	}

	// Process bitmap & show
	void processAndShow(final Bitmap bitmap, final int featherValue)
	{
		// The non-cancelable spinner blocks input while the worker runs, and its dismissal is the
		// signal that the result is ready.
		final ProgressDialog progressDialog = ProgressDialog.show(FeatherActivity.this, "", "Processing Image...", true);
		progressDialog.setCancelable(false);
		// A one-element array lets the worker thread hand its result to the dismiss listener,
		// because an anonymous class can only capture final locals.
		final Bitmap[] bmps = new Bitmap[1];
		new Thread(new Runnable()
		{
			public void run()
			{
				bmps[0] = applyMask(bitmap, featherValue);
				progressDialog.dismiss();
			}
		}).start();
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				// bmps[0] is null when applyMask failed, and setting it clears the preview.
				previewView.setImageBitmap(bmps[0]);
				// From here on the save paths scale and combine this feathered image.
				resultBitmap = bmps[0];
			}
		});
	}

	/**
	 * Produces the feathered cut-out. Draws the stored photo only where the blurred and grown
	 * alpha lies, then keeps that result only where the blurred and shrunk alpha lies, so edges
	 * fade over about featherValue pixels. Returns null on any exception or OutOfMemoryError, and
	 * callers show that null as is.
	 */
	private Bitmap applyMask(Bitmap bitmap, int featherValue)
	{
		Bitmap bmp = null;
		try
		{

			Bitmap outPutBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
			// Scales the stored photo to the input's size so the two can be composited pixel for
			// pixel. The field is replaced, so later calls start from this rescaled copy.
			photoBitmap = Bitmap.createScaledBitmap(photoBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
			// masks[0] is the blurred alpha shrunk inward and masks[1] the blurred alpha grown
			// outward, both the same size as the input.
			Bitmap[] masks = buildMasks(bitmap, featherValue);

			// Draw source image inside the dilated mask
			Canvas canvas1 = new Canvas();
			canvas1.setBitmap(outPutBmp);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// The empty target first receives the grown mask, so the following SRC_IN draw has an
			// alpha to test against.
			canvas1.drawBitmap(masks[1], 0, 0, paint);
			// SRC_IN keeps the photo's colour only where the dilated alpha just drawn is
			// opaque.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas1.drawBitmap(photoBitmap, 0, 0, paint);
			bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

			// Clip with the eroded mask
			Canvas canvas2 = new Canvas();
			canvas2.setBitmap(bmp);
			Paint paint2 = new Paint();
			paint2.setAntiAlias(true);
			// Same pattern with the shrunk mask: the output keeps outPutBmp's colour only where
			// the shrunk alpha is set, so the edge fades out across the band between the two
			// masks.
			canvas2.drawBitmap(masks[0], 0, 0, paint2);
			paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas2.drawBitmap(outPutBmp, 0, 0, paint2);
			// The masks are needed only inside this call, so they are recycled once both
			// composites are drawn.
			masks[0].recycle();
			masks[1].recycle();
		}
		catch (Exception|OutOfMemoryError e1)
		{
			e1.printStackTrace();
			bmp = null;
		}
		return bmp;
	}

	// Erode bitmap
	public Bitmap erodeBitmap(Bitmap bitmap, int featherValue)
	{
		// Scales the whole bitmap down by featherValue on each side and draws it at (featherValue,
		// featherValue); a 500x400 alpha at 10 becomes 480x380 drawn at (10,10), pulling the outer
		// edges 10 px inward. A featherValue of half the width or height or more gives a
		// non-positive size, which createScaledBitmap rejects, so applyMask returns null.
		Bitmap bmp_withoutMaskForOutside = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Bitmap eroded = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() - featherValue * 2), (bitmap.getHeight() - featherValue * 2), true);
		Canvas canvas2 = new Canvas();
		canvas2.setBitmap(bmp_withoutMaskForOutside);
		canvas2.drawBitmap(eroded, featherValue, featherValue, null);
		return bmp_withoutMaskForOutside;
	}

	// Dilate bitmap
	public Bitmap dilateBitmap(Bitmap bitmap, int featherValue)
	{
		// Scales up by featherValue on each side and draws at the negative offset, so the overflow
		// is cropped; 500x400 at 10 becomes 520x420 drawn at (-10,-10), moving the edges 10 px
		// outward.
		Bitmap bmp_withoutMaskForInside = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Bitmap dilated = Bitmap.createScaledBitmap(bitmap, (bitmap.getWidth() + featherValue * 2), (bitmap.getHeight() + featherValue * 2), true);
		Canvas canvas2 = new Canvas();
		canvas2.setBitmap(bmp_withoutMaskForInside);
		canvas2.drawBitmap(dilated, -featherValue, -featherValue, null);
		return bmp_withoutMaskForInside;
	}

	// Create masks
	public Bitmap[] buildMasks(Bitmap bitmap, int featherValue)
	{
		// extractAlpha yields an alpha-only bitmap, and drawing it with a paint fills it in the
		// paint's colour, so bmp_alpha keeps only the blurred shape of the cut-out's alpha.
		Bitmap bmp_alpha = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
		Bitmap alpha = bitmap.extractAlpha();
		Canvas canvas1 = new Canvas();
		canvas1.setBitmap(bmp_alpha);
		Paint paintBlur = new Paint();
		paintBlur.setAntiAlias(true);
		// The blur radius is the same value erode and dilate shift by, so the blur width and the
		// edge shift stay matched.
		paintBlur.setMaskFilter(new BlurMaskFilter(featherValue, BlurMaskFilter.Blur.NORMAL));
		canvas1.drawBitmap(alpha, 0, 0, paintBlur);
		// Both masks are built from the same blurred bitmap, and neither method modifies it.
		return (new Bitmap[] {erodeBitmap(bmp_alpha, featherValue), dilateBitmap(bmp_alpha, featherValue)});
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Recycles the two bitmaps held in instance fields; the static resultBitmap is left as it is.
	 */
	@Override
	protected void onDestroy()
	{
		if(photoBitmap != null)
		{
			photoBitmap.recycle();
			photoBitmap = null;
		}
		if(overlayBitmap != null)
		{
			overlayBitmap.recycle();
			overlayBitmap = null;
		}
		super.onDestroy();
	}

	/**
	 * Resets the size flags and cut mode on every open, then reuses the three text views of
	 * save_option_dialog as add background, save PNG and save JPG.
	 */
	private void showSaveDialog()
	{
		showSizeOption = true;
		showHalfOption = true;
		showThirdOption = true;
		isCutMode = true;

		final Dialog dialog = new Dialog(FeatherActivity.this);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.save_option_dialog);

		// Native ad
		AdHelper.loadNativeAd(this, (LinearLayout) dialog.findViewById(R.id.ad_layout), AdHelper.secondaryInterstitialPlacementId, NativeAdView.Type.HEIGHT_100);

		// The add-background choice skips the size dialog and saves a PNG at the source's longer
		// side with isCutMode false, so the dismiss listener opens the background screen.
		TextView addBackgroundText = (TextView) dialog.findViewById(R.id.alert_text);
		addBackgroundText.setTypeface(fontTypeface);
		addBackgroundText.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				dialog.dismiss();
				saveAsPng = true;
				showThirdOption = false;
				isCutMode = false;
				try
				{
					// Only the bounds are read here; a 3000x2000 source gives a save size of 3000.
					BitmapFactory.Options dimensions = BitmapUtils.getImageBounds(EraserActivity.imageUri, FeatherActivity.this);
					int width = dimensions.outWidth;
					int height = dimensions.outHeight;
					saveImage(width > height ? width : height);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		TextView savePngText = (TextView) dialog.findViewById(R.id.title_text);
		savePngText.setTypeface(fontTypeface);
		// saveAsPng is set after showSizeDialog returns, but that only shows a dialog, so the flag
		// is in place before any size can be clicked.
		savePngText.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				dialog.dismiss();
				showSizeDialog();
				saveAsPng = true;

			}
		});

		TextView saveJpgText = (TextView) dialog.findViewById(R.id.title_text1);
		saveJpgText.setTypeface(fontTypeface);
		saveJpgText.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				// The layout is made visible just long enough to capture its drawing cache into
				// overlayBitmap, which is taken before caching is turned off again.
				drawingLayout.setVisibility(View.VISIBLE);
				drawingLayout.setDrawingCacheEnabled(true);
				overlayBitmap = Bitmap.createBitmap(drawingLayout.getDrawingCache());
				drawingLayout.setDrawingCacheEnabled(false);
				drawingLayout.setVisibility(View.INVISIBLE);

				dialog.dismiss();
				showSizeDialog();
				saveAsPng = false;

			}
		});
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();

	}

	/**
	 * Writes on a worker thread behind a non-cancelable spinner; the dismiss listener then picks
	 * the next screen from saveSucceeded and isCutMode.
	 */
	private void saveImage(int size)
	{
		targetSize = size;

		// Cleared first so that a success from an earlier save cannot make this one look
		// successful.
		saveSucceeded = false;

		final ProgressDialog progressDialog = ProgressDialog.show(FeatherActivity.this, "", isCutMode ? getString(R.string.sure_save) : "Loading Backgrounds....", true);
		progressDialog.setCancelable(false);
		new Thread(new Runnable()
		{

			public void run()
			{
				try
				{
					// The folder sits under the public DCIM directory, and mkdirs runs only when
					// it does not exist yet.
					String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Auto Photo Cut Paste";
					File file = new File(path);
					if(!file.exists() && !file.mkdirs())
					{
						Log.d("", "Can't create directory to save image.");
						// The toast has to be posted to the UI thread, and dismissing the spinner
						// with saveSucceeded still false sends the listener down its failure
						// branch.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
							}
						});
						progressDialog.dismiss();
					}
					else
					{
						String savedImagePath;
						// The name is Photo_ followed by the current time in milliseconds, with
						// .png or .jpg chosen by saveAsPng.
						String imageFileNamePng = "Photo_" + System.currentTimeMillis();
						String imageFileNameJpg = imageFileNamePng + ".jpg";
						imageFileNamePng = imageFileNamePng + ".png";
						String imageFileName = saveAsPng ? imageFileNamePng : imageFileNameJpg;
						// AdHelper.savedImagePath gets the bare file name here and is overwritten
						// with the full path by the dismiss listener after a cut-mode success.
						AdHelper.savedImagePath = imageFileName;
						savedImagePath = path + File.separator + imageFileName;
						savedPath = savedImagePath;
						File imageFile = new File(savedImagePath);
						if(saveAsPng)
						{
							savePngImage(imageFile, size);
							progressDialog.dismiss();
						}
						else
						{
							saveJpgImage(imageFile, size);
							progressDialog.dismiss();
						}

						Thread.sleep(10);
						// A second dismiss on a dialog that is already dismissed does nothing, so
						// the listener runs once per save.
						progressDialog.dismiss();
					}
				}
				catch (Exception e1)
				{
					e1.printStackTrace();
				}
			}
		}).start();
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{

			public void onDismiss(DialogInterface dialog)
			{
				// In cut mode a success shows the path and opens the share screen with the path
				// and the PNG flag; a success from add background opens the background screen; a
				// failure reopens options only in cut mode.
				if(saveSucceeded)
				{
					if(isCutMode)
					{

						Toast.makeText(getApplicationContext(), getString(R.string.img_saved) + " " + savedPath, Toast.LENGTH_SHORT).show();
						AdHelper.savedImagePath = savedPath;
						// Start share activity
						Intent imIntent = new Intent(FeatherActivity.this, Im_Share_Activity.class);
						imIntent.putExtra("uri", savedPath);
						imIntent.putExtra("showTbg", saveAsPng);
						startActivity(imIntent);
						AdHelper.showFacebookInterstitial();
					}
					else
					{
						// Open background screen
						startActivity(new Intent(FeatherActivity.this, AddBackgroundActivity.class));
						AdHelper.showFacebookInterstitial();
					}
				}
				else
				{
					if(isCutMode)
					{

						// Picks the device-default dialog theme from Ice Cream Sandwich on and the
						// older dialog theme before it.
						int id = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Dialog;
						final AlertDialog alertDialog = new AlertDialog.Builder(FeatherActivity.this, id).setTitle(getResources().getString(R.string.save_failed))
								.setMessage(getResources().getString(R.string.choose_other_option)).setCancelable(false)
								.setPositiveButton(getResources().getString(R.string.save), new ShowSizeOptionClickListener()).create();

						alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
						alertDialog.show();
					}
				}
			}

			// Its button reopens the size dialog, where sizes that were already clicked have no
			// click listener.
			class ShowSizeOptionClickListener implements DialogInterface.OnClickListener
			{
				@Override
				@TargetApi(Build.VERSION_CODES.M)
				public void onClick(DialogInterface dialog, int which)
				{
					showSizeDialog();
				}
			}
		});
	}

	/**
	 * Labels the options from the source bounds at full, 60% and 40%; a 3000x2000 source offers
	 * 3000x2000, 1800x1200 and a third option saved at 1200, since each button passes the longer
	 * side of its pair.
	 */
	@SuppressLint("ResourceAsColor")
	private void showSizeDialog()
	{
		try
		{
			BitmapFactory.Options dimensions = BitmapUtils.getImageBounds(EraserActivity.imageUri, this);
			final int width = dimensions.outWidth;
			final int height = dimensions.outHeight;

			final int halfWidth = (int) (dimensions.outWidth * 0.6f);
			final int halfHeight = (int) (dimensions.outHeight * 0.6f);

			final int thirdWidth = (int) (dimensions.outWidth * 0.4f);
			final int thirdHeight = (int) (dimensions.outHeight * 0.4f);

			final Dialog dialog = new Dialog(FeatherActivity.this);
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.save_option_dialog);

			TextView fullSizeText = (TextView) dialog.findViewById(R.id.alert_text);
			fullSizeText.setText(getResources().getString(R.string.fullsize) + "\n" + width + " x " + height);
			fullSizeText.setTypeface(fontTypeface);
			// Without the flag the view gets no listener, so a used size stays visible but does
			// nothing; both branches set the same colour.
			if(showSizeOption)
			{

				fullSizeText.setOnClickListener(new OnClickListener()
				{

					public void onClick(View v)
					{
						dialog.dismiss();
						saveImage(width > height ? width : height);
						showSizeOption = false;
					}
				});
				fullSizeText.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				fullSizeText.setTextColor(getResources().getColor(R.color.white));
			}
			TextView halfSizeText = (TextView) dialog.findViewById(R.id.title_text);
			halfSizeText.setText(getResources().getString(R.string.halfsize) + "\n" + halfWidth + " x " + halfHeight);
			halfSizeText.setTypeface(fontTypeface);
			if(showHalfOption)
			{
				halfSizeText.setOnClickListener(new OnClickListener()
				{
					public void onClick(View v)
					{
						dialog.dismiss();
						saveImage(halfWidth > halfHeight ? halfWidth : halfHeight);
						showHalfOption = false;
					}

				});
				halfSizeText.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				halfSizeText.setTextColor(getResources().getColor(R.color.white));
			}
			TextView thirdSizeText = (TextView) dialog.findViewById(R.id.title_text1);
			// Unlike the other two options, this label shows no dimensions.
			thirdSizeText.setText(getResources().getString(R.string.third_size));
			thirdSizeText.setTypeface(fontTypeface);
			if(showThirdOption)
			{
				thirdSizeText.setOnClickListener(new OnClickListener()
				{

					public void onClick(View v)
					{
						dialog.dismiss();
						saveImage(thirdWidth > thirdHeight ? thirdWidth : thirdHeight);
						showThirdOption = false;
					}
				});
				thirdSizeText.setTextColor(getResources().getColor(R.color.white));
			}
			else
			{
				thirdSizeText.setTextColor(getResources().getColor(R.color.white));
			}

			dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			dialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Combines the full-resolution source with the current result scaled to match, then writes it
	 * as PNG. On failure it retries at 90% of the size, for example 2000, then 1800, then 1620,
	 * but only when showThirdOption is false and nothing was saved, down to a size of 1.
	 */
	private void savePngImage(File imageFile, int imageTargetSize)
	{
		targetSize = imageTargetSize;
		Log.i("texting", "In savePNGImage " + imageTargetSize);

		Bitmap finalImage = null;
		try
		{
			// The source is decoded with the chosen size as its bound, and resultBitmap is scaled
			// to that decoded size so combineWithMask gets two images of equal dimensions.
			finalImage = BitmapUtils.decodeScaledBitmap(EraserActivity.imageUri, this, imageTargetSize);
			resultBitmap = Bitmap.createScaledBitmap(resultBitmap, finalImage.getWidth(), finalImage.getHeight(), true);
			resultBitmap = BitmapUtils.combineWithMask(finalImage, resultBitmap);
			finalImage.recycle();

			if(!imageFile.exists())
				imageFile.createNewFile();
			FileOutputStream ostream = new FileOutputStream(imageFile);
			try
			{
				resultBitmap.compress(CompressFormat.PNG, 100, ostream);
				ostream.flush();
			}
			finally
			{
				ostream.close();
			}
			// Set only after the stream has closed, so a failed write or close leaves it false.
			saveSucceeded = true;
			// Asks the media scanner to index the new file so gallery apps can list it.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
			try
			{
				Log.i("texting", "In Finally");
				if(finalImage != null)
					finalImage.recycle();
				// After writing, resultBitmap is rebuilt from EraserActivity.sourceBitmap at the
				// current slider strength, replacing the full-size combined image with a
				// preview-sized one.
				if(strengthSeekBar.getProgress() == 0)
				{
					resultBitmap = EraserActivity.sourceBitmap;
				}
				else
					resultBitmap = applyMask(EraserActivity.sourceBitmap, strengthSeekBar.getProgress());
				if(!showThirdOption && !saveSucceeded)
					savePngImage(imageFile, (int) (imageTargetSize * 0.9f));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (OutOfMemoryError e1)
		{
			// The same restore as on success runs before any retry, so the retry scales a fresh
			// resultBitmap.
			e1.printStackTrace();

			Log.i("texting", "In OutOfMemoryError " + e1.getMessage());
			Log.i("texting", "In Finally");
			if(finalImage != null)
				finalImage.recycle();
			if(strengthSeekBar.getProgress() == 0)
				resultBitmap = EraserActivity.sourceBitmap;
			else
				resultBitmap = applyMask(EraserActivity.sourceBitmap,
						strengthSeekBar.getProgress());
			if(!showThirdOption && !saveSucceeded && imageTargetSize > 1)
				savePngImage(imageFile, (int) (imageTargetSize * 0.9f));
		}
		catch (Throwable e1)
		{
			Log.i("texting", "In Finally");
			if(finalImage != null)
				finalImage.recycle();
			if(strengthSeekBar.getProgress() == 0)
				resultBitmap = EraserActivity.sourceBitmap;
			else
				resultBitmap = applyMask(EraserActivity.sourceBitmap,
						strengthSeekBar.getProgress());
			if(!showThirdOption && !saveSucceeded && imageTargetSize > 1)
				savePngImage(imageFile, (int) (imageTargetSize * 0.9f));
		}
	}

	/**
	 * Builds a JPEG from the source at the chosen size combined with resultBitmap, flattened onto
	 * white, with overlayBitmap shrunk to fit if needed and drawn in the bottom-right corner.
	 */
	private void saveJpgImage(File imageFile, int imageTargetSize)
	{
		Bitmap finalImage_photo = null;
		Log.i("texting", "In saveJPGImage " + imageTargetSize);
		try
		{
			finalImage_photo = BitmapUtils.decodeScaledBitmap(EraserActivity.imageUri, this, imageTargetSize);
			// Get dimensions of final bitmap
			final float croppedBWidth = finalImage_photo.getWidth();
			final float croppedBHeight = finalImage_photo.getHeight();

			// Get dimensions of transparent image
			float tbgWidth = overlayBitmap.getWidth();
			float tbgHeight = overlayBitmap.getHeight();

			// calculate aspect ratio
			float aspectRatio = tbgWidth / tbgHeight;
			float invertedAspect = tbgHeight / tbgWidth;

			resultBitmap = Bitmap.createScaledBitmap(resultBitmap, finalImage_photo.getWidth(), finalImage_photo.getHeight(), true);
			resultBitmap = BitmapUtils.combineWithMask(finalImage_photo, resultBitmap);
			finalImage_photo.recycle();

			// A too-wide overlay is scaled to the image width with its aspect kept, so 1200x300
			// onto a 1000 px wide image becomes 1000x250; otherwise a too-tall one is scaled to
			// the image height, and one that fits keeps its size.
			int new_w;
			int new_h;
			// check current bitmap width or height is bigger than final
			// bitmap
			if (tbgWidth > croppedBWidth)
			{

				new_w = (int) croppedBWidth;

				new_h = (int) (new_w * invertedAspect);
				overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, new_w, new_h, false);
			}
			else if (tbgHeight > croppedBHeight)
			{

				new_h = (int) croppedBHeight;
				new_w = (int) (new_h * aspectRatio);
				overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, new_w, new_h, false);
			}

			Bitmap watermarkedbitmap = Bitmap.createBitmap(resultBitmap.getWidth(), resultBitmap.getHeight(), resultBitmap.getConfig());
			Canvas canvas = new Canvas(watermarkedbitmap);
			// The white fill makes transparent cut-out areas white, because JPEG stores no alpha.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(resultBitmap, 0, 0, null);
			// The offsets are the decoded photo's size, which equals resultBitmap's after scaling,
			// minus the overlay's size, placing it flush in the bottom-right corner.
			canvas.drawBitmap(overlayBitmap, croppedBWidth - overlayBitmap.getWidth(), croppedBHeight - overlayBitmap.getHeight(), null);

			if(!imageFile.exists())
				imageFile.createNewFile();
			FileOutputStream ostream = new FileOutputStream(imageFile);
			try
			{
				watermarkedbitmap.compress(CompressFormat.JPEG, 100, ostream);
				ostream.flush();
			}
			finally
			{
				ostream.close();
			}
			watermarkedbitmap.recycle();
			// overlayBitmap is recycled after each JPEG, and each JPG choice captures a new one
			// from drawingLayout.
			overlayBitmap.recycle();
			saveSucceeded = true;
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
			try
			{
				Log.i("texting", "In Finally");
				if(finalImage_photo != null)
					finalImage_photo.recycle();
				if(strengthSeekBar.getProgress() == 0)
				{
					resultBitmap = EraserActivity.sourceBitmap;
				}
				else
					resultBitmap = applyMask(EraserActivity.sourceBitmap, strengthSeekBar.getProgress());
				if(!showThirdOption && !saveSucceeded)
					saveJpgImage(imageFile, (int) (imageTargetSize * 0.9f));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();

			Log.i("texting", "In OutOfMemoryError " + e.getMessage());
			Log.i("texting", "In Finally");
			if(finalImage_photo != null)
				finalImage_photo.recycle();
			if(strengthSeekBar.getProgress() == 0)
				resultBitmap = EraserActivity.sourceBitmap;
			else
				resultBitmap = applyMask(EraserActivity.sourceBitmap, strengthSeekBar.getProgress());
			if(!showThirdOption && !saveSucceeded && imageTargetSize > 1)
				saveJpgImage(imageFile, (int) (imageTargetSize * 0.9f));
		}
		catch (Throwable e)
		{
			Log.i("texting", "In Finally");
			if(finalImage_photo != null)
				finalImage_photo.recycle();
			if(strengthSeekBar.getProgress() == 0)
				resultBitmap = EraserActivity.sourceBitmap;
			else
				resultBitmap = applyMask(EraserActivity.sourceBitmap, strengthSeekBar.getProgress());
			if(!showThirdOption && !saveSucceeded && imageTargetSize > 1)
				saveJpgImage(imageFile, (int) (imageTargetSize * 0.9f));

		}

	}
}
