package com.velvatix.recruiter.activity.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Starts CropImageActivity for a result under request code 6709. On success the result extras
 * are SOURCE_IMAGE (source uri), EXTRA_DATA (the crop rectangle in source pixels as JSON with
 * x1, y1, x2, y2) and, for a crop-only request, CROP_SAVE_URL (output uri of the cropped JPEG).
 * On failure the result code is 404 and getError gives the cause.
 */
public class Crop {

    static final int REQUEST_CROP = 6709;
    static final int RESULT_ERROR = 404;

    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";
    static final String EXTRA_CROP_ONLY = "crop_only";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_SOURCE = "SOURCE_IMAGE";
    static final String EXTRA_RECT = "EXTRA_DATA";
    static final String EXTRA_SAVED = "CROP_SAVE_URL";

    private final Intent cropIntent = new Intent();

    private Crop(Uri source, Uri destination) {
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** Width to height ratio of the crop, e.g. 4 and 5. */
    public Crop withAspect(int x, int y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    /** True: the cropped image is written to the destination; false: only the rectangle is given. */
    public Crop withCropOnly(boolean cropOnly) {
        cropIntent.putExtra(EXTRA_CROP_ONLY, cropOnly);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
