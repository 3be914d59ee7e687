/*
 * Holds the mobile API base address and the tag-filter script path.
 */
package com.syralio.app.api;

public class Constants {
    public static final String URL = "http://mobileapi.example/V2.0/";

    public static final String TAG_FILTER = "cgi-bin/tag_filter.cgi";
}
