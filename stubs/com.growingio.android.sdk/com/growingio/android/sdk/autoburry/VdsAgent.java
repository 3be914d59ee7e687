/*
 * Plain stand-in for the GrowingIO Android analytics SDK (com.growingio.android.sdk), which no
 * registry serves. The app calls each hook right after it has done the real work itself (shown the
 * toast, loaded the page, added the fragment ...), so every hook here only takes the call: nothing
 * is tracked and nothing is sent, and the app behaves as it does without the agent.
 */
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

public class VdsAgent {

    private VdsAgent() {
    }

    // clicks and other user events

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onFocusChange(Object listener, View view, boolean hasFocus) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onOptionsItemSelected(Object target, MenuItem item) {
    }

    public static void handleClickResult(Boolean result) {
    }

    // windows shown by the app

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showAlertDialogBuilder(android.app.AlertDialog.Builder builder, android.app.AlertDialog dialog) {
    }

    public static void showAlertDialogBuilder(android.support.v7.app.AlertDialog.Builder builder,
                                              android.support.v7.app.AlertDialog dialog) {
    }

    public static void showDialogFragment(android.app.DialogFragment fragment,
                                          android.app.FragmentTransaction transaction, String tag, int commitId) {
    }

    public static void showDialogFragment(android.support.v4.app.DialogFragment fragment,
                                          android.support.v4.app.FragmentTransaction transaction, String tag,
                                          int commitId) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xoff, int yoff) {
    }

    // web pages

    public static void loadUrl(View webView, String url) {
    }

    public static void loadData(View webView, String data, String mimeType, String encoding) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }

    // fragments

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onFragmentTransactionAdd(android.support.v4.app.FragmentTransaction transaction,
                                                int containerViewId, android.support.v4.app.Fragment fragment,
                                                android.support.v4.app.FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(android.app.FragmentTransaction transaction, int containerViewId,
                                                android.app.Fragment fragment, android.app.FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(android.support.v4.app.FragmentTransaction transaction,
                                                    int containerViewId, android.support.v4.app.Fragment fragment,
                                                    android.support.v4.app.FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(android.app.FragmentTransaction transaction,
                                                    int containerViewId, android.app.Fragment fragment,
                                                    android.app.FragmentTransaction result) {
    }

    // components

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    // notifications

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent,
                                                             int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent,
                                                            int flags, PendingIntent pendingIntent) {
    }

    public static void onNotify(NotificationManager manager, int id, Notification notification) {
    }
}
