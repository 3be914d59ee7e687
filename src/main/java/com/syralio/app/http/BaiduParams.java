/*
 * Request parameters for the xUtils HTTP client; the @HttpRequest annotation supplies the host and
 * the "s" path.
 */
package com.syralio.app.http;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(
        host="https://www.baidu.com"
        ,path="s"
)
public class BaiduParams extends RequestParams {
    public String wd;
    public int[] aa = new int[]{1,2,4};
    public List<String> bb = new ArrayList<>();

    /**
     * Fills bb in the constructor, so every instance starts with "a" then "c".
     */
    public BaiduParams() {
        bb.add("a");
        bb.add("c");
    }
}
