/*
 * Sets up a cloud speech recognizer when the activity is created, and starts a dictation session
 * on each click. onCreate inflates the layout, finds the EditText and creates a StringBuilder. It
 * then calls initAudioInput, which registers the app id with SpeechUtility and creates the
 * recognizer. onClick runs only once mIat exists. It reapplies the parameters through setParam and
 * then starts listening with a fresh listener.
 */
package com.syralio.app.audioinput;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.audioinput.util.AbstractRecognizerListener;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;

public class AudioInputTestActivity extends Activity {
    /**
     * Assigned in initAudioInput during onCreate; onClick checks it for null before using it.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private StringBuilder mStringBuilder;
    private EditText mEt;
    //讯飞语音初始化回调
    private InitListener mInitListener = new InitListener() {
        // Receives the SDK's init status code and ignores it, whereas XunFeiUtil shows a toast on
        // a nonzero code.
        @Override
        public void onInit(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_input_test);
        // The cast assumes the view with id et in this layout is an EditText.
        mEt = (EditText) findViewById(R.id.et);
        mStringBuilder = new StringBuilder();
        initAudioInput();
    }

    private void initAudioInput() {
        // 设置你申请的应用appid
        SpeechUtility.createUtility(getApplication(), getString(R.string.audio_input_app_id));
        // Runs after createUtility has registered the app id, with this activity as context and
        // mInitListener receiving the init status.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    @Instrumented
    public void onClick(View view) {
        // Passes the click to VdsAgent before any recognizer work.
        VdsAgent.onClick(this, view);
        if (mIat != null) {
            // setParam first clears the earlier parameters, so every click starts a session with
            // the same settings.
            setParam();
            // A new listener is built on each click; only the three abstract callbacks are
            // overridden, and the error, event and volume callbacks keep the base class's empty
            // bodies.
            mIat.startListening(new AbstractRecognizerListener() {
                @Override
                public void onBeginOfSpeech() {

                }

                @Override
                public void onEndOfSpeech() {

                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {

                }
            });
        }
    }

    /**
     * Needs mIat to be non-null, and its only caller, onClick, checks that first; vad_eos here is
     * 1000, against 3000 in XunFeiUtil, so recording on this screen stops after a shorter silence.
     */
    public void setParam() {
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
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号,默认：1（有标点）
        mIat.setParameter("asr_ptt", "1");

    }
}
