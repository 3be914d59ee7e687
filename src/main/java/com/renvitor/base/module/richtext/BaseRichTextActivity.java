/*
 * Base screen for a rich text editor. onCreate sets the layout, lets the subclass find its views,
 * takes the editor and input bar, links them, calls initData, and then makes vertical drags on the
 * editor's parent close the keyboard. setContent loads HTML into the editor after turning newlines
 * into <br>, and getRichTextContent exports the editor's HTML through HtmlUtil.replaceSpace.
 * onActivityResult inserts a camera photo or gallery picks as images and then reopens the
 * keyboard.
 */
package com.renvitor.base.module.richtext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.renvitor.base.manager.PermissionManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.inputbar.CustomInputBar;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.dalrerix.app.richtext.RichEditText;

import java.util.ArrayList;

/**
 * 基础富文本页面
 */
public abstract class BaseRichTextActivity extends FragmentActivity {
    /**
     * May be null when the subclass returns none. setContent, getRichTextContent and the touch
     * setup then do nothing.
     */
    RichEditText sRichEditText;
    CustomInputBar sCustomInputBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        // Read only after initView, so the subclass has already looked the views up.
        sRichEditText = getRichEditText();
        sCustomInputBar = getInputBar();
        // The input bar is linked only when both views exist. initData runs afterwards, so the
        // subclass can already call setContent there.
        initInputBar();
        initData();
        setOnTouchMoveCloseKeyboard();
    }

    /** 当上下滑动时收起键盘 */
    private void setOnTouchMoveCloseKeyboard(){
        if (sRichEditText != null) {
            ViewParent parent = sRichEditText.getParent();
            // The listener goes on the editor's parent view, not the editor. The instanceof test
            // already rules out null.
            if (parent != null && parent instanceof View) {
                ((View) parent).setOnTouchListener(new View.OnTouchListener() {
                    private float y2;
                    private float y1;

                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // The finger's starting Y is recorded on down and used as the
                                // reference for every later move.
                                y1 = event.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                y2 = event.getY();
                                // More than 5 pixels of vertical travel from the down point closes
                                // the keyboard. Example: down at 100 and a move at 106 gives 6, so
                                // it closes; a move at 104 does not. This fires on every move past
                                // the limit.
                                if (Math.abs(y2 - y1) > 5) {
                                    SystemUtil.closeInputMethod((Activity) sRichEditText.getContext(), sRichEditText);
                                }
                                break;
                        }
                        // Returns false so the event is not consumed and the parent still scrolls.
                        return false;
                    }
                });
            }
        }
    }

    private void initInputBar(){
        if (sCustomInputBar != null && sRichEditText != null) {
            sCustomInputBar.init(sRichEditText, this);
        }
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract CustomInputBar getInputBar();

    public abstract RichEditText getRichEditText();

    protected abstract void initData();

    protected void setContent(String html) {
        if (sRichEditText != null && html != null) {
            // Newlines become <br> tags before the editor parses the HTML, so plain line breaks
            // survive as breaks.
            html = html.replaceAll("\n", "<br>");
            html = HtmlUtil.getInstance().removeATagSurroundImg(html);
            sRichEditText.fromHtml(html);
        }
    }

    /**
     * 获取编辑器中的文字内容
     * @return html
     */
    protected String getRichTextContent() {
        if (sRichEditText != null) {
            // Returns null when there is no editor.
            return HtmlUtil.getInstance().replaceSpace(sRichEditText.toHtml());
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the keyboard is not reopened.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 拍照
            case CameraGalleryHelper.REQUEST_CAMERA:
                // The camera photo path comes from PermissionManager, not from the returned
                // Intent.
                String file = PermissionManager.getInstance(this).getTempAvatarUri();
                if (!TextUtils.isEmpty(file) && sRichEditText != null) {
                    sRichEditText.image(file);
                }
                break;
            // 从相册选择
            case 9:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (!ListUtil.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            String path = list.get(i);
                            sRichEditText.image(path);
                        }
                    }
                }
            // The gallery case has no break and falls into default, which only breaks.
            default:
                break;
        }
        // Reached after any OK result, including request codes handled by neither case.
        SystemUtil.openInputMethod(sRichEditText);
    }

}
