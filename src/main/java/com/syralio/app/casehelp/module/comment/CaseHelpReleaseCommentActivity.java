/*
 * Screen for writing a follow-up comment with text and up to nine photos, sent to the server as a
 * CommentBody. Photos come from the camera, the gallery picker or the preview screen through
 * onActivityResult, are kept in mPhotoBeans, and are rebuilt into the grid by setRecyclerView with
 * a trailing add tile. Typing and photo changes call initSendStatus, which styles the send button
 * by hasContent. Pressing send runs onSave, which first goes through onUpload to upload local
 * photos one at a time and, once none remain, sets mIsUploadFinish and calls onSave again to post
 * the comment. On success the saved comment is posted as a CaseHelpCommentEvent and the screen
 * closes.
 */
package com.syralio.app.casehelp.module.comment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.PermissionManager;
import com.renvitor.base.manager.SystemBarTintManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.FileApiUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.inputbar.CustomInputBar;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.casehelp.R;
import com.syralio.app.casehelp.api.CaseHelpService;
import com.syralio.app.casehelp.api.bean.CommentBean;
import com.syralio.app.casehelp.api.bean.CommentBody;
import com.syralio.app.casehelp.api.bean.PhotoBean;
import com.syralio.app.casehelp.event.CaseHelpCommentEvent;
import com.syralio.app.casehelp.module.preview.CaseHelpPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 发表评论
 */
@Route(path = "/caseHelp/releaseComment")
public class CaseHelpReleaseCommentActivity extends FragmentActivity implements IActivity {

    /**
     * Upper bound on photos; it also caps how many the gallery picker may return and hides the add
     * tile once reached.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    /**
     * Filled from the "id" extra by the injector and sent as the answer id of the new comment.
     */
    @Autowired(name = "id")
    protected int mId;

    /**
     * Picks the title and hint text, and is copied onto the saved comment as its answerer flag.
     */
    @Autowired(name = "bool_key")
    protected boolean mIsAnswer;

    private Context mContext;

    private CommonTitle mCtTitle;
    private EditText mEtContent;
    private CustomRecyclerView mRecyclerView;
    private CustomInputBar mInputBar;

    /**
     * Photos chosen so far, in display order; it never holds the add tile, which exists only in
     * the recycler's adapter list.
     */
    private ArrayList<PhotoBean> mPhotoBeans = new ArrayList<>();

    /**
     * False until every photo in the grid has been uploaded; onSave uses it to choose between
     * uploading and posting, and setRecyclerView resets it whenever the photo list changes.
     */
    private boolean mIsUploadFinish;

    @Override
    public int onCreateView() {
        return R.layout.case_help_activity_release_comment;
    }

    @Override
    public void initView() {
        mContext = this;
        // Must run before the title is chosen below, because mIsAnswer only gets its value from
        // this injection.
        ARouter.getInstance().inject(this);

        mCtTitle = findViewById(R.id.ct_title);
        mEtContent = findViewById(R.id.et_content);
        mRecyclerView = findViewById(R.id.recycler_view);
        mInputBar = findViewById(R.id.input_bar);

        String title;
        if (mIsAnswer) {
            title = getString(R.string.case_help_answer_again);
        } else {
            title = getString(R.string.case_help_question_again);
        }

        mCtTitle.setTitleText(title);
        mEtContent.setHint(title + "...");

        initSendView();

        //调用add方法，添加TextWatcher监听
        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //内容改变时调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks on every edit, so clearing the text while no photos are chosen puts
                // the button back in its disabled look.
                initSendStatus();
            }
        });

        mRecyclerView.initGridLayout(4, false);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                PhotoBean photoBean = (PhotoBean) adapter.getItemObject(position);
                // Type 1 marks the add tile built in initRecyclerViewData; tapping it offers
                // gallery or camera, while any other tile opens the preview.
                if (photoBean.getType() == 1) {
                    DialogManager.getInitialize().showDialog(mContext,
                            new AlertDialog.Builder(CaseHelpReleaseCommentActivity.this)
                                    .setItems(com.renvitor.base.R.array.get_image, new DialogInterface.OnClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(DialogInterface dialog, int which) {
                                            VdsAgent.onClick(this, dialog, which);
                                            switch (which) {
                                                case 0: //从相册选择
                                                    // The picker limit is the room left, e.g. with 3
                                                    // photos already chosen the gallery may return at
                                                    // most 6.
                                                    PermissionManager.getInstance(CaseHelpReleaseCommentActivity.this).setLimit(MAX_IMAGE_COUNT - mPhotoBeans.size());
                                                    PermissionManager.getInstance(CaseHelpReleaseCommentActivity.this).requestSelectImage();
                                                    break;
                                                case 1: //拍照
                                                    PermissionManager.getInstance(CaseHelpReleaseCommentActivity.this).requestCamera();
                                                    break;
                                            }
                                        }
                                    })
                                    .create());
                } else {
                    // Request code 32 brings the edited list back into the matching case in
                    // onActivityResult.
                    CaseHelpPreviewActivity.show(mContext, mPhotoBeans, position, 32);
                }
            }
        });

        initRecyclerViewData();
    }

    /**
     * Asks before discarding only when there is text or a photo; an empty screen closes at once.
     */
    private void onBack() {
        if (hasContent()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                    .setMessage(R.string.case_help_dialog_whether_cancel_send)
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Only the positive button closes the screen; the negative one just
                            // dismisses the dialog.
                            finish();
                        }
                    });
            AlertDialog dialog = builder.show();
            VdsAgent.showAlertDialogBuilder(builder, dialog);
        } else {
            finish();
        }
    }

    /**
     * 初始化发布功能
     */
    private void initSendView() {
        // The title's right text serves as the send button; its clicks reach onSave through
        // rightOnClick below.
        TextView textView = mCtTitle.getRightTextView();
        textView.setText(R.string.send);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        params.rightMargin = UiUtil.dip2px(this, 15);
        textView.setPadding(UiUtil.dip2px(this, 10), UiUtil.dip2px(this, 5), UiUtil.dip2px(this, 10), UiUtil.dip2px(this, 5));
        textView.setVisibility(View.VISIBLE);
        mCtTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                onBack();
            }

            @Override
            public void rightOnClick() {
                onSave();
            }

            @Override
            public void titleOnClick() {
            }
        });

        // Applies the starting look, which is the disabled one because nothing has been entered
        // yet.
        initSendStatus();
    }

    /**
     * 初始化发布状态
     */
    private void initSendStatus() {
        TextView textView = mCtTitle.getRightTextView();
        // Colour, background and enabled state all follow hasContent, so text alone or photos
        // alone are enough to enable sending.
        if (hasContent()) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.round_rect_24_126_234_r2);
            textView.setEnabled(true);
        } else {
            textView.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
            textView.setBackgroundResource(R.drawable.round_rect_frame_180_193_206);
            textView.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintManager.clearStatusBarTranslucent(this);
        // Binds the input bar to the text field again on every resume, including returns from the
        // camera, picker and preview.
        mInputBar.init(mEtContent, this);
    }

    @Override
    public void initData() {

    }

    /**
     * 判断是否有内容
     *
     * @return 有内容就返回true,否则false
     */
    private boolean hasContent() {
        // Text made only of spaces still counts as content, since TextUtils.isEmpty checks only
        // for zero length.
        return !TextUtils.isEmpty(mEtContent.getText().toString()) || mPhotoBeans.size() > 0;
    }

    /**
     * Appends one add tile after the photos; the caller is expected to have loaded the photos
     * first so the tile ends up last.
     */
    protected void initRecyclerViewData() {
        // When all 9 slots are used, no "add" tile is shown.
        if (mPhotoBeans.size() < MAX_IMAGE_COUNT) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setType(1);
            mRecyclerView.addItemView(R.layout.case_help_item_image_view, photoBean);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the photo list as it was.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // The camera result. The photo is read from the temp path kept by PermissionManager.
            case CameraGalleryHelper.REQUEST_CAMERA: //拍照
                ArrayList<String> images = new ArrayList<>();
                // The camera result carries no path of its own, so the single kept path is wrapped
                // in a list to reuse addPhoto.
                images.add(PermissionManager.getInstance(this).getTempAvatarUri());
                addPhoto(images);
                break;

            case 9:  //添加照片
                if (data == null) break;
                addPhoto(data.getStringArrayListExtra("select_result"));
                break;

            case 32:
                // The preview returns the whole list, which replaces mPhotoBeans, so photos
                // removed there disappear here too; a null or empty list leaves no photos.
                List<PhotoBean> list = (List<PhotoBean>) data.getSerializableExtra("list_key");
                mPhotoBeans.clear();
                if (!ListUtil.isEmpty(list)) {
                    mPhotoBeans.addAll(list);
                }
                setRecyclerView();
                break;
        }
    }

    /**
     * Each local path is stored as both url and small url until an upload replaces them with the
     * server url; a null or empty input changes nothing.
     */
    private void addPhoto(List<String> images) {
        if (ListUtil.isEmpty(images)) return;
        for (String image : images) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setSmallUrl(image);
            photoBean.setUrl(image);
            mPhotoBeans.add(photoBean);
        }

        setRecyclerView();
    }

    private void setRecyclerView() {
        // Rebuilding from mPhotoBeans keeps the "add" tile last and in step with the list.
        // A changed list may hold photos that are not uploaded yet.
        mIsUploadFinish = false;
        mRecyclerView.clearItemViews(); //先清除所有，再添加
        // Photos are placed from position 0 so the add tile added next follows them.
        mRecyclerView.addItemViews(0, R.layout.case_help_item_image_view, mPhotoBeans);
        initRecyclerViewData();
        mRecyclerView.notifyDataSetChanged();

        initSendStatus();
    }

    /**
     * 保存评论
     */
    private void onSave() {
        // The first send tap always uploads; onUpload re-enters this method once every photo is
        // uploaded.
        if (!mIsUploadFinish) {
            onUpload();
        } else {
            CommentBody body = new CommentBody();
            body.setAnswerId(mId);
            body.setContent(mEtContent.getText().toString());
            // The adapter list includes the add tile, whose bean is never marked uploaded, so the
            // isUpload check drops it along with any photo whose upload did not complete.
            List<RecyclerInfo> adapterList = mRecyclerView.getAdapterList();
            if (!ListUtil.isEmpty(adapterList)) {
                List<String> urls = new ArrayList<>();
                for (RecyclerInfo recyclerInfo : adapterList) {
                    PhotoBean photoBean = (PhotoBean) recyclerInfo.getObject();
                    if (!photoBean.isUpload()) {
                        continue;
                    }
                    urls.add(photoBean.getUrl());
                }
                body.setPhotoUrls(urls);
            }

            // The loading dialog opened in onUpload stays up until one of these callbacks
            // dismisses it.
            ApiManager.getInitialize(CaseHelpService.class).saveComment(body).enqueue(new CustomCallback<BaseDTO<CommentBean>>(mCtTitle.getContext(), true) {
                @Override
                public void onSuccess(Response<BaseDTO<CommentBean>> response) {
                    DialogManager.getInitialize().dismissLoadingDialog(mContext);
                    CommentBean result = response.body().getResult();
                    // Lets event listeners know which side the new comment belongs to, taken from
                    // mIsAnswer.
                    result.setAnswerer(mIsAnswer);
                    EventBusManager.postEvent(new CaseHelpCommentEvent(result));
                    finish();
                }

                @Override
                public void onFail(String message) {
                    DialogManager.getInitialize().dismissLoadingDialog(mContext);
                }
            });
        }
    }

    /**
     * 上传文件
     */
    protected void onUpload() {
        // Shown again on each pass, since every successful upload calls this method once more.
        DialogManager.getInitialize().showLoadingDialog(this, getString(R.string.case_help_sending));
        final List<RecyclerInfo> recyclerInfoList = mRecyclerView.getAdapterList();
        if (!ListUtil.isEmpty(recyclerInfoList)) {
            // The background thread walks the grid and starts at most one upload per pass.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    for (RecyclerInfo recyclerInfo : recyclerInfoList) {
                        final PhotoBean photoBean = (PhotoBean) recyclerInfo.getObject();
                        String url = photoBean.getUrl();
                        // Skips the add tile, which has no url, and photos already uploaded in an
                        // earlier pass or an earlier send attempt.
                        if (TextUtils.isEmpty(url) || photoBean.isUpload()) continue;

                        FileApiUtil.upload(mContext, true, url, new CustomCallback<BaseDTO<UploadFile>>(mContext, true) {
                            @Override
                            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                                UploadFile uploadFile = response.body().getResult();
                                // A missing result or url ends the chain here: the photo stays
                                // unmarked and no further pass starts.
                                if (uploadFile == null) return;
                                String s = response.body().getResult().getUrl();
                                if (TextUtils.isEmpty(s)) return;
                                photoBean.setSmallUrl(s);
                                photoBean.setUrl(s);
                                photoBean.setImgSize(uploadFile.getSize());
                                photoBean.setUpload(true);

                                // Starts the next pass, which skips this now-uploaded photo and
                                // takes the next one, so photos go up one after another in grid
                                // order; with photos A and B, pass 1 uploads A, pass 2 uploads B,
                                // and pass 3 finds none and reaches runOnUiThread.
                                onUpload();
                            }

                            @Override
                            public void onFail(String message) {
                                // The flag stays false, so the next send tap begins uploading
                                // again, skipping photos already marked.
                                DialogManager.getInitialize().dismissLoadingDialog(mContext);
                                ToastUtil.shortToast(R.string.file_upload_faild);
                            }
                        });
                        // Leaves this pass right after starting one upload; the callback above
                        // carries the chain on.
                        return;
                    }

                    // Reached only when no photo still needs uploading; on the main thread it sets
                    // the flag and calls onSave, which now builds and posts the comment.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsUploadFinish = true;
                            onSave();
                        }
                    });
                }
            }.start();
        } else {
            // Here only the flag is set; the comment is sent from the next onSave call.
            mIsUploadFinish = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With text or photos present the back key goes through the confirmation in onBack;
        // otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasContent()) {
            onBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
