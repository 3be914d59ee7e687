/*
 * Screen for writing a comment on a photo group: text up to 500 characters plus attached or cited
 * pictures, built on ReleaseBaseActivity for the image list and upload. initTitleRightTextView
 * decides whether the send button is enabled. It runs again on every text change, at init, when
 * sending starts and after a failure. Sending checks the network, sets mIsReleasing, disables the
 * button and calls onUpload. The uploadSuccess override then posts the text, id and image list
 * through DoctorImageManager and closes the screen. uploadFail clears the flag so the user can
 * retry. Back asks for confirmation only when there is content to lose.
 */
package com.syralio.app.doctorimage.module;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupCommentInfo;
import com.syralio.app.doctorimage.manager.DoctorImageManager;

import java.util.ArrayList;

import retrofit2.Response;

public class DoctorImageCommentActivity extends ReleaseBaseActivity implements View.OnClickListener{

    /**
     * Character limit for the comment text; the starting counter text "0/500" repeats this value.
     */
    private static final int MAX_COUNT = 500;

    private ImageView mBackImage;
    private TextView mSendText;
    private EditText mEditText;
    private TextView mEditCountText;
    private LinearLayout mCitePictureLayout,mPictureLayout;

    private String mId;
    private AlertDialog mExitDialog;
    /**
     * Set when sending starts and cleared only in uploadFail; while it is true the send button
     * stays disabled, so a second tap cannot start another upload.
     */
    private boolean mIsReleasing;//是否正在发布

    public static void show(Context context, String id){
        show(context, id,null);
    }

    /**
     * The list goes into the "info_key" extra and may be null, as the one-argument overload
     * passes. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this screen forward
     * instead of stacking a new one.
     */
    public static void show(Context context, String id, ArrayList<String> list){
        Intent intent = new Intent(context,DoctorImageCommentActivity.class);
        intent.putExtra("id",id);
        intent.putStringArrayListExtra("info_key", list);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        IntentManager.startActivity(context, intent);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_doctor_image_comment;
    }

    @Override
    public boolean isNeedLogin() {
        return true;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        super.checkInitView(savedInstanceState);

        mBackImage = (ImageView) findViewById(R.id.back_image);
        mSendText = (TextView) findViewById(R.id.send_text);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditCountText = (TextView) findViewById(R.id.edit_count_text);
        mCitePictureLayout = (LinearLayout) findViewById(R.id.cite_picture_layout);
        mPictureLayout = (LinearLayout) findViewById(R.id.picture_layout);
        // Must run after mEditText and mSendText are bound, because it reads the first and styles
        // the second.
        initTitleRightTextView();

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        mSendText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The network check comes before the flag is set, so an offline tap leaves the
                // button enabled for another try.
                if (!NetWorkUtil.isAvailable(DoctorImageCommentActivity.this)){
                    ToastUtil.showNetworkError();
                    return;
                }
                UmengBaseHelpr.onEvent(getContext(), "yipai_comment_send");
                // The flag is set and the button restyled before onUpload, so the button is
                // already disabled while the upload runs.
                mIsReleasing = true;
                initTitleRightTextView();
                onUpload();
            }
        });
        mEditText.addTextChangedListener(mTextWatcher);
        mEditCountText.setText("0/500");
        SystemUtil.openInputMethod(mEditText);

        mCitePictureLayout.setOnClickListener(this);
        mPictureLayout.setOnClickListener(this);
    }

    /**
     * The button is disabled when there is neither text nor any image, when the text exceeds 500
     * characters, or while sending. For example, 501 characters with images is disabled, and empty
     * text with one image is enabled. Only the enabled branch resets the alpha to 1.
     */
    private void initTitleRightTextView(){
        if ((TextUtils.isEmpty(mEditText.getText().toString()) && ListUtil.isEmpty(getDoctorImageInfoList())) ||
                (!TextUtils.isEmpty(mEditText.getText().toString()) && mEditText.getText().toString().length() > MAX_COUNT)
                || mIsReleasing) {
            mSendText.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
            mSendText.setBackgroundResource(R.drawable.round_rect_frame_180_193_206);
            mSendText.setEnabled(false);
        }else{
            mSendText.setTextColor(getResources().getColor(R.color.white));
            mSendText.setBackgroundResource(R.drawable.round_rect_24_126_234_r5);
            mSendText.setAlpha(1f);
            mSendText.setEnabled(true);
        }
    }

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // After each edit the button state is recomputed and the text and counter turn orange-red
        // past the limit. For example, 501 characters shows "501/500" in that color, and deleting
        // one character brings back black and "500/500".
        @Override
        public void afterTextChanged(Editable s) {
            initTitleRightTextView();
            if (s.length() <= MAX_COUNT){
                mEditText.setTextColor(getResources().getColor(R.color.text_black));
                mEditCountText.setTextColor(getResources().getColor(R.color.text_black));
            }else {
                mEditText.setTextColor(getResources().getColor(R.color.primary_orange_red));
                mEditCountText.setTextColor(getResources().getColor(R.color.primary_orange_red));
            }
            mEditCountText.setText(s.length() + "/" + MAX_COUNT);
        }
    };

    @Override
    public boolean isShowAdd() {
        return true;
    }

    /**
     * Binds the inherited mRecyclerView to this layout's recycler view.
     */
    @Override
    protected void initRecyclerView() {
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public boolean isSaveDoctorImage() {
        return false;
    }

    @Override
    protected void initData() {
        // Group id used for cited-picture requests, the select-all dialog and the final comment
        // save.
        mId = getIntent().getStringExtra("id");
        initTitleRightTextView();
    }

    @Override
    public void selectDialog() {
        selectAll(mId);
    }

    @Override
    protected void uploadSuccess() {
        // Posts the typed text and the current image list for group mId. Success dismisses the
        // loading dialog and closes the screen; failure dismisses it and goes through uploadFail
        // so the button can be used again.
        DoctorImageManager.savePhotoGroupComment(getContext(), mId, mEditText.getText().toString(), getDoctorImageInfoList(), new CustomCallback<BaseDTO<PhotoGroupCommentInfo>>(getContext()) {
            @Override
            public void onSuccess(Response<BaseDTO<PhotoGroupCommentInfo>> response) {
                DoctorImageCommentActivity.this.dismissLoadingDialog();
                DoctorImageCommentActivity.this.finish();
            }

            @Override
            public void onFail(String t) {
                DoctorImageCommentActivity.this.dismissLoadingDialog();
                DoctorImageCommentActivity.this.uploadFail();
            }
        });
    }

    @Override
    protected void uploadFail() {
        // Clears the sending flag first, so the recomputation re-enables the button when the text
        // and images still qualify.
        mIsReleasing = false;
        initTitleRightTextView();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the confirmation check instead of closing directly.
        showExitDialog();
    }

    /**
     * 返回时是否退出弹窗
     */
    private void showExitDialog(){
        // With no images and empty text there is nothing to lose, so the screen closes without
        // asking.
        if (ListUtil.isEmpty(getDoctorImageInfoList()) && TextUtils.isEmpty(mEditText.getText().toString())){
            finish();
            return;
        }
        // The negative button, labelled "yes", confirms leaving and finishes. The positive button,
        // labelled "no", only records the click and lets the dialog close, keeping the draft.
        DialogManager.getInitialize().showDialog(DoctorImageCommentActivity.this,
                new AlertDialog.Builder(DoctorImageCommentActivity.this, R.style.TransDialog)
                        .setMessage(R.string.doctor_image_dialog_comment_cancel_message)
                        .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                finish();
                            }
                        }).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                }).create()
        );
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // One listener serves both layouts: the cite layout requests pictures from group mId, and
        // the picture layout opens the inherited photo and camera picker.
        if (v.getId() == R.id.cite_picture_layout){
            requestCitePicture(mId);
        }else if (v.getId() == R.id.picture_layout){
            selectPhotoAndCamera();
        }
    }
}
