/*
 * Shows a doctor's details under a collapsible header: a rounded photo, the name and post, and
 * three tabs (introduction, time selection, clinic experience) that share one bundle holding the
 * doctor, opening on the middle tab. TouchCallbackLayout reports vertical drags. onMove moves the
 * title, header and pager together between shown (translation 0) and collapsed (tab height minus
 * header height). onUp snaps to one of those states using a threshold of 30. Whether a drag may
 * move the header depends on the current page, fetched as a ScrollableListener. showHeadLayout and
 * hideHeadLayout keep the layout's head-shown and intercept flags in step with the translation.
 */
package com.garlevel.health.guahao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItem;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItemAdapter;
import com.syralio.app.ui.view.smarttablayout.FragmentPagerItems;
import com.syralio.app.ui.view.smarttablayout.SmartTabLayout;
import com.syralio.app.utils.AppUtil;
import com.syralio.app.utils.ImageUtil;
import com.garlevel.health.guahao.bean.Doctor;
import com.garlevel.health.guahao.fragment.RegistrationClinicExperienceFragment;
import com.garlevel.health.guahao.fragment.RegistrationDoctorIntroFragment;
import com.garlevel.health.guahao.fragment.RegistrationSelectTimeFragment;
import com.garlevel.health.guahao.view.TouchCallbackLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RegistrationDetailActivity extends BaseActivity
{
    @ViewInject(R.id.title_layout)
    private CommonTitle mTitleLayout;

    @ViewInject(R.id.head_layout)
    private LinearLayout mHeadLayout;

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPage;

    @ViewInject(R.id.tab_layout)
    private SmartTabLayout mTabLayout;

    @ViewInject(R.id.touch_layout)
    private TouchCallbackLayout mTouchCallbackLayout;

    @ViewInject(R.id.name)
    private TextView mNameView;

    @ViewInject(R.id.image)
    private ImageView mImageView;

    @ViewInject(R.id.back)
    private ImageButton mBackView;

    /**
     * Pager translation while the header is shown, set to 148 dp in pixels in init; hideHeadLayout
     * lowers it by the header height minus the tab height.
     */
    private float mContentY;

    /**
     * Snap animation length in milliseconds; drags and the initial layout use 0 so the views move
     * at once.
     */
    private final int DURATION = 300;

    private Doctor mDoctor;

    /**
     * Screen height minus the content area's top minus the header height, e.g. 1920 - 75 - 400 =
     * 1445.
     */
    public int getContentHeight()
    {
        DisplayMetrics  metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int contentAreaHeight = metric.heightPixels;
        int contentAreTop = getWindow().findViewById(android.R.id.content).getTop();
        return  contentAreaHeight- contentAreTop - mHeadLayout.getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_detail);
        ViewUtils.inject(this);
        // Must be present; init reads its image URL, name and post with no null checks.
        mDoctor= (Doctor) getIntent().getSerializableExtra("info_key");
        updateTitlebar();
        init();
    }

    @Override
    public void updateTitlebar()
    {
        mTitleLayout.setTitleText(R.string.doctor_web);
        mBackView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    public void init()
    {
        // The photo is requested only for a non-empty URL; the loaded bitmap is rounded before
        // display, while failure or cancellation leaves the view unchanged.
        if (!TextUtils.isEmpty(mDoctor.getImg_url()))
        {
            ImageLoader.getInstance().loadImage(mDoctor.getImg_url(), new ImageLoadingListener()
            {
                @Override
                public void onLoadingStarted(String imageUri, View view)
                {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason)
                {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                {
                    mImageView.setImageBitmap(ImageUtil.toRoundBitmap(getContext(),loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view)
                {

                }
            });
        }
        mNameView.setText(mDoctor.getName()+"  "+mDoctor.getPost());
        // One bundle instance is handed to all three pages.
        Bundle bundle=new Bundle();
        bundle.putSerializable("info_key",mDoctor);
        FragmentPagerItems pages = new FragmentPagerItems(this);
        pages.add(FragmentPagerItem.of(getString(R.string.doctor_intro), RegistrationDoctorIntroFragment.class,bundle));
        pages.add(FragmentPagerItem.of(getString(R.string.booking_registration), RegistrationSelectTimeFragment.class,bundle));
        pages.add(FragmentPagerItem.of(getString(R.string.clinic_experience), RegistrationClinicExperienceFragment.class,bundle));
        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),pages);
        mViewPage.setAdapter(adapter);
        // A limit of 3 with three pages keeps every page alive while switching tabs.
        mViewPage.setOffscreenPageLimit(3);

        mTouchCallbackLayout.setTouchMoveListener(new TouchCallbackLayout.TouchMoveListener()
        {
            // y where the current touch went down; onMove and onUp measure the drag from it.
            float mY;

            // Title translation at touch down, the base that onMove subtracts the drag from.
            float translationY;

            // No drag while the page is scrolling its own content; otherwise a drag is allowed
            // when the page can scroll or the header is hidden.
            @Override
            public boolean canMove()
            {
                TouchCallbackLayout.ScrollableListener scrollableListener = getCurrentScrollableListener();
                boolean flag = scrollableListener.isScroll();
                if (flag)
                {
                    return false;
                } else
                {
                    return scrollableListener.isCanScroll()|| !mTouchCallbackLayout.isHeadShow();
                }
            }

            @Override
            public void onDown(float y)
            {
                mY = y;
                translationY = mTitleLayout.getTranslationY();

            }

            @Override
            public void onUp(float y)
            {
                // With the header shown, an upward drag of more than 30 collapses it and anything
                // shorter snaps it back; e.g. down at 800 and up at 760 is 40 upward, so it
                // collapses. The page is reset with onScroll(-1) either way.
                if (mTouchCallbackLayout.isHeadShow())
                {
                    if (y < mY && Math.abs(y - mY) > 30)
                    {
                        hideHeadLayout(DURATION);
                    } else
                    {
                        showHeadLayout(DURATION);
                    }
                    getCurrentScrollableListener().onScroll(-1);
                } else
                {
                    // With the header hidden, only a downward drag of more than 30 expands it (and
                    // resets the page); anything else keeps it collapsed.
                    if (y > mY && Math.abs(y - mY) > 30)
                    {
                        showHeadLayout(DURATION);
                        getCurrentScrollableListener().onScroll(-1);
                    } else
                    {
                        hideHeadLayout(DURATION);
                    }
                }
            }

            @Override
            public  void onMove(float y)
            {
                // dis is positive when the finger moves up. contentHeight is the collapsed
                // translation: with a 400-pixel header and a 100-pixel tab bar it is -300.
                // Starting at 0 and dragging up 350 gives -350, which is at or below -300, so the
                // header collapses and the 50-pixel overshoot goes to the page's onScroll. A
                // downward drag from 0 gives a positive value and shows the header.
                int dis = (int)(mY-y);
                int contentHeight = -(mHeadLayout.getHeight()-mTabLayout.getHeight());
                if (translationY-dis<=contentHeight)
                {
                    getCurrentScrollableListener().onScroll(contentHeight-(translationY-dis));
                    hideHeadLayout(0);
                } else if (translationY-dis>0)
                {
                    showHeadLayout(0);
                } else
                {
                    // In the middle range the layout intercepts touches and the three views follow
                    // the finger; the pager stays offset by the header height minus the tab
                    // height.
                    mTouchCallbackLayout.setIsIntercept(true);
                    ViewCompat.animate(mTitleLayout).translationY(translationY-dis).setDuration(0).start();
                    ViewCompat.animate(mHeadLayout).translationY(translationY-dis).setDuration(0).start();
                    ViewCompat.animate(mViewPage).translationY(translationY-dis+mHeadLayout.getHeight()-mTabLayout.getHeight()).setDuration(0).start();
                }
            }
        });

        mTabLayout.setViewPager(mViewPage);
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            // On a tab change, collapse if the new page is scrolling; expand if the header is
            // hidden and the page cannot scroll.
            @Override
            public void onPageSelected(int position)
            {
                TouchCallbackLayout.ScrollableListener listener = getCurrentScrollableListener();
                if (listener.isScroll())
                {
                    hideHeadLayout(DURATION);
                } else if (!mTouchCallbackLayout.isHeadShow() && !listener.isCanScroll())
                {
                    showHeadLayout(DURATION);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Opens on the booking tab, index 1.
        mViewPage.setCurrentItem(1);
        mContentY= AppUtil.dip2px(getContext(),148);
        // Zero duration puts the views straight into the shown position and sets the flags to
        // match.
        showHeadLayout(0);

    }

    /**
     * Asks the adapter for the page at the current position and casts it; every page class must
     * implement ScrollableListener, or the cast fails.
     */
    public TouchCallbackLayout.ScrollableListener getCurrentScrollableListener()
    {
        return (TouchCallbackLayout.ScrollableListener) mViewPage.getAdapter().instantiateItem(mViewPage,mViewPage.getCurrentItem());
    }


    /**
     * Sets the shown flag and clears interception before animating the title and header to 0 and
     * the pager to mContentY, with the dark back icon.
     */
    private  void  showHeadLayout(int duration)
    {
        mTouchCallbackLayout.setIsHeadShow(true);
        mTouchCallbackLayout.setIsIntercept(false);
        mBackView.setImageResource(R.drawable.icon_back);
        ViewCompat.animate(mTitleLayout).translationY(0).setDuration(duration).start();
        ViewCompat.animate(mHeadLayout).translationY(0).setDuration(duration).start();
        ViewCompat.animate(mViewPage).translationY(mContentY).setDuration(duration).start();
    }

    /**
     * Moves the title and header up by the header height minus the tab height so only the tabs
     * remain, lowers the pager's offset by the same amount, and uses the grey back icon.
     */
    private void hideHeadLayout(int duration)
    {
        mTouchCallbackLayout.setIsHeadShow(false);
        mTouchCallbackLayout.setIsIntercept(false);
        mBackView.setImageResource(R.drawable.icon_back_grey);
        ViewCompat.animate(mTitleLayout).translationY(mTabLayout.getHeight()-mHeadLayout.getHeight()).setDuration(duration).start();
        ViewCompat.animate(mHeadLayout).translationY(mTabLayout.getHeight()-mHeadLayout.getHeight()).setDuration(duration).start();
        ViewCompat.animate(mViewPage).translationY(mContentY+(mTabLayout.getHeight()-mHeadLayout.getHeight())).setDuration(duration).start();
    }
}
