/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: the
 * SDK's own listening dialog. The app only declares it.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;

import com.iflytek.cloud.InitListener;

public class RecognizerDialog extends Dialog {

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
    }
}
