/*
 * Hosts a two-page contact screen, with a hospital-contacts page and a friends page, inside a
 * ViewPager whose swiping is turned off, so pages change only through the two header tabs. A tab
 * click notifies an optional MenuChangeListener and then moves the pager. The pager's
 * onPageSelected and the direct calls in onClick both end in selectPosition, which restyles the
 * tabs and logs an analytics event. The adapter stores each fragment it creates in a field, and
 * onActivityResult uses the friends one to ask it to reload. A bundle flag read at creation keeps
 * the friends tab hidden on every tab change.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitor.base.BaseActivity;
import com.syralio.app.R;
import com.syralio.app.defineview.CustomViewPager;
import com.syralio.app.fragment.FragementMyFriendContactFragment;
import com.syralio.app.fragment.MyHospitalContactFragment;
import com.syralio.app.util.ActivityManager;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactHospitalAndFriendActivity extends BaseActivity
        implements View.OnClickListener {
    private Context mContext = this;
    @ViewInject(R.id.activity_contact_hostipal_friend_add)
    ImageView contactHostipalFriendAdd;
    @ViewInject(R.id.activity_contact_hostipal_friend_back)
    ImageView contactHostipalFriendBack;
    @ViewInject(R.id.activity_contact_hostipal_friend_vp)
    CustomViewPager viewPager;
    @ViewInject(R.id.activity_contact_hostipal_friend_my_hospital_contact)
    TextView myHospitalContact;
    @ViewInject(R.id.activity_contact_hostipal_friend_my_friends)
    TextView friendMyFriends;
    @ViewInject(R.id.activity_contact_hostipal_friend_my_hospital_new_friend)
    private LinearLayout mLinearNewFriend;
    @ViewInject(R.id.activity_contact_hostipal_friend_search)
    LinearLayout activityContactHostipalFriendSearch;
    MyHospitalContactFragment myHospitalContactFragment;
    FragementMyFriendContactFragment myFriendsContactFragment;
    MenuChangeListener changeListener;
    private boolean RENWEI = true;
    public static final String FROM = "from";

    public static final String FROM_1 = "1";

    public static final String FROM_2 = "2";

    public static String mSearchTag = "";

    public void setChangeListener(MenuChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Callback registered through setChangeListener; onClick passes it the tapped tab's index (0
     * for hospital, 1 for friends) before the pager moves, and onDestroy drops it.
     */
    public interface MenuChangeListener {
        void MyHospitalTab(int position);
    }

    /**
     * Static, so it holds the FROM extra of the most recent onCreate and outlives this instance;
     * it is null before the first creation and whenever the launching intent carried no FROM
     * extra.
     */
    public static String mFrom = null;

    /**
     * NEW_TASK lets callers pass a non-Activity context; CLEAR_TOP finishes any activities stacked
     * above an existing instance of this screen instead of stacking a second copy.
     */
    public static void show(Context context, String from){
        Intent intent = new Intent(context, ContactHospitalAndFriendActivity.class);
        intent.putExtra(FROM,from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_hostipal_friend);
        ActivityManager.addActivity(this);
        // getBundleData must run before initViewPager, whose first selectPosition call reads
        // isGoneMyFriend; initView and the click listeners need the views that x.view().inject
        // fills, so they come after it.
        getBundleData();
        x.view().inject(this);
        initView();
        initViewClickListener();
        mFrom = getIntent().getStringExtra(FROM);
        initViewPager();
    }

    private void initView() {
        // The add-friend button is hidden when UserUtils.isZheYiUser() is true and shown
        // otherwise.
        if (UserUtils.isZheYiUser()) {
            contactHostipalFriendAdd.setVisibility(View.GONE);
        }else{
            contactHostipalFriendAdd.setVisibility(View.VISIBLE);
        }
    }

    //标识是否隐藏“我的朋友”文字
    private boolean isGoneMyFriend = false;

    /**
     * Leaves isGoneMyFriend false when there are no extras or the is_gone_my_friend key is absent,
     * so hiding the friends tab is opt-in for callers.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("is_gone_my_friend")) {
            isGoneMyFriend = bundle.getBoolean("is_gone_my_friend");
        }
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        myHospitalContact.setOnClickListener(this);
        friendMyFriends.setOnClickListener(this);
        activityContactHostipalFriendSearch.setOnClickListener(this);
        contactHostipalFriendBack.setOnClickListener(this);
        contactHostipalFriendAdd.setOnClickListener(this);
        mLinearNewFriend.setOnClickListener(this);
    }

    /**
     * Page indices shared by the adapter's getItem and the tab logic; getCount returning 2 must
     * keep covering both.
     */
    final int MY_HOSPITAL_CONTACT = 0;
    final int MY_FRIENDS_CONTACT = 1;

    private void initViewPager() {
        // Swiping is disabled, so only setCurrentItem from tab clicks changes pages; an offscreen
        // limit of 2 with two pages keeps both fragments alive while the other is shown.
        viewPager.setScrollable(false);
        viewPager.setAdapter(new FragementAdapter(getSupportFragmentManager()));
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int Currentposition, float positionOffset, int positionOffsetPixels) {
                Log.v(TAG, "你点击的----" + Currentposition);
            }

            @Override
            public void onPageSelected(int position) {
                selectPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager starts on page 0 without firing onPageSelected, so the first tab styling and
        // analytics event are applied here by hand.
        selectPosition(MY_HOSPITAL_CONTACT);
    }

    /**
     * Sets selected or normal backgrounds and selected state on both tabs and sends one analytics
     * event per call; a position other than 0 or 1 changes nothing in the switch. The hide block
     * runs after the switch so it overrides what was just set: with the flag on, page 0 ends with
     * no background, white text and the friends tab gone.
     */
    private void selectPosition(int position) {
        switch (position) {
            case MY_HOSPITAL_CONTACT:
                UmengHelper.onEvent(this, "news_hospital");
                myHospitalContact.setBackgroundResource(R.drawable.leftselected);
                friendMyFriends.setBackgroundResource(R.drawable.rightnormal);
                myHospitalContact.setSelected(true);
                friendMyFriends.setSelected(false);
                break;
            case MY_FRIENDS_CONTACT:
                UmengHelper.onEvent(this, "news_friend");
                myHospitalContact.setBackgroundResource(R.drawable.leftnormal);
                friendMyFriends.setBackgroundResource(R.drawable.rightselected);
                myHospitalContact.setSelected(false);
                friendMyFriends.setSelected(true);
                break;

        }

        if (isGoneMyFriend) {
            friendMyFriends.setVisibility(View.GONE);
            myHospitalContact.setBackgroundResource(0);
            myHospitalContact.setTextColor(Color.WHITE);

        }
    }


    /**
     * Builds a new fragment whenever the FragmentPagerAdapter asks for a page and records it in
     * the activity's fields; a position beyond 1 would return null, which getCount of 2 keeps from
     * being requested.
     */
    private class FragementAdapter extends FragmentPagerAdapter {
        public FragementAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mContent = null;
            switch (position) {
                case MY_HOSPITAL_CONTACT:
                    myHospitalContactFragment = new MyHospitalContactFragment();
                    mContent = myHospitalContactFragment;
                    break;
                case MY_FRIENDS_CONTACT:
                    myFriendsContactFragment = new FragementMyFriendContactFragment();
                    mContent = myFriendsContactFragment;
                    break;
            }
            return mContent;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Not calling super means a page's fragment is never detached when it leaves the retained
         * range; with two pages and an offscreen limit of 2 that range covers both anyway.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_contact_hostipal_friend_back:
                finish();
                break;
            case R.id.activity_contact_hostipal_friend_my_hospital_contact:
                if (changeListener != null) {
                    changeListener.MyHospitalTab(MY_HOSPITAL_CONTACT);
                }
                // Tapping the tab of the page already shown does not fire onPageSelected, so
                // selectPosition is called directly to reapply styling and log the event;
                // otherwise setCurrentItem triggers it through the page listener.
                if (viewPager.getCurrentItem() == MY_HOSPITAL_CONTACT) {
                    selectPosition(MY_HOSPITAL_CONTACT);
                }
                viewPager.setCurrentItem(MY_HOSPITAL_CONTACT);
                break;
            case R.id.activity_contact_hostipal_friend_my_friends:
                if (changeListener != null) {
                    changeListener.MyHospitalTab(MY_FRIENDS_CONTACT);
                }
                if (viewPager.getCurrentItem() == MY_FRIENDS_CONTACT) {
                    selectPosition(MY_FRIENDS_CONTACT);
                }
                viewPager.setCurrentItem(MY_FRIENDS_CONTACT);
                break;
            case R.id.activity_contact_hostipal_friend_add:
                //增加好友
                UmengHelper.onEvent(getContext(), "tjhy");
                Intent intent1 = new Intent(mContext, ActivityAddFriendActivity.class);
                startActivity(intent1);
                break;
            case R.id.activity_contact_hostipal_friend_search:
                //搜索
                Intent intent = new Intent(mContext, ActivitySearchFriendActivity.class);
                startActivity(intent);
                break;
            default:

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 10010 shows the new-friend row and asks the friends
        // fragment to reload; the null check covers the case where the adapter has not created
        // that fragment yet.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10010) {
                mLinearNewFriend.setVisibility(View.VISIBLE);
                if (myFriendsContactFragment != null) {
                    myFriendsContactFragment.onActivityCall();
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the listener releases the object that registered it; the ActivityManager call
        // pairs with addActivity in onCreate.
        if (changeListener != null) {
            changeListener = null;
        }
        ActivityManager.finishActivity(this);
    }

}
