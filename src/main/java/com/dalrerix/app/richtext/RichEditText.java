/*
 * Edits mixed text and images as an Android Editable, converting to and from HTML with
 * Html.fromHtml and Html.toHtml. Both fromHtml and image build their drawables through
 * loadDrawable, which sizes each one to the view's content width. Each ImageSpan keeps its path as
 * the source, so toHtml writes it back as the img src.
 */
package com.dalrerix.app.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.dalrerix.app.richtext.compat.CompatEditImgManager;

import java.io.File;

/**
 * 富文本编辑框：文字与图片，以 HTML 读入（fromHtml）和导出（toHtml）。
 * 图片以 &lt;img src="..."&gt; 保存；本地文件显示原图，网络地址显示灰色占位。
 */
public class RichEditText extends AppCompatEditText {

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void fromHtml(String html) {
        // A null html is treated as empty. The ImageGetter sends each img src through
        // loadDrawable, and the null tag handler adds no custom tag handling.
        setText(Html.fromHtml(html == null ? "" : html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return loadDrawable(source);
            }
        }, null));
        setSelection(getText().length());
    }

    public String toHtml() {
        return Html.toHtml(getText());
    }

    /**
     * 在光标处插入一张本地图片，前后各占一行
     */
    public void image(String path) {
        Drawable drawable = loadDrawable(path);
        SpannableString span = new SpannableString("\uFFFC");
        span.setSpan(new ImageSpan(drawable, path), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable editable = getText();
        int start = Math.max(getSelectionStart(), 0);
        // Example: with the cursor at 5 after "hello", a newline goes in at 5 and start moves to
        // 6. The image goes in at 6, a second newline at 7, and the cursor lands at 8. At position
        // 0, or right after a newline, no leading break is added.
        if (start > 0 && editable.charAt(start - 1) != '\n') {
            editable.insert(start++, "\n");
        }
        editable.insert(start, span);
        editable.insert(start + 1, "\n");
        setSelection(Math.min(start + 2, editable.length()));
    }

    /**
     * 宽度撑满编辑框内容区，高度按比例并经 CompatEditImgManager 校正
     */
    private Drawable loadDrawable(String source) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width can be 0 or negative, so the screen width is used instead.
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        Drawable drawable = null;
        if (source != null && new File(source).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source, options);
            // Example: a 4000 px wide file in a 1000 px content area gives inSampleSize 4, which
            // decodes to about 1000 px. Files narrower than the area get 1.
            options.inSampleSize = Math.max(1, options.outWidth / width);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source, options);
            if (bitmap != null) {
                drawable = new BitmapDrawable(getResources(), bitmap);
            }
        }
        int height;
        // Missing files, URLs and files that fail to decode take the light gray branch, whose
        // height is half the width. For example, 1000 px wide gives 500 px high.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        } else {
            drawable = new ColorDrawable(Color.LTGRAY);
            height = width / 2;
        }
        drawable.setBounds(0, 0, width, CompatEditImgManager.compat(height));
        return drawable;
    }
}
