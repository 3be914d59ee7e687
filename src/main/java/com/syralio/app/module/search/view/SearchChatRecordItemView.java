/*
 * Recycler row for chat-history search results. It binds either a whole session
 * (SearchSessionInfo) or a single message (MessageItem), and in both cases it loads a circular
 * avatar with a default placeholder and error image. A session with exactly one matching message
 * shows that message with matches marked; otherwise it shows a record count. A message shows the
 * sender's nickname, content and session time, and marks matches only inside
 * SearchChatRecordDetailActivity, using the presenter that SearchActivity exposes statically.
 */
package com.syralio.app.module.search.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitor.base.module.search.SearchMatchPresenter;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.module.search.SearchActivity;
import com.syralio.app.module.search.SearchChatRecordDetailActivity;
import com.syralio.app.module.search.bean.SearchSessionInfo;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatUtil;

public class SearchChatRecordItemView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvContent;
    private TextView mTvTime;

    public SearchChatRecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvTime = (TextView) findViewById(R.id.tv_time);

    }

    @Override
    public void onBindViewHolder(Object object) {

        RecyclerInfo recyclerInfo = (RecyclerInfo) object;

        // Any other object type leaves every view as it was, and only the MessageItem branch sets
        // mTvTime.
        if (recyclerInfo.getObject() instanceof SearchSessionInfo) {

            SearchSessionInfo searchSessionInfo = (SearchSessionInfo) recyclerInfo.getObject();

            ImageLoader.with(getContext()).url((searchSessionInfo.getAvatar())).asCircle()
                    .error(R.drawable.icon_default_avatar)
                    .placeHolder(R.drawable.icon_default_avatar).into(mIvAvatar);
            mTvName.setText(searchSessionInfo.getName());

            // For example, a session with 3 messages fills chat_record_count with "3", and an
            // empty list gives "0"; only a size of exactly 1 shows content.
            if (searchSessionInfo.getMessageItems().size() == 1) {
                MessageItem messageItem = searchSessionInfo.getMessageItems().get(0);

                Spannable spannable = new SpannableString(messageItem.getContent());

                // This branch takes the presenter from the host MVPRecyclerView, and a null
                // presenter leaves the content unmarked.
                if (getRecyclerView() instanceof MVPRecyclerView) {
                    SearchMatchPresenter searchPresenter = (SearchMatchPresenter) ((MVPRecyclerView)
                            getRecyclerView()).getPresenter();

                    if (searchPresenter != null) {

                        spannable = searchPresenter.matchingString(spannable);
                    }
                }

                mTvContent.setText(spannable);
            } else {
                mTvContent.setText(getResources().getString(R.string.chat_record_count, String.valueOf
                        (searchSessionInfo.getMessageItems().size())));
            }
        } else if (recyclerInfo.getObject() instanceof MessageItem) {
            MessageItem messageItem = (MessageItem) recyclerInfo.getObject();

            ImageLoader.with(getContext()).url(messageItem.getAvatar()).asCircle().error(R.drawable
                    .icon_default_avatar)
                    .placeHolder(R.drawable.icon_default_avatar).into(mIvAvatar);


            MessageInfoEntity messageInfo = messageItem.getInfoEntity();
            mTvName.setText(messageInfo.getNickName());

            Spannable spannable = new SpannableString(messageItem.getContent());
            // Unlike the session branch, this branch uses SearchActivity's static presenter and
            // only marks matches when the row's context is the detail activity, so the same
            // message shown elsewhere stays plain.
            if (getContext() instanceof SearchChatRecordDetailActivity) {

                if (SearchActivity.getSearchPresenter() != null) {
                    spannable = SearchActivity.getSearchPresenter().matchingString(new SpannableString(spannable));
                }

            }

            mTvContent.setText(spannable);
            // ChatUtil.getSessionTime converts the message's create date into the displayed time
            // text.
            mTvTime.setText(ChatUtil.getSessionTime(messageItem.getCreateDate()));


        }

    }


}
