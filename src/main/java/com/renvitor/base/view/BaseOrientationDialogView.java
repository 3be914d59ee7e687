/*
 * Builds a popup that points a small triangle at an on-screen rectangle and places subclass
 * content next to it, below the rectangle when it sits in the upper half of the display and above
 * it otherwise. All placement happens in the constructor. It first lets the subclass size the
 * content frame through initContentParams, then positions the triangle and content with
 * RelativeLayout rules. Finally it pushes the whole group down with top padding, and wraps this
 * view in a top-gravity dialog. initContentParams and getPadding run from this constructor, before
 * any subclass constructor body, so they must not rely on subclass fields. A tap anywhere on the
 * view cancels the dialog.
 */
package com.renvitor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import static android.widget.RelativeLayout.ALIGN_PARENT_TOP;
import static android.widget.RelativeLayout.BELOW;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.manager.DialogManager;
import com.melritix.app.toolkit.utils.UiUtil;
import com.melritix.app.toolkit.utils.WindowUtil;

/**
 * 方向对话框基类
 */
public abstract class BaseOrientationDialogView extends LinearLayout {

    private FrameLayout mFlContent;
    private TriangleIndicatorView mViewTriangle;

    private Dialog mDialog;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param rect    控件布局信息
     */
    public BaseOrientationDialogView(Context context, Rect rect) {
        super(context);

        inflate(getContext(), R.layout.dialog_base_orientation_view, this);

        // 填充内容
        mFlContent = findViewById(R.id.fl_content);

        mViewTriangle = findViewById(R.id.view_triangle);
        mViewTriangle.setColor(Color.WHITE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFlContent.getLayoutParams();
        initContentParams(layoutParams);
        // Read after initContentParams, so the subclass must set a concrete pixel height for the
        // above-rectangle case to place the content correctly.
        int contentHeight = layoutParams.height;

        int padding;

        RelativeLayout.LayoutParams triangleParam = (RelativeLayout.LayoutParams) mViewTriangle.getLayoutParams();
        triangleParam.width = UiUtil.dip2px(getContext(), 16);
        triangleParam.height = UiUtil.dip2px(getContext(), 8);
        // Centres the triangle on the rectangle's horizontal midpoint. For example, with left 100,
        // right 300 and a width of 32 px, leftMargin = 200 - 16 = 184.
        triangleParam.leftMargin = (rect.right + rect.left) / 2 - triangleParam.width / 2;

        if (WindowUtil.getDisplay(getContext()).getHeight() / 2 > rect.top) {             // 在查看大图图片下面
            padding = rect.bottom + getPadding();
            layoutParams.addRule(BELOW, mViewTriangle.getId());            // 内容在三角形下面
            mViewTriangle.setOrientation(true);
        } else {                                                                // 在查看大图图片上面
            // Content sits at the top with the triangle under it, so the padding lifts the pair to
            // end getPadding() px above the rectangle. For example, top 1500, content 400,
            // triangle 16 and padding 20 give 1500 - 416 - 20 = 1064.
            padding = rect.top - (contentHeight + triangleParam.height) - getPadding();
            // -1 is RelativeLayout's TRUE value for verb-only rules.
            layoutParams.addRule(ALIGN_PARENT_TOP, -1);                          // 顶部对齐最上面
            triangleParam.addRule(BELOW, mFlContent.getId());       // 三角形在内容下面
            mViewTriangle.setOrientation(false);
        }

        // 创建 Dialog
        mDialog = DialogManager.create(getContext(), this, Gravity.TOP, -1);

        // Only top padding is used, which shifts the stacked content and triangle down to the
        // computed offset.
        setPadding(0, padding, 0, 0);
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mDialog.cancel();
            }
        });
    }

    /**
     * 设置子类内容
     *
     * @param view 子类内容布局
     */
    protected void addContent(View view) {
        // Subclass views are centred in the content frame at their own wrap-content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mFlContent.addView(view, params);
    }

    /**
     * 获取内容参数
     * @param params 待修改的内容参数对象
     */
    protected abstract void initContentParams(RelativeLayout.LayoutParams params);

    /**
     * 获取Padding
     * @return Padding
     */
    public abstract int getPadding();

    /**
     * 显示 Dialog
     */
    public void show() {
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

    /**
     * 取消 Dialog
     */
    public void cancel() {
        mDialog.cancel();
    }
}
