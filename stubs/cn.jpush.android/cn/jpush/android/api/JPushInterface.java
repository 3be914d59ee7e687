/*
 * Plain stand-in for the JPush SDK (cn.jpush.android), which no registry serves: only the intent
 * extra that carries a registration id, which the app reads. No push service is started.
 */
package cn.jpush.android.api;

public class JPushInterface {

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private JPushInterface() {
    }
}
