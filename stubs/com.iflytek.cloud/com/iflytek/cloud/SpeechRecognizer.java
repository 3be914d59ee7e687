/*
 * Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves. The
 * cloud recognizer cannot be reached from here: creating it succeeds, and each listening session
 * ends at once with a SpeechError reported to its listener, on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> mParameters = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mListening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    /** "params" with a null value clears every parameter, as the app expects. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            mParameters.clear();
        } else {
            mParameters.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        mListening = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListening) {
                    return;
                }
                mListening = false;
                if (listener != null) {
                    listener.onError(new SpeechError(SpeechError.ERROR_NO_NETWORK,
                            "本版本没有语音识别服务"));
                }
            }
        });
        return 0;
    }

    public boolean isListening() {
        return mListening;
    }

    public void stopListening() {
        mListening = false;
    }
}
