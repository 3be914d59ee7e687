/*
 * Hosts a product list fragment for apps, novels or games and lets the user filter it through a
 * screening fragment toggled from the title bar's right button. The kind is read from the int
 * "type_key" extra and mapped to a title and a product code, which both fragments and the search
 * screen receive. When the screening fragment reports a chosen classification, onScreening builds
 * a comma-joined tag id and a sort id from the first tag of each group, shows the chosen tag names
 * as chips, hides the screening fragment and forwards the pair to the list fragment. The clear
 * button resets every group to its first tag and reloads with no tags and sort "1". An app install
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.syralio.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.bean.Group;
import com.syralio.app.bean.Tag;
import com.syralio.app.manager.ReceiversManager;
import com.syralio.app.movies.MoviesHotClassify;
import com.syralio.app.screening.OnScreeningListener;
import com.syralio.app.screening.ScreeningFragment;
import com.syralio.app.search.SearchActivity;
import com.syralio.app.ui.fragment.RecreationFragment;
import com.syralio.app.ui.view.CommonTitle;
import com.syralio.app.utils.AppUtil;
import com.renvitor.base.util.ListUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RecreationActivity extends BaseActivity implements OnScreeningListener {

    @ViewInject(R.id.title)
    private CommonTitle titleBar;
    @ViewInject(R.id.clear)
    private TextView mClearButton;
    @ViewInject(R.id.classify_layout)
    private LinearLayout mClassifyLayout;
    @ViewInject(R.id.classify_text_layout)
    private LinearLayout mClassifyTextLayout;

    /**
     * Created lazily by the first screening() call, which also registers this activity as its
     * listener, so onScreening and onCancel only arrive once it exists.
     */
    private ScreeningFragment mScreeningFragment;
    /**
     * Built eagerly so init can set its arguments before adding it, and so onScreening always
     * forwards filters to this same instance.
     */
    private RecreationFragment mRecreationFragment = new RecreationFragment();

    private BroadcastReceiver mReceiver;

    /**
     * One of the Type constants, taken from the "type_key" extra; MOVIE when the extra is absent.
     */
    private int mType;
    private String mTitleText;
    /**
     * Product code sent to both fragments as a String under "type_key" and to search as
     * "productType": "03" app, "04" novel, "05" game.
     */
    private String mProductType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recreation);
        ViewUtils.inject(this);

        // init must run before updateTitlebar, since it sets mTitleText, which the title bar
        // reads.
        init();
        updateTitlebar();

        // The returned receiver is kept so onDestroy can unregister the same instance.
        mReceiver = ReceiversManager.registerAppInstallStateReceivers(getContext());
    }

    private void init() {
        // The intent carries an int under "type_key", while the fragment bundles below carry the
        // String product code under the same key.
        mType = getIntent().getIntExtra("type_key", Type.MOVIE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // There is no MOVIE case, so for the default type the title and product code stay null and
        // the fragment receives a null "type_key".
        switch (mType) {
            case Type.APP:
                mTitleText = getString(R.string.app);
                mProductType = "03";
                break;
            case Type.NOVEL:
                mTitleText = getString(R.string.novel);
                mProductType = "04";
                break;
            case Type.GAME:
                mTitleText = getString(R.string.game);
                mProductType = "05";
                break;
        }

        Bundle bundle = new Bundle();
        bundle.putString("type_key", mProductType);
        mRecreationFragment.setArguments(bundle);

        // The list fragment and, later, the screening fragment are both added to the same
        // R.id.content container.
        fragmentTransaction.add(R.id.content, mRecreationFragment);
        fragmentTransaction.commit();

        showLoadingDialog();
    }

    @Override
    public void updateTitlebar() {
        titleBar.setTitleText(mTitleText);
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onLeftClicked(View view, View parent) {
                finish();
            }

            @Override
            public void onRight2Clicked(View view, View parent) {
                Intent startSearchActivity = new Intent(getContext(), SearchActivity.class);
                startSearchActivity.putExtra("productType", mProductType);
                startActivity(startSearchActivity);
            }

            @Override
            public void onRightClicked(View view, View parent) {
                screening();
            }
        });
    }

    /**
     * Toggles the filter panel: the first call creates and adds it, and each later call flips it
     * between shown and hidden, all in one transaction.
     */
    private void screening() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (mScreeningFragment == null) {
            mScreeningFragment = new ScreeningFragment();
            // Wires this activity as the callback so a finished or cancelled screening comes back
            // to onScreening or onCancel.
            mScreeningFragment.setOnScreeningListener(this);

            Bundle bundle = new Bundle();
            bundle.putString("type_key", mProductType);
            mScreeningFragment.setArguments(bundle);

            fragmentTransaction.add(R.id.content, mScreeningFragment);
        } else if (mScreeningFragment.isHidden()) {
            fragmentTransaction.show(mScreeningFragment);
        } else {
            fragmentTransaction.hide(mScreeningFragment);
        }
        fragmentTransaction.commit();

    }

    @Override
    public void onScreening(MoviesHotClassify classify) {
        ViewGroup.LayoutParams layoutParams;
        int size = classify.getTag_list().size();
        // tagId starts empty and grows per group; orderId defaults to "1", the same sort the clear
        // button uses.
        String tagId = "";
        String orderId = "1";

        mClassifyLayout.setVisibility(View.VISIBLE);

        // Removes the previous chips so repeated screenings don't stack them.
        mClassifyTextLayout.removeAllViews();

        for (int i = 0; i < size; i++) {
            Group group = classify.getTag_list().get(i);
            // Group "0101" supplies the sort id from its group name and adds no chip and no tag
            // id.
            if ("0101".equals(group.getGroup_id())) {
                orderId = group.getGroup_name();
            } else {
                // Only each group's first tag is used; groups with no tags add nothing.
                if (!ListUtil.isEmpty(group.getTags())) {
                    // A first tag named "全部" gets no chip, but its id is still used below.
                    if (!"全部".equals(group.getTags().get(0).getTag_name())) {
                        TextView textView = new TextView(getContext());
                        textView.setText(group.getTags().get(0).getTag_name());
                        textView.setTextColor(getResources().getColor(R.color.blue));
                        textView.setPadding(AppUtil.dip2px(getContext(), 8), AppUtil.dip2px(getContext(), 5),
                                AppUtil.dip2px(getContext(), 8), AppUtil.dip2px(getContext(), 5));
                        textView.setBackgroundResource(R.drawable.blue_frame_button);
                        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((LinearLayout.LayoutParams) layoutParams).leftMargin = AppUtil
                                .dip2px(getContext(), 5);
                        ((LinearLayout.LayoutParams) layoutParams).rightMargin = AppUtil.dip2px(getContext(), 5);
                        mClassifyTextLayout.addView(textView, layoutParams);
                    }

                    String tempTagId = group.getTags().get(0).getTag_id();
                    // Group "0" sets orderId from its first tag id instead of joining tagId, so
                    // whichever of "0" or "0101" comes later in the list decides the sort. Other
                    // groups append: first tags "11" then "27" give tagId "11,27".
                    if (!"0".equals(group.getGroup_id())) {
                        if (!TextUtils.isEmpty(tagId)) {
                            tempTagId = tagId + "," + tempTagId;
                        }
                        tagId = tempTagId;
                    } else {
                        orderId = tempTagId;
                    }
                }
            }
        }

        // Replaced on every screening, so the clear button always acts on the current panel state.
        mClearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mClassifyLayout.setVisibility(View.GONE);
                mClassifyTextLayout.removeAllViews();
                List<Group> groups = mScreeningFragment.getScreeningView()
                        .getGroups();
                for (Group group : groups) {
                    List<Tag> tags = group.getTags();
                    // Marks only index 0 of each group as checked, returning every group to its
                    // first option.
                    for (int i = 0; i < tags.size(); i++) {
                        if (i == 0) {
                            tags.get(i).setChecked(true);
                        } else {
                            tags.get(i).setChecked(false);
                        }
                    }
                }
                // Rebuilds the view's checked state and redraws it so the panel matches the reset
                // tags.
                mScreeningFragment.getScreeningView().initCheckedGroups();
                mScreeningFragment.getScreeningView().notifyDataSetChanged();
                // Reloads the list with no tag filter and the default sort "1".
                onScreening("", "1");
            }
        });

        // The panel is hidden before the list is reloaded with the new filter.
        hideScreeningFragment();

        onScreening(tagId, orderId);
    }

    private void hideScreeningFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.hide(mScreeningFragment);
        fragmentTransaction.commit();
    }

    /**
     * Routes a filter to the list fragment; APP, NOVEL and GAME forward identically, while MOVIE
     * and any other value do nothing.
     */
    private void onScreening(String tagId, String sort) {
        switch (mType) {
            case Type.APP:
                mRecreationFragment.onScreening(tagId, sort);
                break;
            case Type.NOVEL:
                mRecreationFragment.onScreening(tagId, sort);
                break;
            case Type.GAME:
                mRecreationFragment.onScreening(tagId, sort);
                break;
            case Type.MOVIE:
                break;
        }
    }

    @Override
    public void onCancel() {
        // Cancelling just hides the panel and leaves the current chips and list untouched.
        hideScreeningFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver obtained in onCreate.
        ReceiversManager.unRegisterBroadcast(getContext(), mReceiver);
    }

    /**
     * Int codes passed in the "type_key" intent extra to choose the screen's kind.
     */
    public static class Type {
        public static final int MOVIE = 1;
        public static final int GAME = 2;
        public static final int APP = 3;
        public static final int NOVEL = 4;
    }

}
