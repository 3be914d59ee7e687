// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: what the editor is told about the upload of an image it shows; it may be
// called from any thread.
package org.wordpress.android.editor;

import org.wordpress.android.util.helpers.MediaFile;

public interface EditorMediaUploadListener {

    /** The upload of the local image ended; the image now shows mediaFile's URL. */
    void onMediaUploadSucceeded(String localMediaId, MediaFile mediaFile);

    /** Progress between 0 and 1. */
    void onMediaUploadProgress(String localMediaId, float progress);

    /** The image is marked as failed; tapping it asks the listener to retry. */
    void onMediaUploadFailed(String localMediaId, String errorMessage);
}
