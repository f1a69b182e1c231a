/*
 * Keeps a source bitmap and brightness, contrast and saturation levels, and renders a filtered
 * copy on a worker thread when applyFilters is called. A progress dialog that cannot be cancelled
 * stays up while the worker renders and is dismissed when it finishes; the dismiss listener then
 * shows the result. setOrgBit supplies the source that applyFilters reads, and the level setters
 * only take effect at the next applyFilters. The worker writes originalBitmap and filteredBitmap,
 * and the dismiss listener reads filteredBitmap afterwards.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.pribevel.autocutpaste.GPUImageFilterTools;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

public class FilterImageView extends ImageView {

    /**
     * originalBitmap belongs to this view and may be replaced by a smaller scaled copy during
     * applyFilters, which getOrgBit then returns.
     */
    private Bitmap originalBitmap, filteredBitmap;
    private Context context;
    private GPUImage gpuImage;

    /**
     * Brightness gets 25 added before it reaches its adjuster, so the default 25 is passed as 50,
     * matching the other two defaults; contrast and saturation are passed unchanged.
     */
    private int brightnessLevel = 25;
    private int contrastLevel = 50;
    private int saturationLevel = 50;
    private int filterLevel = 50;

    public FilterImageView(Context context) {
        super(context);
        this.context = context;
        // One GPUImage is reused for every render, and its filter is replaced on each applyFilters
        // call.
        gpuImage = new GPUImage(this.context);
    }

    /**
     * Runs when the progress dialog closes and shows filteredBitmap only if rendering produced
     * one; otherwise the current image stays.
     */
    class DismissHandler implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            if (filteredBitmap != null) {
                setImageBitmap(filteredBitmap);
            }
        }
    }

    public void applyFilters() {

        // Empty title and indeterminate progress; making it non-cancelable keeps the user from
        // leaving while the worker still holds the bitmaps.
        final ProgressDialog dialog = ProgressDialog.show(context, "", getResources().getString(R.string.processing), true);
        dialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    GPUImageFilter contrastFilter = GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.FilterType.CONTRAST);
                    GPUImageFilter brightnessFilter = GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.FilterType.BRIGHTNESS);
                    GPUImageFilter saturationFilter = GPUImageFilterTools.createFilterForType(context, GPUImageFilterTools.FilterType.SATURATION);

                    // The filters are added to the group in this order, so it chains contrast,
                    // then brightness, then saturation.
                    new GPUImageFilterTools.FilterAdjuster(contrastFilter).adjust(contrastLevel);
                    new GPUImageFilterTools.FilterAdjuster(brightnessFilter).adjust(brightnessLevel+25);
                    new GPUImageFilterTools.FilterAdjuster(saturationFilter).adjust(saturationLevel);

                    GPUImageFilterGroup filter = new GPUImageFilterGroup();
                    filter.addFilter(contrastFilter);
                    filter.addFilter(brightnessFilter);
                    filter.addFilter(saturationFilter);
                    gpuImage.setFilter(filter);
                    gpuImage.requestRender();

                    // Retry with a smaller source bitmap until the filtered copy fits in memory
                    while (true) {
                        try {
                            filteredBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
                            break;
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, (int)(originalBitmap.getWidth() * 0.9), (int)(originalBitmap.getHeight() * 0.9), true);
                        }
                    }
                } catch (Exception e) {
                    // Other exceptions are only logged, and the dialog is still dismissed, so
                    // filteredBitmap keeps its earlier value.
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        }).start();

        // Dismissal triggers DismissHandler, which puts the rendered bitmap on screen.
        dialog.setOnDismissListener(new DismissHandler());
    }

    public int getBrSeekVal() {
        return brightnessLevel;
    }

    public int getCoSeekVal(){
        return contrastLevel;
    }

    public Bitmap getOrgBit() {
        return originalBitmap;
    }

    public int getSaSeekVal(){
        return saturationLevel;
    }

    /**
     * The level setters only store values; nothing re-renders until applyFilters is called.
     */
    public void setBrSeekVal(int value) {
        brightnessLevel = value;
    }

    public void setCoSeekVal(int value){
        contrastLevel = value;
    }

    public void setOrgBit(Bitmap bit) {
        // Keeps a mutable copy in the same config and then recycles the argument, so the caller
        // must not use that bitmap afterwards.
        originalBitmap = bit.copy(bit.getConfig(), true);
        bit.recycle();
        setImageBitmap(originalBitmap);
    }

    public void setSaSeekVal(int value){
        saturationLevel = value;
    }
}
