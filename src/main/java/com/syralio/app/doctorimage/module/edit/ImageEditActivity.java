/*
 * Lets the user annotate an image passed in by intent and then save the result. A tab group picks
 * the tool (brush, circle, arrow, mosaic, text or crop), while a colour menu and a text-size group
 * style the tool or the selected path. The ImageProView reports selection changes back through a
 * listener, and the toolbars are re-synced from those reports. On completion, the source, the
 * overlay and the combined image are written on a worker thread, and the activity returns either
 * the combined path or a PhotoFormRequest holding the text and audio annotations. onCreate must
 * find the views before it wires listeners or loads data, and initView needs the URL that initData
 * reads.
 */
package com.syralio.app.doctorimage.module.edit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.ThreadManager;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.ImageHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.MediaPlayerUtils;
import com.renvitor.base.util.UmengBaseHelpr;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.bean.RecordingDrawInfo;
import com.syralio.app.doctorimage.event.TextShowStatusEvent;
import com.syralio.app.doctorimage.event.UndoStatusEvent;
import com.syralio.app.doctorimage.helpers.DrawHelper;
import com.syralio.app.doctorimage.path.ArrowDrawPath;
import com.syralio.app.doctorimage.path.BrushDrawPath;
import com.syralio.app.doctorimage.path.CircleDrawPath;
import com.syralio.app.doctorimage.path.DrawPath;
import com.syralio.app.doctorimage.path.EditTextDrawPath;
import com.syralio.app.doctorimage.path.MosaicDrawPath;
import com.syralio.app.doctorimage.path.RecordingDrawPath;
import com.syralio.app.doctorimage.util.DrawUtil;
import com.syralio.app.doctorimage.view.ImageProView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 图片编辑页面
 */
@Route(path = "/doctorimage/edit")
public class ImageEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Sizes in sp. When a text path is selected, its paint size is compared with
     * sp2px(SMALL_TEXT_SIZE), so any other size checks the large radio.
     */
    public static final int SMALL_TEXT_SIZE =  17;
    public static final int BIG_TEXT_SIZE =  23;


    private LinearLayout mLlTopOperation;
    private ImageView mIvClose;
    private ImageView mIvUndo;
    private ImageView mIvDelete;
    private TextView mTvComplete;
    private ImageProView mProIv;
    private RadioGroup mRgTextSize;
    private AllAngleExpandableButton mColorBtn;
    private RadioGroup mRgTab;
    private String mImageUrl;
    private RelativeLayout mRlMosaicOperation;
    private ImageView mIvMosaicCancel;
    private ImageView mIvMosaicOk;
    private UCrop mUCrop;

    /**
     * Filled only on the non-RELEASE_CASE_HELP branch of onComplete and returned as the "info_key"
     * extra.
     */
    private PhotoFormRequest requestDTO = new PhotoFormRequest();
    private AlertDialog exitDialog;
    private Dialog dialog;
    /**
     * Created on the main thread, so the delayed onComplete call posted on it also starts from the
     * main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Last tab id acted on, so a repeated report of the same id does not re-run its setup. It is
     * reset to -1 whenever the group is cleared, and it is never set to the text or crop ids.
     */
    int mLastCheckedId;
    /**
     * Hold only the extensions at first; onComplete prefixes a timestamp to each to form the cache
     * file names.
     */
    private String mSourceName = ".jpg";
    private String mGraffitiName = ".png";
    private String mGraffitiUrl;

    /**
     * Current colour order behind the menu buttons, rotated by updateColorMenu so that index 0
     * always holds the colour shown on the main button.
     */
    private int[] mColors;
    /**
     * Icon drawables in the same order as mInitColors; that index pairing is what updateColorMenu
     * relies on.
     */
    private int[] mBtnColors;
    /**
     * Unrotated copy of the starting colour order, used as the lookup table while mColors is
     * rewritten.
     */
    private int[] mInitColors;

    /**
     * Read from the "from_key" extra; RELEASE_CASE_HELP selects the short result form in
     * onComplete.
     */
    private Constants.From mFrom;
    /**
     * Set after a successful crop so that "complete" stays enabled even when there are no paths.
     */
    private boolean mIsCrop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageedit);
        // Must run first, because every later step dereferences the found views.
        findView();
        initListener();
        initData();
        initView();
        // Paired with the unregister in onDestroy; the two onEventMainThread methods receive the
        // undo and text-status events.
        EventBusManager.register(this);
    }

    private void findView() {
        mLlTopOperation = (LinearLayout) findViewById(R.id.ll_top_operation);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvUndo = (ImageView) findViewById(R.id.iv_undo);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mProIv = (ImageProView) findViewById(R.id.edit_image);
        mRgTextSize = (RadioGroup) findViewById(R.id.rg_text_size);
        mColorBtn = (AllAngleExpandableButton) findViewById(R.id.menu_color);
        mRgTab = (RadioGroup) findViewById(R.id.rg_tab);
        mRlMosaicOperation = (RelativeLayout) findViewById(R.id.rl_mosaic_operation);
        mIvMosaicCancel = (ImageView) findViewById(R.id.iv_mosaic_cancel);
        mIvMosaicOk = (ImageView) findViewById(R.id.iv_mosaic_ok);
        mIvMosaicOk.setSelected(false);
    }

    private void initListener() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts only when something has been drawn; otherwise it finishes at once.
                showExitDialog();
                UmengBaseHelpr.onEvent(getContext(), "chongpaiClick");
            }

        });
        mIvUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an undo nothing is selected, so the delete button is hidden, and undo and
                // complete visibility are re-derived from the remaining paths.
                mProIv.undo();
                setDeleteEnabled(false);
                undoStatus();
            }

        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the currently selected path; the steps that follow hide delete and
                // refresh the undo and complete state.
                mProIv.onRemoveSelected();

                setDeleteEnabled(false);
                undoStatus();
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengBaseHelpr.onEvent(getContext(), "wanchengClick");
                // Drops the selection and redraws before saving, so the save starts with no path
                // selected.
                mProIv.clearSelected();
                mProIv.invalidate();
                // Stops any audio playback before the save dialog appears.
                MediaPlayerUtils.getInstense().setVoice_Stop(MediaPlayerUtils.getInstense().getLastCompletionListener());
                showDialog();
                // The 500 ms delay gives the progress dialog time to show before onComplete starts
                // the background save.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onComplete();
                    }
                }, 500);
            }

        });
        mRgTextSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two size ids are handled; a cleared group (-1) leaves the view's text
                // size unchanged.
                if (checkedId == R.id.rb_text_size_small) {
                    mProIv.setTextSize(SMALL_TEXT_SIZE);
                }else if (checkedId == R.id.rb_text_size_large){
                    mProIv.setTextSize(BIG_TEXT_SIZE);
                }
            }
        });
        mColorBtn.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // mColors is rotated, so the button index maps to whatever colour that button now
                // shows. For example, from red, yellow, green, blue, white, black, tapping index 2
                // gives green, and updateColorMenu then makes mColors green, blue, white, black,
                // red, yellow.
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

        // The view calls setSelectedPath whenever a path is selected or deselected; the remaining
        // callbacks are left empty.
        mProIv.setmOnPathStatusChangeListener(new DrawHelper.OnPathStatusChangeListener(){
            @Override
            public void setSelectedPath(boolean status, DrawPath selectedPath) {
                // A mosaic path only enables the mosaic OK button. It returns early so the tab,
                // colour and size controls stay as startMosaicDraw left them.
                if (selectedPath instanceof MosaicDrawPath) {
                    setDeleteEnabled(false);
                    mIvMosaicOk.setEnabled(true);
                    return;
                }
                // Resets the tab group and sets the view's action to NONE, so selecting a path
                // ends any active drawing tool.
                clearCheck();
                int color = 0 ;
                // 初始化删除按钮
                if (status) {
                    setDeleteEnabled(true);
                    // A selected path supplies its own paint colour; on deselection the view's
                    // current colour is reapplied instead.
                    color = selectedPath.getDrawPathInfo().getPaint().getColor();
                } else {
                    setDeleteEnabled(false);
                    color = mProIv.getColor();
                    mProIv.setColor(color);
                }
                mProIv.setSelectPath(status);
                // 初始化按钮
                viewVisible(getCheckId(selectedPath));
                if (selectedPath instanceof EditTextDrawPath) {
                    // Text paths sync the size radio instead of the colour menu and then stop
                    // here.
                    if (selectedPath.getDrawPathInfo().getPaint().getTextSize() == UiUtil.sp2px(ImageEditActivity.this, SMALL_TEXT_SIZE)) {
                        textSizeChange(true);
                    } else {
                        textSizeChange(false);
                    }
                    return;
                }

                // Recording paths have no colour to sync.
                if (isSelectedRecordingPath()) {
                    return;
                }
                // 状态设置
                for (int i = 0; i < mColors.length; i++) {
                    if (mColors[i] == color) {
                        updateColorMenu(i);
                        break;
                    }
                }
            }

            @Override
            public void onStatusChangeEnd() {

            }

            @Override
            public void onStatusChanging() {

            }

            @Override
            public void onTouchMove(MotionEvent mEvent) {

            }

            @Override
            public void onTouchUp(MotionEvent mEvent) {

            }
        });

        // Tool tabs are handled by this activity's onCheckedChanged.
        mRgTab.setOnCheckedChangeListener(this);

        mIvMosaicCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reverts the pending mosaic and OK applies it; both then restore the
                // normal toolbars and clear the tool.
                mProIv.undoMosaic();
                endMosaicDraw();
            }
        });

        mIvMosaicOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProIv.doMosaic();
                endMosaicDraw();
            }
        });
    }

    /**
     * Returns 0 for mosaic, recording and any other path type, which viewVisible treats as "no
     * drawing tool".
     */
    private int getCheckId(DrawPath selectedPath) {
        if (selectedPath instanceof BrushDrawPath) {
            return R.id.rb_brush;
        } else  if(selectedPath instanceof CircleDrawPath) {
            return R.id.rb_circle;
        }else if(selectedPath instanceof ArrowDrawPath) {
            return R.id.rb_arrow;
        }else if(selectedPath instanceof EditTextDrawPath) {
            return R.id.rb_text;
        } else {
            return 0;
        }

    }

    /**
     * GONE removes the button from the layout instead of just hiding it.
     */
    private void setDeleteEnabled(boolean enabled) {
        if (enabled) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Undo is shown only while the view holds at least one path, and the complete button is
     * refreshed with it.
     */
    private void undoStatus() {
        if (ListUtil.isEmpty(mProIv.getPaths())) {
            mIvUndo.setVisibility(View.GONE);
        } else {
            mIvUndo.setVisibility(View.VISIBLE);
        }
        updateCompleteStatus();
    }

    public void onEventMainThread(UndoStatusEvent event) {
        undoStatus();
    }

    private void initData() {
        // The same file path feeds both the drawing view and the crop source URI built below.
        mImageUrl = getIntent().getStringExtra("url_key");
        mFrom = (Constants.From) getIntent().getSerializableExtra("from_key");
        List<ButtonData> lbsButtons = new ArrayList<>();

        // Six colours whose order must stay in step with the drawable list in mBtnColors.
        mColors = new int[]{ContextCompat.getColor(this, R.color.edit_red),
                ContextCompat.getColor(this, R.color.edit_yellow),
                ContextCompat.getColor(this, R.color.edit_green),
                ContextCompat.getColor(this, R.color.edit_blue),
                ContextCompat.getColor(this, android.R.color.white),
                ContextCompat.getColor(this, android.R.color.black)};

        mInitColors = new int[mColors.length];
        // Kept as an untouched copy because mColors is rewritten on every colour change.
        System.arraycopy(mColors, 0, mInitColors, 0 , mColors.length);

        mBtnColors = new int[]{
                R.drawable.btn_color_red,
                R.drawable.btn_color_yellow,
                R.drawable.btn_color_green,
                R.drawable.btn_color_blue,
                R.drawable.btn_color_white,
                R.drawable.btn_color_black,
        };

        // One icon button per colour, in the same order as mColors.
        for (int i = 0; i < mBtnColors.length; i++) {
            ButtonData buttonData = ButtonData.buildIconButton(this, mBtnColors[i], 0);
            lbsButtons.add(buttonData);
        }

        mColorBtn.setButtonDatas(lbsButtons);
        // Button 0 is the main button of the expandable menu. It gets the "selected" red icon on a
        // transparent background, matching mColors[0].
        mColorBtn.getButtonDatas().get(0).setIconResId(this, R.drawable.doctor_image_select_color_red);
        mColorBtn.getButtonDatas().get(0).setBackgroundColor(Color.TRANSPARENT);

        // The crop output goes to ucrop.jpg in the app files directory. Free-style cropping is off
        // and the bottom controls are hidden, and the result comes back through onActivityResult.
        mUCrop = UCrop.of(Uri.parse("file:///" + mImageUrl), Uri.parse("file:///" + getFilesDir() + File.separator + "ucrop.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(false);
        options.setHideBottomControls(true);
        mUCrop.withOptions(options);
    }


    private void initView(){
        // No paths exist yet, so undo is hidden and complete is disabled unless a crop has already
        // happened.
        undoStatus();
        setDeleteEnabled(false);
        // When this changes the check, the size listener sets the view to SMALL_TEXT_SIZE.
        textSizeChange(true);
        mProIv.setImageUrl(mImageUrl);
    }

    private void textSizeChange(boolean small) {
        if (small) {
            mRgTextSize.check(R.id.rb_text_size_small);
        } else {
            mRgTextSize.check(R.id.rb_text_size_large);
        }
    }

    private void updateCompleteStatus(){
        // Complete is enabled by either an annotation or a finished crop; the text colour switches
        // between grey and blue to match.
        if (ListUtil.isEmpty(mProIv.getPaths()) && !mIsCrop) {
            mTvComplete.setEnabled(false);
            mTvComplete.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        } else {
            mTvComplete.setEnabled(true);
            mTvComplete.setTextColor(getResources().getColor(R.color.rgb_23_110_221));
        }
    }

    private void updateColorMenu(int selected) {
        // Index 0 is the main button, which already shows the current colour, so only positive
        // indices rotate.
        if (selected > 0) {
            // The clicked icon's ConstantState is matched against each drawable in mBtnColors,
            // because drawables loaded from the same resource share one ConstantState. This finds
            // the original index of the colour shown on the clicked button; if nothing matches,
            // the clicked index itself is used.
            Drawable.ConstantState constantState = mColorBtn.getButtonDatas().get(selected).getIcon().getConstantState();
            int selectedindex = selected;
            for (int i = 0; i < mBtnColors.length; i++) {
                if(constantState.equals(getResources().getDrawable(mBtnColors[i]).getConstantState())) {
                    selectedindex = i;
                    break;
                }
            }
            int selectedres = mBtnColors[selectedindex];
            int selectedColor = mInitColors[selectedindex];
            // Swaps the plain icon for its "selected" variant, which goes on the main button.
            if (selectedres == R.drawable.btn_color_black) {
                selectedres = R.drawable.doctor_image_select_color_black;
            } else if (selectedres == R.drawable.btn_color_white) {
                selectedres = R.drawable.doctor_image_select_color_white;
            } else if (selectedres == R.drawable.btn_color_blue) {
                selectedres = R.drawable.doctor_image_select_color_blue;
            } else if (selectedres == R.drawable.btn_color_green) {
                selectedres = R.drawable.doctor_image_select_color_green;
            } else if (selectedres == R.drawable.btn_color_yellow) {
                selectedres = R.drawable.doctor_image_select_color_yellow;
            } else if (selectedres == R.drawable.btn_color_red) {
                selectedres = R.drawable.doctor_image_select_color_red;
            }
            mColorBtn.getButtonDatas().get(0).setIconResId(this, selectedres);
            mColors[0] = selectedColor;

            // 其余按钮从选中色之后依次排列，越界后从头补齐
            int j = -1;
            for (int i = 1; i < mBtnColors.length; i++) {
                selectedindex ++;
                if (selectedindex < mColors.length) {
                    selectedres = mBtnColors[selectedindex];
                    selectedColor = mInitColors[selectedindex];
                } else {
                    j ++;
                    selectedres = mBtnColors[j];
                    selectedColor = mInitColors[j];
                }
                mColors[i] = selectedColor;
                mColorBtn.getButtonDatas().get(i).setIconResId(this, selectedres);
            }
            mColorBtn.invalidate();
        }
    }

    public DrawPath getSelected(){
        return mProIv.getSelected();
    }

    private boolean isSelectedTextPath() {
        return getSelected() != null && getSelected() instanceof EditTextDrawPath;
    }

    private boolean isSelectedRecordingPath() {
        return getSelected() != null && getSelected() instanceof RecordingDrawPath;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 comes from clearCheck; a repeat of the last id is ignored, so re-checking the same
        // tool does nothing.
        if (checkedId != -1 && mLastCheckedId != checkedId) {
            // Switching tools drops any selection and hides the colour and size controls before
            // viewVisible shows the right ones.
            clearSelected();
            viewVisible(checkedId);
            if (checkedId == R.id.rb_brush) {
                mProIv.setAction(DrawHelper.Action.LINE);
            } else if (checkedId == R.id.rb_circle) {
                mProIv.setAction(DrawHelper.Action.CIRCLE);
            } else if (checkedId == R.id.rb_arrow) {
                mProIv.setAction(DrawHelper.Action.ARROW);
            } else if (checkedId == R.id.rb_mosaic) {
                startMosaicDraw();
                mProIv.setAction(DrawHelper.Action.MOSAIC);
            } else if (checkedId == R.id.rb_text) {
                // clearCheck sets the action to NONE, so TEXT has to be set after it. The tab bar
                // is hidden until a TextShowStatusEvent with isShow false restores it.
                clearCheck();
                mProIv.setAction(DrawHelper.Action.TEXT);
                mRgTab.setVisibility(View.GONE);

            } else if (checkedId == R.id.rb_crop) {
                // Crop does not stay checked. It starts only when there are no annotations;
                // otherwise a toast is shown instead.
                clearCheck();
                if (ListUtil.isEmpty(mProIv.getPaths())) {
                    mUCrop.start(this);
                } else {
                    Toast toast = Toast.makeText(this, "已经有标注啦，再裁剪就挂了……", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

        }


        // clearCheck re-enters this method with -1, which resets mLastCheckedId. Text and crop are
        // excluded here so their clearCheck reset is not overwritten, letting them be tapped
        // again.
        if ((checkedId == -1 || mLastCheckedId != checkedId) && checkedId != R.id.rb_text && checkedId != R.id.rb_crop) {
            mLastCheckedId = checkedId;
        }

    }

    private void startMosaicDraw() {
        // INVISIBLE keeps the top bar's space in the layout while the mosaic bar is shown.
        mLlTopOperation.setVisibility(View.INVISIBLE);
        mRgTab.setVisibility(View.GONE);
        mRlMosaicOperation.setVisibility(View.VISIBLE);
        // Stays disabled until the view reports a selected mosaic path.
        mIvMosaicOk.setEnabled(false);
    }

    private void endMosaicDraw() {
        // Clears the tab, which also resets mLastCheckedId through onCheckedChanged, and sets the
        // action to NONE before the normal bars return.
        clearCheck();
        mLlTopOperation.setVisibility(View.VISIBLE);
        mRgTab.setVisibility(View.VISIBLE);
        mRlMosaicOperation.setVisibility(View.GONE);
    }

    private void clearSelected(){
        mProIv.clearSelected();
        mColorBtn.setVisibility(View.GONE);
        mRgTextSize.setVisibility(View.GONE);
    }

    private void clearCheck() {
        mRgTab.clearCheck();
        mProIv.setAction(DrawHelper.Action.NONE);
    }

    private void viewVisible(int checkId){
        // The size group appears only while a text path is selected.
        if (isSelectedTextPath()) {
            mRgTextSize.setVisibility(View.VISIBLE);
        } else {
            mRgTextSize.setVisibility(View.GONE);
        }
        // The colour menu shows for brush, circle and arrow unless a text path is selected. For
        // any other id, it shows only when DrawUtil.isDraw reports true for the selection.
        if (checkId == R.id.rb_brush || checkId == R.id.rb_circle || checkId == R.id.rb_arrow) {
            if (isSelectedTextPath()) {
                mColorBtn.setVisibility(View.GONE);
            }else {
                mColorBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (DrawUtil.isDraw(getSelected())) {
                mColorBtn.setVisibility(View.VISIBLE);
            } else {
                mColorBtn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm-on-drawn logic as the close button.
        showExitDialog();
    }

    public void onComplete(){
        // Runs on a pooled thread; the progress dialog shown beforehand covers the wait.
        ThreadManager.getInstance().createPool().execute(new Runnable() {
            @Override
            public void run() {
                //避免保存图片的时候出现重名的情况
                long time = System.currentTimeMillis();
                // The same timestamp prefixes both cache names, so the source and overlay files
                // from one save share a stem.
                mSourceName = time + mSourceName;
                mGraffitiName = time + mGraffitiName;
                // The source is compressed and written to the cache directory, and its File is
                // later used as the request's photo path. The overlay is written separately as
                // PNG.
                File file = BitmapUtils.saveToFile(BitmapUtils.compressImage(mProIv.getSourceBitmap()), getCacheDir(), mSourceName);
                BitmapUtils.saveToFile(mProIv.getGraffitiBitmap(), getCacheDir(), mGraffitiName, Bitmap.CompressFormat.PNG);

                // A second timestamp names the combined image in the save directory; path is that
                // directory string followed by the file name.
                String fileName = System.currentTimeMillis() + ".jpg";
                String savePath = FileHelper.getSavePath();
                String path = savePath + fileName;
                BitmapUtils.saveCombineBitmap(getContext(), BitmapUtils.compressImage(mProIv.getSourceBitmap()), mProIv.getGraffitiBitmap(), new File(savePath), fileName,true);
                // This caller gets only the combined image path. The other callers also get a
                // gallery copy and the full request.
                if (mFrom == Constants.From.RELEASE_CASE_HELP) {
                    Intent intent = new Intent();
                    intent.putExtra("info_key", path);
                    setResult(RESULT_OK, intent);
                }else {
                    // Reloads the combined image capped by IMGMAXSIZE_1080 for the gallery copy,
                    // then recycles it straight away.
                    Bitmap combineBitmap = ImageHelper.getBitmapByMaxSize(path, ImageHelper.IMGMAXSIZE_1080);

                    BitmapUtils.saveImageToGallery(ImageEditActivity.this, combineBitmap);
                    combineBitmap.recycle();

                    String url = file.getAbsolutePath();
                    mGraffitiUrl = getCacheDir() + File.separator + mGraffitiName;
                    // Bitmap dimensions are sent as strings, like every field in the request.
                    requestDTO.setWidth(mProIv.getBitmapWidth() + "");
                    requestDTO.setHeight(mProIv.getBitmapHeight() + "");
                    setTextAndRecordFile();
                    requestDTO.setPhoto(url);
                    requestDTO.setTaggingPhoto(mGraffitiUrl);
                    requestDTO.setSharePhoto(path);
                    hideDialog();
                    Intent intent = new Intent();
                    intent.putExtra("info_key", requestDTO);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    private void setTextAndRecordFile() {
        // The audio marker is a fixed 90x45 dp box scaled from view to bitmap space. For example,
        // 270 px (90 dp at density 3) × bitmap width 3000 / view width 1000 gives 810.
        int width = (int) (DensityUtil.dip2px(90) * mProIv.getBitmapWidth() / mProIv.getPrivateWidth());
        int height = (int) (DensityUtil.dip2px(45) * mProIv.getBitmapHeight() / mProIv.getPrivateHeight());

        ArrayList<PhotoFormRequest.TextsBean> textsBeanList = new ArrayList<>();
        ArrayList<PhotoFormRequest.AudiosBean> audioBeanList = new ArrayList<>();
        // Paths of any type other than text or recording are skipped.
        for (DrawPath path : mProIv.getPaths()) {
            if (path instanceof EditTextDrawPath) {
                EditTextDrawPath textPath = (EditTextDrawPath) path;
                PhotoFormRequest.TextsBean textsBean = new PhotoFormRequest.TextsBean();


                // Width and height come straight from the edit-text rect, while the position is
                // converted with toImageX/toImageY.
                int realWidth = (int) (textPath.getEditTextRect().right - textPath.getEditTextRect().left);
                textsBean.setHeight(((int)(textPath.getEditTextRect().bottom - textPath.getEditTextRect().top)) + "");
                textsBean.setWidth(realWidth + "");
                textsBean.setPositionX(mProIv.toImageX(textPath.getEditTextRect().left) + "");
                textsBean.setPositionY(mProIv.toImageY(textPath.getEditTextRect().top) + "");
                textsBean.setText(textPath.getText());
                // isHasMore is encoded as 1 or 0.
                textsBean.setShowMore(textPath.isHasMore() ? 1 : 0);
                textsBeanList.add(textsBean);
            } else if (path instanceof  RecordingDrawPath) {
                RecordingDrawInfo recordingDrawInfo = ((RecordingDrawPath)path).getDrawInfo();

                PhotoFormRequest.AudiosBean audiosBean = new PhotoFormRequest.AudiosBean();
                audiosBean.setUrl(recordingDrawInfo.getFilePath());
                audiosBean.setDuration(recordingDrawInfo.getDuration());
                audiosBean.setWidth(width + "");
                audiosBean.setHeight(height + "");
                // Audio position is the top-left of the path's rect, converted to image
                // coordinates; every audio gets the same width and height.
                audiosBean.setPositionX(mProIv.toImageX(path.getDrawPathInfo().getRectF().left) + "");
                audiosBean.setPositionY(mProIv.toImageY(path.getDrawPathInfo().getRectF().top) + "");
                audioBeanList.add(audiosBean);
            }
        }
        // Lists are always set, even when empty.
        requestDTO.setTexts(textsBeanList);
        requestDTO.setAudios(audioBeanList);
    }

    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_uploading, null);
        final ImageView animView = (ImageView) view.findViewById(R.id.anim_view);
        animView.setImageResource(R.drawable.anim_save);
        dialog = new Dialog(this, R.style.SaveDialog);
        dialog.setContentView(view);
        // Outside touches are ignored so the save cannot be dismissed that way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The frame animation is started after show(), once the view is attached.
        AnimationDrawable animationDrawable = (AnimationDrawable) animView.getDrawable();
        animationDrawable.start();
    }

    private void hideDialog() {
        dialog.cancel();
    }

    private void showExitDialog(){
        // With nothing drawn, the screen closes without asking.
        if (mProIv.isDraw()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransDialog);
            builder.setMessage(R.string.exit_dialog_message);
            // The positive button carries the cancel label and just closes the dialog; the
            // negative button confirms and finishes.
            builder.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.setNegativeButton(R.string.affirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            exitDialog = builder.create();
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        } else {
            finish();
        }
    }

    public void onEventMainThread(TextShowStatusEvent event) {
        // When text editing ends, the tool controls are re-derived as for the text tool and the
        // tab bar hidden by the text tab comes back.
        if (!event.isShow()) {
            viewVisible(R.id.rb_text);
            mRgTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop counts. The cropped output replaces the image, and complete
        // becomes enabled through mIsCrop.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            mIsCrop = true;
            final Uri resultUri = UCrop.getOutput(data);
            mProIv.setImageUrl(resultUri);
            updateCompleteStatus();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either dialog may still be showing when the activity is destroyed, for example after
        // finish() from onComplete.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        // Lets the view release its image resources before the event registration is removed.
        mProIv.onRecycle();
        EventBusManager.unregister(this);
    }
}
