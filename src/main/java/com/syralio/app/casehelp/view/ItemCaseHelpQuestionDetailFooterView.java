/*
 * Footer row for a question detail screen, placed under either the answer list or the invitation
 * list. Tapping anywhere on the row opens the invite list for the bound case and department. The
 * label text depends on the footer type in the bound info.
 */
package com.syralio.app.casehelp.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.util.ARouterIntentUtils;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.bean.CaseHelpQuestionDetailFooterInfo;

public class ItemCaseHelpQuestionDetailFooterView extends CustomRecyclerItemView {

    public static final String TYPE_ANSWER_LIST_FOOTER = "answer_footer";//回复列表
    public static final String TYPE_INVITATION_LIST_FOOTER = "invitation_footer";//邀请列表
    private TextView mTvToInvitationList;
    private CaseHelpQuestionDetailFooterInfo mInfo;

    public ItemCaseHelpQuestionDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        setOrientation(VERTICAL);
        mTvToInvitationList = (TextView) findViewById(R.id.tv_to_invitation_list);

        // The listener is set once but reads mInfo at tap time, so it follows the latest bind;
        // before any bind it does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mInfo != null) {
                    ARouterIntentUtils.showInviteList(mInfo.getCaseHelpId(), mInfo.getDepartmentId());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object data) {
        mInfo = (CaseHelpQuestionDetailFooterInfo) ((RecyclerInfo) data).getObject();
        if (TYPE_ANSWER_LIST_FOOTER.equals(mInfo.getType())) {

            // The two parts are joined and only the second is colored. strNoAnswer is 8 characters
            // and strToInvitation is 7, so the span runs from index 8 to 15, the end of the
            // string.
            String strNoAnswer = "没有满意的回答？";
            String strToInvitation = "邀请医生试试吧";
            String str = strNoAnswer + strToInvitation;
            SpannableStringBuilder builderNoAnswer = new SpannableStringBuilder(str);

            builderNoAnswer.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rgb_55_109_255)),
                str.indexOf(strToInvitation),
                str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvToInvitationList.setText(builderNoAnswer);
        } else if (TYPE_INVITATION_LIST_FOOTER.equals(mInfo.getType())) {

            // Any other type sets no text, so a recycled row keeps its previous label.
            mTvToInvitationList.setText("邀请更多");

        }
    }
}
