// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: a file part of a
// MultipartEntity taken from bytes in memory.
package com.lidroid.xutils.http.client.multipart.content;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayBody implements ContentBody {

    private final byte[] mData;
    private final String mMimeType;
    private final String mFilename;

    public ByteArrayBody(byte[] data, String filename) {
        this(data, "application/octet-stream", filename);
    }

    public ByteArrayBody(byte[] data, String mimeType, String filename) {
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        mData = data;
        mMimeType = mimeType;
        mFilename = filename;
    }

    @Override
    public String getFilename() {
        return mFilename;
    }

    @Override
    public String getMimeType() {
        return mMimeType;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public long getContentLength() {
        return mData.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(mData);
    }
}
