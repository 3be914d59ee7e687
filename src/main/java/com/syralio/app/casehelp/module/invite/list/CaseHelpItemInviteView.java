/*
 * Binds one InviteBean into a recycler row showing avatar, hospital, department, name, job title
 * and an invite button. Empty text fields are hidden. When the row sits in an MVPRecyclerView, the
 * name is highlighted by that recycler's SearchMatchPresenter. Tapping the invite button, when
 * AttentionView allows it, shows progress and posts a CaseHelpInviteEvent carrying the bean and
 * this row. The handler can later call updateAttention to end the animation, set the final state
 * and toast a message. Tapping anywhere on the row posts CaseHelpCloseInputEvent.
 */
package com.syralio.app.casehelp.module.invite.list;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.api.bean.InviteBean;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.AttentionView;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.event.CaseHelpCloseInputEvent;
import com.syralio.app.casehelp.event.CaseHelpInviteEvent;
import com.garlevel.app.imageloader.loader.ImageLoader;

/**
 * @describe 病例求助 邀请请求item
 */
public class CaseHelpItemInviteView extends CustomRecyclerItemView {

    private TextView mTvHospital;
    private TextView mTvDepartment;
    private TextView mTvName;
    private ImageView mIvAvatar;
    private TextView mTvJobTitle;
    /**
     * The invite button; its text, selected state and enabled state all come from
     * updateInviteView.
     */
    private AttentionView mAttentionView;

    private Context mContext;

    public CaseHelpItemInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        mTvHospital = (TextView) findViewById(R.id.tv_hospital);
        mTvDepartment = (TextView) findViewById(R.id.tv_department);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvJobTitle = (TextView) findViewById(R.id.tv_job_title);
        mAttentionView = (AttentionView) findViewById(R.id.attention_view);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The bound object must be a RecyclerInfo wrapping an InviteBean, or the casts throw.
        RecyclerInfo recyclerInfo = (RecyclerInfo) object;

        final InviteBean bean = ((InviteBean) recyclerInfo.getObject());

        ImageLoader.with(mContext).url(bean.getAvatar()).placeHolder(R.drawable.icon_default_avatar).asCircle().into(mIvAvatar);
        setTextContent(mTvHospital, bean.getStationName());
        setTextContent(mTvDepartment, bean.getHlDeptName());
        // Rows are reused, so the hospital width is reset on every bind.
        resetWidth(mTvHospital);
        // Inside an MVPRecyclerView, the recycler's presenter is cast to SearchMatchPresenter to
        // mark matched text. If that presenter is null, the name is shown plain. In any other
        // recycler the name goes through setTextContent instead.
        if (getRecyclerView() instanceof MVPRecyclerView) {
            Spannable spannable = new SpannableString(bean.getUserName());

            SearchMatchPresenter searchMatchPresenter = (SearchMatchPresenter) ((MVPRecyclerView) getRecyclerView()).getPresenter();
            if (searchMatchPresenter != null) {
                spannable = searchMatchPresenter.matchingString(spannable);
            }
            mTvName.setText(spannable);

        } else {
            setTextContent(mTvName, bean.getUserName());
        }
        setTextContent(mTvJobTitle, bean.getUserPosition());
        resetWidth(mTvName);
        // Runs on every bind, so a reused row never keeps another doctor's invited state.
        updateInviteView(bean.isInvite());

        mAttentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canStartClick returns false, the tap posts nothing and shows no progress.
                if (mAttentionView.canStartClick()) {
                    mAttentionView.showProgress(true);
                    // Sending this row lets the event handler report the result back to it.
                    EventBusManager.postEvent(new CaseHelpInviteEvent(bean, CaseHelpItemInviteView.this));
                }
            }
        });
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted on any tap inside the row.
                EventBusManager.postEvent(new CaseHelpCloseInputEvent());
            }
        });

    }

    /**
     * Sets the width field to wrap_content only when the params are LinearLayout params; any other
     * params type is left unchanged.
     */
    private void resetWidth(TextView tv) {
        ViewGroup.LayoutParams params = tv.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            // Applied only to LinearLayout params.
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Text that StringUtil.isEmpty treats as empty sets the view to GONE, so it takes no space.
     * For example, a bean without a department collapses that line. Other text makes the view
     * visible again, which matters because rows are reused.
     */
    private void setTextContent(TextView tv, String content) {
        if (StringUtil.isEmpty(content)) {
            tv.setVisibility(GONE);
        } else {
            tv.setVisibility(VISIBLE);
            tv.setText(content);
        }
    }

    /**
     * Waits for AttentionView's delayed animation callback, then applies isSuccess through
     * updateInviteView and shows msg as a short toast. For example, true leaves the button marked
     * as invited and disabled.
     */
    public void updateAttention(final boolean isSuccess, final String msg) {
        mAttentionView.animDelay(new AttentionView.AttentionCallBack() {
            @Override
            public void callBack() {
                updateInviteView(isSuccess);
                ToastUtil.shortToast(msg);
            }
        });
    }

    /**
     * When true, the button shows the invited text, is selected and is disabled so it cannot be
     * tapped again. When false, it shows the invite text, is unselected and is enabled.
     */
    private void updateInviteView(boolean hasInvit) {
        if (hasInvit) {
            mAttentionView.setText(R.string.case_help_invited);
        } else {
            mAttentionView.setText(R.string.invite_text);
        }
        mAttentionView.setTextSelected(hasInvit);
        mAttentionView.setEnabled(!hasInvit);
    }
}
