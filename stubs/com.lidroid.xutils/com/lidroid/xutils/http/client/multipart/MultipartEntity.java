// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: a multipart/form-data
// request body for Apache HttpClient, written part by part with a random boundary.
package com.lidroid.xutils.http.client.multipart;

import com.lidroid.xutils.http.client.multipart.content.ContentBody;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MultipartEntity extends AbstractHttpEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final HttpMultipartMode mMode;
    private final String mBoundary;
    private final List<String> mNames = new ArrayList<String>();
    private final List<ContentBody> mBodies = new ArrayList<ContentBody>();

    public MultipartEntity() {
        this(HttpMultipartMode.STRICT);
    }

    public MultipartEntity(HttpMultipartMode mode) {
        mMode = mode == null ? HttpMultipartMode.STRICT : mode;
        StringBuilder boundary = new StringBuilder();
        Random random = new Random();
        // The boundary here is always 32 characters long, while Apache httpmime, whose multipart
        // code xUtils 2 follows, picks a length from 30 to 40.
        for (int i = 0; i < 32; i++) {
            boundary.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        mBoundary = boundary.toString();
        setContentType("multipart/form-data; boundary=" + mBoundary);
    }

    public void addPart(String name, ContentBody body) {
        mNames.add(name);
        mBodies.add(body);
    }

    @Override
    public boolean isRepeatable() {
        // Always true in this stub, unlike httpmime, where any part of unknown length (-1) makes
        // the entity not repeatable.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public long getContentLength() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            return -1;
        }
        return out.size();
    }

    @Override
    public InputStream getContent() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeTo(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < mBodies.size(); i++) {
            ContentBody body = mBodies.get(i);
            StringBuilder head = new StringBuilder();
            head.append("--").append(mBoundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(mNames.get(i)).append('"');
            if (body.getFilename() != null) {
                head.append("; filename=\"").append(body.getFilename()).append('"');
            }
            head.append("\r\n");
            if (mMode == HttpMultipartMode.STRICT || body.getFilename() != null) {
                head.append("Content-Type: ").append(body.getMimeType()).append("\r\n");
            }
            if (mMode == HttpMultipartMode.STRICT) {
                head.append("Content-Transfer-Encoding: ").append(body.getTransferEncoding()).append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            body.writeTo(out);
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
        out.flush();
    }
}
