/*
 * Lets the user annotate an image on an ImageProView with circles, lines, arrows, mosaic, text
 * boxes and voice notes, then publishes the result. onCreate finds the views, wires the listeners,
 * reads the intent extras and loads the image with CIRCLE as the first action, then registers for
 * bus events. Tab changes, selection callbacks from the view and bus events all end in
 * viewVisible, which decides which tool buttons show. On completion the source and annotation
 * bitmaps and every recording are uploaded, with successes counted in the shared count field until
 * it reaches uploadCount. The collected PhotoFormRequest is then posted as JSON, and its result
 * goes back through setResult or an ImageEditPubSuccessEvent.
 */
package com.syralio.app.imageedit.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.BaseAPIService;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.api.bean.PhotoFormResult;
import com.renvitor.base.api.bean.UploadFile;
import com.renvitor.base.event.AudioRecorderPermissionEvent;
import com.renvitor.base.event.ImageEditPubSuccessEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MediaPlayerUtils;
import com.renvitor.base.util.MiPictureHelper;
import com.renvitor.base.util.UmengBaseHelpr;
import com.melritix.app.toolkit.api.Api;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.imageedit.R;
import com.syralio.app.imageedit.api.ImageEditConstants;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.imageedit.event.GoToImageEvent;
import com.syralio.app.imageedit.event.TextShowStatusEvent;
import com.syralio.app.imageedit.event.UndoStatusEvent;
import com.syralio.app.imageedit.helpers.DrawHelper;
import com.syralio.app.imageedit.path.DrawPath;
import com.syralio.app.imageedit.path.EditTextDrawPath;
import com.syralio.app.imageedit.path.RecordingDrawPath;
import com.syralio.app.imageedit.util.BitmapUtils;
import com.syralio.app.imageedit.util.DrawUtil;
import com.syralio.app.imageedit.view.ImageProView;
import com.telrovik.AudioRecorderButton;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.xutils.common.util.DensityUtil;
import android.text.format.Formatter;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <p>
 * 图片编辑
 */
public class ImageEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Text sizes in sp, since setSelectedPath converts the small one with sp2px before comparing.
     * A selected text-size button means the small size.
     */
    public static final int SMALL_TEXT_SIZE = 17;
    public static final int BIG_TEXT_SIZE = 23;
    /**
     * Intent extra keys written by the show methods and read back in initData.
     */
    private static final String USER_ID = "userId";
    private static final String REQUEST_CODE = "request_code";
    private static final String IMAGE_URL_EDIT = "image_url_edit";
    /**
     * Cache file names for the saved source bitmap and the saved annotation bitmap. uploadPic
     * writes these files and then uploads them by path.
     */
    private static final String mSourceName = "temp1.jpg";
    private static final String mGraffitiName = "temp2.png";
    private TextView mCancelTv;
    private ImageView mCutIv;
    private ImageView mUndoIv;
    private TextView mCompleteIv;
    private LinearLayout mHeadLayout;
    private RadioGroup mTabLayout;
    private ImageProView mProIv;
    private ImageView mTextSizeIv; //文本大小
    private AudioRecorderButton mVoiceBtn; //录音
    private AllAngleExpandableButton mColorBtn;  //颜色
    private ImageView mDrawAction;
    private RelativeLayout mToolsLayout;
    /**
     * Tab currently marked selected. onCheckedChanged clears this view's selected state before
     * moving it to the new tab.
     */
    private int lastCheckedId = R.id.tab_paint;
    private DrawPath mSelectedDrawPath;
    private ImageButton mShowVoice;  //  显示录音图标

    private String mImageUrl;
    /**
     * Current colour order of the expandable menu, where index 0 is the main button.
     * updateColorMenu rewrites it on each pick.
     */
    private int[] mColors;
    /**
     * Fixed copy of the original colour order. It parallels mBtnColors, so the same index gives a
     * colour and its button drawable.
     */
    private int[] mInitColors;
    private int[] mBtnColors;

    private Dialog dialog;
    private String mUserId;
    /**
     * Collects the uploaded file URLs and sizes, the text and audio entries, and the bitmap size.
     * A fresh instance replaces it once savePhoto has been started.
     */
    private PhotoFormRequest requestDTO = new PhotoFormRequest();
    /**
     * Number of successful uploads needed before savePhoto runs: two for source and annotation,
     * plus one per recording.
     */
    private int uploadCount = 2;
    /**
     * Value returned by uploadFile. It is only ever assigned an empty string, in the failure
     * branches.
     */
    private String url;
    private String mGraffitiUrl;
    /**
     * Last tab among paint, arrow and mosaic. The group is checked back to it after the text or
     * voice tab is tapped.
     */
    private int mLastId;
    /**
     * Zero when the activity was not started for a result. This decides how savePhoto hands back
     * its outcome.
     */
    private int mRequestCode = 0;
    private AlertDialog failDialog;
    private AlertDialog exitDialog;

    /**
     * Crop request built in initData from the intent image path. bool_select_pic tells
     * onActivityResult whether a gallery pick or a camera shot is being returned.
     */
    private UCrop mUCrop;
    private String mTempImgPath;
    private boolean bool_select_pic = false;

    /**
     * 跳转到图片编辑界面
     */
    public static void show(Context context) {
        // Starts with no extras, so initData reads a null image path, a null user id and a request
        // code of 0.
        Intent lIntent = new Intent(context, ImageEditActivity.class);
        context.startActivity(lIntent);
    }

    /**
     * 跳转到图片编辑界面
     */
    public static void show(Context context, String imageUrl, String userId) {
        Intent lIntent = new Intent(context, ImageEditActivity.class);
        lIntent.putExtra(IMAGE_URL_EDIT, imageUrl);
        lIntent.putExtra(USER_ID, userId);
        context.startActivity(lIntent);
    }

    /**
     * 跳转到图片编辑界面
     */
    public static void show(Activity context, String imageUrl, String userId, int requestCode) {
        // The request code is also stored as an extra so savePhoto returns through setResult. A
        // code of 0 would make it publish an event instead.
        Intent intent = new Intent(context, ImageEditActivity.class);
        intent.putExtra(IMAGE_URL_EDIT, imageUrl);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(REQUEST_CODE, requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findView must fill the fields before initListener and initData
        // dereference them. initData also fills mColors before any colour click can arrive.
        // Registering with EventBusManager lets the onEventMainThread handlers receive events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageedit);
        findView();
        initListener();
        initData();
        initView();
        EventBusManager.register(this);
    }

    private void findView() {
        mCancelTv = (TextView) findViewById(R.id.head_repeat);
        mCutIv = (ImageView) findViewById(R.id.head_cut);
        mUndoIv = (ImageView) findViewById(R.id.head_undo);
        mCompleteIv = (TextView) findViewById(R.id.head_complete);
        mHeadLayout = (LinearLayout) findViewById(R.id.head_layout);
        mTabLayout = (RadioGroup) findViewById(R.id.tab_layout);
        mProIv = (ImageProView) findViewById(R.id.edit_image);
        mTextSizeIv = (ImageView) findViewById(R.id.text_size);
        mDrawAction = (ImageView) findViewById(R.id.draw_action);
        mShowVoice = (ImageButton) findViewById(R.id.voice_show_button);
        mToolsLayout = (RelativeLayout) findViewById(R.id.tools_layout);
        mVoiceBtn = (AudioRecorderButton) findViewById(R.id.tab_voice);
        mColorBtn = (AllAngleExpandableButton) findViewById(R.id.menu_color);
    }

    private void initListener() {
        // Asks for RECORD_AUDIO up front so the voice button can record.
        requestPermission3();
        // Starts equal to lastCheckedId so the first text or voice tap returns to the paint tab.
        mLastId = R.id.tab_paint;
        mTabLayout.setOnCheckedChangeListener(this);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                UmengBaseHelpr.onEvent(getContext(), "chongpaiClick");
            }
        });

        mCutIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cropping only starts while the view holds no paths. Otherwise a toast is shown
                // and nothing is cropped.
                if (ListUtil.isEmpty(mProIv.getPaths())) {
                    mUCrop.start(ImageEditActivity.this);
                } else {
                    Toast.makeText(ImageEditActivity.this, "已经有标注啦，再裁剪就挂了……", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mUndoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After undoing, the undo icon state is refreshed from the remaining paths and the
                // view is asked to check bounds again.
                mProIv.undo();
                undoStatus();
                mProIv.checkoutBound();
            }
        });

        mCompleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared and the view redrawn before the upload reads the
                // bitmaps. The upload dialog is shown and playback stopped, and uploadPic runs 500
                // ms later through mHandler.
                mProIv.clearSelected();
                mProIv.invalidate();
                UmengBaseHelpr.onEvent(ImageEditActivity.this.getContext(), "wanchengClick");
                showDialog();
                MediaPlayerUtils.getInstense().setVoice_Stop(MediaPlayerUtils.getInstense().getLastCompletionListener());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadPic();
                    }
                }, 500);
            }
        });

        mTextSizeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips between small (17) and big (23). initView and initData both
                // start in the selected, small state, so the two stay in step.
                mTextSizeIv.setSelected(!mTextSizeIv.isSelected());
                if (mTextSizeIv.isSelected()) {
                    mProIv.setTextSize(SMALL_TEXT_SIZE);
                } else {
                    mProIv.setTextSize(BIG_TEXT_SIZE);
                }
            }
        });

        // Swallow clicks on the header so they don't reach the image below
        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mColorBtn.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // The index refers to the current menu order, so the colour is read from mColors
                // before updateColorMenu reorders it.
                mProIv.setColor(mColors[index]);
                updateColorMenu(index);
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });

        mVoiceBtn.setmAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                // The duration is truncated to whole seconds, so 3.8 s is stored as 3. The
                // recording becomes a RECORDING action at the next placement.
                mProIv.setAction(DrawHelper.Action.RECORDING, new RecordingDrawInfo((int) seconds, filePath));
                mShowVoice.setVisibility(View.INVISIBLE);
                viewVisible();
            }

            @Override
            public void onCancle(boolean isClick) {
                mShowVoice.setVisibility(View.INVISIBLE);
                mVoiceBtn.setVisibility(View.VISIBLE);
                viewVisible();
            }

            @Override
            public void onStartRecord() {
                mShowVoice.setVisibility(View.VISIBLE);
                viewVisible();
            }
        });

        mDrawAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawAction.setSelected(!mDrawAction.isSelected());
                setPaintAction();
            }
        });

        // When a path is selected, its paint colour becomes the menu colour. When it is
        // deselected, the view's current colour is set back on the view. A text path syncs the
        // size toggle instead. Any other non-recording path moves its colour to the main button,
        // stopping at the first match; if no colour matches, the menu is left unchanged.
        mProIv.setmOnPathStatusChangeListener(new DrawHelper.OnPathStatusChangeListener() {
            @Override
            public void setSelectedPath(boolean isSelected, DrawPath info) {
                Log.d("ImageProView", "setSelectedPath");
                mSelectedDrawPath = info;
                int color;
                if (isSelected) {
                    color = info.getDrawPathInfo().getPaint().getColor();
                } else {
                    color = mProIv.getColor();
                    mProIv.setColor(color);
                }
                mProIv.setSelectPath(isSelected);
                viewVisible();

                if (info instanceof EditTextDrawPath) {
                    if (info.getDrawPathInfo().getPaint().getTextSize() == UiUtil.sp2px(ImageEditActivity.this, SMALL_TEXT_SIZE)) {
                        mTextSizeIv.setSelected(true);
                    } else {
                        mTextSizeIv.setSelected(false);
                    }
                } else if (!isSelectedRecordingPath()) {
                    for (int i = 0; i < mColors.length; i++) {
                        if (mColors[i] == color) {
                            updateColorMenu(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onTouchMove(MotionEvent event) {
                Log.d("ImageEditActivity", "onTouchMove");
                // While dragging, the tools are hidden and the delete area is shown and tested
                // against the finger.
                mToolsLayout.setVisibility(View.INVISIBLE);
                mProIv.setShowDeleteLayout(true);
                mProIv.checkOnDelete(event);
                mProIv.invalidate();
            }

            @Override
            public void onTouchUp(MotionEvent event) {
                Log.d("ImageEditActivity", "onTouchUp");
                mToolsLayout.setVisibility(View.VISIBLE);
                mProIv.setShowDeleteLayout(false);
                // checkoutBound runs only when checkOnDelete returns false for the release point.
                if (!mProIv.checkOnDelete(event)) {
                    mProIv.checkoutBound();
                }
                viewVisible();
            }

            @Override
            public void onStatusChanging() {
                Log.d("ImageEditActivity", "onStatusChanging");
                // GONE rather than INVISIBLE, so the tools also give up their layout space until
                // onStatusChangeEnd.
                mToolsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onStatusChangeEnd() {
                mProIv.checkoutBound();
                mToolsLayout.setVisibility(View.VISIBLE);
            }
        });

        mProIv.setOnDrawStatusChangeListener(new DrawHelper.onDrawStatusChangeListener() {
            @Override
            public void onDrawing(DrawPath info) {
                Log.d("ImageEditActivity", "onDrawing");
                // The tools are hidden while a stroke is drawn and restored, with a bounds check,
                // when it ends.
                mToolsLayout.setVisibility(View.GONE);
            }

            @Override
            public void onDrawEnd(DrawPath info) {
                mProIv.checkoutBound();
                Log.d("ImageEditActivity", "onDrawEnd");
                mToolsLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onEventMainThread(AudioRecorderPermissionEvent event) {

        // Another request is made only when the recorder reports a missing permission.
        if (!event.hasPermission) {
            requestPermission3();
        }
    }

    public void onEventMainThread(UndoStatusEvent event) {
        undoStatus();
    }

    /**
     * Used as the request code for both the permission request and the settings dialog, so
     * onSucceed matches it.
     */
    private final int REQUEST_CODE_SETTING = 100;

    private void requestPermission3() {
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_SETTING)
                .permission(Manifest.permission.RECORD_AUDIO)
                .callback(listener)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Success only logs. On failure the settings dialog opens only when a permission was denied
     * permanently; otherwise nothing happens.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case REQUEST_CODE_SETTING: {
                    Log.v(TAG, "-----------100");
                    break;
                }


            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(ImageEditActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ImageEditActivity.this, REQUEST_CODE_SETTING).show();
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A crop result replaces the image in the view, and every other
        // code is treated as a gallery or camera pick.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);
                mProIv.setImageUrl(resultUri);
            } else {
                if (bool_select_pic) {
                    if (data != null && data.getData() != null) {
                        mTempImgPath = MiPictureHelper.getPath(this, data.getData());
                    }
                } else {
                    mTempImgPath = CameraGalleryHelper.handleResult(this, requestCode, resultCode, data, mTempImgPath);
                }
                Log.v(TAG, "mTempImgPath---图片地址---" + mTempImgPath);

                if (!TextUtils.isEmpty(mTempImgPath)) {
                    // The picked image is decoded within the 1080 bound and saved under a name of
                    // the current millis plus "tag". Its saved path travels in GoToImageEvent.
                    Bitmap bitmap = ImageHelper.getBitmapByMaxSize(mTempImgPath, ImageHelper.IMGMAXSIZE_1080);

                    String fileName = (System.currentTimeMillis() + "tag");
                    String picAddress = ImageHelper.saveImgData(bitmap, fileName, "");
                    Log.v(TAG, "picAddress---图片地址222---" + picAddress);
                    if (bitmap != null) {
                        // This screen finishes and frees its view and the decoded bitmap before
                        // posting the event. A null bitmap only logs, and the screen stays open.
                        finish();
                        mProIv.onRecycle();
                        bitmap.recycle();
                        System.gc();
                        EventBusManager.postEvent(new GoToImageEvent(picAddress, mUserId));
                    } else {
                        Log.d("ImageEditActivity", "图片加载异常");
                    }
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with h5_url, photo_id and image_url extras but does not finish; each caller
     * finishes afterwards.
     */
    private void resultData(int photoId, String data, String imageUrl) {
        Intent intent = new Intent();
        intent.putExtra("h5_url", data);
        intent.putExtra("photo_id", photoId);
        intent.putExtra("image_url", imageUrl);
        setResult(Activity.RESULT_OK, intent);

    }


    private void initData() {
        mUserId = getIntent().getStringExtra(USER_ID);
        // The request code defaults to 0 when absent.
        mRequestCode = getIntent().getIntExtra(REQUEST_CODE, 0);
        mImageUrl = getIntent().getStringExtra(IMAGE_URL_EDIT);

        List<ButtonData> mBtnDatas = new ArrayList<>();
        // Six colours in order: red, yellow, green, blue, white, black. mBtnColors below must keep
        // the same order and length.
        mColors = new int[]{ContextCompat.getColor(this,
                R.color.edit_red), ContextCompat.getColor(this,
                R.color.edit_yellow), ContextCompat.getColor(this,
                R.color.edit_green), ContextCompat.getColor(this,
                R.color.edit_blue), ContextCompat.getColor(this,
                android.R.color.white), ContextCompat.getColor(this,
                android.R.color.black)};
        mInitColors = new int[mColors.length];
        System.arraycopy(mColors, 0, mInitColors, 0, mColors.length);
        mBtnColors = new int[]{R.drawable.btn_color_red, R.drawable.btn_color_yellow, R.drawable.btn_color_green, R.drawable.btn_color_blue, R.drawable.btn_color_white, R.drawable.btn_color_black};
        for (int i = 0; i < mBtnColors.length; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(this, mBtnColors[i], 0);
            mBtnDatas.add(buttonData);
        }
        mColorBtn.setButtonDatas(mBtnDatas);


        // Builds the crop from a file URI of the intent path, with output written to ucrop.jpg in
        // the files dir. The crop frame is not freely resizable and the bottom controls are
        // hidden.
        Uri sourceUri = Uri.parse("file:///" + mImageUrl);
        Uri destinationUri = Uri.parse("file:///" + getFilesDir() + File.separator + "ucrop.jpg");
        mUCrop = UCrop.of(sourceUri, destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        mUCrop.withOptions(options);

        // Matches the selected text-size button set in initView.
        mProIv.setTextSize(SMALL_TEXT_SIZE);
    }

    private void initView() {
        View lView = findViewById(lastCheckedId);
        // Marks the paint tab and the small text size, loads the image and starts with CIRCLE,
        // which matches the unselected line/circle button in setPaintAction.
        lView.setSelected(true);
        mTextSizeIv.setSelected(true);
        mProIv.setImageUrl(mImageUrl);
        mProIv.setAction(DrawHelper.Action.CIRCLE);
    }

    private void updateColorMenu(int clickIdx) {
        // Index 0 is the main button, which already shows the current colour, so nothing is
        // reordered.
        if (clickIdx <= 0) {
            return;
        }

        // Maps the clicked button back to its original index by comparing drawable constant states
        // with each colour resource. If nothing matches, the passed index is kept.
        ButtonData clickData = mColorBtn.getButtonDatas().get(clickIdx);
        Drawable.ConstantState btnDrawable = clickData.getIcon().getConstantState();
        int i;
        for (i = 0; i < mBtnColors.length; i++) {
            Drawable.ConstantState colorState = getResources().getDrawable(mBtnColors[i]).getConstantState();
            if (btnDrawable.equals(colorState)) {
                clickIdx = i;
                break;
            }
        }
        // The white choice gets a black background; every other colour gets a white one.
        if (mBtnColors[clickIdx] == R.drawable.btn_color_white) {
            mColorBtn.setBackgroundResource(R.drawable.btn_bg_black);
        } else {
            mColorBtn.setBackgroundResource(R.drawable.btn_bg_white);
        }

        //主按钮为当前选中项
        int drawableRes = mBtnColors[clickIdx];
        int color = mInitColors[clickIdx];
        mColorBtn.getButtonDatas().get(0).setIconResId(this, drawableRes);
        mColors[0] = color;
        //子按钮显示剩下的颜色
        int idx = clickIdx;
        int idx2 = -1;
        // The sub-buttons get the colours after the picked one, in original order and wrapping
        // round. Picking yellow (1) gives mColors [yellow, green, blue, white, black, red], where
        // idx runs 2..5 and then wraps to idx2 = 0 for red.
        for (i = 1; i < mBtnColors.length; i++) {
            int btnColor;
            idx++;
            if (idx < mColors.length) {
                btnColor = mBtnColors[idx];
                mColors[i] = mInitColors[idx];
            } else {
                idx2++;
                btnColor = mBtnColors[idx2];
                mColors[i] = mInitColors[idx2];
            }
            mColorBtn.getButtonDatas().get(i).setIconResId(this, btnColor);
        }
        mColorBtn.invalidate();
    }

    private boolean isSelectedTextPath() {
        // False when nothing is selected.
        return mSelectedDrawPath != null && mSelectedDrawPath instanceof EditTextDrawPath;
    }

    private boolean isSelectedRecordingPath() {
        return mSelectedDrawPath != null && mSelectedDrawPath instanceof RecordingDrawPath;
    }

    /**
     * Text and voice are not kept as modes. Checking mLastId fires this listener again for that
     * tab, so lastCheckedId ends on the earlier tool.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.findViewById(lastCheckedId).setSelected(false);
        group.findViewById(checkedId).setSelected(true);
        lastCheckedId = checkedId;
        viewVisible();
        if (checkedId == R.id.tab_paint) {
            setPaintAction();
        } else if (checkedId == R.id.tab_arrow) {
            mProIv.setAction(DrawHelper.Action.ARROW);
        } else if (checkedId == R.id.tab_voice) {
            mTabLayout.check(mLastId);
        } else if (checkedId == R.id.tab_text) {
            // The re-check runs first and sets the earlier tab's action, so TEXT, set afterwards,
            // is the action that holds.
            mTabLayout.check(mLastId);
            mProIv.setAction(DrawHelper.Action.TEXT);
        } else if (checkedId == R.id.tab_mosaic) {
            mProIv.setAction(DrawHelper.Action.MOSAIC);
        }

        if (checkedId != R.id.tab_text && checkedId != R.id.tab_voice) {
            mLastId = checkedId;
        }
    }

    private void setPaintAction() {
        // A selected button means straight lines; otherwise circles are drawn.
        if (mDrawAction.isSelected()) {
            mProIv.setAction(DrawHelper.Action.LINE);
        } else {
            mProIv.setAction(DrawHelper.Action.CIRCLE);
        }
    }

    private void viewVisible() {
        // The size button shows only with a text path selected. The line/circle button shows only
        // on the paint tab while no recording is in progress.
        if (isSelectedTextPath()) {
            mTextSizeIv.setVisibility(View.VISIBLE);
        } else {
            mTextSizeIv.setVisibility(View.INVISIBLE);
        }
        if (lastCheckedId == R.id.tab_paint && !mShowVoice.isShown()) {
            mDrawAction.setVisibility(View.VISIBLE);
        } else {
            mDrawAction.setVisibility(View.INVISIBLE);
        }

        // The colour menu is hidden while recording. On paint and arrow it shows unless a text
        // path is selected; on the other tabs it shows only for a selected path that
        // DrawUtil.isDraw accepts.
        if (mShowVoice.isShown()) {
            mColorBtn.setVisibility(View.INVISIBLE);
        } else if (lastCheckedId == R.id.tab_paint || lastCheckedId == R.id.tab_arrow) {
            if (isSelectedTextPath()) {
                mColorBtn.setVisibility(View.INVISIBLE);
            } else {
                mColorBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSelectedDrawPath == null) {
                mColorBtn.setVisibility(View.INVISIBLE);
            } else {
                if (DrawUtil.isDraw(mSelectedDrawPath)) {
                    mColorBtn.setVisibility(View.VISIBLE);
                } else {
                    mColorBtn.setVisibility(View.INVISIBLE);
                }
            }
        }
    }


    private void undoStatus() {
        // A selected undo icon means there are paths left to undo.
        if (ListUtil.isEmpty(mProIv.getPaths())) {
            mUndoIv.setSelected(false);
        } else {
            mUndoIv.setSelected(true);
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    public void uploadPic() {
        // The compressed source and the annotation layer are each cached. A combined copy is saved
        // under a millis-based name, and its path is kept in mShareImageUrl for the result.
        Bitmap sourceBitmap = BitmapUtils.compressImage(mProIv.getSourceBitmap());
        Bitmap graffitiBitmap = mProIv.getGraffitiBitmap();

        BitmapUtils.saveToFile(sourceBitmap, getCacheDir(), mSourceName);
        BitmapUtils.saveToFile(graffitiBitmap, getCacheDir(), mGraffitiName, Bitmap.CompressFormat.PNG);

        String saveName = System.currentTimeMillis() + ".jpg";
        mShareImageUrl = FileHelper.getSavePath() + saveName;
        BitmapUtils.saveCombineBitmap(this, sourceBitmap, graffitiBitmap, new File(FileHelper.getSavePath()), saveName, true);

        // The bitmaps are recycled once written; everything after this works from the saved files.
        sourceBitmap.recycle();
        graffitiBitmap.recycle();
        String sourceUrl = getCacheDir() + File.separator + mSourceName;
        mGraffitiUrl = getCacheDir() + File.separator + mGraffitiName;
        // These size calls only feed the log lines.
        Formatter.formatFileSize(this, new File(sourceUrl).length());
        Formatter.formatFileSize(this, new File(mGraffitiUrl).length());
        Log.d("ImageEditActivity", "原图大小：" + Formatter.formatFileSize(this, new File(sourceUrl).length()));
        Log.d("ImageEditActivity", "涂抹图大小：" + Formatter.formatFileSize(this, new File(mGraffitiUrl).length()));

        int count = 0;
        for (DrawPath drawPath : mProIv.getPaths()) {
            if (drawPath instanceof RecordingDrawPath) {
                count++;
            }
        }

        // The counter is reset before any upload starts. Recordings upload first, then the source,
        // which chains the annotation upload.
        this.count = 0;
        uploadTextAndRecordFile();
        uploadFile(sourceUrl, 1, null);
        // Two recordings give 2 + 2 = 4 expected successes. The value must be in place before the
        // last success callback compares against it.
        uploadCount = count + 2;
        // The bitmap size is sent in image pixels, like the converted text and audio positions.
        requestDTO.setWidth("" + mProIv.getBitmapWidth());
        requestDTO.setHeight("" + mProIv.getBitmapHeight());

    }

    private String uploadFile(String sourceUrl, final int number, final PhotoFormRequest.AudiosBean audiosBean) {
        // Builds a Retrofit client per call and sends the file as a multipart part named "file".
        Retrofit retrofitFile = Api.getInitialize().init(ImageEditConstants.getV3Url()).build();
        final BaseAPIService serviceFile = retrofitFile.create(BaseAPIService.class);
        File file = new File(sourceUrl);
        Log.d("ImageEditActivity", "number:" + number);
        RequestBody requestFile;
        requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<BaseDTO<UploadFile>> uploadFile = serviceFile.uploadFile(body);
        uploadFile.enqueue(new CustomCallback<BaseDTO<UploadFile>>(this) {
            @Override
            public void onSuccess(Response<BaseDTO<UploadFile>> response) {
                if (response.body() != null && response.body().getResult() != null && response.body().getCode() == 0) {
                    count++;
                    // number picks the slot. 1 stores the source URL and size and starts the
                    // annotation upload. 2 stores the annotation URL and size. 3 fills the URL on
                    // the audio bean already placed in the request's list.
                    if (number == 1) {
                        requestDTO.setPhoto(response.body().getResult().getUrl());
                        requestDTO.setImgSize(response.body().getResult().getSize());
                        uploadFile(mGraffitiUrl, 2, null);
                    } else if (number == 2) {
                        requestDTO.setTaggingPhoto(response.body().getResult().getUrl());
                        requestDTO.setTaggingSize(response.body().getResult().getSize());
                    } else if (number == 3) {
                        audiosBean.setUrl(response.body().getResult().getUrl());
                    }

                    // savePhoto serialises requestDTO before returning, so swapping in a fresh
                    // request afterwards does not change what is sent.
                    if (count == uploadCount) {
                        savePhoto();
                        count = 0;
                        requestDTO = new PhotoFormRequest();
                    }
                } else {
                    // A failed or non-zero response only dismisses the upload dialog. Remaining
                    // uploads are not cancelled and the screen stays open.
                    hideDialog();
                    url = "";
                    return;
                }
            }

            @Override
            public void onFail(String message) {
                url = "";
                hideDialog();
                return;
            }
        });
        return url;
    }

    private void uploadTextAndRecordFile() {
        // The voice badge is 90 by 45 dp scaled from view size to bitmap size. For example, 180 px
        // (90 dp at density 2) with a bitmap width of 2160 and a private width of 1080 gives 360.
        int recordWidth = (int) (DensityUtil.dip2px(90) * mProIv.getBitmapWidth() / mProIv.getPrivateWidth());
        int recordHeight = (int) (DensityUtil.dip2px(45) * mProIv.getBitmapHeight() / mProIv.getPrivateHeight());
        List<PhotoFormRequest.TextsBean> arrTextBean = new ArrayList<>();
        List<PhotoFormRequest.AudiosBean> arrAudio = new ArrayList<>();
        for (DrawPath drawPath : mProIv.getPaths()) {
            if (drawPath instanceof EditTextDrawPath) {
                EditTextDrawPath textDrawPath = (EditTextDrawPath) drawPath;
                PhotoFormRequest.TextsBean textsBean = new PhotoFormRequest.TextsBean();

                // Width and height come from the edit-text rect as is, while the top-left corner
                // goes through toImageX and toImageY.
                int width = (int) (textDrawPath.getEditTextRect().right - textDrawPath.getEditTextRect().left);
                int height = (int) (textDrawPath.getEditTextRect().bottom - textDrawPath.getEditTextRect().top);
                textsBean.setHeight("" + height);
                textsBean.setWidth("" + width);
                textsBean.setPositionX("" + mProIv.toImageX(textDrawPath.getEditTextRect().left));
                textsBean.setPositionY("" + mProIv.toImageY(textDrawPath.getEditTextRect().top));
                textsBean.setText(textDrawPath.getText());
                textsBean.setShowMore(textDrawPath.isHasMore() ? 1 : 0);
                arrTextBean.add(textsBean);
            } else if (drawPath instanceof RecordingDrawPath) {
                RecordingDrawPath recordingDrawPath = (RecordingDrawPath) drawPath;
                RecordingDrawInfo recordInfo = recordingDrawPath.getDrawInfo();
                PhotoFormRequest.AudiosBean audiosBean = new PhotoFormRequest.AudiosBean();
                // The upload starts before the bean's other fields are set. Its URL arrives later
                // on the same object, which is already in the list sent by savePhoto.
                uploadFile(recordInfo.getFilePath(), 3, audiosBean);
                audiosBean.setDuration(recordInfo.getDuration());
                audiosBean.setWidth("" + recordWidth);
                audiosBean.setHeight("" + recordHeight);
                audiosBean.setPositionX("" + mProIv.toImageX(drawPath.getDrawPathInfo().getRectF().left));
                audiosBean.setPositionY("" + mProIv.toImageY(drawPath.getDrawPathInfo().getRectF().top));
                arrAudio.add(audiosBean);
            }
        }
        requestDTO.setTexts(arrTextBean);
        requestDTO.setAudios(arrAudio);
    }

    private void savePhoto() {
        Retrofit retrofit = Api.getInitialize().init(ImageEditConstants.getV3Url()).build();
        final BaseAPIService service = retrofit.create(BaseAPIService.class);
        // The request is converted to JSON with fastjson and posted for mUserId.
        JSONObject jsonObject2 = (JSONObject) JSON.toJSON(requestDTO);
        RequestBody body = RequestBody.create(
        MediaType.parse("application/json; charset=utf-8"), jsonObject2.toString());
        Call<BaseDTO<PhotoFormResult>> requestDTOCall = service.photoForm(mUserId, body);
        requestDTOCall.enqueue(new retrofit2.Callback<BaseDTO<PhotoFormResult>>() {
            @Override
            public void onResponse(Call<BaseDTO<PhotoFormResult>> call, Response<BaseDTO<PhotoFormResult>> response) {
                // Missing body, result or H5 URL leave a photo id of 0 and empty data, yet the
                // result is still delivered.
                int photoId = 0;
                String data = "";
                if (response.body() != null && response.body().getResult() != null && response.body().getResult().getH5Url() != null) {
                    data = response.body().getResult().getH5Url();
                    photoId = response.body().getResult().getId();
                }
                hideDialog();

                //TODO 没有处理失败的情况
                if (mRequestCode != 0) {
                    resultData(photoId, data, mShareImageUrl);
                } else {
                    EventBusManager.postEvent(new ImageEditPubSuccessEvent(true, data, mShareImageUrl, photoId));
                }
                ImageEditActivity.this.finish();
                Log.d("ImageEditActivity", "上传成功");
            }

            @Override
            public void onFailure(Call<BaseDTO<PhotoFormResult>> call, Throwable t) {
                // On a network failure the screen finishes without setting a result.
                hideDialog();
                ImageEditActivity.this.finish();
            }
        });
    }

    private void showDialog() {
        // The dialog cannot be dismissed by an outside touch, and the frame animation starts only
        // after show. hideDialog relies on this field, so showDialog must run first.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_uploading, null);
        ImageView animIv = (ImageView) view.findViewById(R.id.anim_view);
        animIv.setImageResource(R.drawable.anim_save);
        dialog = new Dialog(this, R.style.SaveDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AnimationDrawable animationDrawable = (AnimationDrawable) animIv.getDrawable();
        animationDrawable.start();
    }

    private void showFailDialog() {
        // Kept in a field so onDestroy can dismiss it.
        failDialog = new AlertDialog.Builder(this, R.style.TransDialog).create();
        failDialog.setMessage(getString(R.string.upload_faild));
        failDialog.setCanceledOnTouchOutside(false);
        failDialog.show();
    }

    private void hideDialog() {
        dialog.cancel();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransDialog);
        builder.setMessage(R.string.exit_dialog_message);
        // The positive button, labelled cancel, only closes the dialog. The negative one, labelled
        // affirm, returns RESULT_OK with id 0 and empty strings and then finishes.
        builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNegativeButton(R.string.affirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resultData(0, "", "");
                ImageEditActivity.this.finish();
            }
        });
        exitDialog = builder.create();
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.show();

    }

    private void selectPhotoAndCamera() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"选择图片", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                bool_select_pic = true;
                                UmengBaseHelpr.onEvent(getContext(), "tukuClick");
                                CameraGalleryHelper.startGallery(ImageEditActivity.this);
                                break;
                            case 1:
                                bool_select_pic = false;
                                UmengBaseHelpr.onEvent(getContext(), "tukuClick");
                                mTempImgPath = CameraGalleryHelper.startCamera(ImageEditActivity.this);
                                break;
                        }
                    }
                })
                .show();
    }

    public void onEventMainThread(final TextShowStatusEvent event) {
        // The tools are hidden while a text box is shown, and visibility is recomputed when it
        // closes.
        if (event.isShow()) {
            mToolsLayout.setVisibility(View.INVISIBLE);
        } else {
            mToolsLayout.setVisibility(View.VISIBLE);
            viewVisible();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are dismissed here so their windows do not outlive the activity. The view
        // is then freed and the bus registration dropped.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (failDialog != null) {
            failDialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        mProIv.onRecycle();
        System.gc();
        EventBusManager.unregister(this);
    }

    /**
     * Path of the combined image returned with the result.
     */
    private String mShareImageUrl = "";
    /**
     * Successful uploads so far, shared by every uploadFile callback.
     */
    private int count = 0;
    /**
     * Posts the delayed upload after the complete button is tapped.
     */
    private Handler mHandler = new Handler();
}
