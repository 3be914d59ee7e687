/*
 * Binds one row of the friend-request list and lets the user accept a pending request in place.
 * onBindViewHolder fills the avatar, name, title and latest apply text, styles the accept button
 * by request status, and sets a click listener. A tap on a pending row calls groupSearchTagData,
 * which either sends the agree request or opens the verification prompt. On a success code the
 * bean's status becomes 1 and the adapter rebinds this position, so the button redraws as
 * accepted.
 */
package com.common.recycleitemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;
import com.common.api.ContactApiService;
import com.common.data.FriendRequestBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.melritix.app.toolkit.utils.UiUtil;
import com.garlevel.app.imageloader.loader.ImageLoader;

import retrofit2.Response;

/**
 *
 *   好友申请列表的item
 */

public class FriendRequestItemView extends CustomRecyclerItemView {

    TextView mTvName;
    TextView mTvTitle;
    TextView mTvApplyContent;
    TextView mTvAccept;
    private ImageView mIvAvatar;
    /**
     * Saved in initView, before any bind changes the button's text colour.
     */
    private ColorStateList mAcceptDefaultColors;

    public FriendRequestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);

        mTvTitle= (TextView) findViewById(R.id.tv_title);
        mTvApplyContent= (TextView) findViewById(R.id.tv_apply_content);
        mTvAccept= (TextView) findViewById(R.id.tv_accept);
        mAcceptDefaultColors = mTvAccept.getTextColors();



    }

    @Override
    public void onBindViewHolder(Object info) {
        RecyclerInfo recyclerInfo= (RecyclerInfo) info;
        FriendRequestBean.ResultBean friendRequest= (FriendRequestBean.ResultBean) recyclerInfo.getObject();
        // The avatar is cropped to a circle, and the default avatar shows until loading finishes.
        ImageLoader.with(getContext()).url(friendRequest.getSourceUserAvatar()).placeHolder(R.drawable.icon_default_avatar)
                .asCircle().into(mIvAvatar);
        mTvName.setText(friendRequest.getSourceUserName());
        mTvTitle.setText(friendRequest.getSourceUserPosition());
        mTvApplyContent.setText(friendRequest.getApplyInfoLast());
        //0-待处理1-接受2-忽略
        mTvAccept.setPadding(0,0,0,0);
        // Padding is cleared just above, so only pending rows get the 13 by 4 dp button padding.
        // Pending rows restore the text colour the view was inflated with.
        if(friendRequest.getStatus()==0){
            mTvAccept.setText("接受");
            mTvAccept.setTextColor(mAcceptDefaultColors);
            mTvAccept.setPadding(UiUtil.dip2px(getContext(),13),UiUtil.dip2px(getContext(),4),UiUtil.dip2px(getContext(),13),UiUtil.dip2px(getContext(),4));
            mTvAccept.setBackgroundResource(R.drawable.blue_button_bg);
        }else if(friendRequest.getStatus()==1){
            // Accepted and ignored rows both drop the button background and use the same grey
            // text; only the label differs.
            mTvAccept.setText("已接受");
            mTvAccept.setBackgroundResource(0);
            mTvAccept.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        }else if(friendRequest.getStatus()==2){
            mTvAccept.setText("已忽略");
            mTvAccept.setBackgroundResource(0);
            mTvAccept.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        }

        mTvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              // The status is read at tap time, so once a successful accept sets it to 1, later
              // taps do nothing.
              if (friendRequest.getStatus() == 0) {
                  groupSearchTagData(friendRequest);
              }
            }
        });

    }

    private void groupSearchTagData(FriendRequestBean.ResultBean friendRequest) {
        // Accepting requires hasCheckPass; otherwise an auth dialog with the accept-friend message
        // opens and no request is sent.
        if (UtilImplSet.getUserUtils().hasCheckPass()) {
            ApiManager.getInitialize(ContactApiService.class)
                    .agreeFriendRequest(friendRequest.getId() )
                    .enqueue(new CustomCallback<BaseDTO>(getContext()) {
                        @Override
                        public void onSuccess(Response<BaseDTO> response) {
                            // Only code 0 counts as success; any other code leaves the row pending
                            // so the user can tap again.
                            if (response.body().getCode() == 0) {
                                friendRequest.setStatus(1);
                                // notifyItemChanged rebinds this position, which redraws the
                                // button as accepted from the updated status.
                                FriendRequestItemView.this.getRecyclerView().getAdapter()
                                        .notifyItemChanged(FriendRequestItemView.this.getPosition());

                            }
                        }

                        // A failed call changes nothing, so the row stays pending.
                        @Override
                        public void onFail(String errMsg) {

                        }
                    });
        } else {
            DialogManager.onAuth(getContext(), 0, R.string.contacts_dialog_auth_accept_friend);
        }
    }

}
