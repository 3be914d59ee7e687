/*
 * Shows a bottom-anchored popup for choosing the labels of one photo or photo group from a flow of
 * tags, adding a new label, and sending the chosen ids to the server. Constructing the popup also
 * shows it: the constructor stores the label list, the labels already applied and the target id,
 * then init builds the tag flow, dims the activity window and displays the popup. The label list
 * is the caller's own list object, so removing id 0 entries and inserting the -10 "add" entry
 * change the caller's list too. mLabelArr holds the selected ids as strings; taps, pre-selection
 * and newly created labels update it. Confirm sends those ids through selectLabel when a bean was
 * given, and otherwise hands the click to the caller's listener. On dismiss the window opacity is
 * restored and the shared BaseConst.photoLabelAll list is deselected and stripped of id 0 and -10
 * entries.
 */
package com.renvitor.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.adapter.TagFirstAddAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DoctorImageLabelBean;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.ImageTagLibaryService;
import com.renvitor.base.event.ImageTagAddNewLabelEvent;
import com.renvitor.base.event.ImageTagLibaryDownEvent;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseConst;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ModificationImageTagPopupWindows extends PopupWindow {
    private final String TAG = "ModificationImageTag";
    private View mMenuView;
    private TextView mTvCancle;
    private TextView mTvSure;
    private FlowTagLayout mFlowTagLayout;
    private TagFirstAddAdapter mTagAdapter;
    /**
     * Every tag shown in the flow layout, including the -10 "add" entry at index 0 after
     * setFlowLayout runs.
     */
    private List<ImageTagLabel.ResultBean> mPhotoLabel;
    /**
     * Labels already on the photo; setFlowLayout matches them to mPhotoLabel by id to preselect
     * tags.
     */
    private List<DoctorImageLabelBean> mSinglePhotoLabel;
    private Context mContext;
    View mViewRoot;
    /**
     * Selected label ids as strings, in the order they were picked; selectLabel joins them with
     * commas.
     */
    public ArrayList<String> mLabelArr = new ArrayList<>();
    /**
     * Target id for new labels, taken from the photo (type 1) or photo group (type 4); other bean
     * types leave it unset.
     */
    private String mPhotoId;
    /**
     * Null when the listener constructor is used, which switches the confirm button to calling
     * that listener instead of the server.
     */
    ImageTagNew.ResultBean mBean;

    public ModificationImageTagPopupWindows(Activity context, View viewRoot, List<ImageTagLabel.ResultBean> photoLabel, ImageTagNew.ResultBean bean) {
        super(context);
        if (mPhotoLabel != null && mPhotoLabel.size() > 0) {
            mPhotoLabel.clear();
        }
        if (mSinglePhotoLabel != null && mSinglePhotoLabel.size() > 0) {
            mSinglePhotoLabel.clear();
        }
        mViewRoot = viewRoot;
        mContext = context;
        mPhotoLabel = photoLabel;
        mBean = bean;
        // The bean's existing labels become the preselected set for setFlowLayout.
        mSinglePhotoLabel = mBean.getLabels();
        if (mBean.getType() == 1) {
            mPhotoId = mBean.getPhoto().getId() + "";
        }else if (mBean.getType() == 4){
            mPhotoId = mBean.getPhotoGroup().getId() + "";
        }
        // A null listener is passed because confirm uses mBean in this mode.
        init(context, null);
    }

    /**
     * With no bean, confirm only dismisses and forwards the click to itemsOnClick, and the popup
     * is anchored to the activity's decor view.
     */
    public ModificationImageTagPopupWindows(Activity context, String photoId, List<ImageTagLabel.ResultBean> photoLabel, List<DoctorImageLabelBean> singlePhotoLabel, View.OnClickListener itemsOnClick) {
        super(context);
        if (mPhotoLabel != null && mPhotoLabel.size() > 0) {
            mPhotoLabel.clear();
        }
        if (mSinglePhotoLabel != null && mSinglePhotoLabel.size() > 0) {
            mSinglePhotoLabel.clear();
        }
        mViewRoot = context.getWindow().getDecorView();
        mContext = context;
        mPhotoId = photoId;
        mPhotoLabel = photoLabel;
        mSinglePhotoLabel = singlePhotoLabel;
        init(context, itemsOnClick);
    }

    /**
     * Order matters: the tag flow is filled before showImageTagPopup sets the content view, and
     * show runs last, so the popup is fully configured when it appears.
     */
    private void init(final Activity context, final View.OnClickListener itemsOnClick) {
        mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_modification_image_tag, null);
        mTvCancle = (TextView) mMenuView.findViewById(R.id.popuwindow_modification_image_tag_cancle);
        mTvSure = (TextView) mMenuView.findViewById(R.id.popuwindow_modification_image_tag_sure);
        mFlowTagLayout = (FlowTagLayout) mMenuView.findViewById(R.id.popuwindow_modification_image_tag_flow_layout);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // dismiss runs first, so the onDismiss reset happens before the request; mLabelArr
                // is not touched by that reset.
                dismiss();
                if (mBean == null) {
                    if (itemsOnClick != null) {
                        itemsOnClick.onClick(view);
                    }
                    return;
                }
                if (mBean.getType() == 1) {
                    // The server type is "1" for a single photo and "2" for a photo group, while
                    // the bean uses types 1 and 4.
                    selectLabel(mLabelArr, mBean.getPhoto().getId() + "", "1");
                }else if (mBean.getType() == 4){
                    selectLabel(mLabelArr, mBean.getPhotoGroup().getId() + "", "2");
                }
            }
        });
        setFlowLayout();
        showImageTagPopup();
        //设置背景
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Halves the activity window's opacity to dim the page behind the popup; onDismiss sets it
        // back to 1.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);

        //触屏的时候，点中间位置以外的 地方，窗口开始消失
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Top of the visible card inside mMenuView; a touch released above it, such as y =
                // 40 with a top of 120, dismisses the popup.
                int height = mMenuView.findViewById(R.id.popuwindow_modification_image_tag_root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on mMenuView, not only the ones that
                // dismiss.
                return true;
            }
        });

        //消失时监听事件
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity)mContext).getWindow().setAttributes(lp);
                Log.v("TRRRR", "------Dismiss------");
                // The loop runs backwards so a removal never shifts an index still to be visited,
                // and every remaining item ends up deselected.
                if (!ListUtil.isEmpty(BaseConst.photoLabelAll)) {
                    for (int i = BaseConst.photoLabelAll.size() - 1; i >= 0; i--) {
                        BaseConst.photoLabelAll.get(i).setSelect(false);
                        if (BaseConst.photoLabelAll.get(i).getId() == 0) {
                            BaseConst.photoLabelAll.remove(i);
                        } else if (BaseConst.photoLabelAll.get(i).getId() == -10) {
                            BaseConst.photoLabelAll.remove(i);
                        }
                    }
                }
            }
        });
        this.show();
    }

    //弹出窗口
    public ModificationImageTagPopupWindows show() {
        //设置弹出窗口 显示的样式和位置
        this.showAtLocation(mViewRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, mViewRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return this;
    }

    /**
     * Configures the window before show: full width, height wrapped to content, focusable so it
     * takes input, bottom slide style and a white background.
     */
    private void showImageTagPopup() {
        // 设置弹出窗口的View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private void setFlowLayout() {
        if (mFlowTagLayout != null && mPhotoLabel != null) {
            // Walks backwards so removals are index-safe; it clears old selection state and drops
            // id 0 entries before preselection.
            for (int i = mPhotoLabel.size() - 1; i >= 0; i--) {
                mPhotoLabel.get(i).setSelect(false);
                if (mPhotoLabel.get(i).getId() == 0) {
                    mPhotoLabel.remove(i);
                }
            }
            if (mSinglePhotoLabel != null && mSinglePhotoLabel.size() > 0) {
                // Every id match marks the tag selected and records its id; for example existing
                // labels [5, 9] against tags [3, 5, 9] select 5 and 9 and give mLabelArr ["5",
                // "9"].
                for (int i = 0; i < mSinglePhotoLabel.size(); i++) {
                    for (int j = 0; j < mPhotoLabel.size(); j++) {
                        if (mSinglePhotoLabel.get(i).getId() == mPhotoLabel.get(j).getId()) {
                            mPhotoLabel.get(j).setSelect(true);
                            mLabelArr.add(mPhotoLabel.get(j).getId() + "");
                        }
                    }
                }
            }

            mTagAdapter = new TagFirstAddAdapter<ImageTagLabel.ResultBean>(mContext);
            // 多选模式
            mFlowTagLayout.setTagCheckedMode(2);
            mFlowTagLayout.setAdapter(mTagAdapter);
            mFlowTagLayout.setMaxLines(100);
            // id 为 -10 的标签作为“新增”入口
            ImageTagLabel.ResultBean bean = new ImageTagLabel.ResultBean();
            bean.setId(-10);
            // Index 0 keeps the "add" entry first, ahead of every real label.
            mPhotoLabel.add(0, bean);
            mTagAdapter.clearAndAddAll(mPhotoLabel);

            mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                    // Only the first reported position is tested for the "add" entry; when it
                    // matches, the dialog opens and no selection is toggled.
                    if (selectedList != null && selectedList.size() > 0) {
                        if (((ImageTagLabel.ResultBean) parent.getAdapter().getItem(selectedList.get(0)))
                                .getId() == -10) {
                            Log.v("TAGRR","新增--------");
                            addLabelDialog();
                        } else {
                            // Each reported position toggles: an id already in mLabelArr is
                            // removed and deselected, otherwise it is added and selected; with
                            // ["5"], reporting 5 and 7 gives ["7"].
                            for (int i : selectedList) {
                                ImageTagLabel.ResultBean item = (ImageTagLabel.ResultBean)
                                        parent.getAdapter().getItem(i);
                                if (mLabelArr.contains(item.getId() + "")) {
                                    Log.v(TAG,"ID----------已经有了-");
                                    // ArrayList.remove(Object) drops only the first matching
                                    // string, so a duplicated id stays once.
                                    mLabelArr.remove(item.getId() + "");
                                    for (int j = 0; j < mPhotoLabel.size(); j++) {
                                        if (item.getId() == mPhotoLabel.get(j).getId()) {
                                            mPhotoLabel.get(j).setSelect(false);
                                        }
                                    }
                                } else {
                                    mLabelArr.add(item.getId() + "");
                                    Log.v(TAG,"ID---------没有--");
                                    for (int j = 0; j < mPhotoLabel.size(); j++) {
                                        if (item.getId() == mPhotoLabel.get(j).getId()) {
                                            mPhotoLabel.get(j).setSelect(true);
                                        }
                                    }
                                }
                            }
                            // Redraws the tags so the changed select flags show.
                            mTagAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens an edit dialog for a new label name; an empty entry shows a toast and leaves the
     * dialog open, any other text closes it and calls addLabel with mPhotoId.
     */
    private void addLabelDialog() {
        BaseDialogUtils.showEditHintDialog(mContext,
                mContext.getString(R.string.add_label),
                "",
                "",
                new BaseDialogUtils.EditDialogCallBack() {
                    @Override
                    public void clickSure(Dialog dialog, String inputValue) {
                        if (TextUtils.isEmpty(inputValue)) {
                            Toast toast = Toast.makeText(mContext,
                                    "请输入标签内容", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            return;
                        }
                        dialog.dismiss();
                        addLabel(mPhotoId + "", inputValue);
                    }

                    @Override
                    public void clickCancle() {
                    }
                });
    }

    /**
     * Reports an analytics event, then creates the label on the server; only a body with code 0
     * changes local state, and a failure shows the error text in a toast.
     */
    private void addLabel(String refId, final String labelName) {
        UmengBaseHelpr.onEvent(mContext, "wanchengye_biaoqianxinjian");
        final BaseAPIService service = ApiManager.getInitialize(BaseAPIService.class);
        service.addLabel("", refId, labelName)
                .enqueue(new CustomCallback<BaseDTO<ImageTagLabel.ResultBean>>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO<ImageTagLabel.ResultBean>> response) {
                        Log.v(TAG, "response======" + response);
                        if (response.body() != null && response.body().getCode() == 0) {
                            if (mPhotoLabel == null) {
                                mPhotoLabel = new ArrayList<>();
                            }
                            ImageTagLabel.ResultBean bean = response.body().getResult();
                            // A newly created label starts selected, and its id is added to
                            // mLabelArr so confirm sends it.
                            bean.setSelect(true);
                            mPhotoLabel.add(bean);
                            mLabelArr.add(bean.getId() + "");
                            // Reloads the whole list into the adapter, so the new tag appears at
                            // the end of the flow.
                            mTagAdapter.clearAndAddAll(mPhotoLabel);
                            // Posts the new label so other screens can add it to their own lists.
                            EventBusManager.postEvent(new ImageTagAddNewLabelEvent(bean));
                            Toast toast = Toast.makeText(mContext,
                                    "添加成功", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }
                    }

                    @Override
                    public void onFail(String strError) {
                        Log.v(TAG, "message======" + strError);
                        Toast toast = Toast.makeText(mContext,
                                strError, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                });
    }

    /**
     * Joins the ids with commas and trims the trailing one, e.g. ["3", "7"] becomes "3,7,", then
     * "3,7"; with no ids an empty string is sent.
     */
    private void selectLabel(final ArrayList<String> labelIds, final String id, final String type) {
        String labels = "";
        for (int i = 0; i < labelIds.size(); i++) {
            labels = labels + labelIds.get(i) + ",";
        }
        if (!TextUtils.isEmpty(labels)) {
            if (labels.length() > 0) {
                labels = labels.substring(0, labels.length() - 1);
            }
        }
        Log.v(TAG,"labels-----" + labels);
        final ImageTagLibaryService service = ApiManager.getInitialize(ImageTagLibaryService.class);
        service.selectLabel(type, id, labels)
                .enqueue(new CustomCallback<BaseDTO>(mContext) {
                    @Override
                    public void onSuccess(Response<BaseDTO> response) {
                        Log.v(TAG, "response======" + response);
                        if (response.body() != null && response.body().getCode() == 0) {
                            Toast toast = Toast.makeText(mContext,
                                    "已完成", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            // The refresh event is posted only on code 0; a failure is only
                            // logged, with no message to the user.
                            EventBusManager.postEvent(new ImageTagLibaryDownEvent());
                        }
                    }

                    @Override
                    public void onFail(String strError) {
                        Log.v(TAG, "message======" + strError);
                    }
                });
    }


}
