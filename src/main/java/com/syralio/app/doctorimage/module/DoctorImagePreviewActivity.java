/*
 * Full-screen pager over a list of DoctorImageInfo passed in by the caller, with an "n/total"
 * title. The title's right action removes the current image. Every exit goes through the
 * overridden finish, which returns the possibly changed list with RESULT_OK. A result for
 * REQUEST_CODE replaces the current image with one built from the returned PhotoFormRequest and
 * advances the pager. Two page listeners run side by side: one keeps the title current and the
 * other keeps mIndex, which the replacement uses.
 */
package com.syralio.app.doctorimage.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.PhotoFormRequest;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.doctorimage.R;
import com.syralio.app.doctorimage.adapter.DoctorImagePreviewAdapter;
import com.syralio.app.doctorimage.bean.DoctorImageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class DoctorImagePreviewActivity extends BaseActivity {

    public static final String ACTION_KEY = "action_key";

    public enum Action implements Serializable {
        DELETE,
        CHANGE
    }

    /**
     * Only results carrying this request code replace the current image in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x10;

    private ArrayList<DoctorImageInfo> mDoctorImageInfoList;
    private int mIndex;

    private CommonTitle mTitleLayout;
    private ViewPager mViewPager;
    private DoctorImagePreviewAdapter mAdapter;

    /**
     * The list travels under "url_key" and the starting page under "tab"; the list comes back to
     * the caller under "list_key".
     */
    public static void show(Context context, ArrayList<DoctorImageInfo> list, int index, int requestCode) {
        Intent intent = new Intent(context, DoctorImagePreviewActivity.class);
        intent.putExtra("url_key", list);
        intent.putExtra("tab", index);
        IntentManager.startActivity(context, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_image_preview);

        mDoctorImageInfoList = (ArrayList<DoctorImageInfo>) getIntent().getSerializableExtra("url_key");
        mIndex = getIntent().getIntExtra("tab", 0);
        // A missing or empty list closes the screen right away, since there is nothing to page
        // through.
        if (ListUtil.isEmpty(mDoctorImageInfoList)) {
            finish();
        }

        mTitleLayout = (CommonTitle) findViewById(R.id.title_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Shows the starting page as 1-based before any paging: index 2 in a list of 5 shows
        // "3/5".
        setTitleText(mIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitleText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mAdapter = new DoctorImagePreviewAdapter(getContext(), mDoctorImageInfoList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mIndex);
        mTitleLayout.setTitleOnClickListener(new TitleOnClickListener() {

            @Override
            public void rightOnClick() {
                // Removes the image at the pager's current position and refreshes the adapter. If
                // images remain, the title is rebuilt from the pager's current item. If none
                // remain, the screen closes and returns an empty list.
                int index = mViewPager.getCurrentItem();
                mDoctorImageInfoList.remove(index);
                mAdapter.notifyDataSetChanged();
                if (!ListUtil.isEmpty(mDoctorImageInfoList)) {
                    setTitleText(mViewPager.getCurrentItem());
                } else {
                    finish();
                }
            }

            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void titleOnClick() {

            }
        });
        // Keeps mIndex equal to the selected page, so onActivityResult replaces the image the user
        // is looking at.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The position is 0-based and the title 1-based: position 0 of 4 shows "1/4".
     */
    private void setTitleText(int position) {
        mTitleLayout.setTitleText((position + 1) + "/" + mDoctorImageInfoList.size());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed through the overridden finish so the list is returned,
        // and false is returned once it has.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The result is RESULT_OK with the current list on every exit, whether or not anything was
        // removed or replaced.
        Intent intent = new Intent();
        intent.putExtra("list_key", mDoctorImageInfoList);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE){
            // The edited photo arrives under "info_key"; a null value leaves the list unchanged.
            PhotoFormRequest photoFormRequest = (PhotoFormRequest) data.getSerializableExtra("info_key");
            if (photoFormRequest != null){
                // The replacement is a new entry flagged as labelled; it is set into the slot at
                // mIndex, so the list length stays the same.
                DoctorImageInfo info = new DoctorImageInfo();
                info.setLabel(true);
                info.setPhotoFormRequest(photoFormRequest);
                mDoctorImageInfoList.remove(mIndex);
                mDoctorImageInfoList.add(mIndex,info);
                mAdapter.notifyDataSetChanged();
                // Moves on to the next image, if there is one, after the replacement.
                if (mIndex < mDoctorImageInfoList.size() - 1) {
                    // The pre-increment moves mIndex forward before paging. With 4 images at index
                    // 1 the pager goes to 2; at index 3, the last, it stays put.
                    mViewPager.setCurrentItem(++mIndex);
                }
            }
        }
    }
}
