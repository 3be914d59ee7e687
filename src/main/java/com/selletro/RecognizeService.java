/*
 * Wraps the file path in GeneralBasicParams, passes it to the Baidu OCR SDK's
 * recognizeGeneralBasic, and sends both outcomes to the single onResult callback: the JSON text on
 * success and the error message on failure. A caller can tell the two apart only by their content.
 */
package com.selletro;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;

import java.io.File;

/**
 * 调用百度文字识别。结果以 JSON 文本交给 ServiceListener；出错时交出错误说明（不是 JSON）。
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * 通用文字识别
     */
    public static void recGeneralBasic(String filePath, final ServiceListener listener) {
        GeneralBasicParams params = new GeneralBasicParams();
        params.setImageFile(new File(filePath));
        OCR.getInstance().recognizeGeneralBasic(params, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        });
    }
}
