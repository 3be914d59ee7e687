// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: a text part of a
// MultipartEntity, in UTF-8.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StringBody implements ContentBody {

    private final byte[] mContent;

    public StringBody(String text) throws UnsupportedEncodingException {
        // A null text becomes an empty part here, whereas the library's StringBody throws
        // IllegalArgumentException.
        mContent = (text == null ? "" : text).getBytes("UTF-8");
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getMimeType() {
        return "text/plain; charset=UTF-8";
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public long getContentLength() {
        return mContent.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mContent);
    }
}
