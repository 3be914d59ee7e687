/*
 * Rich-text editor screen for writing a new question or editing an existing one, with one locally
 * saved draft per question. show() runs the login and authorization check first and only then
 * opens the screen with the question id. onCreate restores the draft for that id, or fetches the
 * question from the server when an existing question has no draft, and onStop writes the current
 * state back under the same key. Images upload as they are inserted, and "next" hands title,
 * content and labels to the label screen, whose result either updates the labels or closes this
 * screen without saving.
 */
package com.syralio.app.topic.module.topicask.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.TopicLabelInfo;
import com.renvitor.base.api.bean.TopicQuestionDetailInfo;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.listener.TextWatcherAfter;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.AuthorityCheckManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.topic.R;
import com.syralio.app.topic.api.TopicService;
import com.syralio.app.topic.api.bean.QuestionDraft;
import com.syralio.app.topic.module.topicask.addtopic.AddTopicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.RichTextPageParams;
import org.wordpress.android.editor.activity.EditorExampleActivity;

import retrofit2.Response;

/**
 * The route lets this screen be opened through ARouter by path as well as through show().
 */
@Route(path = "/topic/topicAsk")
public class TopicAskActivity extends EditorExampleActivity {

    /**
     * Result code from the label screen meaning this editor should close too; onActivityResult
     * then sets mDraftCleared and finishes.
     */
    public static final int RESULT_BACK = 1001;

    public static final String QUESTION_ID = "question_id";

    /**
     * Selected labels, taken from the draft, the fetched question or the label screen's result;
     * null until one of them sets it, and saved with the draft.
     */
    private List<TopicLabelInfo> mLabelInfoArrayList;

    /**
     * Empty or null for a new question; otherwise the id of the question being edited, which also
     * picks the draft key.
     */
    private String mQuestionId;
    /**
     * Once true, onStop stops saving a draft for this screen.
     */
    private boolean mDraftCleared;

    public static void show(final Context context, final String questionId) {
        AuthorityCheckManager.getInstance().setOnCheckedStateCallback(new AuthorityCheckManager.OnCheckLoginAndAuthCallbackImpl(context) {
            @Override
            public void onAuthed() {
                RichTextPageParams richTextPageParams = new RichTextPageParams();
                richTextPageParams.setActionBarRightText(context.getString(R.string.next));
                richTextPageParams.setActionBarTitle(context.getString(R.string.topic_ask));
                richTextPageParams.setDisplayQuestionTitle(true);
                richTextPageParams.setQuestionTitleHint(context.getString(R.string.topic_ask_question_title_hint));
                richTextPageParams.setQuestionContentHint(context.getString(R.string.topic_ask_question_content_hint));

                Intent intent = new Intent(context, TopicAskActivity.class);
                intent.putExtra("page_params", richTextPageParams);
                intent.putExtra(QUESTION_ID, questionId);
                // NEW_TASK is needed because context may not be an Activity, and starting an
                // activity from a non-Activity context requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void onAuthNotPass() {
                // When authorization fails only a dialog is shown and the editor is not opened.
                DialogManager.onAuth(context, 0, R.string.topic_dialog_release_auth);
            }
        });
    }

    public static void show(final Context context) {
        // Opens the editor for a new question, which uses the shared local draft key.
        show(context, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles are capped at 50 characters; only picture upload, text editing and divider tools
        // are enabled.
        setTitleMaxLength(50);
        setUseFunction(EditorFragmentAbstract.EditFunction.UPDATE_PICTURE, EditorFragmentAbstract.EditFunction.EDIT_TEXT, EditorFragmentAbstract.EditFunction.DIVIDER);
        addEditListener();
        mQuestionId = getIntent().getStringExtra(QUESTION_ID);
        if (TextUtils.isEmpty(mQuestionId)) {
            // New questions share one draft slot, so each new question starts from whatever was
            // left unpublished last time.
            QuestionDraft draft = JSON.parseObject(SPManager.getString(SPManager.LOCAL_QUESTION_DRAFT_KEY), QuestionDraft.class);
            if (draft != null) {
                setTitle(draft.getQuestionTitle());
                setContent(draft.getQuestionContent());
                mLabelInfoArrayList = draft.getLabelInfos();
            }
        } else {
            QuestionDraft draft = null;
            String draftInfo = SPManager.getString(SPManager.QUESTION_DRAFT_KEY + mQuestionId);
            try {
                // A stored draft wins over the server copy; a draft that fails to parse is logged
                // and treated as missing, which falls through to the fetch below.
                draft = JSON.parseObject(draftInfo, QuestionDraft.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (draft != null) {
                setTitle(draft.getQuestionTitle());
                setContent(draft.getQuestionContent());
                mLabelInfoArrayList = draft.getLabelInfos();
            } else {
                queryQuestionDetail(mQuestionId);
            }
        }
    }

    private void addEditListener() {
        mEtTitle.addTextChangedListener(new TextWatcherAfter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only while the title has non-whitespace text, e.g. "
                // " keeps it disabled.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mTvRight.setEnabled(true);
                } else {
                    mTvRight.setEnabled(false);
                }


            }
        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClickRightText() {
        super.onClickRightText();
        // The label screen opens only when no media upload is still running, so the content is not
        // handed on mid-upload.
        if (!isUploadingMedia(true)) {
            AddTopicActivity.show(this, mQuestionId, getQuestionTitle(), getQuestionContent(), mLabelInfoArrayList);
        }
    }

    @Override
    public void updateMediaToRemote(final String mediaId, final String url) {
        super.updateMediaToRemote(mediaId, url);
        // url is a local file path here; it is sent as multipart, and on any failure the same
        // media id and path go to tempFailed.
        ApiManager.getInitialize(BaseAPIService.class)
                .uploadFile(getPartBody(url)).enqueue(new CustomCallback<BaseDTO<UploadFile>>(this) {
            @Override
            public void onSuccess(retrofit2.Response<BaseDTO<UploadFile>> response) {
                UploadFile uploadFile = response.body().getResult();
                // Success is reported only when both the returned path and the image base URL are
                // non-empty. They are joined as-is with no separator added. If either is empty,
                // the media is marked failed.
                if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getUrl())) {
                    String imageBaseUrl = SystemApiManager.getBaseImageUrl();
                    if (!TextUtils.isEmpty(imageBaseUrl)) {
                        onMediaUploadSucceeded(mediaId, imageBaseUrl + uploadFile.getUrl());
                        return;
                    }
                }
                tempFailed(mediaId, url);
            }

            @Override
            public void onFail(String msg) {
                tempFailed(mediaId, url);
            }
        });
    }

    private void queryQuestionDetail(String questionId) {
        ApiManager.getInitialize(TopicService.class).getQuestionDetail(questionId).enqueue(new CustomCallback<BaseDTO<TopicQuestionDetailInfo>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<TopicQuestionDetailInfo>> response) {
                TopicQuestionDetailInfo detailInfo = response.body().getResult();
                if (detailInfo != null) {
                    setTitle(detailInfo.getTitle());
                    setContent(detailInfo.getContent());
                    // A fetched question fills the editor the same way a draft does; the call is
                    // asynchronous, so this lands after onCreate has returned.
                    mLabelInfoArrayList = detailInfo.getTopicLabels();
                }
            }

            @Override
            public void onFail(String msg) {
                mDraftCleared = true;
            }
        });
    }

    /**
     * Builds the multipart part under the form field "file" with the file's own name, e.g.
     * /sdcard/a/b.jpg is sent as b.jpg.
     */
    private MultipartBody.Part getPartBody(String url) {
        File file = new File(url);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label request returning RESULT_BACK closes this editor as well. RESULT_OK carries
        // the updated label list under "list_key".
        if (requestCode == AddTopicActivity.PARAM_BACK && resultCode == RESULT_BACK) {
            mDraftCleared = true;
            finish();
        } else if (requestCode == AddTopicActivity.PARAM_BACK && resultCode == Activity.RESULT_OK) {
            // Replaces the labels with the list chosen on the label screen; they are saved with
            // the draft at the next onStop.
            mLabelInfoArrayList = (ArrayList<TopicLabelInfo>) data.getSerializableExtra("list_key");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the screen stops, so leaving the app or opening the label screen keeps the
        // current title, content and labels. The key must follow the same rule as onCreate and
        // clearQuestionDraft. After a publish (RESULT_BACK) the cleared draft is not written back,
        // nor is the empty editor after the question being edited failed to load.
        if (mDraftCleared) {
            return;
        }
        // Labels may still be null here when none were ever loaded or chosen; the draft is written
        // anyway.
        QuestionDraft draft = new QuestionDraft();
        draft.setQuestionTitle(getQuestionTitle());
        draft.setQuestionContent(getQuestionContent());
        draft.setLabelInfos(mLabelInfoArrayList);
        if(TextUtils.isEmpty(mQuestionId)){
            SPManager.saveString(SPManager.LOCAL_QUESTION_DRAFT_KEY, JSON.toJSONString(draft));
        }
        else{
            SPManager.saveString(SPManager.QUESTION_DRAFT_KEY + mQuestionId, JSON.toJSONString(draft));
        }
    }

}
