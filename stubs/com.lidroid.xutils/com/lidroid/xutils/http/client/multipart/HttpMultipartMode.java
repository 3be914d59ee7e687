// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: how MultipartEntity
// writes its part headers.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    /** Content-Type and Content-Transfer-Encoding on every part. */
    STRICT,
    /** Only Content-Disposition, and Content-Type on file parts, as browsers send. */
    BROWSER_COMPATIBLE
}
