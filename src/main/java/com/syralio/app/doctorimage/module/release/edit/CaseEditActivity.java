/*
 * Rich-text editor for one of two parts of a case post, chosen by the int "type" extra: 0 for case
 * and diagnosis, 1 for analysis and discussion. show builds the page parameters from per-type
 * titles and hints. onCreate adds a hint bar above the format bar and, for type 0 only, an award
 * line inside it. Each inserted image is shown from its local path, then uploaded; on success the
 * local URL is swapped for the image base URL plus the path the server returns. checkUpdateContent
 * compares the current text with the content passed in. It decides whether saving posts a
 * CaseEditEvent and whether closing asks for confirmation first.
 */
package com.syralio.app.doctorimage.module.release.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.event.CaseEditEvent;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.RichTextPageParams;
import org.wordpress.android.editor.activity.EditorExampleActivity;
import org.wordpress.android.util.DisplayUtils;

import retrofit2.Call;
import retrofit2.Response;

public class CaseEditActivity extends EditorExampleActivity {
    /**
     * Created lazily and then reused, so visibility changes reach the same view that was added
     * above the format bar.
     */
    private TextView mTvAboveFormatBar;
    /**
     * Sent as the first argument of every uploadFile call.
     */
    public static final int IS_ADD_WATER_MARK = 1;

    /**
     * type is used as an index into both arrays, so only 0 and 1 are valid; any other value throws
     * ArrayIndexOutOfBoundsException before the activity starts.
     */
    public static void show(Context context, int type, String originalContent) {
        int[] actionBarTitles =
                new int[]{R.string.doctor_image_case_and_diagnose, R.string.doctor_image_analyze_and_discuss};

        int[] contentHints = new int[]{
                R.string.doctor_image_how_to_release_case,
                R.string.doctor_image_write_analyze_advantage
        };

        String[] actionBarTitles_str = new String[]{
                context.getString(actionBarTitles[0]),
                context.getString(actionBarTitles[1])
        };

        // The type 0 hint joins its heading and prompt with the literal in between. The type 1
        // hint appends the web view hint directly to its heading.
        String[] contentHints_str = new String[]{
                context.getString(contentHints[0]) + "\\n" +
                        context.getString(R.string.doctor_image_how_to_release_case_prompt),
                context.getString(contentHints[1]) +
                        context.getString(R.string.doctor_image_write_analyze_advantage_webview_hint)
        };

        RichTextPageParams richTextPageParams = new RichTextPageParams();
        richTextPageParams.setActionBarRightText(context.getString(R.string.doctor_image_save));
        richTextPageParams.setActionBarTitle(actionBarTitles_str[type]);
        richTextPageParams.setDisplayQuestionTitle(false);
        richTextPageParams.setQuestionContent(originalContent);
        richTextPageParams.setQuestionContentHint(contentHints_str[type]);
        richTextPageParams.setResBackImgId(R.drawable.icon_back_gray);

        Intent intent = new Intent(context, CaseEditActivity.class);
        intent.putExtra("page_params", richTextPageParams);
        // Read back by isCaseAndDiagnose and isAnalyzeAndDiscuss to choose texts and the award
        // line.
        intent.putExtra("type", type);
        // Needed so that a context which is not an Activity can start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setUseFunction(EditorFragmentAbstract.EditFunction.UPDATE_PICTURE);

        // 修改提示文字
        addCustomViewAboveFormatBar(getAboveFormatBarTextView());

        // 加上奖赏文字，目前只显示在新建病例
        if(isCaseAndDiagnose()){
            addCustomViewInFormatBar(getInFormatBarTextView());
        }

        // 键盘隐藏时不隐藏格式栏
        setIsHiddenFormatBarWhenKeyboardHidden(false);
    }

    private void initData() {
        // Loads the original content into the editor. checkUpdateContent later compares against
        // this same value.
        setContent(mParamBean.getQuestionContent());
    }

    @Override
    protected void closePage() {
        // Confirmation is asked while content has changed or an image is still uploading;
        // otherwise the base close runs directly.
        if (checkUpdateContent()) {
            alert();
        } else {
            super.closePage();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the same change check as the close button.
        closePage();
    }

    @Override
    public void onClickRightText() {
        // The base handler runs first. Nothing more happens while isUploadingMedia(true) returns
        // true. Otherwise the event is posted only when the content changed, and the page finishes
        // either way.
        super.onClickRightText();
        if (!isUploadingMedia(true)) {
            // 保存修改后的内容
            if (checkUpdateContent()) {
                EventBusManager.postEvent(new CaseEditEvent(getQuestionContent()));
            }

            finish();
        }
    }

    @Override
    public void onInputEmpty() {
        // The hint bar hides while the input is empty and shows once it has text. The right button
        // stays enabled in both cases, so an empty result can be saved.
        setAboveViewVisibility(getAboveFormatBarTextView(), View.GONE);

        // 内容为空时，文字可为空保存
        mTvRight.setEnabled(true);
    }

    @Override
    public void onInputHasText() {
        setAboveViewVisibility(getAboveFormatBarTextView(), View.VISIBLE);

        mTvRight.setEnabled(true);
    }

    /**
     * 检测内容是否更新，图片上传中视为已更新
     */
    private boolean checkUpdateContent() {
        String originalContent = mParamBean.getQuestionContent();
        String updateContent = getQuestionContent();

        // A pending upload counts as a change even when the text matches.
        if (isUploadingMedia(false)) { // 图片上传中
            return true;
        }

        if (TextUtils.isEmpty(originalContent) && TextUtils.isEmpty(updateContent)) { // 输入框什么字都没输入过
            return false;
        }

        // 去除换行影响
        String originalText = removeEnter(originalContent);
        String updateText = removeEnter(updateContent);

        // Line feeds are ignored when comparing. Original "a\nb" and updated "ab" both become
        // "ab", so the result is false. Original empty and updated "x" skips this test and returns
        // true at the end, because "" differs from "x".
        if (!TextUtils.isEmpty(originalContent) && originalText.equals(updateText)) { // 内容没变化
            return false;
        }

        // Clearing non-empty content counts as a change: original "a" and updated "" return true.
        return TextUtils.isEmpty(updateContent) || !updateText.equals(originalText);
    }

    /**
     * Null or empty input gives "", so the comparisons in checkUpdateContent never run on null.
     * Only "\n" is removed; any other whitespace still counts as a difference.
     */
    private String removeEnter(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        return content.replaceAll("\n", "");
    }

    @Override
    public void updateMediaToRemote(final String localUrl, final String filePath) {
        // 本地临时显示
        super.updateMediaToRemote(localUrl, filePath);
        // 上传到服务器
        BaseAPIService service = ApiManager.getInitialize(BaseAPIService.class);
        // The image file is sent as a multipart part; the callback is tied to this activity
        // through CustomCallback.
        Call<BaseDTO<UploadFile>> call = service.uploadFile(IS_ADD_WATER_MARK, getPartBody(filePath));
        call.enqueue(new CustomCallback<BaseDTO<UploadFile>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                UploadFile uploadFile = response.body().getResult();
                if (uploadFile != null && !TextUtils.isEmpty(uploadFile.getUrl())) {
                    // The server returns a relative path. The full address is the image base URL
                    // followed by that path. If either part is empty, the image is marked failed.
                    String baseUrl = SystemApiManager.getBaseImageUrl();
                    if (!TextUtils.isEmpty(baseUrl)) {
                        String url = baseUrl + uploadFile.getUrl();
                        onMediaUploadSucceeded(localUrl, url);
                        return;
                    }
                }
                // Any other response, such as an empty result or path, marks the local image as
                // failed through tempFailed.
                tempFailed(localUrl, filePath);
            }

            @Override
            public void onFail(String code) {
                // A failed request takes the same failure path as an unusable response, keyed by
                // the same local URL and file path.
                tempFailed(localUrl, filePath);
            }
        });
    }

    /**
     * Reads the file at the given path and wraps it as a part named "file" that carries the file's
     * own name, with content type multipart/form-data.
     */
    private MultipartBody.Part getPartBody(String key){
        File file = new File(key);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), imageBody);
    }

    private void alert() {
        // The positive button only dismisses the dialog and leaves the user in the editor. The
        // negative button finishes without posting an event, which drops the edits.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.doctor_image_edit_exit_save_prompt)
                .setPositiveButton(R.string.doctor_image_edit_exit_save, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton(R.string.doctor_image_edit_exit_quit, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        finish();
                    }
                });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * 格式栏上面增加提示文字
     */
    private TextView getAboveFormatBarTextView() {
        // Its text depends on type, and tapping it opens alertExplain. For a type other than 0 or
        // 1 the text stays unset.
        if (mTvAboveFormatBar != null) {
            return mTvAboveFormatBar;
        }

        mTvAboveFormatBar = new TextView(this);
        mTvAboveFormatBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTvAboveFormatBar.setGravity(Gravity.CENTER);

        if (isCaseAndDiagnose()) {
            mTvAboveFormatBar.setText(R.string.doctor_image_how_to_release_case);
        } else if (isAnalyzeAndDiscuss()) {
            mTvAboveFormatBar.setText(R.string.doctor_image_write_analyze_advantage);
        }

        mTvAboveFormatBar.setTextColor(ContextCompat.getColor(this, R.color.rgb_24_126_234));
        mTvAboveFormatBar.setPadding(0, DisplayUtils.dpToPx(this, 15), 0, DisplayUtils.dpToPx(this, 15));
        mTvAboveFormatBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvAboveFormatBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                alertExplain();
            }
        });

        return mTvAboveFormatBar;
    }

    private TextView getInFormatBarTextView() {
        // A new view is built on each call; initView calls it once, and only for type 0. The HTML
        // fragment is inserted as the format argument of the prompt string so that part can be
        // coloured.
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setText(Html.fromHtml(getString(R.string.doctor_image_edit_hemiao_award_prompt, "<font color='#00B990'>200禾苗</font>")));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private void alertExplain() {
        String title, content;
        if (isCaseAndDiagnose()) {
            title = getString(R.string.doctor_image_how_to_release_case);
            content = getString(R.string.doctor_image_how_to_release_case_prompt);
        } else if (isAnalyzeAndDiscuss()) {
            title = getString(R.string.doctor_image_write_analyze_advantage);
            content = getString(R.string.doctor_image_write_analyze_advantage_prompt);
        } else {
            // For any type other than 0 or 1, no dialog is shown.
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.renvitor.base.R.style.TransDialog)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(R.string.doctor_image_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    private void setAboveViewVisibility(final TextView targetView, final int visibility) {
        // Does nothing when the view already has the requested visibility. Otherwise the change is
        // posted to the view's message queue instead of being applied immediately.
        if (targetView.getVisibility() != visibility) {
            targetView.post(new Runnable() {
                @Override
                public void run() {
                    targetView.setVisibility(visibility);
                }
            });
        }
    }

    private boolean isCaseAndDiagnose() {
        // A missing extra defaults to 0, so it counts as case and diagnosis.
        return getIntent().getIntExtra("type", 0) == 0;
    }

    private boolean isAnalyzeAndDiscuss() {
        return 1 == getIntent().getIntExtra("type", 0);
    }
}
