/*
 * A recycler row that shows one image tag with its usage count and lets the user rename or delete
 * it on the server. Each bind puts the bean's label and count on the name text and attaches two
 * click listeners tied to that bean: the edit button opens a text dialog that leads to
 * updateImageEdit, and the delete icon opens a confirm dialog that leads to removeImageEdit. On a
 * successful request, either method sets the static MyDoctorPicFragment.mOnResumeFlag and posts an
 * ImageTagUpdateEvent or ImageTagDeleteEvent, so other components learn of the change. Failures do
 * nothing here, because both onFail overrides are empty.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.services.ImageTagLibaryService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicFragment;
import com.syralio.app.doctorimage.event.ImageTagDeleteEvent;
import com.syralio.app.doctorimage.event.ImageTagUpdateEvent;
import com.syralio.app.util.DialogUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import retrofit2.Response;

public class ImageTagEditItemView extends CustomRecyclerItemView{
    @ViewInject(R.id.item_image_tag_edit_name)
    TextView mTextImageTagName;
    @ViewInject(R.id.item_image_tag_edit_edit_btn)
    TextView mTextImageTagEditName;
    @ViewInject(R.id.item_image_tag_edit_dele)
    ImageView mImageTagDele;
    /**
     * Kept from the constructor because the dialogs, string lookups and request callbacks are all
     * built later, inside click handlers.
     */
    private Context mContext;

    public ImageTagEditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext= context;
    }

    @Override
    public void initView() {
        // Fills the @ViewInject fields through xUtils; onBindViewHolder uses those fields, so this
        // must run first.
        x.view().inject(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        RecyclerInfo info = (RecyclerInfo) data;
        //读取数据
        final ImageTagLabel.ResultBean bean = (ImageTagLabel.ResultBean) info.getObject();
        // Example: label "Knee" with total 12 is shown as "Knee(12)".
        mTextImageTagName.setText(bean.getLabel()+ "("+bean.getTotal()+")");
        mTextImageTagEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is prefilled with the current label, trimmed of outer whitespace.
                DialogUtil.showEditDialog(mContext,  mContext.getString(R.string.app_image_tag_edit_tag),
                        mContext.getResources().getString(R.string.edit_label_hint),bean.getLabel().trim(),6, new DialogUtil.EditDialogCallBack() {
                            @Override
                            public void clickSure(String value) {
                                // A null or "" value only shows a toast and sends no request; a
                                // value of spaces alone is not empty, so it is sent.
                                if(TextUtils.isEmpty(value))
                                    ToastUtil.shortToast("未输入新的标签内容，此操作无效");
                                else
                                    updateImageEdit(""+bean.getId(),value);
                            }
                        });
            }
        });

        mImageTagDele.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                BaseDialogUtils.showCommentDialog(mContext, "你确定要删除“"+bean.getLabel()+"”标签吗？", "(该标签下的病例作品不会被删除)", new BaseDialogUtils.DialogCallBack() {
                    @Override
                    public void clickSure() {
                        removeImageEdit(""+bean.getId());
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
            }
        });

    }
    private void removeImageEdit(final String id){
        ApiManager.getInitialize(ImageTagLibaryService.class).removeLabel(id).enqueue(new CustomCallback<BaseDTO<Integer>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<Integer>> response) {
                // Set only on success; it is a static field, so it is shared with every reader of
                // MyDoctorPicFragment.
                MyDoctorPicFragment.mOnResumeFlag=true;
                // Subscribers get the deleted id as a string; this row does not change its own
                // display.
                EventBusManager.postEvent(new ImageTagDeleteEvent(id));
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    private void updateImageEdit(String id,String label){
        ApiManager.getInitialize(ImageTagLibaryService.class).updateLabel(id,label).enqueue(new CustomCallback<BaseDTO<ImageTagLabel.ResultBean>>(mContext) {
            @Override
            public void onSuccess(Response<BaseDTO<ImageTagLabel.ResultBean>> response) {
                Log.v("response","response-----"+ response);
                MyDoctorPicFragment.mOnResumeFlag=true;
                ToastUtil.shortToast("修改成功");
                // The event carries the tag bean returned by the server, not the label typed in
                // the dialog.
                EventBusManager.postEvent(new ImageTagUpdateEvent(response.body().getResult()));
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }
}
