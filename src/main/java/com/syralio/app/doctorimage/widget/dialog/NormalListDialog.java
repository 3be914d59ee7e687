/*
 * Builds its menu once, in the constructor, in a fixed order: change label, change position, then
 * whatever DoctorPicUtils.showVisibleScope does with the list for this bean, then collect or
 * uncollect, share, delete and cancel. The style methods only store values and return this, and
 * show turns the stored values into views each time it runs. A click hands the raw row position to
 * the registered OnOperItemClickL, which can look up the item and its type code through
 * getMenuItems.
 */
package com.syralio.app.doctorimage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitor.base.api.bean.ImageTagNew;
import com.syralio.app.doctorimage.util.DoctorPicUtils;
import com.syralio.app.doctorimage.widget.dialog.entity.DialogMenuItem;
import com.syralio.app.doctorimage.widget.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;

/**
 * 医案图片"更多"操作的列表对话框。菜单项由图片 bean 生成, 每项带 DoctorPicUtils 的类型码,
 * 点击按类型码分发。样式用链式方法设置, show() 时生效。
 */
public class NormalListDialog extends Dialog {
    /**
     * Shared by the constructor, getMenuItems and MenuAdapter; rows follow list order, so a
     * clicked position is an index into this list.
     */
    private final ArrayList<DialogMenuItem> mMenuItems = new ArrayList<>();
    private OnOperItemClickL mOnOperItemClickL;

    /**
     * Empty by default; the title row is still added while mIsTitleShow is true, just with no
     * text.
     */
    private String mTitle = "";
    private boolean mIsTitleShow = true;
    /**
     * Parsed when the dialog is constructed; #AARRGGBB and #RRGGBB are both formats
     * Color.parseColor accepts.
     */
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mItemTextColor = Color.parseColor("#303030");
    /**
     * In sp; the title uses this value plus 2.
     */
    private float mItemTextSize = 17;
    /**
     * In dp, converted through dp2px when the background is built.
     */
    private float mCornerRadius = 5;
    /**
     * Share of the screen width the dialog takes: 0.8 on a 1080 px wide screen gives 864 px.
     */
    private float mWidthScale = 0.8f;

    public NormalListDialog(Context context, ImageTagNew.ResultBean bean) {
        super(context);
        // Window features have to be requested before any content is set, so this runs here and
        // not in show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_CHANGE_LABEL, 0, DoctorPicUtils.DCOCTOR_PIC_CHANGE_LABEL_TYPE));
        mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION, 0, DoctorPicUtils.DCOCTOR_PIC_CHANGE_DOCTOR_IMAGE_POSITION_TYPE));
        // Gets the list after the first two items and before the collect item is added.
        DoctorPicUtils.showVisibleScope(mMenuItems, bean);
        // A selfCollect of 1 offers uncollect; any other value, 0 included, offers collect.
        if (bean.getSelfCollect() == 1) {
            mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_UNCOLLECT, 0, DoctorPicUtils.DCOCTOR_PIC_UNCOLLECT_TYPE));
        } else {
            mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_COLLECT, 0, DoctorPicUtils.DCOCTOR_PIC_COLLECT_TYPE));
        }
        mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_SHARE, 0, DoctorPicUtils.DCOCTOR_PIC_SHARE_TYPE));
        mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_DELETE, 0, DoctorPicUtils.DCOCTOR_PIC_DELETE_TYPE));
        mMenuItems.add(new DialogMenuItem(DoctorPicUtils.DCOCTOR_PIC_CANCLE, 0, DoctorPicUtils.DCOCTOR_PIC_CANCLE_TYPE));
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<DialogMenuItem> getMenuItems() {
        return mMenuItems;
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        mItemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float sp) {
        mItemTextSize = sp;
        return this;
    }

    public NormalListDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    public NormalListDialog widthScale(float scale) {
        mWidthScale = scale;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    @Override
    public void show() {
        // The content view is rebuilt on every show, so style changes made between two shows take
        // effect on the second.
        setContentView(createContentView());
        super.show();
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the white content
            // background show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale);
            // Only the width is scaled; the height wraps the title and list.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private View createContentView() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(mCornerRadius));
        root.setBackground(bg);

        if (mIsTitleShow) {
            TextView title = new TextView(context);
            title.setText(mTitle);
            // The title is 2 sp larger than the rows: 19 sp with the default of 17.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize + 2);
            title.setTextColor(mItemTextColor);
            int padding = dp2px(15);
            title.setPadding(padding, padding, padding, padding);
            root.addView(title);
        }

        ListView listView = new ListView(context);
        // Divider height is in pixels, so it stays 1 px at every density.
        listView.setDividerHeight(1);
        listView.setAdapter(new MenuAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    // With no listener set, a click does nothing and the dialog stays open; the
                    // dialog never dismisses itself here.
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // which gives 14 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMenuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mMenuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled view only when it is a TextView, which every row built here is.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            tv.setText(mMenuItems.get(position).mOperName);
            tv.setTextColor(mItemTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            int padding = dp2px(15);
            tv.setPadding(padding, padding, padding, padding);
            // The pressed state is added before the empty state set because StateListDrawable uses
            // the first state that matches, and the empty set matches everything.
            StateListDrawable selector = new StateListDrawable();
            selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
            selector.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
            tv.setBackground(selector);
            return tv;
        }
    }
}
