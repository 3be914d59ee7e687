/*
 * Edits the user's list of image tags: shows them in a list, adds new ones through a server call,
 * and keeps the list in step with update and delete events from the event bus. The list arrives in
 * the "info_key" extra and is filtered by id in getBundleData and again in initView, which must
 * run after it because it reads photoLabel. After any change the list views are cleared and
 * rebuilt from photoLabel, and the empty view, list and self-tag text are toggled on whether
 * entries remain. The activity registers with EventBusManager in onCreate and unregisters in
 * onDestroy, so its handlers only run while it exists.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.syralio.app.R;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicFragment;
import com.syralio.app.doctorimage.event.ImageTagDeleteEvent;
import com.syralio.app.doctorimage.event.ImageTagUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Response;

public class EditImageTagActivity extends BaseActivity {

    @ViewInject(R.id.right_iv)
    ImageView mIvTopBarRight;

    @ViewInject(R.id.activity_edit_image_tag_empty_linear)
    LinearLayout mLinearEmpty;

    @ViewInject(R.id.activity_edit_image_tag_recyclerview)
    CustomRecyclerView mRecycleEditTag;

    @ViewInject(R.id.activity_edit_image_tag_self)
    TextView mTvTagSelf;

    /**
     * Working copy of the tags; null when no extra was given, until addLabel creates it. Every
     * view rebuild reads from it.
     */
    List<ImageTagLabel.ResultBean> photoLabel;

    /**
     * getBundleData reads the list back from the "info_key" extra of the started activity.
     */
    public static void show(Activity activity, List<ImageTagLabel.ResultBean> photoLabel) {
        ActivityShowManager.startEditDoctorImageTagActivity(activity, photoLabel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_image_tag);
        super.onCreate(savedInstanceState);
        getBundleData();
        initView();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    private void getBundleData(){
        Bundle bundle = getIntent().getExtras();
        if(bundle == null){
            return;
        }
        if(bundle.containsKey("info_key")){
            // The value is cast to the tag list without a check; entries with id -101 are then
            // removed as the loop scans.
            photoLabel = (List<ImageTagLabel.ResultBean>)bundle.get("info_key");
            for(int i = 0; i < photoLabel.size(); i ++){
                if(photoLabel.get(i).getId() == -101){
                    photoLabel.remove(i);
                }
            }
        }
    }

    /**
     * 编辑标签
     * @param event
     */
    public void onEventMainThread(ImageTagUpdateEvent event){
        if(event.bean == null){
            return;
        }
        // Finds the tag with the same id, keeps its old total and puts the event's bean at the
        // same index, e.g. tag 7 with total 12 is replaced by the edited bean, which is given
        // total 12; the first match ends the scan and an unknown id changes nothing.
        for(int i = 0; i < photoLabel.size(); i ++){
            if(photoLabel.get(i).getId() == event.bean.getId()){
                int total = photoLabel.get(i).getTotal();
                photoLabel.remove(i);
                //更新
                event.bean.setTotal(total);
                photoLabel.add(i, event.bean);
                mRecycleEditTag.clearItemViews();
                mRecycleEditTag.addItemViews(R.layout.item_image_tag_edit, photoLabel);
                mRecycleEditTag.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * 删除标签
     * @param event
     */
    public void onEventMainThread(ImageTagDeleteEvent event){
        if(event == null){
            return;
        }
        // An already empty list just shows the empty view.
        if(ListUtil.isEmpty(photoLabel)){
            mLinearEmpty.setVisibility(View.VISIBLE);
            mRecycleEditTag.setVisibility(View.GONE);
            return;
        }
        for(int i = 0; i < photoLabel.size(); i ++){
            // Ids are compared as text because the event carries the id as a string, e.g. id 15
            // becomes "15".
            if((photoLabel.get(i).getId() + "").equals(event.mLabelId)){
                //删除
                photoLabel.remove(i);
                mRecycleEditTag.clearItemViews();
                mRecycleEditTag.addItemViews(R.layout.item_image_tag_edit, photoLabel);
                mRecycleEditTag.notifyDataSetChanged();
                // Removing the last tag also hides the self-tag text, which the empty check above
                // leaves as it is.
                if(ListUtil.isEmpty(photoLabel)){
                    mLinearEmpty.setVisibility(View.VISIBLE);
                    mRecycleEditTag.setVisibility(View.GONE);
                    mTvTagSelf.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    private void initView(){
        mIvTopBarRight.setVisibility(View.VISIBLE);
        mIvTopBarRight.setImageResource(R.drawable.icon_topbar_add);
        mRecycleEditTag.initListLayout(1, true, getResources().getColor(R.color.dark_gray_line), true);
        // Without a list the views keep their layout defaults.
        if(photoLabel != null && photoLabel.size() > 0){
            for(int i = 0; i < photoLabel.size(); i ++){
                if(photoLabel.get(i).getId() == 0 || photoLabel.get(i).getId() == -101){//删除全部、无标签
                    photoLabel.remove(i);
                }
            }
            mRecycleEditTag.addItemViews(R.layout.item_image_tag_edit, photoLabel);
            mRecycleEditTag.notifyDataSetChanged();
            if(ListUtil.isEmpty(photoLabel)){
                mTvTagSelf.setVisibility(View.GONE);
                mLinearEmpty.setVisibility(View.VISIBLE);
                mRecycleEditTag.setVisibility(View.GONE);
            }else{
                mTvTagSelf.setVisibility(View.VISIBLE);
                mLinearEmpty.setVisibility(View.GONE);
                mRecycleEditTag.setVisibility(View.VISIBLE);
            }
        }
        mIvTopBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {//添加标签
                VdsAgent.onClick(this, v);
                // Adding is blocked when exactly 30 tags are held; the size is read before the
                // dialog opens.
                if(!ListUtil.isEmpty(photoLabel) && photoLabel.size() == 30){
                    ToastUtil.shortToast("最多保存30个标签");
                    return;
                }
                BaseDialogUtils.showEditHintDialog(EditImageTagActivity.this, getString(R.string.add_label), "", "", new BaseDialogUtils.EditDialogCallBack() {
                    @Override
                    public void clickSure(Dialog dialog, String editContent) {
                        // Empty input keeps the dialog open with a prompt; otherwise the request
                        // is sent and the dialog closed before its result arrives.
                        if(TextUtils.isEmpty(editContent)){
                            Toast toast = Toast.makeText(EditImageTagActivity.this, "请输入标签内容", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                        }else{
                            addLabel(editContent);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void clickCancle() {
                    }
                });
            }
        });
    }

    private void addLabel(String labelname){
        UmengBaseHelpr.onEvent(EditImageTagActivity.this, "wanchengye_biaoqianxinjian");//完成界面，标签新建
        // The two leading arguments are sent empty; only the label name is filled in.
        ApiManager.getInitialize(BaseAPIService.class).addLabel("", "", labelname).enqueue(new CustomCallback<BaseDTO<ImageTagLabel.ResultBean>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<ImageTagLabel.ResultBean>> response) {
                // A missing body or a non-zero code shows a failure message.
                if(response.body() == null || response.body().getCode() != 0){
                    ToastUtil.shortToast("添加失败");
                    return;
                }
                // The list is created here when the activity started without one.
                if(photoLabel == null){
                    photoLabel = new ArrayList<ImageTagLabel.ResultBean>();
                }
                ImageTagLabel.ResultBean bean  = response.body().getResult();
                photoLabel.add(bean);
                mRecycleEditTag.clearItemViews();
                mRecycleEditTag.addItemViews(R.layout.item_image_tag_edit, photoLabel);
                mRecycleEditTag.notifyDataSetChanged();
                mLinearEmpty.setVisibility(View.GONE);
                mRecycleEditTag.setVisibility(View.VISIBLE);
                mTvTagSelf.setVisibility(View.VISIBLE);
                // Sets MyDoctorPicFragment's static mOnResumeFlag and posts the new tag as an
                // update event for other subscribers; if it reaches this activity too, the update
                // handler finds the same id and re-inserts the bean with its own total.
                MyDoctorPicFragment.mOnResumeFlag = true;
                EventBusManager.postEvent(new ImageTagUpdateEvent(bean));
                Toast toast = Toast.makeText(EditImageTagActivity.this, "添加成功", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }

            @Override
            public void onFail(String errorMsg) {
                // The server's error message is shown as given.
                Toast toast = Toast.makeText(EditImageTagActivity.this, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
    }
}
