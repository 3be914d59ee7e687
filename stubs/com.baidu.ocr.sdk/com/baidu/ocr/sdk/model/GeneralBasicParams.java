/*
 * Plain stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk), which no registry serves: the image to
 * read in a general text recognition request.
 */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class GeneralBasicParams {

    private File mImageFile;

    public File getImageFile() {
        return mImageFile;
    }

    public void setImageFile(File imageFile) {
        mImageFile = imageFile;
    }
}
