/*
 * Resolves a picture Uri to a file path. A file Uri gives its path directly. A media-provider
 * document is looked up by its id in the external images table. Any other content Uri is queried
 * for its data column. getDataColumn runs the query and returns the path from the first row, or
 * null.
 */
package com.renvitor.base.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片Uri转路径: the file path behind a picture's Uri (a file Uri, a media Uri, or a document
 * from the media provider); null when it has none.
 */
public class MiPictureHelper {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // This check comes before the general content check because document Uris are content Uris
        // too and need the id lookup instead.
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids have the form "type:id", e.g. "image:42", and the part after the
            // colon is the row id used in the query.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length == 2) {
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // Only the first row is read; a null cursor or an empty result falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
