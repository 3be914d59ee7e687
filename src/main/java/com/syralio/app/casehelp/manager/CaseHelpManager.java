/*
 * Stateless static helpers for the case-help screens. One helper shows the adopt-confirmation
 * dialog and passes only the positive button's click to the caller. Two helpers compare the
 * logged-in user's reg user id with the asker's or answerer's id from an AnswerBean. One checks a
 * position string against a string-array resource. The last formats a seconds count as
 * minutes'seconds text.
 */
package com.syralio.app.casehelp.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UtilImplSet;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;

import java.util.Arrays;
import java.util.List;

public class CaseHelpManager {
    /**
     * Builds and shows the dialog at once. Cancel only dismisses it; the adopt button forwards the
     * click to onClickListener with the same dialog and button index.
     */
    public static void onAdoptDialog(Context context, final DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.case_help_dialog_adopt_title)
                .setMessage(R.string.case_help_dialog_adopt_content)
                .setNegativeButton(com.renvitor.base.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 仅关闭对话框
                    }
                })
                .setPositiveButton(R.string.case_help_adopt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null listener is allowed; the adopt button then just closes the
                        // dialog.
                        if (onClickListener != null) {
                            onClickListener.onClick(dialogInterface, i);
                        }
                    }
                }).create();
        alertDialog.show();

    }

    /**
     * 是否是提问者
     */
    public static boolean isQuestioner(Context context, AnswerBean answerBean) {
        // Returns false for a logged-out user before any id lookup, so the user object is read
        // only after the login check passes.
        if(UtilImplSet.getUserUtils().isLogin(context, false)) {
            String questionUserId;
            // Prefers the reg user id from the nested CaseHelpBean when the answer carries one,
            // and falls back to the answer's own questionUserId field otherwise.
            if (answerBean.getCaseHelpBean() != null) {
                questionUserId = answerBean.getCaseHelpBean().getRegUserId();
            } else {
                questionUserId = answerBean.getQuestionUserId();

            }
            String currentUserId = UtilImplSet.getUserUtils().getUser().getRegUserId();
            // equals is called on the current user's id, so a null question user id simply yields
            // false.
            if (currentUserId.equals(questionUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是回答者
     */
    public static boolean isAnswerer(Context context, AnswerBean answerBean) {
        if(UtilImplSet.getUserUtils().isLogin(context, false)) {
            String currentUserId = UtilImplSet.getUserUtils().getUser().getRegUserId();
            // The answerer is identified by the answer's own reg user id, not the question's.
            String regUserId = answerBean.getRegUserId();
            if (currentUserId.equals(regUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否属于后勤岗位列表中的position
     * caseHelpBean.position
     *
     * @param position
     */
    public static boolean isLogisticsPosition(Context context, String position) {
        // The list is reloaded from resources on every call. Matching is exact String equality via
        // contains, so a null or differently cased position is not found.
        List<String> logisticsList = Arrays.asList(context.getResources().getStringArray(R.array.case_help_logistics_list));
        if (ListUtil.isEmpty(logisticsList)) {
            return false;
        }
        if (logisticsList.contains(position)) {
            return true;
        }

        return false;
    }

    /**
     * 根据秒数格式化时间
     * 1'22
     *
     * @param second
     */
    public static String formatTime(int second) {
        // Example: 82 seconds gives minute 1 and second 22, producing "1'22". 5 seconds gives
        // "00'05", and 600 seconds gives "10'00".
        int minute = second / 60;
        second = second % 60;
        return formatMinute(minute) + "'" + formatInt(second);
    }

    /**
     * Pads to two digits: 0 becomes "00", 7 becomes "07", and 22 stays "22".
     */
    private static String formatInt(int i) {
        if (i == 0) {
            return "00";
        }
        return i < 10 ? "0" + i : i + "";
    }

    /**
     * Minutes are not padded: zero becomes "00" but 5 stays "5", so 300 seconds reads "5'00".
     */
    private static String formatMinute(int i) {
        if (i == 0) {
            return "00";
        }
        return "" + i;
    }
}
