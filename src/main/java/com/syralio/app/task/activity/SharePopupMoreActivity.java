/*
 * Builds a bottom popup of share choices: despite its name it extends PopupWindow, not an
 * activity. It inflates share_popupwindow_more and points all ten option views at the single
 * listener passed to the constructor, so the caller tells the options apart by view id. The window
 * spans the screen width, wraps its height, takes focus, animates with AnimBottom and sits on a
 * white background. A touch listener on the root view dismisses the popup when a tap ends above
 * the options panel.
 */
package com.syralio.app.task.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syralio.app.task.R;

/**
 * 分享更多弹出框
 */

public class SharePopupMoreActivity extends PopupWindow {

    TextView sharePyq;
    TextView shareWx;
    TextView shareWb;
    TextView shareQq;
    TextView shareCopyLink;
    TextView sharePyq_kong;
    TextView shareWx_kong;
    TextView shareWb_kong;
    TextView shareQq_kong;
    TextView shareDown_kong;

    private View mMenuView;

    /**
     * The constructor does all setup through init. Nothing here shows the window, so the caller
     * must display it after construction.
     */
    public SharePopupMoreActivity(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        init(context, itemsOnClick);
    }

    /**
     * 初始化 弹框页面
     *
     * @param context
     * @param itemsOnClick
     */
    private void init(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_popupwindow_more, null);
        sharePyq = (TextView) mMenuView.findViewById(R.id.activity_image_save_pyq);
        shareWx = (TextView) mMenuView.findViewById(R.id.activity_image_save_wx);
        shareWb = (TextView) mMenuView.findViewById(R.id.activity_image_save_wb);
        shareQq = (TextView) mMenuView.findViewById(R.id.activity_image_save_qq);
        shareCopyLink = (TextView) mMenuView.findViewById(R.id.activity_image_save_link);

        // The second group of views is bound to the same listener as the first. The last one,
        // stored as shareDown_kong, is looked up by the save-picture id.
        sharePyq_kong = (TextView) mMenuView.findViewById(R.id.activity_image_save_pyq_kong);
        shareWx_kong = (TextView) mMenuView.findViewById(R.id.activity_image_save_wx_kong);
        shareWb_kong = (TextView) mMenuView.findViewById(R.id.activity_image_save_wb_kong);
        shareQq_kong = (TextView) mMenuView.findViewById(R.id.activity_image_save_qq_kong);
        shareDown_kong = (TextView) mMenuView.findViewById(R.id.activity_image_save_save_pic);


        sharePyq.setOnClickListener(itemsOnClick);
        shareWx.setOnClickListener(itemsOnClick);
        shareWb.setOnClickListener(itemsOnClick);
        shareQq.setOnClickListener(itemsOnClick);
        shareCopyLink.setOnClickListener(itemsOnClick);
        sharePyq_kong.setOnClickListener(itemsOnClick);
        shareWx_kong.setOnClickListener(itemsOnClick);
        shareWb_kong.setOnClickListener(itemsOnClick);
        shareQq_kong.setOnClickListener(itemsOnClick);
        shareDown_kong.setOnClickListener(itemsOnClick);

        //设置SharePopupWindow的View
        this.setContentView(mMenuView);
        //设置SharePopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SharePopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SharePopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SharePopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为白色
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        //设置SharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加OnTouchListener监听判断获取Touch事件触摸的坐标，如果触摸位置在窗口外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Compares the release point with the top of root_pop_more inside mMenuView. A
                // finger lifted at y = 40 above a panel top of 120 dismisses the popup, while a
                // lift inside the panel does nothing.
                int height = mMenuView.findViewById(R.id.root_pop_more).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including touches that do
                // not dismiss.
                return true;
            }
        });

    }

}
