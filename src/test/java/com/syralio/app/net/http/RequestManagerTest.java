/*
 * Checks that RequestManager hands a failed request to its listener's getError with the message
 * 网络连接失败. It does this once for a GET the backend refuses and once for a POST with the backend
 * stopped. The listener stores the message, and each test waits until it is set.
 */
package com.syralio.app.net.http;

import static org.junit.Assert.assertEquals;

import com.android.volley.RequestQueue;
import com.syralio.app.host.Steps;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import stubserver.BackendStub;

/** A request that fails reaches its listener's getError, so the screen that waits on it stops waiting. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RequestManagerTest {
    /**
     * A one-element array lets the anonymous listener record the message.
     */
    private final String[] mError = new String[1];
    private final JsonListener<JSONObject> mListener = new JsonListener<JSONObject>() {
        @Override
        public void getError(String msg) {
            mError[0] = msg;
        }

        @Override
        public void getResult(JSONObject result) {
        }
    };

    @After
    public void tearDown() {
        ((RequestQueue) ReflectionHelpers.getField(RequestManager.instance(), "mQueue")).stop();
        ReflectionHelpers.setStaticField(RequestManager.class, "requestManager", null);
        BackendStub.stop();
    }

    @Test
    public void aGetTheServerRefusesReportsTheError() throws Exception {
        Steps.prepare();
        // The path names nothing the backend serves, so the request comes back as a failure.
        RequestManager.instance().addRequest(RuntimeEnvironment.getApplication(), "http://mobileapi.wifi-clinic.example/upload/none", mListener);
        Steps.await(() -> mError[0] != null);
        assertEquals("网络连接失败", mError[0]);
    }

    @Test
    public void aPostWithTheServerDownReportsTheError() throws Exception {
        Steps.prepare();
        // Stopped before the POST, so nothing answers it.
        BackendStub.stop();
        RequestManager.instance().addPostRequest(RuntimeEnvironment.getApplication(), "http://mobileapi.wifi-clinic.example/hos/getHospitalInfo.html", mListener);
        Steps.await(() -> mError[0] != null);
        assertEquals("网络连接失败", mError[0]);
    }
}
