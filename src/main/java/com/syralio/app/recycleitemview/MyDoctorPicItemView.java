/*
 * List row for one picture group. It binds the creation time, visibility text, department, photo
 * content and the group's tags from an ImageTagNew.ResultBean wrapped in a RecyclerInfo. Each bind
 * gives the more button a new listener that holds that row's bean, and a click opens a dialog
 * anchored on the activity's content view.
 */
package com.syralio.app.recycleitemview;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.adapter.TagDoctorPicBottom;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.CaseShareContentItemView;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.my.doctorpic.MyDoctorPicFragment;
import com.syralio.app.doctorimage.util.DoctorPicUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyDoctorPicItemView extends CustomRecyclerItemView {
    @ViewInject(R.id.item_my_doctor_pic_time)
    private TextView mTimeTv;
    @ViewInject(R.id.view_content)
    private CaseShareContentItemView mViewContent;
    @ViewInject(R.id.item_my_doctor_pic_visible_scope)
    private TextView mTextScope;//可见范围
    @ViewInject(R.id.item_my_doctor_pic_flow_layout)
    private FlowTagLayout mFlowTagLayout;//标签
    @ViewInject(R.id.tv_department)
    private TextView mTvDepartment;
    @ViewInject(R.id.item_my_doctor_pic_more)
    private ImageView mImageMore;//更多
    TagDoctorPicBottom mTagAdapter;
    private Context mContext;

    public MyDoctorPicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);
        mViewContent = (CaseShareContentItemView) findViewById(R.id.view_content);
        mTagAdapter = new TagDoctorPicBottom<ImageTagNew.ResultBean.LabelsBean>(getContext());
        mFlowTagLayout.setAdapter(mTagAdapter);

    }

    @Override
    public void onBindViewHolder(Object obj) {
        // The cast requires a RecyclerInfo wrapping an ImageTagNew.ResultBean, and any other
        // object throws ClassCastException.
        ImageTagNew.ResultBean model = (ImageTagNew.ResultBean) ((RecyclerInfo) obj).getObject();
        mTimeTv.setText(DateHelper.listDateFormat(model.getGmtCreate()));
        ImageTagNew.ResultBean.PhotoGroupBean photoGroup = model.getPhotoGroup();
        // When photoGroup is null, the scope, department and photo content views are not touched
        // on this bind.
        if (photoGroup != null) {
            //可见范围
            int visible = photoGroup.getVisible();
            VisibleScope(visible);
            //科室
            mTvDepartment.setText(photoGroup.getHlDeptName());
            mViewContent.setPhotoGroup(getRecyclerView(), photoGroup, true, false);
        }
        List<ImageTagNew.ResultBean.LabelsBean> labels = model.getLabels();
        // clearAndAddAll clears first and skips a null list, so an empty or null tag list leaves
        // the adapter empty and a reused row shows no stale tags.
        mTagAdapter.clearAndAddAll(labels);
        // A new listener on each bind makes the click act on the bean currently shown, not on the
        // one bound when the view was created.
        mImageMore.setOnClickListener(new MoreOptionsClick(model));
    }


    /**
     * 可见范围
     */
    private void VisibleScope(int visibleScope) {
        // Only the values 1, 4 and 2 set text, and any other value leaves the current text
        // unchanged.
        if (visibleScope == 1) {
            mTextScope.setText("公开");
        } else if (visibleScope == 4) {
            mTextScope.setText("通讯录可见");
        } else if (visibleScope == 2) {
            mTextScope.setText("仅自己可见");
        }
    }


    /**
     * 条目更多点击事件
     */
    class MoreOptionsClick implements View.OnClickListener {

        ImageTagNew.ResultBean bean;

        public MoreOptionsClick(ImageTagNew.ResultBean bean) {
            this.bean = bean;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            UmengBaseHelpr.onEvent(getContext(), "myyipai_more");
            // The analytics event is recorded before the null check, so it is counted even when no
            // dialog opens.
            if (bean == null) {
                return;
            }
            MyDoctorPicFragment.mOnResumeFlag = false;
            // mContext must be an Activity. Child 0 of android.R.id.content is the root of the
            // activity's own layout, and it is passed to the dialog as its anchor.
            ViewGroup contentView = (ViewGroup) ((Activity) mContext).findViewById(android.R.id.content);//获取当前页面的内容布局
            DoctorPicUtils.showDialog(mContext, bean, contentView.getChildAt(0));
        }

    }

}
