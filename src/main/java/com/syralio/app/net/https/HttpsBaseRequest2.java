/*
 * Posts the subclass form to mBaseUrl, parses the reply as a BaseResult and lets parseData adjust
 * it when success is true.
 */
package com.syralio.app.net.https;

import com.syralio.app.net.https.request.result.BaseResult;

/**
 * 返回内容为 {"success","code","errorMsg","result"} 的请求，结果为 {@link BaseResult}
 */
public abstract class HttpsBaseRequest2 extends Request {

    protected abstract String buildParams(Object... args);

    /** 请求成功时处理 result，可直接修改 BaseResult */
    protected abstract Object parseData(BaseResult result) throws Exception;

    @Override
    protected Object execute(Object... args) {
        try {
            BaseResult result = BaseResult.parse(post(mBaseUrl, buildParams(args)));
            if (result.isSuccess()) {
                // The return value is discarded, so subclasses must change result in place.
                parseData(result);
            }
            return result;
        } catch (UnauthorizedException e) {
            return BaseResult.error(BaseResult.CODE_UNAUTHORIZED, e.getMessage());
        } catch (Exception e) {
            // Non-JSON replies and parseData exceptions also end here, with a null code.
            return BaseResult.error(null, "网络连接失败");
        }
    }
}
