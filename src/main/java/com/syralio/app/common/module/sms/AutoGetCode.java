/*
 * Watches the SMS provider and, on each change, reads the newest inbox message, extracts the first
 * standalone 4-6 digit run and writes it into the EditText. Change callbacks arrive through the
 * constructor's Handler, and the text update is posted back to that same Handler, so it must
 * belong to the main thread. The caller pairs the register and unregister calls.
 */
package com.syralio.app.common.module.sms;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信收件箱, 收到新短信时取出其中的 4-6 位数字验证码填入输入框
 */
public class AutoGetCode extends ContentObserver {
    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    /**
     * The lookarounds reject digits inside longer runs: in "ref 123456789, code 7731" the 9-digit
     * run never matches, so find() returns 7731.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Activity mActivity;
    private final Handler mHandler;
    private final EditText mEditText;

    public AutoGetCode(Activity activity, Handler handler, EditText editText) {
        super(handler);
        this.mActivity = activity;
        this.mHandler = handler;
        this.mEditText = editText;
    }

    public void registerContentObserver(Context context) {
        context.getContentResolver().registerContentObserver(SMS_URI, true, this);
    }

    public void unRegisterContentObserver(Context context) {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        final String code = readLatestCode();
        if (code == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEditText.setText(code);
                mEditText.setSelection(code.length());
            }
        });
    }

    /**
     * 读收件箱最新一条短信, 返回其中第一个 4-6 位数字; 没有短信或没有数字时返回 null
     */
    private String readLatestCode() {
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(SMS_INBOX_URI, new String[]{"body"},
                    null, null, "date desc");
            // moveToFirst lands on the newest message because the query sorts by date descending;
            // an empty inbox skips this branch and returns null.
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                if (body != null) {
                    Matcher matcher = CODE_PATTERN.matcher(body);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            }
        } catch (SecurityException e) {
            // A denied SMS read permission surfaces as SecurityException and counts as no code;
            // the finally block still closes any cursor.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
