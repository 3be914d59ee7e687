// Stand-in for the customized WordPress editor module (org.wordpress.android.editor), which no
// registry here serves: text helpers for the editor's HTML. Images being uploaded carry
// data-wpid and data-uploading attributes, images whose upload failed carry data-failed
// (written by EditorFragment).
package org.wordpress.android.editor.utils;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordUtil {

    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern FAILED_IMG = Pattern.compile("<img\\b[^>]*\\bdata-failed\\s*=\\s*\"[^\"]*\"[^>]*>",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PROGRESS_ATTRS = Pattern.compile("\\s+data-(wpid|uploading)\\s*=\\s*\"[^\"]*\"",
            Pattern.CASE_INSENSITIVE);
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private WordUtil() {
    }

    /** Whether the URL's path ends in an image file extension. */
    public static boolean isImgUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        for (String extension : IMAGE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** Drops the upload marks from the images of the HTML. */
    public static String removeProgress(String html) {
        if (html == null) {
            return null;
        }
        return PROGRESS_ATTRS.matcher(html).replaceAll("");
    }

    /** Drops the images whose upload failed. */
    public static String removeFailedImg(String html) {
        if (html == null) {
            return null;
        }
        return FAILED_IMG.matcher(html).replaceAll("");
    }

    /** The text of the HTML without its tags, entities decoded, trimmed. */
    public static String getNoLabelContent(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "");
        return Html.fromHtml(text.replace("\n", "<br>")).toString().trim();
    }

    /** The src of every image of the HTML, in order. */
    public static List<String> getImgUrls(String html) {
        List<String> urls = new ArrayList<String>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
