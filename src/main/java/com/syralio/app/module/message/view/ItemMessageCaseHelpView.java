/*
 * Binds one case-help message row. Each bind first hides the avatar, image and help label and
 * clears the content, so a recycled row shows nothing stale. It then converts the message's
 * reference object to JSON to pull out an optional caseHelp and caseHelpAnswer. The message type,
 * compared as a decimal string, decides the content. Types 29 and 30 show the answer's short text,
 * 32 shows the case title and image, 31 adds the case user's avatar and the help label, and 35
 * shows the message text or a fallback string.
 */
package com.syralio.app.module.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renvitor.base.api.bean.MessageSessionInfo;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.syralio.app.R;
import com.syralio.app.casehelp.api.bean.AnswerBean;
import com.syralio.app.casehelp.api.bean.CaseHelpBean;
import com.garlevel.app.imageloader.loader.ImageLoader;

public class ItemMessageCaseHelpView extends CustomRecyclerItemView {

    private ImageView mIvAvatar;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;
    private ImageView mIvImage;
    private TextView mTvHelp;

    public ItemMessageCaseHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mTvTime = findViewById(R.id.tv_time);
        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mIvImage = findViewById(R.id.iv_image);
        mTvHelp = findViewById(R.id.tv_help);
    }

    @Override
    public void onBindViewHolder(Object object) {
        MessageSessionInfo messageSessionInfo = (MessageSessionInfo) ((RecyclerInfo) object).getObject();
        CaseHelpBean caseHelpBean = null;
        AnswerBean answer = null;
        mIvAvatar.setVisibility(GONE);
        mIvImage.setVisibility(GONE);
        mTvHelp.setVisibility(GONE);
        mTvContent.setText("");
        mTvTime.setText(messageSessionInfo.getBizTime());

            Object refObj = messageSessionInfo.getRefObj();
        if (refObj != null){
            // Writing refObj to a JSON string and parsing it back turns whatever type it holds
            // into a JSONObject that can be probed by key.
            JSONObject refJson = JSONObject.parseObject(JSONObject.toJSONString(messageSessionInfo.getRefObj()));
            if (refJson.containsKey("caseHelp")) {
                // Each key is optional; a missing key leaves its bean null, and the matching
                // branch below then sets no content.
                caseHelpBean = JSONObject.parseObject(refJson.getJSONObject("caseHelp").toJSONString(), CaseHelpBean.class);
            }

            if (refJson.containsKey("caseHelpAnswer")) {
                answer = JSONObject.parseObject(refJson.getJSONObject("caseHelpAnswer").toJSONString(), AnswerBean.class);
            }

        }


        // An empty title clears whatever text the recycled row showed before.
        if (!TextUtils.isEmpty(messageSessionInfo.getMsgTitle())) {
            mTvTitle.setText(messageSessionInfo.getMsgTitle());
        } else {
            mTvTitle.setText("");
        }

        // For example, type 31 becomes "31" and takes the avatar branch. Any type outside 29 to 32
        // and 35 leaves only the title and time set.
        String refType = String.valueOf(messageSessionInfo.getType());
        if (("29").equals(refType) || ("30").equals(refType)) {

            if (answer != null) {
                String contentSimple = answer.getContentSimple();
                if (!TextUtils.isEmpty(contentSimple)) {
                    // Newlines are removed from the answer's short text before it is shown.
                    contentSimple = contentSimple.replace("\n", "");
                }
                setContent(contentSimple);
            }

        } else if (("32").equals(refType)) {
            if (caseHelpBean != null) {
                setContent(caseHelpBean.getTitle());
                showImage(caseHelpBean);
            }
        } else if (("31").equals(refType)) {
            if (caseHelpBean != null) {
                User user = caseHelpBean.getHospUser();

                // The avatar is shown only when the case has a user; otherwise it stays hidden
                // from the reset at the top of the bind.
                if (user != null) {
                    mIvAvatar.setVisibility(VISIBLE);
                    ImageLoader.with(getContext()).url(user.getAvatar()).placeHolder(R.drawable.icon_default_avatar).asCircle().into(mIvAvatar);
                }
                setContent(caseHelpBean.getTitle());
                mTvHelp.setVisibility(VISIBLE);
                showImage(caseHelpBean);
            }
        } else if (("35").equals(refType)) {
            if (!TextUtils.isEmpty(messageSessionInfo.getMsgInfo())) {
                setContent(messageSessionInfo.getMsgInfo());
            } else {
                setContent(getContext().getString(R.string.case_help_see_image));
            }
        }
    }

    private void showImage(CaseHelpBean caseHelpBean) {

        mIvImage.setVisibility(VISIBLE);
        // Loads the first photo's small URL with corner radius 10. With no photos a default
        // drawable is set instead, so the image view is visible in both cases.
        if (!ListUtil.isEmpty(caseHelpBean.getPhotos())){
            ImageLoader.with(getContext())
                    .url(caseHelpBean.getPhotos().get(0).getSmallUrl())
                    .rectRoundCorner(10)
                    .into(mIvImage);
        }else {
            mIvImage.setImageResource(R.drawable.message_icon_case_help_photo_default);
        }
    }

    /**
     * Empty content is skipped, which leaves the row's content cleared by onBindViewHolder.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }
}
