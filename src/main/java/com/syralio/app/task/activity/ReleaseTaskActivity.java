/*
 * Builds a task from a note, an optional deadline, receivers, voice recordings and images, then
 * sends it to the server. Each recording or image goes into mAttachList as an AttachsBean and gets
 * a matching child view in one of two grids. Type 1 is a recording file, type 2 a library photo
 * known by photoId, and type 3 a local gallery image. On send, taskRequest uploads the local files
 * of type 1 and 3 first. Only after every started upload succeeds does saveTask post the request
 * body from getRequestBody. Receivers pass through the static ActivityContactList.mSelectMember
 * list, which initName drains into mSelectTaskMember.
 */
package com.syralio.app.task.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.common.contact.ActivityContactList;
import com.common.event.SelectPersonalEvent;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.renvitor.base.activity.BaseCheckActivity;
import com.renvitor.base.activity.ShowImageActivity;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.Received;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.listener.SimpleTitleOnClickListener;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.MediaPlayerUtils;
import com.renvitor.base.util.MiPictureHelper;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.util.UtilImplSet;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.syralio.app.imageedit.activity.ImageEditActivity;
import com.syralio.app.task.R;
import com.syralio.app.task.api.TaskService;
import com.syralio.app.task.api.bean.TaskInfo;
import com.syralio.app.task.api.bean.TaskRequestBody;
import com.syralio.app.task.bean.AttachH5Info;
import com.syralio.app.task.event.TaskReleaseSuccessEvent;
import com.syralio.app.task.event.ViewDeleteEvent;
import com.syralio.app.task.view.ImageDelView;
import com.syralio.app.task.view.RecordView;
import com.telrovik.AudioRecorderButton;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.common.util.DensityUtil;
import android.text.format.Formatter;

import retrofit2.Response;

/**
 * 任务发布界面
 */
public class ReleaseTaskActivity extends BaseCheckActivity {


    /**
     * Intent extra key for an AttachH5Info that is attached as a library photo when the screen
     * opens.
     */
    public static final String PHOTO_INFO = "photo_info";

    /**
     * Intent extra key for a preselected receiver list, which initView copies into the contact
     * picker's shared list.
     */
    public static final String SELECT_USER = "select_user";

    /**
     * Caps the recording grid: it is passed to the record button and checked before a finished
     * recording is added.
     */
    private static final int RECORD_MAX = 5; //语音最大发布数量

    /**
     * Caps the image grid, and is the limit handed to ImageEditActivity; library and local images
     * count against it together.
     */
    private static final int IMAGE_MAX = 9; //图片最大发布数量

    private CommonTitle mCommonTitle;

    private TextView mTimeTv; //显示时间

    private TextView mNameTv; //选择人

    private EditText mTextEt; //备注

    private GridLayout mRecordLayout; //录音显示的layout

    private GridLayout mImageLayout; //显示图片的layout

    private AudioRecorderButton mRecordBtn; //录音的按钮

    private ImageView mImageBtn; //添加图片

    private SimpleDateFormat mSimpleDateFormat; //yyyy.MM.dd-HH:mm 格式

    private SingleDateAndTimePickerDialog mTimePickerDialog; //时间选择弹出框

    private AlertDialog mTimeDialog;

    private AlertDialog mExitDialog;

    private AlertDialog mImageDialog;

    /**
     * Every recording and image on the screen, in the order added; each removal must also drop its
     * bean here, or the bean is still sent.
     */
    private List<TaskRequestBody.AttachsBean> mAttachList; //附件列表

    /**
     * Side length in pixels of each image cell, set in initView so that four cells and five gaps
     * fill the screen width.
     */
    private int mImageSize = 0; //图片大小 用于赋值展示图片的宽高

    /**
     * Width in pixels of each recording cell, set in initView for three cells and four gaps per
     * row.
     */
    private int mRecordSize = 0;

    /**
     * Last date picked in the time dialog; selectTime uses it as the dialog's start date while it
     * is still in the future.
     */
    private Date mSelectDate; //选择的时间

    /**
     * Index of the last item chosen in the image source dialog. Its first value, -10, matches no
     * option, so camera and gallery results are ignored until a choice is made.
     */
    private int CLICK_TYPE = -10;

    private static final int CLICK_TYPE_PHOTO_TO = 0;

    private static final int CLICK_TYPE_IMAGE_TO = 1;

    private static final int CLICK_TYPE_LIST = 2;

    private static final int CLICK_TYPE_IMAGE = 3;

    private final int REQUEST_CODE_SETTING4 = 104;

    /**
     * Blocks a second send while one is running; every path that ends a send attempt sets it back
     * to false.
     */
    private boolean isUploading = false;

    /**
     * 接受者
     */
    public List<Received> mSelectTaskMember = new ArrayList<>();

    @Override
    public int initContentResID() {
        return R.layout.activity_release_task;
    }

    /**
     * Views must be found before initView and the listeners use them. Registering with the event
     * bus lets onEventMainThread get delete and receiver-selection events.
     */
    @Override
    public void checkInitView(Bundle savedInstanceState) {
        findView();
        initView();
        initViewClickListener();
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // The contact picker's selection is a static list, so it is cleared here; otherwise the
        // next screen to open the picker would see this screen's receivers.
        ActivityContactList.mSelectMember.clear();
    }


    public static void start(Context context){
        // Both extras may be null; initView checks each one and skips it when it is absent.
        start(context, null, null);
    }

    public static void start(Context context, AttachH5Info attachH5Info){
        start(context, attachH5Info, null);
    }

    public static void start(Context context, ArrayList<Received> receivedList){
        start(context, null, receivedList);
    }

    /**
     * 启动
     * @param context
     * @param attachH5Info
     * @param receivedList 接收者
     */
    public static void start(Context context, AttachH5Info attachH5Info, ArrayList<Received> receivedList){
        // A null AttachH5Info or receiver list is stored as a null extra, which initView treats as
        // "nothing to preload".
        Intent starter = new Intent(context, ReleaseTaskActivity.class);
        starter.putExtra(PHOTO_INFO, attachH5Info);
        starter.putParcelableArrayListExtra(SELECT_USER, receivedList);
        context.startActivity(starter);
    }


    private void findView(){
        mCommonTitle = (CommonTitle) findViewById(R.id.release_task_title);
        mTimeTv = (TextView) findViewById(R.id.release_task_time);
        mNameTv = (TextView) findViewById(R.id.release_task_name);
        mTextEt = (EditText) findViewById(R.id.release_task_text);
        mRecordBtn = (AudioRecorderButton) findViewById(R.id.release_task_record);
        mImageBtn = (ImageView) findViewById(R.id.release_task_image);
        mRecordLayout = (GridLayout) findViewById(R.id.release_task_record_layout);
        mImageLayout = (GridLayout) findViewById(R.id.release_task_image_layout);
    }

    private void initView(){
        mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd-HH:mm", Locale.getDefault());
        // Screen width minus five 15dp gaps, split four ways. For example, with a 1080px screen
        // and 15dp = 45px, the result is (1080 - 225) / 4 = 213px per cell.
        mImageSize = (DensityUtil.getScreenWidth() - (DensityUtil.dip2px(15) * 5)) / 4;
        // Three recording cells with four gaps. With the same 1080px screen and 45px gap, the
        // result is (1080 - 180) / 3 = 300px.
        mRecordSize = (DensityUtil.getScreenWidth() - (DensityUtil.dip2px(15) * 4)) / 3;
        mAttachList = new ArrayList<>();
        mRecordBtn.setMaxCount(RECORD_MAX);
        // An incoming photo becomes a type 2 attachment before any user action, so it is counted
        // against IMAGE_MAX like any other library photo.
        AttachH5Info attachH5Info = getIntent().getParcelableExtra(PHOTO_INFO);
        if (attachH5Info != null) {
            TaskRequestBody.AttachsBean attachsBean = new TaskRequestBody.AttachsBean();
            attachsBean.setType(2);
            attachsBean.setPhotoId(attachH5Info.getPhotoId());
            mAttachList.add(attachsBean);
            addImageView(attachsBean, attachH5Info);
        }

        List<Received> userList = getIntent().getParcelableArrayListExtra(SELECT_USER);
        if(userList != null) {
            ActivityContactList.mSelectMember.clear();
            // The incoming list takes the place of the shared picker list so that initName can
            // move it into mSelectTaskMember and show the names.
            ActivityContactList.mSelectMember = userList;
            initName();
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mCommonTitle.setTitleOnClickListener(new SimpleTitleOnClickListener(){
            @Override
            public void leftOnClick() {
                showExitDialog();
            }

            @Override
            public void rightOnClick() {
                // The flag is set before any work starts, so further taps on send do nothing until
                // the attempt ends.
                if(isUploading == false) {
                    isUploading = true;
                    UmengBaseHelpr.onEvent(getContext(),"renwu_fasong");
                    // Stops any recording that is playing before the send begins.
                    MediaPlayerUtils.getInstense().setVoice_Stop(MediaPlayerUtils.getInstense().getLastCompletionListener());
                    checkSend();
                }
            }
        });
        findViewById(R.id.release_task_time_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTime();
            }
        });

        findViewById(R.id.release_task_name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current receivers are pushed into the picker's shared list so that the
                // picker opens with them already chosen; initName takes them back when the
                // selection event arrives.
                if(null != mSelectTaskMember && mSelectTaskMember.size() > 0){
                    ActivityContactList.mSelectMember.addAll(mSelectTaskMember);
                }
                ActivityContactList.show(ReleaseTaskActivity.this, true, 2);
            }
        });

        mImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mTextEt.getWindowToken(), 0);

                // The grid holds only image views, so its child count is the number of attached
                // images. The add dialog opens only while that count differs from IMAGE_MAX.
                if(mImageLayout.getChildCount() == IMAGE_MAX){
                    Toast.makeText(ReleaseTaskActivity.this, R.string.release_task_image_most_toast, Toast.LENGTH_SHORT).show();
                }else{
                    showSelectDialog();
                }
            }
        });

        /**
         * 设置touch事件
         */
        mRecordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch on the grid is passed to every child and then consumed. Every child
                // must therefore be a RecordView, or the cast fails; the image grid below has the
                // same rule for ImageDelView.
                for (int i = 0;i < mRecordLayout.getChildCount();i ++){
                    ((RecordView) mRecordLayout.getChildAt(i)).onParentTouchEvent(event);
                }
                return true;
            }
        });
        mImageLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                for (int i = 0;i < mImageLayout.getChildCount();i ++){
                    ((ImageDelView) mImageLayout.getChildAt(i)).onParentTouchEvent(event);
                }
                return true;
            }
        });

        mRecordBtn.setmAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

            @Override
            public void onFinish(float seconds, String filePath) {
                // A finished recording is dropped once the grid already holds RECORD_MAX entries.
                if(mRecordLayout.getChildCount() < RECORD_MAX){
                    addRecordView((int)seconds,filePath);
                }

            }

            @Override
            public void onCancle(boolean isDelete) {

            }

            @Override
            public void onStartRecord() {

                UmengBaseHelpr.onEvent(getContext(), "sucai_luyin");

                int childCount = mRecordLayout.getChildCount();
                // The record button is told the slot its next recording will take, which is the
                // current number of recordings; at RECORD_MAX it only shows a toast.
                mRecordBtn.setIndex(childCount);
                if(childCount == RECORD_MAX){
                    Toast.makeText(ReleaseTaskActivity.this, R.string.release_task_record_most_toast, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 添加录音控件
     */
    private void addRecordView(int seconds, String filePath) {
        // The bean keeps the local file path; taskRequest later uploads that file and replaces the
        // path with the server URL.
        TaskRequestBody.AttachsBean attachsBean = new TaskRequestBody.AttachsBean();
        attachsBean.setType(1);
        attachsBean.setMusicLength(seconds);
        attachsBean.setUrl(filePath);
        mAttachList.add(attachsBean);

        final RecordView textView = new RecordView(this);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = mRecordSize;
        // Height keeps a fixed ratio to the width. For example, a 300px cell gives 300 / 2.375 =
        // 126px.
        layoutParams.height = (int) ((float)mRecordSize / 2.375f);
        textView.setLayoutParams(layoutParams);
        textView.setText(seconds + "”");
        textView.setShowDelete(true);
        textView.setAttachsBean(attachsBean);
        textView.setFilePath(filePath);

        int dimension = (int) getResources().getDimension(R.dimen.side_margin);
        // Margins go left and bottom only, which gives the gap used in the cell size sums of
        // initView.
        layoutParams.setMargins(dimension, 0, 0, dimension);
        mRecordLayout.addView(textView);
        mRecordLayout.setVisibility(View.VISIBLE);
        mRecordLayout.invalidate();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textView.start();
            }
        });
    }

    /**
     * 添加图片控件
     */
    private void addImageView(TaskRequestBody.AttachsBean attachsBean, final AttachH5Info attachH5Info) {
        final ImageDelView imageView = new ImageDelView(this);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        layoutParams.width = mImageSize;
        layoutParams.height = mImageSize;
        imageView.setLayoutParams(layoutParams);
        // With no tag URL, only the photo is shown. Otherwise the tag image is the content and the
        // photo is loaded as a bitmap of mImageSize square and set as the background behind it.
        if(TextUtils.isEmpty(attachH5Info.getTagUrl())){
            Glide.with(this).load(attachH5Info.getImageUrl()).centerCrop().into(imageView);
        } else {
            Glide.with(this).load(attachH5Info.getTagUrl()).centerCrop().into(imageView);
            Glide.with(this).load(attachH5Info.getImageUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>(mImageSize, mImageSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = new BitmapDrawable(resource);
                            // setBackground exists only from API 16, so on older devices the photo
                            // background is skipped.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                imageView.setBackground(drawable);
                            }
                        }
                    });
        }
        int dimension = (int) getResources().getDimension(R.dimen.side_margin);
        layoutParams.setMargins(dimension, 0, 0, dimension);
        imageView.setAttachsBean(attachsBean);
        // Only library photos get their photoId as the view tag; addAttach uses that tag to find
        // and remove the view when the photo is deselected.
        if(2 == attachsBean.getType()) {
            imageView.setTag(attachsBean.getPhotoId());
        }
        imageView.setImageUrl(attachH5Info.getImageUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images without an H5 page open in the full-screen viewer with just this one URL;
                // the rest open their web page.
                if(TextUtils.isEmpty(attachH5Info.getH5Url())){
                    String[] urls = { attachH5Info.getImageUrl()};
                    ShowImageActivity.show(getContext(), 0, urls);
                } else {
                    ActivityShowManager.startWebActivity(getContext(), attachH5Info.getH5Url());
                }
            }
        });
        mImageLayout.addView(imageView);
        mImageLayout.setVisibility(View.VISIBLE);
    }

    private void selectTime(){
        // The dialog starts at now unless an earlier pick is still not in the past.
        Date defaultDate = new Date();
        if(mSelectDate != null){
            if(!mSelectDate.before(defaultDate)){
                defaultDate = mSelectDate;
            }
        }
        // The dialog is built once, so its minimum date is the time of the first open; later opens
        // only move its default date.
        if(mTimePickerDialog == null) {
            mTimePickerDialog = new SingleDateAndTimePickerDialog.Builder(this)
                    .mainColor(ContextCompat.getColor(this, R.color.primary_blue))
                    .minDateRange(Calendar.getInstance().getTime())
                    .defaultDate(defaultDate)
                    .listener(new SingleDateAndTimePickerDialog.Listener() {
                        @Override
                        public void onDateSelected(Date date) {
                            mSelectDate = date;
                            mTimeTv.setText(mSimpleDateFormat.format(date));
                        }
                    }).build();
        }else{
            mTimePickerDialog.setDefaultDate(defaultDate);
        }
        // This check avoids a second display call while the picker is already on screen.
        if(!mTimePickerDialog.isDisplaying()) {
            mTimePickerDialog.display();
        }
    }


    private void checkSend(){
        String text = mTextEt.getText().toString();
        // A task needs note text or at least one recording; images alone are not enough, and this
        // failure clears the sending flag.
        if(TextUtils.isEmpty(text) && mRecordLayout.getChildCount() == 0){
            isUploading = false;
            Toast.makeText(this, R.string.release_task_null_toast, Toast.LENGTH_SHORT).show();
        }else{
            taskRequest();
        }
    }

    private void showTimeDialog(){
        // The dialog is built on first use and reused; confirming starts the same upload-and-save
        // flow as the send button.
        if(mTimeDialog == null){
            mTimeDialog = new AlertDialog.Builder(this, R.style.TransDialog)
                    .setMessage(R.string.dialog_send_message)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            taskRequest();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }
        mTimeDialog.show();
    }

    private void showExitDialog(){
        if(mExitDialog == null){
            // Built once and reused: the "yes" choice finishes the screen and discards everything
            // entered, and "no" only closes the dialog.
            mExitDialog = new AlertDialog.Builder(this, R.style.TransDialog)
                    .setMessage(R.string.dialog_cancel_message)
                    .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    }).create();

        }
        mExitDialog.show();
    }


    private void showSelectDialog(){
        if(mImageDialog == null) {
            // The string array sets how many options appear; only the first two get an icon, and
            // every other row gets resource 0.
            String[] rechargeItems = getResources().getStringArray(R.array.release_task_select_text);
            List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < rechargeItems.length; i++) {
                Map<String, Object> listItem = new HashMap<>();
                if(i == 0) {
                    listItem.put("image", R.drawable.renwu_pais);
                } else if(i == 1){
                    listItem.put("image", R.drawable.icon_xiangcebiaozhu);
                } else {
                    listItem.put("image", 0);
                }
                listItem.put("name", rechargeItems[i]);
                listItems.add(listItem);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            SimpleAdapter adapter = new SimpleAdapter(this,
                    listItems,
                    R.layout.dialog_select_image,
                    new String[] { "image", "name"},
                    new int[] {R.id.dialog_select_icon, R.id.dialog_select_text});
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The choice is stored because the permission listener and onActivityResult
                    // read it later to decide how to handle the result.
                    CLICK_TYPE = i;
                    switch (i) {
                        // Both camera and the second option first ask for camera and storage
                        // permissions; the listener then opens the camera for the first option and
                        // the gallery for the second.
                        case CLICK_TYPE_PHOTO_TO:
                            UmengBaseHelpr.onEvent(getContext(), "sucai_paibiao");
                            requestCameraPermission();
                            break;
                        case CLICK_TYPE_IMAGE_TO:
                            UmengBaseHelpr.onEvent(getContext(), "sucai_paibiao");
                            requestCameraPermission();
                            break;
                        case CLICK_TYPE_LIST:
                            UmengBaseHelpr.onEvent(getContext(), "sucai_yipaiku");
                            ArrayList<AttachH5Info> photoList = getPhotoIdList();
                            // Free slots are IMAGE_MAX minus the library and local images already
                            // attached. For example, 3 library photos and 2 local images leave 4
                            // slots.
                            int maxSize = IMAGE_MAX - getPhotoCount();
                            SelectDoctorImageActivity.start(ReleaseTaskActivity.this, photoList, maxSize);
                            break;
                        // This option opens the gallery at once, with no permission request.
                        case CLICK_TYPE_IMAGE: // 相册选择
                            UmengBaseHelpr.onEvent(getContext(), "sucai_xiangce");
                            CameraGalleryHelper.startGallery(ReleaseTaskActivity.this);
                            break;
                    }
                }
            });
            mImageDialog = builder.create();
        }
        // Keeps a second tap from showing the dialog again while it is already open.
        if(mImageDialog.isShowing() == false){
            mImageDialog.show();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showRequest(){
        //是否有相机权限
        int hasCameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        // Without permission, a rationale dialog is shown when the system says none is needed, and
        // request code 123 is sent either way. The camera is started after that, and its output
        // path is kept in mTempImgPath.
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.Dialog_V7);
                builder.setMessage("You need to allow access to Contacts")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(ReleaseTaskActivity.this,
                                        new String[]{Manifest.permission.CAMERA},
                                        123);
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    123);
        }
        mTempImgPath = CameraGalleryHelper.startCamera(getContext());
    }

    private ArrayList<AttachH5Info> getPhotoIdList(){
        ArrayList<AttachH5Info> attachH5InfoList = new ArrayList<>();
        // Only library photos are passed to the picker, and only by photoId, so it can mark the
        // ones already chosen.
        for (TaskRequestBody.AttachsBean attachsBean : mAttachList){
            if(2 == attachsBean.getType()){
                AttachH5Info attachH5Info = new AttachH5Info();
                attachH5Info.setPhotoId(attachsBean.getPhotoId());
                attachH5InfoList.add(attachH5Info);
            }
        }
        return attachH5InfoList;

    }
    private int getPhotoCount(){
        int count = 0;
        for(TaskRequestBody.AttachsBean attachsBean : mAttachList){
                // Recordings are type 1 and are skipped; types 2 and 3 share the image limit.
                if (2 == attachsBean.getType() || 3 == attachsBean.getType()) {
                    count++;
                }
        }
        return count;
    }

    private void taskRequest(){

        showLoadingDialog();
        // Counters are reset on each attempt, so a retry after a failure starts a new count.
        mSuccessCount = 0;
        mUploadCount = 0;
        for(int i = 0; i < mAttachList.size(); i++){
            // Only recordings and local images are uploaded, and only when their file still
            // exists. Library photos are sent by photoId alone.
            if(1 == mAttachList.get(i).getType() || 3 == mAttachList.get(i).getType()) {
                File file = new File(mAttachList.get(i).getUrl());
                if(file.exists()){
                    mUploadCount ++;
                    uploadFile(mAttachList.get(i));
                }
            }
        }
        // With nothing to upload, the task is saved at once; otherwise the last successful upload
        // callback calls saveTask.
        if(mUploadCount == 0) {
            saveTask();
        }

    }
    private int mUploadCount = 0; //需要上传文件个数
    private int mSuccessCount = 0; //成功个数
    private void uploadFile(final TaskRequestBody.AttachsBean acttach){
        MultipartBody.Part body = getFilePart(acttach.getUrl());
        ApiManager.getInitialize(BaseAPIService.class)
                .uploadFile(body)
                .enqueue(new CustomCallback<BaseDTO<UploadFile>>(getContext()) {

                    @Override
                    public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                        // A reply counts as a success only with a body, a result and code 0. For
                        // example, with three uploads the task is saved when the third success
                        // raises mSuccessCount to 3.
                        if (response.body() != null && response.body().getResult() != null && response.body().getCode() == 0) {
                            mSuccessCount ++;
                            // The bean now holds the server URL instead of the local path, so a
                            // later retry finds no local file for it and skips it.
                            acttach.setUrl(response.body().getResult().getUrl());
                            if(mSuccessCount == mUploadCount){
                                saveTask();
                            }
                        } else {
                            // A failed upload ends the attempt for the user, but the other uploads
                            // already started still run.
                            isUploading = false;
                            dismissLoadingDialog();
                            Toast.makeText(ReleaseTaskActivity.this, R.string.file_upload_faild, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // The callback is assumed to report the failure itself, so only the flag
                        // and the loading dialog are reset here.
                        isUploading = false;
                        dismissLoadingDialog();
                    }
                });
    }

    private MultipartBody.Part getFilePart(String filename) {
        File file = new File(filename);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file is sent as the form field "file" with its own file name.
        return MultipartBody.Part.createFormData("file", file.getName(), requestFile);
    }

    private void saveTask(){
        ApiManager.getInitialize(TaskService.class)
                .saveTask(getRequestBody())
                .enqueue(new CustomCallback<BaseDTO<TaskInfo>>(getContext()) {

                    @Override
                    public void onSuccess(Response<BaseDTO<TaskInfo>> response) {

                        isUploading = false;
                        dismissLoadingDialog();

                        // On success, the task time is parsed back from a fresh request body, and
                        // an event carrying it is posted before the success screen opens and this
                        // one closes.
                        if (response.isSuccessful()) {
                            BaseDTO<TaskInfo> taskInfoDTO = response.body();
                            if (taskInfoDTO != null && taskInfoDTO.getResult() != null) {
                                try {
                                    Calendar calendar = CalendarUtil.parse(getRequestBody().getTaskTime(),"yyyy-MM-dd HH:mm:ss");
                                    EventBusManager.postEvent(new TaskReleaseSuccessEvent(calendar));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The names shown on screen are passed to the success screen as
                                // they are.
                                String names = mNameTv.getText().toString().trim();
                                ReleaseSuccessActivity.start(ReleaseTaskActivity.this, response.body().getResult().getH5Url(), names);
                                ReleaseTaskActivity.this.finish();

                            }else{
                                Toast.makeText(ReleaseTaskActivity.this, R.string.toast_send_faild, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        isUploading = false;
                        dismissLoadingDialog();
                    }
                });
    }

    private TaskRequestBody getRequestBody(){

        TaskRequestBody taskRequestBody = new TaskRequestBody();
        taskRequestBody.setTaskInfo(mTextEt.getText().toString());
        String selectTime = mTimeTv.getText().toString();
        // With no deadline chosen, the task is due at 23:59:00 of the current day.
        if(TextUtils.isEmpty(selectTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = sdf.format(new Date()) + " 23:59:00"; // 默认当天 23:59
            taskRequestBody.setTaskTime(nowTime);
        } else {
            // The shown time is in the yyyy.MM.dd-HH:mm format of mSimpleDateFormat and is
            // converted to the server's yyyy-MM-dd HH:mm:ss form.
            String time = DateHelper.getDateText(selectTime, "yyyy.MM.dd-HH:mm",
                    "yyyy-MM-dd HH:mm:ss");
            taskRequestBody.setTaskTime(time);
        }
        taskRequestBody.setAttachs(mAttachList);

        // The receivers are the list filled by initName, not the picker's shared list, which
        // initName has already cleared.
        taskRequestBody.setReceiveds(mSelectTaskMember);

        return taskRequestBody;
    }


    /**
     * Holds the camera output path from startCamera and, after a gallery pick, the resolved file
     * path; onActivityResult reads it when the result comes back.
     */
    private String mTempImgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // Request code 9 brings back one library photo. It is added only when the photo id,
            // the H5 URL and the image URL are all present; the tag URL is set empty so only the
            // image is loaded.
            if (requestCode == 9) {
                int photoId = data.getIntExtra("photo_id", 0);
                String h5Url = data.getStringExtra("h5_url");
                String imageUrl = data.getStringExtra("image_url");
                if(photoId != 0 && !TextUtils.isEmpty(h5Url) && !TextUtils.isEmpty(imageUrl)){
                    TaskRequestBody.AttachsBean attachsBean = new TaskRequestBody.AttachsBean();
                    attachsBean.setType(2);
                    attachsBean.setPhotoId(photoId);
                    mAttachList.add(attachsBean);

                    AttachH5Info attachH5Info = new AttachH5Info();
                    attachH5Info.setH5Url(h5Url);
                    attachH5Info.setPhotoId(photoId);
                    attachH5Info.setImageUrl(imageUrl);
                    attachH5Info.setTagUrl("");
                    addImageView(attachsBean, attachH5Info);
                }
            } else if (requestCode == 99) {
                // Request code 99 brings back the full set of chosen library photos, which
                // addAttach merges with the ones on screen.
                ArrayList<AttachH5Info> photoList = data.getParcelableArrayListExtra("photo_list");

                addAttach(photoList);

            }else if(requestCode != 1){

                // Any other code except 1 is treated as a camera or gallery result, and the stored
                // choice picks the path. Camera and the second option send a compressed copy to
                // ImageEditActivity, while the gallery option attaches it at once.
                if(CLICK_TYPE == CLICK_TYPE_PHOTO_TO){

                    mTempImgPath = CameraGalleryHelper.handleResult(this,
                            requestCode,
                            resultCode,
                            data,
                            mTempImgPath);
                    ImageEditActivity.show(ReleaseTaskActivity.this, getImagePath(mTempImgPath), UtilImplSet.getUserUtils().getUser().userid,
                            IMAGE_MAX);
                }else if(CLICK_TYPE == CLICK_TYPE_IMAGE_TO){
                    if(data != null && data.getData() != null){
                        mTempImgPath = MiPictureHelper.getPath(this, data.getData());
                    }
                    ImageEditActivity.show(ReleaseTaskActivity.this, getImagePath(mTempImgPath), UtilImplSet.getUserUtils().getUser().userid,
                            IMAGE_MAX);
                }
                // This is a separate check, not an else-branch, but the three choices are distinct
                // values, so only one branch runs.
                if(CLICK_TYPE == CLICK_TYPE_IMAGE){
                    if(data != null && data.getData() != null){
                        mTempImgPath = MiPictureHelper.getPath(this, data.getData());
                    }
                    String s = getImagePath(mTempImgPath);
                    // Logs the size of the compressed copy that will be uploaded.
                    Log.d(TAG, "图大小：" + Formatter.formatFileSize(this, new File(s).length()));
                    TaskRequestBody.AttachsBean attachsBean = new TaskRequestBody.AttachsBean();
                    attachsBean.setType(3);
                    attachsBean.setUrl(s);
                    mAttachList.add(attachsBean);
                    AttachH5Info attachH5Info = new AttachH5Info();
                    attachH5Info.setImageUrl(s);
                    addImageView(attachsBean, attachH5Info);
                }
            }
        }

    }


    private String getImagePath(String fullPath){
        // The image is scaled down to the helper's 1080 limit before it is saved, so uploads and
        // edits use a smaller copy rather than the original.
        Bitmap bitmap = ImageHelper.getBitmapByMaxSize(fullPath, ImageHelper.IMGMAXSIZE_1080);
        // The current time in milliseconds makes each saved copy's name differ between calls.
        String tempGroupID = System.currentTimeMillis() + "tag";

        String path = ImageHelper.saveImgData(bitmap, tempGroupID, "");

        // Saved files over 200 bytes are decoded again and written back through saveFavImgData to
        // the same path.
        if(new File(path).length() > 200){
            bitmap = BitmapFactory.decodeFile(path);
            ImageHelper.saveFavImgData(bitmap, path);
        }
        // The bitmap is recycled here, so it must not be used after this line.
        bitmap.recycle();
        return path;
    }

    private void addAttach(ArrayList<AttachH5Info> attachList){
        // Library photos on screen are reconciled with the picker's result. Ones still chosen are
        // taken off the incoming list, ones dropped are removed with their view, and whatever is
        // left is new. For example, with 5 and 7 on screen and 7 and 9 returned, 5 is removed, 7
        // stays and 9 is added.
        Iterator<TaskRequestBody.AttachsBean> iterator = mAttachList.iterator();
        while (iterator.hasNext()){
            TaskRequestBody.AttachsBean next = iterator.next();
            // Recordings and local images are left untouched by the reconcile.
            if(2 == next.getType()) {
                int index = -1;
                for (int i = 0; i < attachList.size(); i++) {
                    if (attachList.get(i).getPhotoId() == next.getPhotoId()){
                        index = i;
                        break;
                    }
                }
                if(-1 != index){
                    attachList.remove(index);
                } else {
                    iterator.remove();
                    // Finds the view by the photoId tag that addImageView set for type 2 beans.
                    mImageLayout.removeView(mImageLayout.findViewWithTag(next.getPhotoId()));
                }
            }
        }
        // Only photos not already shown remain here, so none is added twice.
        for(AttachH5Info attachH5Info : attachList){
            TaskRequestBody.AttachsBean attachsBean = new TaskRequestBody.AttachsBean();
            attachsBean.setType(2);
            attachsBean.setPhotoId(attachH5Info.getPhotoId());
            mAttachList.add(attachsBean);
            addImageView(attachsBean, attachH5Info);
        }


    }


    private void initName() {
        // A non-empty shared picker list replaces the current receivers and is then emptied; an
        // empty one clears the receivers.
        if(null != ActivityContactList.mSelectMember && ActivityContactList.mSelectMember.size() > 0) {
            if (mSelectTaskMember != null && mSelectTaskMember.size() > 0) {
                mSelectTaskMember.clear();
            }
            mSelectTaskMember.addAll(ActivityContactList.mSelectMember);
            if(ActivityContactList.mSelectMember != null && ActivityContactList.mSelectMember.size() > 0){
                ActivityContactList.mSelectMember.clear();
            }
        } else if (mSelectTaskMember != null && mSelectTaskMember.size() > 0) {
            mSelectTaskMember.clear();
        }

        // Names are joined with single spaces, and receivers of type 3 are shown in parentheses.
        String names = "";
        for (Received received : mSelectTaskMember) {
            if (!TextUtils.isEmpty(names)) {
                names += " ";
            }
            if(received.getReceivedType() == 3) {
                names += "(" + received.getReceivedName() + ")";
            } else {
                names += received.getReceivedName();
            }
        }
        mNameTv.setText(names);
    }


    /**
     * The bean removed from the attachment list is the one carried by the event, so it is left out
     * of the next send.
     */
    public void onEventMainThread(ViewDeleteEvent event){
        mRecordLayout.invalidate();
        mImageLayout.invalidate();
        mAttachList.remove(event.getAttachsBean());
    }

    /**
     * The picker reports a finished selection through this event, and initName reads it from the
     * shared list.
     */
    public void onEventMainThread(SelectPersonalEvent event) {
        initName();
    }

    /**
     * Back does not close the screen directly; the exit dialog asks first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // Asks for camera and storage access under REQUEST_CODE_SETTING4; the result goes to the
        // listener below.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING4)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(listener)
                .send();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reacts only to REQUEST_CODE_SETTING4. After a grant it opens the camera for the first dialog
     * option and the gallery for any other.
     */
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == REQUEST_CODE_SETTING4) {
                if(CLICK_TYPE == CLICK_TYPE_PHOTO_TO){
                    mTempImgPath = CameraGalleryHelper.startCamera(getContext());
                }else{
                    CameraGalleryHelper.startGallery(getContext());
                }
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝授权。
            if (AndPermission.hasAlwaysDeniedPermission(ReleaseTaskActivity.this,
                    deniedPermissions)) {
                // Only when the user has chosen never to be asked again does it show the dialog
                // that leads to the app settings.
                AndPermission.defaultSettingDialog(ReleaseTaskActivity.this, REQUEST_CODE_SETTING4).show();



            }
        }
    };
}
