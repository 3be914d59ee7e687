// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: the editor fragment's contract with its activity (EditorExampleActivity
// in the tree) and the settings the activity hands it.
package org.wordpress.android.editor;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;
import android.widget.CheckBox;

import com.android.volley.toolbox.ImageLoader;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.ArrayList;

public abstract class EditorFragmentAbstract extends Fragment {

    /** The buttons the format bar offers. */
    public enum EditFunction {
        /** Insert a picture from the camera or the gallery. */
        UPDATE_PICTURE,
        /** Bold and italic. */
        EDIT_TEXT,
        /** Insert a horizontal rule. */
        DIVIDER
    }

    /** The user actions the editor reports to its listener. */
    public enum TrackableEvent {
        MEDIA_BUTTON_TAPPED,
        BOLD_BUTTON_TAPPED,
        ITALIC_BUTTON_TAPPED,
        HORIZONTAL_RULE_BUTTON_TAPPED
    }

    /** Thrown when the editor's content is asked for while the fragment is not added. */
    public static class IllegalEditorStateException extends Exception {
        private static final long serialVersionUID = 1L;
    }

    public interface EditorFragmentListener {
        void onEditorFragmentInitialized();

        void onSettingsClicked();

        void onAddMediaClicked();

        void onMediaRetryClicked(String mediaId);

        void onMediaUploadCancelClicked(String mediaId, boolean delete);

        void onFeaturedImageChanged(long mediaId);

        void onVideoPressInfoRequested(String videoId);

        String onAuthHeaderRequested(String url);

        void saveMediaFile(MediaFile mediaFile);

        void onTrackableEvent(TrackableEvent event);

        /** The voice input switch of the format bar was tapped; it is checked when opening. */
        void onAudioInputClicked(CheckBox audioSwitch);

        void onTouchWebview();
    }

    public interface EditorDragAndDropListener {
        void onMediaDropped(ArrayList<Uri> mediaUri);

        void onRequestDragAndDropPermissions(DragEvent dragEvent);
    }

    protected EditorFragmentListener mEditorFragmentListener;
    protected EditorDragAndDropListener mEditorDragAndDropListener;
    protected boolean mFeaturedImageSupported;
    protected String mBlogSettingMaxImageWidth;
    protected boolean mDebugModeEnabled;
    protected boolean mIsLocalDraft;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof EditorFragmentListener)) {
            throw new ClassCastException(activity + " must implement EditorFragmentListener");
        }
        mEditorFragmentListener = (EditorFragmentListener) activity;
        if (activity instanceof EditorDragAndDropListener) {
            mEditorDragAndDropListener = (EditorDragAndDropListener) activity;
        }
    }

    public void setFeaturedImageSupported(boolean featuredImageSupported) {
        mFeaturedImageSupported = featuredImageSupported;
    }

    /** The widest an image is shown, in CSS pixels, as text. */
    public void setBlogSettingMaxImageWidth(String blogSettingMaxImageWidth) {
        mBlogSettingMaxImageWidth = blogSettingMaxImageWidth;
    }

    public void setDebugModeEnabled(boolean debugModeEnabled) {
        mDebugModeEnabled = debugModeEnabled;
    }

    public void setLocalDraft(boolean isLocalDraft) {
        mIsLocalDraft = isLocalDraft;
    }

    public abstract CharSequence getTitle() throws IllegalEditorStateException;

    public abstract CharSequence getContent() throws IllegalEditorStateException;

    public abstract void setContent(CharSequence text);

    public abstract void setTitlePlaceholder(CharSequence placeholderText);

    public abstract void setContentPlaceholder(CharSequence placeholderText);

    /** Adds an image, shown as being uploaded under mediaFile's media id until told otherwise. */
    public abstract void appendMediaFile(MediaFile mediaFile, String imageUrl, ImageLoader imageLoader);

    public abstract boolean isUploadingMedia();

    public abstract void setUseFunction(EditFunction... editFunctions);

    public abstract void addCustomViewAboveFormatBar(View view);

    public abstract void addCustomViewInFormatBar(View view);

    /** Whether hideFormatBar hides the bar (the keyboard closing); false keeps it for voice input. */
    public abstract void setIsHiddenFormatBarWhenKeyboardHidden(boolean hidden);
}
