/*
 * Shows a horizontal row of users in a header item. initView looks up the root layout and the
 * horizontal list, and wires item clicks to open the clicked user's home page. showAdminList or
 * showEmptyAdmin then fills the list or hides the whole header. Both display methods check the
 * fields for null, so calling them before initView leaves the views untouched instead of throwing.
 */
package com.syralio.app.doctorimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.ActivityShowManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.UmengBaseHelpr;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.doctorimage.R;

import java.util.List;

/**
 * 类描述：管理员列表
 */
public class DoctorImageSquareHeadView extends CustomRecyclerItemView {

    private LinearLayout mLinearRoot;
    CustomRecyclerView horizontalRecyclerView;

    public DoctorImageSquareHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bound object is ignored, and the list content arrives only through showAdminList.
     */
    @Override
    public void onBindViewHolder(Object o) {

    }

    @Override
    public void initView() {
        mLinearRoot = (LinearLayout) findViewById(R.id.recycle_head_doctor_image_square_root);
        horizontalRecyclerView = (CustomRecyclerView) findViewById(R.id.recycle_head_doctor_image_square);
        horizontalRecyclerView.initListLayout(LinearLayout.HORIZONTAL, false);
        horizontalRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UmengBaseHelpr.onEvent(getContext(), "guke_administrator");
                // The clicked item is cast to User, so every item in the list must be a User, as
                // showAdminList supplies.
                User user = (User) adapter.getItemObject(position);
                ActivityShowManager.startDoctorHomePagerActivity(getContext(), user.getRegUserId());
            }
        });
    }

    public void showAdminList(List<User> userList) {
        // An empty list hides the whole root instead of leaving a blank strip on screen.
        if (!ListUtil.isEmpty(userList)) {
            if (null != mLinearRoot) {
                mLinearRoot.setVisibility(VISIBLE);
            }
            if (null != horizontalRecyclerView) {
                // Each User is bound to an item_doctor_image_head row, and the list is refreshed
                // afterwards so the new items are drawn.
                horizontalRecyclerView.addItemViews(R.layout.item_doctor_image_head, userList);
                horizontalRecyclerView.notifyDataSetChanged();
            }
        } else {
            if (null != mLinearRoot) {
                mLinearRoot.setVisibility(GONE);
            }
        }
    }
    public void showEmptyAdmin(){
        if (null != mLinearRoot) {
            mLinearRoot.setVisibility(GONE);
        }
    }
}
