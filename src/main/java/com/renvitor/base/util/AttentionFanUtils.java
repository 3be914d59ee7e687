/*
 * Network and UI helpers for following users and listing follows or fans. attentionClick is the
 * usual entry: it checks login, then either sends a follow request or asks for confirmation before
 * cancelling, and request turns a successful response into a new status for the listener and an
 * AttentionOperationEvent on the event bus. Status codes run 0 to 3: 0 and 2 are states that can
 * be followed, and 1 and 3 are states that can be cancelled. On success 0 becomes 1, 2 becomes 3,
 * 3 becomes 2 and 1 becomes 0.
 */
package com.renvitor.base.util;

import android.content.Context;

import com.renvitor.base.R;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.AttentionBean;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.services.AttentionService;
import com.renvitor.base.event.AttentionOperationEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;

import java.util.List;

import retrofit2.Response;

public class AttentionFanUtils {

  /**
   * Operator strings sent to the server: 1 follows and 0 cancels.
   */
  public static final String ATTENTION_OPERATOR = "1";
  public static final String CANCLE_ATTENTION_OPERATOR = "0";

  /**
   * The page size is fixed at 10, and the page number and size are both sent as strings.
   */
  public static void getAttentionFansCount(String userId, String tabcount, int currentPage,
      CustomCallback<BaseDTO<List<AttentionBean>>> callback) {
    ApiManager.getInitialize(AttentionService.class)
        .attention(userId, tabcount, String.valueOf(currentPage), String.valueOf(10))
        .enqueue(callback);
  }

  public static void attentionOrCancle(Context context, String regUserId, String operatorType,
      CustomCallback<BaseDTO<String>> callback) {
    // Following needs a passed check, but cancelling does not. When a follow is blocked,
    // callback.onFail runs synchronously before the auth dialog, so a caller coming through
    // request gets callRequest followed at once by callRequestFail.
    if (!UtilImplSet.getUserUtils().hasCheckPass() && operatorType
        .equals(String.valueOf(1))) {
      callback.onFail("");
      DialogManager.onAuth(context, 0, R.string.attention_tips);
    } else {
      ApiManager.getInitialize(AttentionService.class).operator(regUserId, operatorType)
          .enqueue(callback);
    }
  }

  public interface AttentionOperationListener {

    void callRequest();

    void callRequestFail();

    void attentionSuccessListener(int attentionStatus);
  }

  public static void attentionClick(final Context context, int status, String regUserId,
      final AttentionOperationListener listener) {
    if (!UtilImplSet.getUserUtils().isLogin(context, true)) {
      return;
    }
    // 0 and 2 are follow actions, gated on the check here before any request; every other status
    // shows a confirmation dialog first.
    if (status == 2 || status == 0) {
      if (!UtilImplSet.getUserUtils().hasCheckPass()) {
        DialogManager.onAuth(context, 0, R.string.attention_tips);
        return;
      }
      request(context, status, regUserId, ATTENTION_OPERATOR, listener);
    } else {
      final int attentionType = status;
      BaseDialogUtils.showCommentDialog(context,
          context.getResources().getString(R.string.cancel_attention),
          context.getResources().getString(R.string.cancel_attention_tips),
          new BaseDialogUtils.DialogCallBack() {
            @Override
            public void clickSure() {
              // Runs only after the user confirms; the int overload then cancels for status 1 or 3
              // and does nothing for any value outside 0 to 3.
              attentionOrCancle(context, attentionType, regUserId, listener);
            }

            @Override
            public void clickCancel() {

            }
          });
    }
  }


  public static void attentionOrCancle(Context context, int status, String regUserId,
      AttentionOperationListener listener) {
    // Maps a status to an operator: 1 or 3 sends cancel and 0 or 2 sends follow, so the server
    // call always matches the current state.
    if (status == 3 || status == 1) {// 互相关注/关注
      request(context, status, regUserId, CANCLE_ATTENTION_OPERATOR, listener);
    } else if (status == 2 || status == 0) {
      request(context, status, regUserId, ATTENTION_OPERATOR, listener);
    }
  }

  public static void request(final Context context, final int attentionType, final String regUserId,
      final String type, final AttentionOperationListener listener) {
    // Notified before the call is queued, so the UI can show progress; every outcome ends in
    // either attentionSuccessListener or callRequestFail.
    listener.callRequest();
    attentionOrCancle(context, regUserId, type, new CustomCallback<BaseDTO<String>>(context,true) {
      @Override
      public void onSuccess(Response<BaseDTO<String>> response) {
        if(ATTENTION_OPERATOR.equals(type)){
          ToastUtil.showToast(R.string.app_doctor_home_care_success,2000);
        }else{
          ToastUtil.showToast(R.string.cancel_attention_success,2000);
        }
        // The new status comes from the old one, not from the response body, e.g. cancelling from
        // 3 reports 2 to both the listener and the posted event.
        if (attentionType == 3) {
          listener.attentionSuccessListener(2);
          UmengBaseHelpr.onEvent(context, "home_tuijian_cancelfollow");
          EventBusManager.postEvent(
              new AttentionOperationEvent(true, regUserId, 2));
        } else if (attentionType == 1) {
          listener.attentionSuccessListener(0);
          UmengBaseHelpr.onEvent(context, "home_tuijian_cancelfollow");
          EventBusManager.postEvent(
              new AttentionOperationEvent(true, regUserId, 0));
        } else if (attentionType == 0) {
          listener.attentionSuccessListener(1);
          EventBusManager.postEvent(
              new AttentionOperationEvent(true, regUserId, 1));
          UmengBaseHelpr.onEvent(context, "home_tuijian_follow");
        } else if (attentionType == 2) {
          listener.attentionSuccessListener(3);
          UmengBaseHelpr.onEvent(context, "home_tuijian_follow");
          EventBusManager.postEvent(
                  new AttentionOperationEvent(true, regUserId, 3));
        }
      }

      @Override
      public void onFail(String errorMessage) {
        ToastUtil.showNetworkError();
        listener.callRequestFail();
      }

    });
  }

}
