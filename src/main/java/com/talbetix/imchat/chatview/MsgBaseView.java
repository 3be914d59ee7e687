/*
 * Base view for one chat row: it inflates a shared frame (avatar, name, content area, send status,
 * read label) plus a subclass-supplied content layout, and places them left or right according to
 * the view-type code from ChatUtil.getMsgType. setData binds a MessageItem: it loads the sender's
 * avatar from the member list set through setMemberList, resets and then sets the
 * sending/failed/read state, and fills in the sender name. Clicks and long clicks on the avatar,
 * content or failure icon are turned into RxBus events, with the message attached as the view's
 * tag. The optional time header above the row is controlled with setMessageTime and
 * dismissMessageTime.
 */
package com.talbetix.imchat.chatview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.manager.IMChatManger;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;
import java.util.Map;

/**
 * 聊天界面消息View的基类
 */
public abstract class MsgBaseView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{
    /**
     * Set by setData; the click handlers, getMember and the read-label methods all read it, so
     * they need setData to have run first.
     */
    protected MessageItem messageItem;
    private ImageView mIvAvatar;
    private TextView mTvName;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlStatus;
    /**
     * These are public and non-final because a subclass's setupView may replace them with views
     * from its own content layout.
     */
    public TextView readView;
    protected int mViewType;
    private final View timeTopView;
    private final TextView tvTime;
    public ImageView mIvFail;
    public ProgressBar mPbSending;

    /**
     * Looked up by getMember to resolve the sender; while it is null, every message falls back to
     * a default avatar.
     */
    private List<GroupInfo.Member> mMemberList;


    /**
     * viewType is one of the ChatUtil.getMsgType codes and decides only the left/right placement;
     * the content layout comes from getLayoutId, which runs here inside the super constructor.
     */
    public MsgBaseView(Context context, int viewType, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_msg_view, this);
        mViewType = viewType;

        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mRlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        mPbSending = (ProgressBar) findViewById(R.id.pb_sending);
        mIvFail = (ImageView) findViewById(R.id.iv_failed);
        readView = (TextView) findViewById(R.id.tv_read);

        // Inflated with a null parent and added to the content container; the layout's root must
        // be a RelativeLayout or the cast fails.
        RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(context).inflate(getLayoutId(), null);
        mRlContent.addView(contentView);

        timeTopView = LayoutInflater.from(context).inflate(R.layout.item_msg_top_time, null);
        tvTime = (TextView) timeTopView.findViewById(R.id.itemMsgTopTime_tvTime);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index 0 puts the time header above the frame, and it stays GONE until setMessageTime is
        // called.
        addView(timeTopView, 0);
        timeTopView.setVisibility(GONE);
        // setupView runs from this constructor, before any subclass field initializers. A subclass
        // field that has an initializer is set again after super returns and overwrites what
        // setupView stored in it. initView runs afterwards and hides the name, which the switch
        // below shows again for received messages.
        setupView();
        initView();

        //设置View等的位置关系
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mIvAvatar.getLayoutParams();
        RelativeLayout.LayoutParams paramsContent =
                (RelativeLayout.LayoutParams) mRlContent.getLayoutParams();
        RelativeLayout.LayoutParams paramStatus =
                (RelativeLayout.LayoutParams) mRlStatus.getLayoutParams();

        switch (mViewType)
        {
            // 收到的消息，显示在左侧
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                mTvName.setVisibility(View.VISIBLE);
                // -1 is RelativeLayout.TRUE for rules that take no anchor view.
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                paramsContent.addRule(RelativeLayout.RIGHT_OF, mIvAvatar.getId());
                // The 30dp margin on the side away from the avatar stops a bubble from spanning
                // the whole row.
                paramsContent.rightMargin = TTDensityUtil.dip2px(getContext(), 30);
                paramStatus.addRule(RelativeLayout.RIGHT_OF, mRlContent.getId());
                break;

            // 发出的消息，显示在右侧
            case 2:
            case 4:
            case 6:
            case 8:
            case 16:
                mTvName.setVisibility(View.GONE);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                paramsContent.addRule(RelativeLayout.LEFT_OF, mIvAvatar.getId());
                paramsContent.leftMargin = TTDensityUtil.dip2px(getContext(), 30);
                paramStatus.addRule(RelativeLayout.LEFT_OF, mRlContent.getId());
                break;
            // For Alert rows only the avatar is hidden, so setData skips loading one; code 0 and
            // other codes match no case and keep the XML placement.
            case 256:
                mIvAvatar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Listeners point at this view, so onClick and onLongClick tell the source apart by comparing
     * it with the fields.
     */
    private void initView()
    {
        if (mIvFail != null)
        {
            mIvFail.setOnClickListener(this);
        }
        if (mRlContent != null)
        {
            mRlContent.setOnClickListener(this);
            mRlContent.setOnLongClickListener(this);
        }
        if (mIvAvatar != null)
        {
            mIvAvatar.setOnClickListener(this);
            mIvAvatar.setOnLongClickListener(this);
        }
        if (mTvName != null)
        {
            mTvName.setVisibility(View.GONE);
        }
    }

    /**
     * Must return a layout whose root is a RelativeLayout, since the constructor casts it.
     */
    protected abstract int getLayoutId();

    /**
     * 让子类去实现，用以实例化子类的组件
     */
    public void setupView()
    {

    }

    /**
     * 消息发送成功
     */
    public void setMsgSendSuccess()
    {
        if (mPbSending != null)
        {
            mPbSending.setVisibility(GONE);
        }
        if (mIvFail != null)
        {
            mIvFail.setVisibility(GONE);
        }
    }

    /**
     * 消息发送失败
     */
    public void setMsgSendFailed()
    {
        if (mPbSending != null)
        {
            mPbSending.setVisibility(GONE);
        }
        if (mIvFail != null)
        {
            mIvFail.setVisibility(VISIBLE);
        }
    }

    /**
     * 消息正在发送
     */
    public void setMsgSending()
    {
        if (mPbSending != null)
        {
            mPbSending.setVisibility(VISIBLE);
        }
        if (mIvFail != null)
        {
            mIvFail.setVisibility(GONE);
        }
    }

    /**
     * 设置消息已读
     */
    public void setReaded()
    {
        if (readView == null)
        {
            return;
        }
        // The read label appears only when the recipient login name is a group or room; otherwise
        // it is INVISIBLE, which keeps its space in the layout.
        if (SessionDao.isGroupAndRoomMsg(messageItem.getToLoginName()))
        {
            readView.setText("患者已读");
            readView.setEnabled(false);
            readView.setVisibility(View.VISIBLE);
        }
        else
        {
            readView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置消息患者未读
     */
    public void setUnRead()
    {
        if (readView == null)
        {
            return;
        }
        // Same group/room check as setReaded; the label is enabled here and disabled in setReaded.
        if (SessionDao.isGroupAndRoomMsg(messageItem.getToLoginName())) {
            readView.setText("患者未读");
            readView.setEnabled(true);
            readView.setVisibility(View.VISIBLE);
        }else {
            readView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 消息时间控制
     *
     * @param createDateTime
     */
    public void setMessageTime(long createDateTime)
    {
        // The header text comes from ChatUtil.getMessageTime, so it is empty if formatting fails.
        timeTopView.setVisibility(VISIBLE);
        String time = ChatUtil.getMessageTime(createDateTime);
        tvTime.setText(time);
    }

    /**
     * 隐藏消息时间view
     */
    public void dismissMessageTime()
    {
        timeTopView.setVisibility(GONE);
    }

    /**
     * 为每条Item View设置数据
     *
     * @param messageItem 每条Item对应的数据
     */
    public void setData(MessageItem messageItem)
    {
        this.messageItem = messageItem;
        // The visibility check skips the avatar work for Alert rows, whose avatar the constructor
        // hid.
        if (mIvAvatar.getVisibility() == VISIBLE)
        {
            String avatarUrl = null;
            GroupInfo.Member member = getMember();
            int defaultFaceRes = IMChatManger.getInstance().getImDefaultRes().getAvatarId();
            // The fallback avatar resource is used as both placeholder and error image, so it
            // shows while loading and when the URL is null or fails.
            int resId = defaultFaceRes; //默认头像
            if (member != null)
            {
                avatarUrl = member.getAvatar();
                if (IMChatManger.getInstance().getImDefaultRes().getAvatarCondition() != null)
                {
                    // A configured avatar condition picks the resource from the member; without
                    // one, member type "0" gets the special avatar and any other type the default.
                    resId = IMChatManger.getInstance().getImDefaultRes().getAvatarCondition().match(member);
                }
                else
                {
                    //根据成员类型选择默认头像
                    if ("0".equals(member.getType()))
                    {
                        resId = IMChatManger.getInstance().getImDefaultRes().getSpecialAvatarId();
                    }
                    else
                    {
                        resId = IMChatManger.getInstance().getImDefaultRes().getAvatarId();
                    }
                }

                //头像地址不带http时补全域名
                if (avatarUrl != null && !avatarUrl.contains("http"))
                {
                    // A URL that does not contain "http" is treated as a path and given the image
                    // host prefix.
                    avatarUrl = "https://img.example" + avatarUrl;
                }
            }
            else
            {
                //收到的消息
                if (messageItem.getCmd() == 1)
                {
                    // With no matching member, received messages get the special avatar and sent
                    // ones keep the default.
                    resId = IMChatManger.getInstance().getImDefaultRes().getSpecialAvatarId();
                }
            }

            Glide.with(getContext())
                    .load(avatarUrl)
                    .crossFade()
                    .placeholder(resId)
                    .error(resId)
                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .into(mIvAvatar);
        }
        if (!TextUtils.isEmpty(messageItem.getNickName()))
        {
            mTvName.setText(messageItem.getNickName());
        }

        // All status widgets are reset first so nothing from a previous bind stays visible before
        // the branches below show what applies.
        if (mPbSending != null)
        {
            mPbSending.setVisibility(GONE);
        }
        if (mIvFail != null)
        {
            mIvFail.setVisibility(GONE);
        }
        if (readView != null)
        {
            readView.setVisibility(GONE);
        }
        // 判断消息发送是和发送失败设置相应的状态
        if (messageItem.getCmd() == 0)
        {
            //发送中
            if (messageItem.getSent() == 2)
            {
                // For sent messages, sent 2 means sending, 0 means failed, and any other value
                // means delivered; image messages never show the spinner here.
                if (!"Image".equals(messageItem.getType()))
                {
                    setMsgSending();
                }
            }   //发送失败
            else if (messageItem.getSent() == 0)
            {
                setMsgSendFailed();
            }   //发送成功
            else
            {
                setMsgSendSuccess();
                //显示已读，未读
                MessageInfoEntity mInfoEntity = TTJSONUtil.convertJsonToCommonObj(messageItem.getInfo(),
                        MessageInfoEntity.class);
                // Read state is shown only when the info JSON has a non-empty readUsers list;
                // isRead 0 shows the read label and any other value the unread one.
                if (mInfoEntity != null && mInfoEntity.getReadUsers() != null && mInfoEntity.getReadUsers().size() != 0)
                {
                    //1 未读 0已读
                    if (messageItem.getIsRead() == 0)
                    {
                        setReaded();
                    }
                    else
                    {
                        setUnRead();
                    }
                }
            }
        }
        else if (mTvName != null)
        {
            // For received messages the nickname wins; if it is null, the name comes from the
            // stored group info for the sender, and the field may end up empty.
            String name = null;
            if (messageItem.getNickName() != null)
            {
                name = messageItem.getNickName();
            }
            else if (messageItem.getFromLoginName() != null)
            {
                GroupInfo info = GroupInfoDao.getInstance().getGroupInfo(messageItem.getFromLoginName());
                if (info != null)
                {
                    name = info.getNickName();
                }
            }
            mTvName.setText(name);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // The bound message goes in the view's tag so RxBus subscribers that only get the view can
        // recover it.
        v.setTag(messageItem);
        if (v == mIvFail)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("重发该条消息");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which)
                {
                    VdsAgent.onClick(this, dialog, which);
                    // The positive button publishes the message itself, not the view, under codes
                    // 1/102 so a subscriber can resend it.
                    RxBus.getInstance().send(1, 102, MsgBaseView.this.messageItem);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which)
                {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, alertDialog);
        }
        else if (v == mIvAvatar)
        {
            // Avatar tap is 2/202 and content tap is 2/200; the tag set above carries the message.
            RxBus.getInstance().send(2, 202, v);
        }
        else if (v == mRlContent)
        {
            RxBus.getInstance().send(2, 200, v);
        }
    }

    @Override
    public boolean onLongClick(View v)
    {
        // Content long press is 2/201 and avatar long press 2/203. Returning false leaves the long
        // press unconsumed, so the normal click can still fire on release.
        v.setTag(messageItem);
        if (v == mRlContent)
        {
            RxBus.getInstance().send(2, 201, v);
        }
        else if (v == mIvAvatar)
        {
            RxBus.getInstance().send(2, 203, v);
        }
        return false;
    }

    public void setMemberList(List<GroupInfo.Member> memberList)
    {
        this.mMemberList = memberList;
    }

    /**
     * 获取发消息的人
     *
     * @return
     */
    public GroupInfo.Member getMember()
    {
        // The info JSON is parsed on every call. When it is unparsable, null comes back even for
        // one-to-one messages, whose match does not use the info.
        MessageInfoEntity mInfoEntity = TTJSONUtil.convertJsonToCommonObj(messageItem.getInfo(),
                MessageInfoEntity.class);
        if (mInfoEntity == null)
        {
            return null;
        }

        if (mMemberList != null)
        {
            for (GroupInfo.Member member : mMemberList)
            {
                // Group and room messages match on the userName in the info JSON; other messages
                // match on the sender login name, and the first match wins.
                if (messageItem.hasGroup() || messageItem.hasRoom())
                {
                    if (member.getUserName().equals(mInfoEntity.getUserName()))
                    {
                        return member;
                    }
                }
                else
                {
                    if (member.getUserName().equals(messageItem.getFromLoginName()))
                    {
                        return member;
                    }
                }
            }
        }
        return null;
    }

    protected Map getSendReadContent(MessageItem item)
    {
        // Read-receipt parameters: the message id, plus the sender from
        // ChatUtil.getReadMsgFromParameter, which may be null.
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("msgId", item.getMsgId());
        params.setParameter("from", ChatUtil.getReadMsgFromParameter(item));
        return params.getMap();
    }
}
