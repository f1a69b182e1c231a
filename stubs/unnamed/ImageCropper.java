// Stands in for the image-cropping library that Im_StartActivity calls (not served by Maven
// Central): forImage(uri).start(activity) opens CropScreenActivity with request code 203, and
// getActivityResult reads what that screen returns (result code 204 carries the error).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ImageCropper {

    static final int REQUEST_CODE = 203;
    static final int RESULT_ERROR = 204;
    private static final String EXTRA_URI = "unnamed.ImageCropper.uri";
    private static final String EXTRA_ERROR = "unnamed.ImageCropper.error";

    public static Request forImage(Uri uri) {
        return new Request(uri);
    }

    /**
     * Null when the crop screen returned no data, as when it was cancelled.
     */
    public static CropResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new CropResult((Uri) data.getParcelableExtra(EXTRA_URI), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    static Intent resultIntent(Uri uri, Exception error) {
        return new Intent().putExtra(EXTRA_URI, uri).putExtra(EXTRA_ERROR, error);
    }

    public static class Request {
        private final Uri uri;

        Request(Uri uri) {
            this.uri = uri;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(new Intent(activity, CropScreenActivity.class).setData(uri), REQUEST_CODE);
        }
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * The cropped image, a PNG file.
         */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
