/*
 * Adapts RecognizerListener so that subclasses must write the begin-of-speech, end-of-speech and
 * result callbacks. The error, event and volume callbacks get empty bodies, so a caller overrides
 * only three methods.
 */
package com.syralio.app.audioinput.util;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public abstract class AbstractRecognizerListener implements RecognizerListener {
    @Override
    public abstract void onBeginOfSpeech();

    @Override
    public abstract void onEndOfSpeech();

    @Override
    public abstract void onResult(RecognizerResult recognizerResult, boolean b);

    /**
     * A SpeechError is dropped unless a subclass overrides this method.
     */
    @Override
    public void onError(SpeechError speechError) {

    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {

    }
}
