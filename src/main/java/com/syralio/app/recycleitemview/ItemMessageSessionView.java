/*
 * Binds one message-session entry to a chat-bubble row. The avatar, triangle pointer and content
 * block go on the right when the entry's regUserId matches the logged-in user, and on the left
 * otherwise. initView looks up the child views once and attaches click handlers. onBindViewHolder
 * stores the entry in mSessionInfo, and the read-count and avatar handlers read that field when
 * clicked, so a row must be bound before it is tapped. Tapping the read count fetches the
 * session's user list through MessageService, keeping a loading dialog up until the call succeeds
 * or fails, and shows the list in a MessageSessionReadDialogView.
 */
package com.syralio.app.recycleitemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.R;
import com.syralio.app.activity.doctor.home.DoctorHomeActivity;
import com.syralio.app.api.bean.MessageSessionUserInfo;
import com.syralio.app.api.services.MessageService;
import com.syralio.app.defineview.MessageSessionReadDialogView;
import com.syralio.app.doctorimage.view.RecordView;
import com.syralio.app.util.UserUtils;

import java.util.List;

import retrofit2.Response;

public class ItemMessageSessionView extends CustomRecyclerItemView {
    /**
     * Display pattern giving month and day in Chinese characters followed by 24-hour HH:mm.
     */
    private static final String FORMAT_DATE_MD = "M月d日 HH:mm";
    private static final int IMAGE_GRID_COUNT = 3;
    private static final int AVATAR_MARGIN = 10;

    private LinearLayout mAvatarLayout;
    private ImageView mAvatarImage;
    private TextView mNameText;
    private ImageView mTriangleImage;
    private RelativeLayout mContentLayout;
    private TextView mTimeText;
    private TextView mContentText;
    private RecordView mRecordingView;
    private TextView mRecordingCountText;
    private CustomRecyclerView mImageRecyclerView;
    private TextView mImageCountText;
    private TextView mReplyCountText;
    private TextView mAcceptedCountText;
    private TextView mReadCountText;
    private TextView mAcceptButton;
    private ImageView mNewLabelImage;

    private MessageSessionInfo mSessionInfo;

    public ItemMessageSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mAvatarLayout = (LinearLayout) findViewById(R.id.avatar_layout);
        mAvatarImage = (ImageView) findViewById(R.id.avatar_image);
        mNameText = (TextView) findViewById(R.id.name_text);
        mTriangleImage = (ImageView) findViewById(R.id.triangle_image);
        mContentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        mTimeText = (TextView) findViewById(R.id.time_text);
        mContentText = (TextView) findViewById(R.id.content_text);
        mRecordingView = (RecordView) findViewById(R.id.recording_view);
        mRecordingCountText = (TextView) findViewById(R.id.recording_count_text);
        mImageRecyclerView = (CustomRecyclerView) findViewById(
                R.id.image_recycler_view);
        mImageCountText = (TextView) findViewById(R.id.image_count_text);
        mReadCountText = (TextView) findViewById(R.id.read_count_text);
        mAcceptedCountText = (TextView) findViewById(R.id.accepted_count_text);
        mReplyCountText = (TextView) findViewById(R.id.reply_count_text);
        mAcceptButton = (TextView) findViewById(R.id.accept_button);
        mNewLabelImage = (ImageView) findViewById(R.id.new_label_image);

        // Lays attached images out in a grid of IMAGE_GRID_COUNT (3) columns.
        mImageRecyclerView.initGridLayout(IMAGE_GRID_COUNT, false);
        mImageRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {

            }
        });

        // Shows who has read the session; this view is only made visible for the current user's
        // own messages.
        mReadCountText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((BaseActivity) getContext()).showLoadingDialog();
                // Sends the session id, the ref id converted to a String and the session type, all
                // read from the entry bound at click time.
                ApiManager.getInitialize(MessageService.class)
                        .getMessageSessionUserList(mSessionInfo.getSessionId(), String.valueOf
                                (mSessionInfo.getRefId()),mSessionInfo.getType())
                        .enqueue(new CustomCallback<BaseDTO<List<MessageSessionUserInfo>>>(
                                getContext()) {
                            @Override
                            public void onSuccess(
                                    Response<BaseDTO<List<MessageSessionUserInfo>>> response) {
                                ((BaseActivity) getContext()).dismissLoadingDialog();

                                // The result list goes straight into a new
                                // MessageSessionReadDialogView, which displays it through
                                // loadData.
                                List<MessageSessionUserInfo> data = response.body().getResult();
                                new MessageSessionReadDialogView(getContext()).loadData(data);
                            }

                            @Override
                            public void onFail(String msg) {
                                ((BaseActivity) getContext()).dismissLoadingDialog();
                            }
                        });
            }
        });

        mAcceptButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });

        mAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the home screen of the user who sent this message, using the regUserId of
                // the currently bound entry.
                DoctorHomeActivity.show(getContext(), mSessionInfo.getRegUserId());
            }
        });
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The adapter wraps each entry in a RecyclerInfo, and the wrapped object must be a
        // MessageSessionInfo or this cast throws.
        mSessionInfo = (MessageSessionInfo) ((RecyclerInfo) data).getObject();
        // Fresh LayoutParams are built on every bind so rules added for the other side in an
        // earlier bind of this recycled row are discarded. Rules are added after setLayoutParams,
        // which works because the view holds this same params object and reads the rules at its
        // next layout.
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
                UiUtil.dip2px(getContext(), 45), LayoutParams.WRAP_CONTENT);
        mAvatarLayout.setLayoutParams(avatarParams);
        RelativeLayout.LayoutParams triangleParams = new RelativeLayout.LayoutParams(
                UiUtil.dip2px(getContext(), 14), UiUtil.dip2px(getContext(), 20));
        // Drops the pointer 12dp from the top so it lines up with the start of the bubble.
        triangleParams.topMargin = UiUtil.dip2px(getContext(), 12);
        mTriangleImage.setLayoutParams(triangleParams);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContentLayout.setLayoutParams(contentParams);
        // 更新布局
        if (UserUtils.getInstance().getUser().getRegUserId().equals(
                mSessionInfo.getRegUserId())) {
            // -1 is RelativeLayout.TRUE, the value that boolean rules such as ALIGN_PARENT_RIGHT
            // expect.
            avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            avatarParams.rightMargin = UiUtil.dip2px(getContext(), AVATAR_MARGIN);
            // The two rotations, -45 here and 135 below, differ by 180 degrees, so the pointer is
            // mirrored between the two sides.
            mTriangleImage.setRotation(-45);
            triangleParams.addRule(RelativeLayout.ALIGN_RIGHT, mContentLayout.getId());
            // Keeps the bubble beside the avatar. The 13dp margin sits on the avatar side, where
            // the pointer is aligned, and 20dp is left on the open side.
            contentParams.addRule(RelativeLayout.LEFT_OF, mAvatarLayout.getId());
            contentParams.leftMargin = UiUtil.dip2px(getContext(), 20);
            contentParams.rightMargin = UiUtil.dip2px(getContext(), 13);
            mNameText.setText(getContext().getString(R.string.me));
            mReadCountText.setVisibility(VISIBLE);
        } else {
            avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            avatarParams.leftMargin = UiUtil.dip2px(getContext(), AVATAR_MARGIN);
            mTriangleImage.setRotation(135);
            triangleParams.addRule(RelativeLayout.ALIGN_LEFT, mContentLayout.getId());
            contentParams.addRule(RelativeLayout.RIGHT_OF, mAvatarLayout.getId());
            contentParams.rightMargin = UiUtil.dip2px(getContext(), 20);
            contentParams.leftMargin = UiUtil.dip2px(getContext(), 13);
            mNameText.setText(mSessionInfo.getUserName());
            mReadCountText.setVisibility(GONE);
        }

        // Only the text and the new label are refreshed per entry here; the time, recording and
        // image views are not filled in this bind.
        mContentText.setText(mSessionInfo.getMsgInfo());
        // The new label shows for unread entries and is hidden for read ones, whichever side the
        // row is on.
        if (mSessionInfo.isRead()) {
            mNewLabelImage.setVisibility(GONE);
        } else {
            mNewLabelImage.setVisibility(VISIBLE);
        }
    }
}
