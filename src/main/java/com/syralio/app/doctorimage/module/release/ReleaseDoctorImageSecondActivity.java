/*
 * Runs the second step of publishing a group of doctor images as a topic or a case: it collects
 * tags, a department, a visibility choice and a location fix, then builds a PhotoGroupBody and
 * saves it. Tag state lives in two lists: mTabList holds the candidate tags behind a placeholder
 * at index 0, and mSelectedTabList holds up to ten chosen tags. Each list is mirrored into its own
 * FlowTagLayout adapter. The title's right text guards on the department, locks itself and calls
 * onUpload; uploadSuccess then runs initBody, which rewrites the diagnosis and analysis texts
 * before saveGroup. Going back stores the current choices in mGroupInfo and returns it as the
 * result, and EventBus events keep tags in step with edits made elsewhere.
 */
package com.syralio.app.doctorimage.module.release;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.renvitor.base.BaseApplication;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.DepartmentInfo;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.event.ImageTagBindMessageSessionEvent;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.module.richtext.RichTextUtil;
import com.renvitor.base.service.LocationService;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.api.bean.PhotoGroupBody;
import com.syralio.app.doctorimage.api.service.DoctorImageService;
import com.syralio.app.doctorimage.bean.DoctorImageGroupInfo;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;
import com.syralio.app.doctorimage.event.ImageTagDeleteEvent;
import com.syralio.app.doctorimage.event.ImageTagUpdateEvent;
import com.syralio.app.doctorimage.module.ActivityImageSave;
import com.syralio.app.doctorimage.module.BaseReleaseSecondActivity;
import com.syralio.app.doctorimage.module.release.event.CaseReleaseSuccessEvent;
import com.syralio.app.doctorimage.view.VisiblePermissionDialogView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

/**
 * Reads its business type, image group and competition flag from the intent written by show. It
 * also returns the group info as a draft on back, or a success flag after saving.
 */
public class ReleaseDoctorImageSecondActivity extends BaseReleaseSecondActivity {
    /**
     * Intent key for the business type: 2 is a case and 1 is a topic; checkInitView falls back to
     * 1 when the extra is absent.
     */
    protected static final String TYPE_KEY = "type_key";

    /**
     * 标题栏
     */
    protected CommonTitle mTitleLayout;
    /**
     * Holds the chosen tags and, as its head view, the label-and-prompt row built by
     * getTagPromptView.
     */
    private FlowTagLayout mFtlSelected;
    /**
     * Shows mTabList one to one, so a tapped position here is also the index into mTabList.
     */
    private FlowTagLayout mFtlUnSelected;

    private LinearLayout mSelectDepartmentLayout;
    private TextView mSelectDepartmentText;
    /**
     * Null until the default-department request or the department picker fills it. Publishing is
     * refused while it is null or has an empty name.
     */
    private DepartmentInfo mDepartmentInfo;
    /**
     * Both coordinates stay 0 until a usable location fix arrives, and initBody sends them as they
     * are at publish time.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * 可见权限
     */
    protected LinearLayout mVisiblePermissionLayout;
    private TextView mVisiblePermissionText;
    /**
     * Index into the visible-permission string array; initBody maps it to the value sent to the
     * server.
     */
    private int mVisiblePosition;

    /**
     * 标签Tab列表
     */
    private List<ImageTagLabel.ResultBean> mTabList = new ArrayList<>();
    /**
     * Keeps selection order, is restored from mGroupInfo in initData, and is sent as comma-joined
     * ids.
     */
    private List<ImageTagLabel.ResultBean> mSelectedTabList = new ArrayList<>();
    private DoctorImageTagAdapter mTagAdapter;
    private DoctorImageTagSelectedAdapter mTagSelectedAdapter;
    private TextView mTvTagPrompt;

    /**
     * 是否正在发布
     */
    private boolean mIsReleasing;

    /**
     * 最多选择标签个数
     */
    private static final int MAX_SELECT_TAG_COUNT = 10;
    /**
     * Loaded from the "info_key" extra in initData; carries the text content in and the draft
     * choices back out.
     */
    private DoctorImageGroupInfo mGroupInfo;
    private LocationService mLocationService;

    /**
     * Tells an updateImgs callback which PhotoGroupBody field receives its rewritten text.
     */
    private static final int DIAGNOSIS = 0;  //诊断
    private static final int ANALYSIS = 1;  //分析

    /**
     * Starts this screen with the business type, the group info and the competition flag as
     * extras; 21 is passed through to IntentManager as given.
     */
    public static void show(Context context, int bizType, DoctorImageGroupInfo groupInfo, boolean isCaseCompetition) {
        Intent intent = new Intent(context, ReleaseDoctorImageSecondActivity.class);
        intent.putExtra(ReleaseDoctorImageSecondActivity.TYPE_KEY, bizType);
        intent.putExtra("info_key", groupInfo);
        intent.putExtra("bool_key", isCaseCompetition);
        IntentManager.startActivity(context, intent, 21);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_release_doctor_image_second;
    }

    @Override
    public void checkInitView(Bundle savedInstanceState) {
        // Assigned before super.checkInitView, so any use during the base setup sees the intent
        // value rather than the field's default.
        mBizType = getIntent().getIntExtra(TYPE_KEY, 1);
        super.checkInitView(savedInstanceState);

        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mFtlSelected = (FlowTagLayout) findViewById(R.id.ftl_selected);
        mFtlUnSelected = (FlowTagLayout) findViewById(R.id.ftl_unselected);

        mSelectDepartmentLayout = (LinearLayout) findViewById(R.id.select_department_layout);
        mSelectDepartmentText = (TextView) findViewById(R.id.select_department_text);

        mVisiblePermissionLayout = (LinearLayout) findViewById(R.id.visible_permission_layout);
        mVisiblePermissionText = (TextView) findViewById(R.id.visible_permission_text);

        // Any other business type keeps the layout's own title text.
        if (mBizType == 2) { //案例
            mTitleLayout.setTitleText(getString(R.string.doctor_image_send_case));
        } else if (mBizType == 1) { //话题
            mTitleLayout.setTitleText(getString(R.string.doctor_image_release_topic));
        }
        mTitleLayout.getRightTextView().setTextColor(getResources().getColor(R.color.primary_blue));
        mTitleLayout.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void titleOnClick() {

            }

            @Override
            public void leftOnClick() {
                showExitDialog();
            }

            @Override
            public void rightOnClick() {

                // Only a department with a non-empty name passes. mIsReleasing is set and the
                // button is disabled before onUpload, so repeated taps cannot start a second
                // publish; uploadFail clears it again.
                if (mDepartmentInfo == null || TextUtils.isEmpty(mDepartmentInfo.getDeptName())) {
                    Toast.makeText(getContext(), R.string.doctor_image_toast_select_department_none, Toast.LENGTH_SHORT).show();
                } else {
                    mIsReleasing = true;
                    initTitleRightTextView();
                    onUpload();
                }
            }
        });
        mTagSelectedAdapter = new DoctorImageTagSelectedAdapter(getContext());
        mFtlSelected.setTagCheckedMode(2);
        mFtlSelected.setAdapter(mTagSelectedAdapter);
        // getTagPromptView also creates mTvTagPrompt, which selectedTag and unSelectedTag change,
        // so this must run before any tag is selected or removed.
        mFtlSelected.setHeadView(getTagPromptView());
        mFtlSelected.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Finds the chosen tag whose index matches the tapped position and removes it
                // through the iterator, because removing through the list while iterating would
                // throw ConcurrentModificationException. unSelectedTag then clears its flag and
                // drops it from the selected adapter.
                if (!ListUtil.isEmpty(mSelectedTabList)) {
                    for (Iterator<ImageTagLabel.ResultBean> iter = mSelectedTabList.iterator(); iter.hasNext(); ) {
                        ImageTagLabel.ResultBean resultBean = iter.next();
                        if (position == mSelectedTabList.indexOf(resultBean)) {
                            iter.remove();
                            unSelectedTag(resultBean);
                            break;
                        }
                    }
                }
                mTagAdapter.notifyDataSetChanged();
            }
        });
        mTagAdapter = new DoctorImageTagAdapter(getContext());
        mFtlUnSelected.setTagCheckedMode(2);
        mFtlUnSelected.setAdapter(mTagAdapter);
        mFtlUnSelected.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Index 0 is always the placeholder inserted by addEditTag. When every real tag is
                // user-made, tapping it opens the tag editor with the whole list. Otherwise it
                // opens an add-tag dialog, unless ten tags are already chosen.
                if (position == 0) {  //编辑做标签
                    if (isAllUserTag()) {
                        ActivityShowManager.startEditDoctorImageTagActivity(getContext(), mTabList);
                    } else {
                        if (mSelectedTabList.size() == MAX_SELECT_TAG_COUNT) {
                            Toast.makeText(getContext(), getString(R.string.doctor_image_max_select_tag_count, String.valueOf(MAX_SELECT_TAG_COUNT)), Toast.LENGTH_SHORT).show();
                        } else {
                            final EditText editText = BaseDialogUtils.showEditHintDialog(getContext(),
                                    getString(R.string.add_label), "", "", 6,
                                    new BaseDialogUtils.EditDialogCallBack() {
                                        @Override
                                        public void clickSure(final Dialog dialog, String value) {
                                            // An empty entry only shows a toast and keeps the
                                            // dialog open; a non-empty one closes the dialog
                                            // before addLabel runs.
                                            if (TextUtils.isEmpty(value)) {
                                                Toast.makeText(getContext(), "请输入标签内容", Toast.LENGTH_SHORT).show();
                                            } else {
                                                dialog.dismiss();
                                                addLabel(value);
                                            }
                                        }

                                        @Override
                                        public void clickCancle() {

                                        }
                                    });
                            // Focus and the keyboard are requested 20 ms later through a new
                            // Handler, not inside this click.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    editText.setFocusable(true);
                                    editText.setFocusableInTouchMode(true);
                                    editText.requestFocus();
                                    SystemUtil.openInputMethod(editText);
                                }
                            }, 20);
                        }
                    }
                } else {  //选择图片标签
                    // Maps the tapped position to the tag at that index in mTabList. At the limit
                    // of ten a toast is shown instead; for example, with ten chosen, tapping any
                    // further tag only shows the toast. A tag that is already chosen is left alone
                    // by selectedTag.
                    if (!ListUtil.isEmpty(mTabList)) {
                        for (ImageTagLabel.ResultBean resultBean : mTabList) {
                            if (position == mTabList.indexOf(resultBean )) {
                                if (mSelectedTabList.size() < MAX_SELECT_TAG_COUNT) {
                                    selectedTag(resultBean );
                                    UmengBaseHelpr.onEvent(getContext(), "yipai_choose_label");
                                } else {
                                    ToastUtil.shortToast(getString(R.string.doctor_image_max_select_tag_count, String.valueOf(MAX_SELECT_TAG_COUNT)));
                                }
                                break;
                            }
                        }
                    }
                    mTagAdapter.notifyDataSetChanged();
                }
            }
        });
        // Opens the department picker with the current department and its id, or null when none is
        // set; onActivityResult applies a department returned with request code 7.
        mSelectDepartmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShowManager.startDepartmentsActivity((Activity) getContext(),
                        mDepartmentInfo == null ? null : String.valueOf(mDepartmentInfo.getId()), mDepartmentInfo);
            }
        });

        // Starts the tag and default-department requests, resets the visibility choice to its
        // first entry, and then subscribes to tag events until onDestroy.
        getLabelTagList();
        getDefaultDepartment();
        initVisiblePermissionText(View.VISIBLE);

        EventBusManager.register(this);

    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Shows no dialog. It copies the chosen tags, department and visibility into mGroupInfo,
     * returns it with RESULT_OK and finishes, so the previous screen can reopen this one with the
     * same draft.
     */
    private void showExitDialog() {
        Intent intent = new Intent();

        mGroupInfo.setSelectedTabList(mSelectedTabList);
        mGroupInfo.setDepartmentInfo(mDepartmentInfo);
        mGroupInfo.setVisibleContent(mVisiblePermissionText.getText().toString());
        mGroupInfo.setVisiblePosition(mVisiblePosition);
        intent.putExtra("info_key", mGroupInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化右边标题
     */
    private void initTitleRightTextView() {
        // A half-transparent, disabled right text marks a publish in progress; full opacity and
        // enabled mark the idle state.
        if (mIsReleasing) {
            mTitleLayout.getRightTextView().setAlpha(0.5f);
            mTitleLayout.getRightTextView().setEnabled(false);
        } else {
            mTitleLayout.getRightTextView().setAlpha(1f);
            mTitleLayout.getRightTextView().setEnabled(true);
        }
    }

    /**
     * Returns false as soon as a tag with a positive id has source 1. Placeholders have an id of 0
     * or less, so they are skipped. An empty list gives true.
     */
    private boolean isAllUserTag() {
        for (ImageTagLabel.ResultBean resultBean : mTabList) {
            if (resultBean.getId() > 0) {
                int source = resultBean.getSource();
                if (source == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks for an existing candidate with the same label. A source 2 or 3 match is only selected,
     * with no request. A source 1 match is kept and still sent to the server, then changed to
     * source 3 and selected. With no match, the tag the server returns is inserted and selected.
     * The loop goes on past a source 1 match, so a later match of either kind still counts.
     */
    private void addLabel(final String value) {
        ImageTagLabel.ResultBean tab = null;
        if (!ListUtil.isEmpty(mTabList)) {
            for (ImageTagLabel.ResultBean resultBean : mTabList) {
                if (value.equals(resultBean.getLabel())) {
                    int source = resultBean.getSource();
                    switch (source) {
                        case 1:
                            tab = resultBean;
                            break;
                        case 2:
                        case 3:
                            selectedTag(resultBean);
                            return;
                    }
                }
            }
        }
        final ImageTagLabel.ResultBean addLabel = tab;
        ApiManager.getInitialize(BaseAPIService.class).addLabel("", "", value)
                .enqueue(new CustomCallback<BaseDTO<ImageTagLabel.ResultBean>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<ImageTagLabel.ResultBean>> response) {
                        // A null addLabel means no source 1 match was found, so the server's new
                        // tag is used. A null result adds nothing, but the list is still redrawn
                        // and the success toast still shows.
                        if (addLabel == null) {
                            ImageTagLabel.ResultBean body = response.body().getResult();
                            if (body != null) {
                                addUserTab(body);
                                selectedTag(body);
                                if (isAllUserTag()) {
                                    addEditTag();
                                }
                            }
                        } else {
                            addLabel.setSource(3);
                            selectedTag(addLabel);
                        }
                        mTagAdapter.clearAndAddAll(mTabList);
                        Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Inserts the tag right after the placeholder, so mTabList must already hold at least that one
     * entry. Example: [+, A(1), B(1)] plus user tag U becomes [+, U, A, B], then B, the last
     * source 1 tag, is removed, giving [+, U, A], and the placeholder is rebuilt.
     */
    private void addUserTab(ImageTagLabel.ResultBean resultBean) {
        mTabList.add(1, resultBean);
        removeLastSystemTag();
        addEditTag();
    }

    /**
     * Calls get(0), so mTabList must not be empty. An old placeholder, found by an id of 0 or
     * less, is replaced rather than duplicated. Its label is the edit-tag text when all real tags
     * are user tags, and "+" otherwise, which matches the two branches of the position-0 click.
     */
    private void addEditTag() {
        if (mTabList.get(0).getId() <= 0) {
            mTabList.remove(0);
        }
        ImageTagLabel.ResultBean tab = new ImageTagLabel.ResultBean();
        if (isAllUserTag()) {
            tab.setLabel(getResources().getString(R.string.doctor_image_edit_tag));
        } else {
            tab.setLabel("+");
        }
        mTabList.add(0, tab);
    }

    /**
     * Scans from the end, so only the last source 1 tag goes; removeTag also drops it from the
     * selection. With no source 1 tag, nothing is removed and the list grows by one.
     */
    private void removeLastSystemTag() {
        for (int i = mTabList.size() - 1; i >= 0; i--) {
            ImageTagLabel.ResultBean resultBean = mTabList.get(i);
            int source = resultBean.getSource();
            if (source == 1) {
                removeTag(resultBean);
                break;
            }
        }
    }

    /**
     * contains relies on the tag's equals, so a tag that is already chosen is not added twice. The
     * candidate adapter is notified so that the tag's selected flag is redrawn, and the prompt is
     * hidden once anything is chosen.
     */
    private void selectedTag(ImageTagLabel.ResultBean tab) {
        if (!mSelectedTabList.contains(tab)) {
            tab.setSelect(true);
            mTagAdapter.notifyDataSetChanged();
            mSelectedTabList.add(tab);
            mTagSelectedAdapter.add(tab);
            mTvTagPrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Does not touch mSelectedTabList; callers remove the tag from it first, so the emptiness
     * check below sees the list after removal.
     */
    private void unSelectedTag(ImageTagLabel.ResultBean tab) {
        tab.setSelect(false);
        mTagAdapter.notifyDataSetChanged();
        mTagSelectedAdapter.remove(tab);
        if (ListUtil.isEmpty(mSelectedTabList)) {
            mTvTagPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also drops the tag from the selection list and from mTagSelectedAdapter.
     */
    private void removeTag(ImageTagLabel.ResultBean tab) {
        mTabList.remove(tab);
        if (mSelectedTabList.remove(tab)) {
            unSelectedTag(tab);
        }
    }

    /**
     * 获取标签列表
     */
    private void getLabelTagList() {
        // A null body or result hides the candidate layout. Otherwise mTabList is replaced by the
        // server list. Only a non-empty list gets a placeholder and refreshes both adapters, so
        // the selected tags restored from the draft are shown here too. An empty list leaves the
        // adapters and layout as they were. This is also called again after a tag is deleted.
        ApiManager.getInitialize(BaseAPIService.class).photoRandomLabel()
                .enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                        if (response.body() == null || response.body().getResult() == null) {
                            mFtlUnSelected.setVisibility(View.GONE);
                        } else {
                            mTabList.clear();
                            mTabList.addAll(response.body().getResult());
                            if (!ListUtil.isEmpty(mTabList)) {
                                addEditTag();
                                if (!ListUtil.isEmpty(mSelectedTabList)) {
                                    mTvTagPrompt.setVisibility(View.GONE);
                                } else {
                                    mTvTagPrompt.setVisibility(View.VISIBLE);
                                }
                                mTagSelectedAdapter.clearAndAddAll(mSelectedTabList);
                                mTagAdapter.clearAndAddAll(mTabList);
                                mFtlUnSelected.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * The answer may come after the user has picked a department or one was restored from the
     * draft, so it is applied only while mDepartmentInfo is still null.
     */
    protected void getDefaultDepartment() {
        ApiManager.getInitialize(DoctorImageService.class).getReleaseDefaultDepartment()
                .enqueue(new CustomCallback<BaseDTO<DepartmentInfo>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<DepartmentInfo>> response) {
                        if (mDepartmentInfo == null) {
                            setDepartmentText(response.body().getResult());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
    }

    /**
     * Also accepts null, which shows the please-select text and leaves publishing blocked.
     */
    protected void setDepartmentText(DepartmentInfo departmentInfo) {
        mDepartmentInfo = departmentInfo;
        if (mDepartmentInfo == null || TextUtils.isEmpty(mDepartmentInfo.getDeptName())) {
            mSelectDepartmentText.setText(R.string.doctor_image_please_select);
        } else {
            mSelectDepartmentText.setText(mDepartmentInfo.getDeptName());
        }
    }

    /**
     * Always resets the choice to position 0 and its text. The dialog opens on the current
     * position, and a pick updates both the position and the text.
     */
    protected void initVisiblePermissionText(int viewVisibility) {
        mVisiblePosition = 0;
        final String[] permission = getContext().getResources().getStringArray(R.array.task_doctor_image_visible_permission);
        final List<String> permissionList = Arrays.asList(permission);
        mVisiblePermissionText.setText(permissionList.get(0));
        mVisiblePermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new VisiblePermissionDialogView(getContext(), new CustomRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                        setVisiblePermission(position, (String) adapter.getItemObject(position));
                    }
                }).show(permissionList, mVisiblePosition);
            }
        });
        mVisiblePermissionLayout.setVisibility(viewVisibility);
    }

    private void setVisiblePermission(int position, String title) {
        mVisiblePosition = position;
        mVisiblePermissionText.setText(title);
    }

    @Override
    protected void initData() {
        // Requires the "info_key" extra; the image list and any draft tags, department and
        // visibility are restored from it.
        mGroupInfo = (DoctorImageGroupInfo) getIntent().getSerializableExtra("info_key");
        mDoctorImageInfoList = mGroupInfo.getDoctorImageInfos();

        if (!ListUtil.isEmpty(mGroupInfo.getSelectedTabList())) {
            mSelectedTabList.addAll(mGroupInfo.getSelectedTabList());
        }

        if (mGroupInfo.getDepartmentInfo() != null) {
            setDepartmentText(mGroupInfo.getDepartmentInfo());
        }

        if (mGroupInfo.getVisibleContent() != null) {
            setVisiblePermission(mGroupInfo.getVisiblePosition(), mGroupInfo.getVisibleContent());
        }
    }

    /**
     * Builds the request from mGroupInfo and this screen's choices. Example address: with no fix
     * yet it is {"mLatitude":"0.0","mLongitude":"0.0"}, because the doubles are joined as text.
     */
    protected void initBody() {

        final PhotoGroupBody photoGroup = new PhotoGroupBody();
        photoGroup.setCaseTitle(mGroupInfo.getCaseTitle());
        photoGroup.setDescribe(mGroupInfo.getContent());
        photoGroup.setAddress("{\"mLatitude\":\"" + mLatitude + "\",\"mLongitude\":\"" + mLongitude + "\"}");
        photoGroup.setSn(UtilImplSet.getApiUtils().getHeadMap().get("sn"));
        photoGroup.setBizType(mBizType);  // 1 话题   2 案例
        // Gender, age, content and detail are sent only for a case, that is bizType 2.
        if (mBizType == 2) {//案例诊断
            photoGroup.setCaseGender(mGroupInfo.getSex());
            photoGroup.setCaseAge(mGroupInfo.getAge());
            photoGroup.setCaseContent(mGroupInfo.getCaseContent());
            photoGroup.setCaseDesc(mGroupInfo.getCaseDetail());
        }

        //发布科室
        if (mDepartmentInfo != null && !TextUtils.isEmpty(mDepartmentInfo.getDeptName())) {
            photoGroup.setHlDeptId(String.valueOf(mDepartmentInfo.getId()));
            photoGroup.setHlDeptName(mDepartmentInfo.getDeptName());
        }

        //标签
        if (!ListUtil.isEmpty(mSelectedTabList)) {
            StringBuffer sb = new StringBuffer();
            for (ImageTagLabel.ResultBean resultBean : mSelectedTabList) {
                sb.append(resultBean.getId());
                if (mSelectedTabList.indexOf(resultBean) != mSelectedTabList.size() - 1) {
                    sb.append(",");
                }
            }
            photoGroup.setLabelIds(sb.toString());
        }

        // 可见性：第3项对应值4，其余为位置加1
        photoGroup.setVisible(String.valueOf(mVisiblePosition != 2 ? mVisiblePosition + 1 : mVisiblePosition + 2));

        //需要关联的照片id
        if (!ListUtil.isEmpty(getDoctorImageInfoList())) {
            StringBuffer sb = new StringBuffer();
            for (DoctorImageInfo info : getDoctorImageInfoList()) {
                if (info.getId() <= 0) {
                    return;
                }
                sb.append(info.getId());
                if (getDoctorImageInfoList().indexOf(info) != getDoctorImageInfoList().size() - 1) {
                    sb.append(",");
                }
            }
            photoGroup.setPhotoIds(sb.toString());
        }

        //保存组
        DialogManager.getInitialize()
                .showLoadingDialog(getContext(), getString(R.string.doctor_image_is_release));

        // The two uploads run independently and may finish in either order; this publish's own
        // counter makes saveGroup run once, after both have replaced their text.
        final int[] finished = {0};
        updateImgs(photoGroup, mGroupInfo.getCaseDiagnosis(), DIAGNOSIS, finished);
        updateImgs(photoGroup, mGroupInfo.getCaseAnalysis(), ANALYSIS, finished);
    }

    private void updateImgs(final PhotoGroupBody photo, String text, final int isWhat,
                            final int[] finished) {
        RichTextUtil.newIntance(this, text).updateImgs(new RichTextUtil.UpdateImgsSuccessCallback() {
            @Override
            public void onSuccess(final String newText) {
                // Shared by both callbacks of this publish. Once it reaches 2, both case texts in
                // photo hold the uploaded-image versions.
                finished[0]++;
                if (isWhat == DIAGNOSIS) {
                    photo.setCaseDiagnosis(newText);
                } else if (isWhat == ANALYSIS) {
                    photo.setCaseAnalysis(newText);
                }
                if (finished[0] != 2) {
                    return;
                }
                saveGroup(photo, isFromCaseCompetition());
            }

            // Failure dismisses the loading dialog, shows the message and enables the publish
            // button again. A later success of the other upload only counts for this publish.
            @Override
            public void onFailure(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(getContext());
                ToastUtil.shortToast(message);
                uploadFail();
            }
        });
    }

    /**
     * The competition flag comes from the launching intent, and mCustomCallback handles both
     * outcomes.
     */
    protected void saveGroup(PhotoGroupBody photo, boolean isFromCaseCompetition) {
        ApiManager.getInitialize(DoctorImageService.class).saveGroup(photo, isFromCaseCompetition).enqueue(mCustomCallback);
    }

    /**
     * Publishing continues by building the request body and starting the two text uploads.
     */
    @Override
    protected void uploadSuccess() {
        initBody();
    }

    /**
     * Clears mIsReleasing and re-enables the publish button for another try.
     */
    @Override
    protected void uploadFail() {
        resetTitleRightTextView();
    }

    protected void resetTitleRightTextView() {
        mIsReleasing = false;
        initTitleRightTextView();
    }

    /**
     * Posts a bind event with the saved group's id, fills in the department and title from this
     * screen, then opens ActivityImageSave with the content. mDepartmentInfo is not null here
     * because publishing cannot start without it.
     */
    private void setShareInfo(ImageTagNew.ResultBean.PhotoGroupBean resultBean) {
        if (resultBean != null) {
            EventBusManager.postEvent(new ImageTagBindMessageSessionEvent(resultBean.getId()));
            resultBean.setHlDeptId(String.valueOf(mDepartmentInfo.getId()));
            resultBean.setHlDeptName(mDepartmentInfo.getDeptName());
            resultBean.setCaseTitle(mGroupInfo.getCaseTitle());
            resultBean.getPhotos();
            ActivityImageSave.show(this, resultBean, mGroupInfo.getContent(), isActivity());
        }
    }

    /**
     * On success it closes the loading dialog, announces the release, opens the share screen,
     * clears the draft, and returns RESULT_OK with "bool_key" true instead of the group info. On
     * failure it shows the message and unlocks the publish button.
     */
    protected CustomCallback mCustomCallback = new CustomCallback<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>>(getContext()) {
        @Override
        public void onSuccess(Response<BaseDTO<ImageTagNew.ResultBean.PhotoGroupBean>> response) {
            DialogManager.getInitialize().dismissLoadingDialog(getContext());

            EventBusManager.postEvent(new CaseReleaseSuccessEvent());

            ImageTagNew.ResultBean.PhotoGroupBean body = response.body().getResult();
            setShareInfo(body);
            clearDraft();
            Intent intent = new Intent();
            intent.putExtra("bool_key", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onFail(String message) {
            DialogManager.getInitialize().dismissLoadingDialog(getContext());
            ToastUtil.shortToast(message);
            uploadFail();
        }
    };

    /**
     * Builds the head row of the selected-tag layout: a label followed by the prompt that states
     * the ten-tag limit. It stores the prompt in mTvTagPrompt as a side effect.
     */
    public View getTagPromptView() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setLeft(UiUtil.dip2px(getContext(), 10));
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, UiUtil.dip2px(getContext(), 36));
        mainLayoutParam.gravity = Gravity.CENTER;
        mainLayoutParam.leftMargin = UiUtil.dip2px(getContext(), 5);
        mainLayoutParam.rightMargin = UiUtil.dip2px(getContext(), 10);

        TextView labelView = new TextView(getContext());
        labelView.setGravity(Gravity.CENTER);
        labelView.setText(getString(R.string.doctor_image_select_label) + ":");
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        labelView.setTextColor(getResources().getColor(R.color.rgb_41_47_67));
        mainLayout.addView(labelView, mainLayoutParam);

        // The prompt gets its own copy of these LayoutParams, without the right margin.
        mainLayoutParam = new LinearLayout.LayoutParams(mainLayoutParam);
        mainLayoutParam.rightMargin = 0;
        mTvTagPrompt = new TextView(getContext());
        mTvTagPrompt.setGravity(Gravity.CENTER);
        mTvTagPrompt.setText(getString(R.string.doctor_image_prompt_max_select_tag_count, String.valueOf(MAX_SELECT_TAG_COUNT)));
        mTvTagPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvTagPrompt.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        mainLayout.addView(mTvTagPrompt, mainLayoutParam);

        return mainLayout;
    }

    /**
     * Passed to ActivityImageSave; being protected, a subclass can return true instead.
     */
    protected boolean isActivity() {
        return false;
    }

    /**
     * Looks for a tag with the event's id, first among the chosen tags and then among the
     * candidates, renames it and redraws only that list. An id found in neither list is added as a
     * new user tag after the placeholder.
     */
    public void onEventMainThread(ImageTagUpdateEvent imageTagUpdateEvent) {
        if (!ListUtil.isEmpty(mSelectedTabList)) {
            for (ImageTagLabel.ResultBean resultBean : mSelectedTabList) {
                if (resultBean.getId() == imageTagUpdateEvent.bean.getId()) {
                    resultBean.setLabel(imageTagUpdateEvent.bean.getLabel());
                    mTagSelectedAdapter.clearAndAddAll(mSelectedTabList);
                    return;
                }
            }
        }
        if (!ListUtil.isEmpty(mTabList)) {
            for (ImageTagLabel.ResultBean resultBean : mTabList) {
                if (resultBean.getId() == imageTagUpdateEvent.bean.getId()) {
                    resultBean.setLabel(imageTagUpdateEvent.bean.getLabel());
                    mTagAdapter.clearAndAddAll(mTabList);
                    return;
                }
            }
        }
        addUserTab(imageTagUpdateEvent.bean);
        mTagAdapter.clearAndAddAll(mTabList);
    }

    /**
     * mLabelId is parsed with Integer.valueOf, so non-numeric text throws. The method returns
     * right after removeTag, because continuing the for-each over the changed list would throw
     * ConcurrentModificationException. The list is then fetched again from the server.
     */
    public void onEventMainThread(ImageTagDeleteEvent imageTagDeleteEvent) {
        if (!ListUtil.isEmpty(mTabList)) {
            for (ImageTagLabel.ResultBean resultBean : mTabList) {
                if (resultBean.getId() == Integer.valueOf(imageTagDeleteEvent.mLabelId)) {
                    removeTag(resultBean);
                    getLabelTagList();
                    return;
                }
            }
        }
    }

    @Override
    public boolean isSaveDoctorImage() {
        return true;
    }

    /**
     * Locating starts each time the screen becomes visible, and onStop stops it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startLocation();
    }

    /**
     * Uses the application-wide location service, registers the listener and starts it with the
     * default options; the listener removes itself after the first usable fix.
     */
    private void startLocation() {
        mLocationService = BaseApplication.mInstance.locationService;
        mLocationService.registerListener(mListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());//定位参数
        mLocationService.start();// 定位SDK
    }

    /**
     * Stores the coordinates that initBody later sends as the address.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a server, network or criteria error is rejected. Any other result
            // is taken as the fix and ends locating.
            if (location != null && location.getLocType() != BDLocation.TypeServerError
                    && location.getLocType() != BDLocation.TypeNetWorkException
                    && location.getLocType() != BDLocation.TypeCriteriaException) {
                mLatitude = location.getLatitude();
                mLongitude = location.getLongitude();
                mLocationService.unregisterListener(mListener); // 注销掉监听
                mLocationService.stop(); // 停止定位服务

            }
        }

        @Override
        public void onConnectHotSpotMessage(String hotSpotMessage, int connectType) {
        }
    };

    /**
     * The null check covers a stop before startLocation ever set the service.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationService != null) {
            mLocationService.unregisterListener(mListener); // 注销掉监听
            mLocationService.stop(); // 停止定位服务
        }
    }

    /**
     * Matches the register call at the end of checkInitView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Request code 7 brings back the department chosen in the picker under "info_key".
            if (requestCode == 7) { //科室列表
                setDepartmentText((DepartmentInfo) data.getSerializableExtra("info_key"));
            }
        }
    }

    /**
     * False when the launching intent has no "bool_key" extra.
     */
    private boolean isFromCaseCompetition() {
        return getIntent().getBooleanExtra("bool_key", false);
    }

}
