/*
 * Shows a swipeable full-screen gallery of the photo list passed in through the Intent, starting
 * at the requested index. Each page change retitles the screen with that photo's creation time,
 * reformatted to minutes, and rebuilds the dot indicator. The mark-status button flips mIsHideMark
 * and asks the pager's adapter to refresh. The title's right button offers saving the current
 * photo: the original is loaded first, then its tagging overlay if it has one, and both are handed
 * to save. Any DoctorImageFullClickOtherEvent posted while the screen is registered on the event
 * bus closes it.
 */
package com.syralio.app.doctorimage.module.full;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.ImageTagNew;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.BitmapUtils;
import com.renvitor.base.util.FileHelper;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.melritix.app.toolkit.utils.UiUtil;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.adapter.DoctorImageDetailPreviewAdapter;
import com.syralio.app.doctorimage.event.DoctorImageFullClickOtherEvent;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * 查看大图界面
 */
@Route(path = "/doctorimage/full")
public class DoctorImageFullActivity extends BaseActivity {

    /**
     * Output pattern for the title; the timestamp is parsed with seconds and shown without them.
     */
    private static String FORMAT_DATE = "yyyy-MM-dd HH:mm";

    private CommonTitle mTitleLayout;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private LinearLayout mMarkStatusLayout;
    private ImageView mMarkStatusImage;
    private TextView mMarkStatusText;

    /**
     * Photos backing the pager, read from the "list_key" extra; if null or empty, onCreate stops
     * right after setting the layout.
     */
    private List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> mList;
    /**
     * Starts false; the mark-status click handler is the only code here that flips it.
     */
    private boolean mIsHideMark = false;
    /**
     * Index of the page on screen; initTitle rewrites it on every page change, so the save menu
     * always acts on the visible photo.
     */
    private int mPosition;

    /**
     * @param position 显示图片pos
     */
    public static void show(Context ctx, List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean> list, int position){
        // The list is cast to Serializable, so the runtime list type must implement it; "list_key"
        // and "tab" must match the keys read in onCreate.
        Intent intent = new Intent(ctx, DoctorImageFullActivity.class);
        intent.putExtra("list_key", (Serializable) list);
        intent.putExtra("tab", position);
        IntentManager.startActivity(ctx, intent);
    }

    /**
     * Exposes the mark toggle state to code outside the activity.
     */
    public boolean isHideMark() {
        return mIsHideMark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_doctor_picture_preview);

        // Unchecked cast back from the extra written by show.
        mList = (List<ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean>) getIntent().getSerializableExtra("list_key");
        // Falls back to the first photo when no index was passed.
        mPosition = getIntent().getIntExtra("tab", 0);

        // Returning here leaves every view field null and skips all listeners and the event-bus
        // registration.
        if(ListUtil.isEmpty(mList)){
            return;
        }

        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mMarkStatusLayout = (LinearLayout) findViewById(R.id.mark_status_layout);
        mMarkStatusImage = (ImageView) findViewById(R.id.mark_status_image);
        mMarkStatusText = (TextView) findViewById(R.id.mark_status_text);
        mIndicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);

        DoctorImageDetailPreviewAdapter adapter = new DoctorImageDetailPreviewAdapter(getContext(), mList, ImageView.ScaleType.MATRIX);
        mViewPager.setAdapter(adapter);
        // This runs before the page listener is attached, so onPageSelected does not fire for the
        // first page; the two init calls below set up the title and dots for it instead.
        mViewPager.setCurrentItem(mPosition);

        initTitle(mPosition);
        initIndicator(mPosition);

        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                DoctorImageFullActivity.this.finish();
            }

            @Override
            public void titleOnClick() {

            }

            @Override
            public void rightOnClick() {
                // Analytics event for opening the more menu.
                UmengBaseHelpr.onEvent(getContext(), "yipaimax_more");
                new AlertDialog.Builder(getContext())
                        .setItems(R.array.save_image, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                // Only the first menu entry is handled; choosing any other entry
                                // does nothing.
                                switch (which){
                                    case 0:
                                        //保存图片
                                        showLoadingDialog();
                                        // The photo is captured at click time, so a swipe during
                                        // loading does not change which photo is saved.
                                        final ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = mList.get(mPosition);
                                        Glide.with(getContext()).load(photosBean.getUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                // Without a tagging URL, the original is saved alone
                                                // with a null overlay. Otherwise the overlay is
                                                // loaded as a second step, and a failure at either
                                                // load only dismisses the loading dialog, with no
                                                // message.
                                                if(TextUtils.isEmpty(photosBean.getTaggingUrl())){
                                                    save(resource, null);
                                                }else{
                                                    Glide.with(getContext()).load(photosBean.getTaggingUrl()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                            // Pairs the outer original bitmap with the loaded
                                                            // overlay.
                                                            save(resource, bitmap);
                                                        }

                                                        @Override
                                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                            dismissLoadingDialog();
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                dismissLoadingDialog();
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title, mPosition and dots in step with the selected page.
                initTitle(position);
                initIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mMarkStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // After each flip the icon and text offer the opposite action: once marks are
                // hidden, the button reads "show".
                mIsHideMark = !mIsHideMark;
                if(mIsHideMark){
                    mMarkStatusImage.setImageResource(R.drawable.icon_doctor_image_show);
                    mMarkStatusText.setText(R.string.doctor_image_show_mark);
                }else{
                    mMarkStatusImage.setImageResource(R.drawable.icon_doctor_image_hide);
                    mMarkStatusText.setText(R.string.doctor_image_hide_mark);
                }
                // Asks the adapter to refresh so pages can pick up the new mark state.
                mViewPager.getAdapter().notifyDataSetChanged();
                // Analytics event for toggling marks.
                UmengBaseHelpr.onEvent(getContext(),"yipaimax_hidemark");
            }
        });

        // Registered only when the list is non-empty; onDestroy unregisters.
        EventBusManager.register(this);
    }

    private void initTitle(int position){
        // Stored before parsing, so mPosition still advances even if the date fails to parse.
        mPosition = position;
        ImageTagNew.ResultBean.PhotoGroupBean.PhotosBean photosBean = mList.get(position);
        try {
            // If gmtCreate does not match the seconds pattern, the exception is printed and the
            // title keeps its previous text.
            Calendar calendar = CalendarUtil.parse(photosBean.getGmtCreate(), "yyyy-MM-dd HH:mm:ss");
            mTitleLayout.setTitleText(CalendarUtil.format(calendar, FORMAT_DATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initIndicator(int position){
        // The dots are rebuilt from scratch on every call: one 8dp square per photo, with 3.5dp
        // margins on each side, so neighbouring dots are 7dp apart. For 3 photos at position 1,
        // only the middle dot gets the highlighted drawable. A single photo hides the indicator
        // entirely.
        if(mList.size() > 1) {
            mIndicatorLayout.setVisibility(View.VISIBLE);
            mIndicatorLayout.removeAllViews();
            for (int i = 0; i < mList.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setWidth(UiUtil.dip2px(getContext(), 8));
                textView.setHeight(UiUtil.dip2px(getContext(), 8));
                if(position == i){
                    textView.setBackgroundResource(R.drawable.dot_41_214_175);
                }else{
                    textView.setBackgroundResource(R.drawable.dot_180_193_206);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = UiUtil.dip2px(getContext(), 3.5F);
                params.rightMargin = UiUtil.dip2px(getContext(), 3.5F);
                mIndicatorLayout.addView(textView, params);
            }
        }else{
            mIndicatorLayout.setVisibility(View.GONE);
        }
    }

    private void save(Bitmap originalBitmap, Bitmap taggingBitmap){
        // The loading dialog is dismissed and the success toast shown before any file is written,
        // so the toast appears even if writing then fails.
        dismissLoadingDialog();
        Toast toast = Toast.makeText(getContext(), R.string.save_success, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        // Produces "<current millis>.JPEG", because the enum name is upper-case.
        String fileName = System.currentTimeMillis() + "." + Bitmap.CompressFormat.JPEG.name();
        File file = new File(FileHelper.getSavePath());
        // Writes the original with the optional overlay into the save directory under fileName.
        BitmapUtils.saveCombineBitmap(getContext(), originalBitmap, taggingBitmap, file, fileName, true);
        // Reads back the written file by plain concatenation of directory and name, then adds that
        // bitmap to the gallery.
        Bitmap finalBitmap = BitmapFactory.decodeFile(FileHelper.getSavePath() + fileName);
        BitmapUtils.saveImageToGallery(this, finalBitmap);
        UmengBaseHelpr.onEvent(getContext(), "yipaimax_more_save");
    }

    /**
     * Any DoctorImageFullClickOtherEvent delivered through the event bus closes this screen.
     */
    public void onEventMainThread(DoctorImageFullClickOtherEvent event){
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate.
        EventBusManager.unregister(this);
    }
}
