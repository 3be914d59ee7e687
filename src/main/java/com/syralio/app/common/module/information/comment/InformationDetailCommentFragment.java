/*
 * Comment screen for one article, which plugs the information presenter and the information row
 * layout into BaseCommentFragment.
 */
package com.syralio.app.common.module.information.comment;

import com.renvitor.base.module.comment.BaseCommentFragment;
import com.syralio.app.common.R;

public class InformationDetailCommentFragment extends BaseCommentFragment {



    @Override
    protected void initPresenter() {
        // The presenter is not kept in a field here; it receives this fragment as its view and the
        // inherited mId as the article id for its requests.
        new InformationDetailCommentPresenter(getContext(), this, mId);
    }

    @Override
    public int getCommentItemRes() {
        return R.layout.item_information_detail_comment_view;
    }

}
