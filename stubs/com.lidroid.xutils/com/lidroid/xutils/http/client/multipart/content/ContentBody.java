// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: one part of a
// MultipartEntity.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public interface ContentBody {

    /** The file name for a file part, or null. */
    String getFilename();

    String getMimeType();

    String getTransferEncoding();

    /** The length in bytes, or -1 when unknown. */
    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
