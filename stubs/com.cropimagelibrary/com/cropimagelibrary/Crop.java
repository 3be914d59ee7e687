// Stand-in for the local image-crop module (com.cropimagelibrary), which no registry here serves:
// the crop is handed on to the served uCrop library, keeping this module's request code (6709)
// and its result reader.
package com.cropimagelibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

public class Crop {

    public static final int REQUEST_CROP = 6709;

    private final Uri mSource;
    private final Uri mDestination;
    private boolean mSquare;

    private Crop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    /** A crop of the source image, written to the destination file. */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    /** Keeps the crop frame square. */
    public Crop asSquare() {
        mSquare = true;
        return this;
    }

    /** Opens the crop screen; the activity gets REQUEST_CROP back in onActivityResult. */
    public void start(Activity activity) {
        UCrop crop = UCrop.of(mSource, mDestination);
        if (mSquare) {
            crop = crop.withAspectRatio(1, 1);
        }
        crop.start(activity, REQUEST_CROP);
    }

    /** The file path of the cropped image in a crop result, or null. */
    public static String getOutputCropPath(Intent result) {
        if (result == null) {
            return null;
        }
        Uri output = UCrop.getOutput(result);
        return output == null ? null : output.getPath();
    }
}
