/*
 * Lists a group chat's shared posts, either topic posts or doctor-image posts, as chosen by the
 * "from_key" intent extra, and opens a post's link when it is tapped. initView sets the title and
 * the empty-state icon and text for the chosen kind. initData reads the group id from the "id"
 * extra and builds the list at once from locally searched messages. isTopic and isDoctorImg read
 * the extra afresh on every call, so the launching intent fixes the kind.
 */
package com.syralio.app.healthmanage.module.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.manager.IMManager;
import com.renvitor.base.util.ImJumpUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.GroupShareContent;
import com.ixrelor.imkit.entity.MessageItem;

import java.util.List;

/**
 * @类名：群聊问答列表(话题、医图)
 */
@Route(path = "/group/IMGroupChatShareListActivity")
public class IMGroupShareListActivity extends FragmentActivity {
    public static final String SHARE_TYPE_DOCTOR_IMG = "0"; // 医图类型
    public static final String SHARE_TYPE_QUESTION = "1"; // 话题-提问类型
    public static final String SHARE_TYPE_ANSWER = "2"; // 话题-回答类型

    private Context mContext;
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    private String mOppositeName;
    private int mCurrentPage = 0;
    private CommonTitle mCommonTitle;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_im_group_share_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mViewContainer = findViewById(R.id.view_container);
        View emptyView = mViewContainer.setContainerEmptyView(R.layout.commom_empty_view);
        mIvEmpty = emptyView.findViewById(R.id.iv_commom_empty_icon);
        mTvEmpty = emptyView.findViewById(R.id.tv_commom_empty_text);
        mCommonTitle = findViewById(R.id.common_title);
        // When "from_key" is neither known value, the title and empty view keep the layout's
        // defaults.
        if (isTopic()) {
            mCommonTitle.setTitleText(getString(R.string.group_chat_setting_topic));
            mIvEmpty.setImageResource(R.drawable.topic_empty);
            mTvEmpty.setText(R.string.group_chat_topic_no_prompt);
        } else if (isDoctorImg()) {
            mCommonTitle.setTitleText(getString(R.string.group_chat_setting_doctor_img));
            mIvEmpty.setImageResource(R.drawable.doctor_img_empty);
            mTvEmpty.setText(R.string.group_chat_doctorimg_no_prompt);
        }

    }

    private void initData() {
        mOppositeName = getIntent().getStringExtra("id");
        queryGroupShareList(mOppositeName);
    }

    private void initListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Each row holds a MessageItem whose content is a JSON document, and only its url
                // field is used.
                MessageItem messageItem = (MessageItem) adapter.getItemObject(position);
                String content = messageItem.getContent();
                // Blank content, a JSON parse that yields null, or a missing url all leave the tap
                // with no effect.
                if (!TextUtils.isEmpty(content)) {
                    GroupShareContent groupShareContent = JSONObject.parseObject(content, GroupShareContent.class);
                    if (groupShareContent != null && groupShareContent.getUrl() != null) {
                        ImJumpUtil imJumpUtil = new ImJumpUtil(mContext, groupShareContent.getUrl());
                        imJumpUtil.start();
                    }
                }
            }
        });
    }

    /**
     * First collects the group's news messages, then narrows them to doctor-image or topic posts.
     * With any other "from_key" the unfiltered news list is shown.
     */
    private void queryGroupShareList(String oppositeName) {
        List<MessageItem> messageItems = IMManager.searchNewsMessage(oppositeName);
        if (isDoctorImg()) {
            messageItems = IMManager.searchDoctorImageByNews(messageItems);
        } else if (isTopic()) {
            messageItems = IMManager.searchTopicByNews(messageItems);
        }
        // A null or empty list shows the empty view set up in initView. Otherwise the rows are
        // rebuilt from scratch.
        if (ListUtil.isEmpty(messageItems)) {
            mViewContainer.showEmpty();
        } else {
            mRecyclerView.clearItemViews();
            mRecyclerView.addItemViews(R.layout.item_im_group_share_view, messageItems);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Calling equals on the constant makes a missing extra return false instead of throwing.
     */
    private boolean isTopic() {
        String fromKey = getIntent().getStringExtra("from_key");
        if ("chat_topic".equals(fromKey)) {
            return true;
        }
        return false;
    }

    private boolean isDoctorImg() {
        String fromKey = getIntent().getStringExtra("from_key");
        if ("chat_doctor_img".equals(fromKey)) {
            return true;
        }
        return false;
    }
}
