/*
 * Base screen for a rich text editor that mixes text boxes and images, loading HTML into editor
 * items and turning them back into HTML. Subclasses supply the layout, editor, input bar and tap
 * area through abstract methods. onCreate reads those after initView, wires the listeners, calls
 * initData, and registers for event-bus events, which onDestroy unregisters. setContent cleans the
 * HTML, splits it at img tags and passes the parts to initContentItems, which builds the text
 * boxes and images. Results from image editing, the camera and the gallery replace or insert
 * images, and a sort event rebuilds the whole layout.
 */
package com.renvitor.base.module.pictexteditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.event.PicTextSortResultEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.PermissionManager;
import com.renvitor.base.module.pictexteditor.bean.PicTextSortItemBean;
import com.renvitor.base.util.CameraGalleryHelper;
import com.renvitor.base.util.ImageUtil;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.inputbar.CustomInputBar3;
import com.melritix.app.toolkit.utils.SystemUtil;
import com.sendtion.xrichtext.DataImageView;
import com.sendtion.xrichtext.RichTextEditor;
import com.sendtion.xrichtext.RoundRectTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 公用
 * 图文编辑页面
 */

public abstract class BasePicTextEditorActivity extends FragmentActivity {

    public static final String BR_TAG = "<br>";
    /**
     * The request code matched in onActivityResult when an edited image comes back.
     */
    public static final int REQUEST_CODE_EDIT_IMAGE = 0x11;
    public static final String ENTER = "\n";
    RichTextEditor sRichTextEditor;//图文编辑主界面
    CustomInputBar3 sCustomInputBar;//编辑文字对应输入条（底部文字编辑bar）
    /**
     * Recorded when an image is tapped, so the edit result can replace that same view's picture.
     */
    private DataImageView mEditingImageView;//正在编辑中的imageview
    private View sClickShowKeyboardView;//点击展示输入面板View

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The abstract getters are called after setContentView and initView, so subclasses can
        // return views from the inflated layout.
        setContentView(getLayoutResId());
        initView();
        sRichTextEditor = getRichTextEditor();
        sCustomInputBar = getInputBar();
        sClickShowKeyboardView = getClickShowKeyboardView();
        initSuperListener();
        initData();
        setOnTouchMoveCloseKeyboard();

        EventBusManager.register(this);
    }

    protected abstract void initData();

    /**
     * 初始化父控件，监听等
     */
    private void initSuperListener() {
        if(sRichTextEditor !=null){
            sRichTextEditor.setOnFocusChangeOtherEditor(new RichTextEditor.OnFocusChangeOtherEditor() {
                @Override
                public void onChange(EditText lastFocusEdit) {
                    // Each time focus moves to another text box, the input bar is rebound to that
                    // box.
                    initInputBar(lastFocusEdit);
                }
            });

            sRichTextEditor.setOnRtImageClickListener(new RichTextEditor.OnRtImageClickListener() {
                @Override
                public void onRtImageClick(final String absolutePath, DataImageView imageView) {
                    mEditingImageView = imageView;
                    // The tapped view is recorded even when its path is empty, and in that case
                    // the method stops there.
                    if (TextUtils.isEmpty(absolutePath)) return;
                    // Paths containing "http" are loaded as a bitmap through Glide and saved with
                    // ImageUtil. The saved path, not the URL, is then passed to onClickEditImage.
                    if(absolutePath.contains("http")){
                        Glide.with(BasePicTextEditorActivity.this).load(absolutePath).asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        String savedPath = ImageUtil.saveBitmap(resource);
                                        onClickEditImage(savedPath);
                                    }
                                });
                    }else{
                        onClickEditImage(absolutePath);
                    }

                }
            });

            if(sClickShowKeyboardView!=null) {
                sClickShowKeyboardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // A tap on the blank area goes to the editor's bottom-area handling and
                        // also closes the audio keyboard panel.
                        sRichTextEditor.clickBottomWhiteArea();
                        // 先把语音的键盘收起
                        sCustomInputBar.hideAudioKeyboardArea();
                    }
                });
            }
        }
    }

    /**
     * Empty hook for subclasses to react to a tapped image. A result sent back with
     * REQUEST_CODE_EDIT_IMAGE is applied in onActivityResult.
     */
    protected void onClickEditImage(String absolutePath){

    }
    /**
     * 在文字列表滑动时，收起输入法键盘
     */
    private void setOnTouchMoveCloseKeyboard() {
        if(sRichTextEditor !=null){
            sRichTextEditor.setOnTouchListener(new View.OnTouchListener() {
                private float y1;
                private float y2;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            y1 = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            y2 = motionEvent.getY();
                            // Vertical travel over 5 px from the down point closes the keyboard.
                            // For example, a down at y=100 and a move to 106 close it, but a move
                            // to 104 does not. Returning false leaves scrolling to the editor.
                            if(Math.abs(y2 - y1) > 5){
                                SystemUtil.closeInputMethod(BasePicTextEditorActivity.this, sRichTextEditor.getLastFocusEdit());
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }


    /**
     * 文本输入框被点击或者初始化时，
     * 调用此方法可以初始化输入面板以及监听
     * @param etText 被点击的文本输入框，必须是EditText的实例（也可以是其子类）
     */
    protected void initInputBar(EditText etText){
        // Both the input bar and the text box must exist. This activity is passed to the bar's
        // init along with the box.
        if(sCustomInputBar!=null && etText!=null) {
            sCustomInputBar.setInputBarHiddenable(false);
            sCustomInputBar.init(etText,this);
        }
    }
    /**
     * 调用此方法在图文编辑器页面填充正文内容。
     *
     * @param content 正文Html格式字符串
     */
    protected void setContent(final String content){
        // A missing editor or empty content leaves the current layout untouched.
        if (sRichTextEditor == null || TextUtils.isEmpty(content)) {
            return;
        }

        // The layout is cleared now and rebuilt in a posted runnable, so parsing and adding items
        // happen after this call returns, on the UI thread.
        sRichTextEditor.clearAllLayout();
        sRichTextEditor.post(new Runnable() {
            @Override
            public void run() {
                // Entities are turned into spaces, then link tags around images are removed, and
                // the result is split into items that are each either an img tag or a run of text.
                String replaceSpace = content.replace("&nbsp;", " ");
                String addAtagContent = HtmlUtil.getInstance().removeATagSurroundImg(replaceSpace);
                List<String> textList = HtmlUtil.getInstance().cutStringByImgTag(addAtagContent);

                initContentItems(removeBrTag(textList));
            }
        });
    }

    /**
     * 去除文本内容中的冗余字符
     */
    private List<String> removeBrTag(List<String> textList) {
        List<String> clearTextList = new ArrayList<>();
        for (int i = 0; i < textList.size(); i++) {
            String text = textList.get(i);
            if(!TextUtils.isEmpty(text)){
                // In image items, br tags become newlines before trimming; text items are trimmed
                // but keep their left space. Empty items are dropped, so images that were
                // separated only by blank text become adjacent.
                text = HtmlUtil.getInstance().isImgTagWithSrc(text)?HtmlUtil.BR_TAG_PATTERN.matcher(text)
                        .replaceAll(ENTER).trim():HtmlUtil.getInstance().trimKeepLeftSpace(text);
                clearTextList.add(text);
            }
        }
        return clearTextList;
    }

    /**
     * 开始加载每一个条目的内容
     */
    private void initContentItems(List<String> textList){
        if(sRichTextEditor ==null){
            return;
        }
        if(ListUtil.isNotEmpty(textList)){//逐条添加文字和图片
            for (int i = 0; i < textList.size(); i++) {
                String text = textList.get(i);

                if (HtmlUtil.getInstance().isImgTagWithSrc(text)) {
                    String imgSrc = HtmlUtil.getInstance().getImgSrc(text);
                    // An empty text box goes before an image that is first or that follows another
                    // image, and after an image that is last. For example, [img A, "hi", img B,
                    // img C] gives "", A, "hi", B, "", C, "", so images never touch and the editor
                    // starts and ends with a text box.
                    if(i==0 || HtmlUtil.getInstance().isImgTagWithSrc(textList.get(i-1))){
                        sRichTextEditor.addEditTextAtIndex(sRichTextEditor.getLastIndex(), "");
                    }
                    sRichTextEditor.addImageViewAtIndex(sRichTextEditor.getLastIndex(), imgSrc);

                    if (i == textList.size() - 1) {
                        sRichTextEditor.addEditTextAtIndex(sRichTextEditor.getLastIndex(), "");
                    }
                } else {
                    sRichTextEditor.addEditTextAtIndex(sRichTextEditor.getLastIndex(), text);
                }
            }
        }else{//默认添加一个空的输入框
            // With no items, one empty text box is added so there is somewhere to type.
            sRichTextEditor.addEditTextAtIndex(sRichTextEditor.getLastIndex(), "");
        }
    }

    /**
     * 获取带换行格式的富文本内容
     */
    protected String getRichTextContentWithBr() {
        StringBuilder sb = new StringBuilder();
        try {
            List<RichTextEditor.EditData> editList = sRichTextEditor.buildEditData();
            List<RichTextEditor.EditData> validEditDatas = new ArrayList<>();
            for (int i = 0; i < editList.size(); i++) {
                RichTextEditor.EditData itemData = editList.get(i);
                // Empty text boxes are skipped first so they add no br separators.
                if(itemData.isTextType() && TextUtils.isEmpty(itemData.inputStr)){
                    continue;
                }else{
                    validEditDatas.add(itemData);
                }
            }
            int validSize = validEditDatas.size();
            for (int i = 0; i < validSize; i++) {
                RichTextEditor.EditData itemData = validEditDatas.get(i);
                if (itemData.isTextType()) {
                    // Newlines typed inside a text box become br tags.
                    sb.append(itemData.inputStr.replace(ENTER,BR_TAG));
                } else if (itemData.isImageType()) {
                    sb.append("<img src=\"").append(itemData.imagePath).append("\"/>");
                    // Two images in a row get an extra br. For example, [img A, img B, "x"] gives
                    // A<br><br>B<br>x.
                    if(i<=validSize-2&&validEditDatas.get(i+1).isImageType()) {
                        sb.append(BR_TAG);
                    }
                }

                if(i<validSize-1) {//除最后一个节点外，每个节点后面都添加换行
                    sb.append(BR_TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HtmlUtil.getInstance().replaceSpace(sb.toString());
    }
    /**
     * 获取富文本内容
     */
    protected String getRichTextContent() {
        StringBuilder sb = new StringBuilder();
        try {
            List<RichTextEditor.EditData> editList = sRichTextEditor.buildEditData();
            for (RichTextEditor.EditData itemData : editList) {
                // Unlike the version with br tags, blocks are joined with no separator. A
                // whitespace-only text box is dropped, and an item counts as an image only when
                // its text is blank and imagePath is set.
                if (itemData.inputStr != null && itemData.inputStr.trim().length() > 0) {
                    sb.append(itemData.inputStr);
                } else if (itemData.imagePath != null) {
                    sb.append("<img src=\"").append(itemData.imagePath).append("\"/>");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 设置布局id
     */
    public abstract int getLayoutResId();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 获取富文本主界面
     */
    public abstract RichTextEditor getRichTextEditor();

    public abstract CustomInputBar3 getInputBar();

    public abstract View getClickShowKeyboardView();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDIT_IMAGE://编辑图片
                // The edited file path arrives under "info_key". It is set on the recorded image
                // view, which is then reloaded with center crop and rounded corners.
                String absolutePath = data.getStringExtra("info_key");
                if (TextUtils.isEmpty(absolutePath) || mEditingImageView == null) {
                    return;
                }
                mEditingImageView.setAbsolutePath(absolutePath);
                Glide.with(this).load(absolutePath)
                        .placeholder(R.drawable.img_load_fail)
                        .error(R.drawable.img_load_fail)
                        .bitmapTransform(new CenterCrop(this),new RoundRectTransform(this))
                        .into(mEditingImageView);
                break;
            case CameraGalleryHelper.REQUEST_CAMERA://拍照返回
                // The photo path comes from PermissionManager's temporary URI, not from the result
                // intent, and the image is inserted at the editor's measured width.
                String tempAvatarUri = PermissionManager.getInstance(this).getTempAvatarUri();
                if(!TextUtils.isEmpty(tempAvatarUri) && sRichTextEditor !=null){
                    sRichTextEditor.insertImage(tempAvatarUri,sRichTextEditor.getMeasuredWidth(),true);
                }
                break;
                case 9://相册选择返回
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
                    if (ListUtil.isEmpty(selectResult)) {
                        return;
                    }
                    // Selected images are inserted in their list order, and the last argument is
                    // true only for the final one.
                    for (int i = 0; i < selectResult.size(); i++) {
                        String imgPath = selectResult.get(i);
                        sRichTextEditor.insertImage(imgPath,sRichTextEditor.getMeasuredWidth(),i==selectResult.size()-1);
                    }
                break;
        }


    }
    /**
     * Rebuilds the editor from the reordered blocks in the event. Consecutive text blocks (type 1)
     * are merged with a newline, for example "a", "b", image becomes ["a\nb", image], and
     * initContentItems then adds text boxes around the images.
     */
    public void onEventMainThread(PicTextSortResultEvent event) {
        List<PicTextSortItemBean> itemBeans = event.getItemBeans();

        sRichTextEditor.clearAllLayout();
        List<String> textList = new ArrayList<>();
        if(ListUtil.isNotEmpty(itemBeans)){
            for(int i=0;i<itemBeans.size();i++){
                PicTextSortItemBean itemData = itemBeans.get(i);
                // 类型 1 为文字，2 为图片
                if(itemData.getType()==1){
                    if(i>0 && itemBeans.get(i-1).getType()==1){
                        String removeLast = textList.remove(textList.size() - 1);
                        textList.add(removeLast+ENTER+itemData.getTextContent());
                    }else{
                        textList.add(itemData.getTextContent());
                    }
                }else if(itemData.getType()==2){
                    textList.add(itemData.getImgTag());
                }
            }
        }
        initContentItems(textList);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the soft keyboard for the focused box and the audio panel.
        if(sRichTextEditor!=null && sRichTextEditor.getLastFocusEdit()!=null) {
            SystemUtil.closeInputMethod(BasePicTextEditorActivity.this, sRichTextEditor.getLastFocusEdit());
        }
        if(sCustomInputBar!=null){
            sCustomInputBar.hideAudioKeyboardArea();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.unregister(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 100 ms after each finger-up, the unit bar is hidden unless the unit checkbox was
            // clicked, and then the click flag is reset. The delay gives that click's handler time
            // to set the flag before the check.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (sCustomInputBar == null) {
                        return;
                    }
                    //单位选择框未被点击时，隐藏单位筛选栏
                    if (!sCustomInputBar.isCheckBoxUnitClicked()) {
                        sCustomInputBar.hideUnitBar();
                    }
                    sCustomInputBar.setIsCheckBoxUnitClickedDefault();
                }
            }, 100);
        }
        // The touch event is still dispatched normally, whatever the delayed check later does.
        return super.dispatchTouchEvent(ev);
    }
}
