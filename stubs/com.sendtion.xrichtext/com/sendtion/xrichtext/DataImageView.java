// Stand-in for XRichText (com.sendtion.xrichtext), which no registry here serves: an image of the
// rich text editor that keeps the path or URL it shows.
package com.sendtion.xrichtext;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DataImageView extends AppCompatImageView {

    private String mAbsolutePath;

    public DataImageView(Context context) {
        super(context);
    }

    public DataImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        mAbsolutePath = absolutePath;
    }
}
