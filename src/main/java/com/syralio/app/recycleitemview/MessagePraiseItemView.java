/*
 * Renders one praise notification: sender avatar and name, an unread dot, title, content, time, an
 * optional picture from the extra JSON, and a horizontal strip of other praisers' avatars.
 * initView looks up the child views and sets the strip to a horizontal list once; onBindViewHolder
 * then fills them for each MessagePraiseInfo. Because rows are recycled, each bind resets
 * listeners, visibility and strip items.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.renvitor.base.util.ImageLoader;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.MessageExtsInfo;
import com.syralio.app.api.bean.MessagePraiseInfo;

import java.util.ArrayList;
import java.util.List;

public class MessagePraiseItemView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvHotRed;
    private TextView mTvName;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mIvParentPic;
    private CustomRecyclerView mRVPraiseAvatar;

    public MessagePraiseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvHotRed = (TextView) findViewById(R.id.tv_unread);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTitle = (TextView) findViewById(R.id.title_text);
        mTvContent = (TextView) findViewById(R.id.content_text);
        mIvParentPic = (ImageView) findViewById(R.id.iv_icon);
        mTvTime = (TextView) findViewById(R.id.time_text);
        mRVPraiseAvatar = (CustomRecyclerView) findViewById(R.id.rv_praise_avatar);

        // The strip is set up once here as a horizontal, non-reversed list; binds only swap its
        // items.
        mRVPraiseAvatar.initListLayout(LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void onBindViewHolder(Object o) {
        final MessagePraiseInfo praiseInfo = (MessagePraiseInfo) ((RecyclerInfo) o).getObject();
        ImageLoader.loadAvatar(getContext(), praiseInfo.getSourceUserImg(), mIvAvatar);
        // The unread dot shows only while the message is not read.
        if (praiseInfo.getIsRead()) {
            mTvHotRed.setVisibility(View.GONE);
        } else {
            mTvHotRed.setVisibility(View.VISIBLE);
        }
        mTvName.setText(praiseInfo.getSourceUserName());
        mTvTitle.setText(praiseInfo.getTitle());
        mTvContent.setText(praiseInfo.getContent());
        // An empty time text is written as an empty string so a recycled row does not keep the
        // previous row's time.
        if (!TextUtils.isEmpty(praiseInfo.getCreateTimeText())) {
            mTvTime.setText(praiseInfo.getCreateTimeText());
        } else {
            mTvTime.setText("");
        }
        // exts is a JSON string. A non-empty userName in it replaces the source user name. If the
        // JSON is malformed, the exception is logged, the picture is hidden, and the name keeps what
        // was set before.
        mTvName.setOnClickListener(null);
        if (!TextUtils.isEmpty(praiseInfo.getExts())) {
            try {
                MessageExtsInfo extsInfo = JSONObject.parseObject(praiseInfo.getExts(), MessageExtsInfo.class);
                if (extsInfo != null) {
                    String userName = extsInfo.getUserName();
                    if (!TextUtils.isEmpty(userName)) {
                        mTvName.setText(userName);
                        mTvName.setVisibility(View.VISIBLE);
                    }
                    mTvName.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DoctorHomeActivity.show(getContext(), "" + praiseInfo.getSourceUserId());
                        }
                    });
                    // A non-null view image is loaded into the picture slot; a null one hides the
                    // slot.
                    if (extsInfo.getViewImg() != null) {
                        Glide.with(getContext()).load(extsInfo.getViewImg()).into(mIvParentPic);
                        mIvParentPic.setVisibility(View.VISIBLE);
                    } else {
                        mIvParentPic.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mIvParentPic.setVisibility(View.GONE);
            }
        } else {
            mIvParentPic.setVisibility(View.GONE);
        }
        // The avatar always opens the sender's home page, whatever the extra JSON holds.
        mIvAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorHomeActivity.show(getContext(), "" + praiseInfo.getSourceUserId());
            }
        });
        // Avatars is a comma-separated list whose first entry is dropped; the strip shows only
        // with two or more entries, so "a,b,c" shows b and c and "a" hides the strip.
        if (TextUtils.isEmpty(praiseInfo.getAvatars())) {
            mRVPraiseAvatar.setVisibility(View.GONE);
        } else {
            String avatars[] = praiseInfo.getAvatars().split(",");
            if (avatars.length > 1) {
                mRVPraiseAvatar.setVisibility(View.VISIBLE);
                List<String> values = new ArrayList<String>();
                for (String str : avatars) {
                    values.add(str);
                }
                if (!ListUtil.isEmpty(values) && values.size() >= 1) {
                    values.remove(0);
                }
                // Old items are cleared before adding so a recycled strip does not pile up avatars
                // from earlier rows.
                mRVPraiseAvatar.clearItemViews();
                mRVPraiseAvatar.addItemViews(R.layout.item_praise_avatar_view, values);
                mRVPraiseAvatar.notifyDataSetChanged();
            } else {
                mRVPraiseAvatar.setVisibility(View.GONE);
            }
        }
    }
}
