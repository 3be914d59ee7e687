/*
 * Wraps one SpeechRecognizer behind chained calls. newInstance comes first, then init(context),
 * which registers the app id, creates the recognizer and applies the dictation parameters once.
 * After that come setRecognizerListener and startListening, with stopListening to end a session.
 * init must run before startListening or stopListening, because both use mIat. A nonzero init code
 * shows a short toast.
 */
package com.syralio.app.audioinput.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syralio.app.audioinput.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

public class XunFeiUtil {
    private SpeechRecognizer mIat;
    private RecognizerListener mRecognizerListener;

    public static XunFeiUtil newInstance() {
        return new XunFeiUtil();
    }

    /**
     * Private, so instances come only from newInstance.
     */
    private XunFeiUtil() {
    }

    public XunFeiUtil init(Context context) {
        // createUtility gets the application context, while the recognizer and the failure toast
        // use the context that was passed in.
        SpeechUtility.createUtility(context.getApplicationContext(), context.getString(R.string.audio_input_app_id));
        mIat = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int i) {
                // A code of 0 is taken as success; any other code shows the toast, which is also
                // handed to VdsAgent.showToast.
                if (i != 0) {
                    Toast toast = Toast.makeText(context, "语音输入初始化失败", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
        // Parameters are set once per init, unlike the test activity, which reapplies them on
        // every click.
        setParam();
        return this;
    }

    public XunFeiUtil setRecognizerListener(RecognizerListener recognizerListener) {
        mRecognizerListener = recognizerListener;
        return this;
    }

    public XunFeiUtil startListening() {
        // Without a listener this does nothing and still returns this for chaining.
        if (mRecognizerListener != null) {
            mIat.startListening(mRecognizerListener);
        }
        return this;
    }

    public XunFeiUtil stopListening() {
        // Only stops a session that is active, so calling this while idle has no effect.
        if (mIat.isListening()) {
            mIat.stopListening();
        }
        return this;
    }

    /**
     * vad_eos of 3000 lets a pause run three times longer than the activity's 1000 before
     * recording stops on its own.
     */
    private void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        // 设置返回结果格式
        mIat.setParameter("result_type", "plain");
        //设置语言
        mIat.setParameter("language", "zh_cn");
        //设置语言区域
        mIat.setParameter("accent", "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "3000");

        // 设置标点符号,默认：1（有标点）
        mIat.setParameter("asr_ptt", "1");

    }
}
