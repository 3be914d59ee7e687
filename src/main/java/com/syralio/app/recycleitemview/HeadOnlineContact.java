/*
 * Shows an online-contacts header with a search area and an invite area; each bind injects nothing
 * new and only sets click listeners whose bodies are empty.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.syralio.app.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeadOnlineContact extends CustomRecyclerItemView {

    private Context mContext;
    @ViewInject(R.id.invite_worker_search)
    private LinearLayout mLinearSearch;
    @ViewInject(R.id.invite_wx_qq_local_contact)
    private RelativeLayout mRLInviteWXQQ;

    public HeadOnlineContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void initView() {
        x.view().inject(this);

    }

    /**
     * Runs on every bind and replaces both listeners each time; the object passed in is not read.
     */
    @Override
    public void onBindViewHolder(Object object) {
        /**
         * 搜索我的好友
         */
        mLinearSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //邀请好友一起来聊
        mRLInviteWXQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
