/*
 * Base screen for picking departments: subclass hooks supply the heading, subheading, confirm
 * label, selection limit and confirm action. Grouped department data is shown in an
 * ExtendRecycler, one card per category: a title cell for the category name and a tag cell for its
 * children. Item views post an ItemDepartmentsSelectEvent when a tag is tapped. This activity then
 * toggles that department in a static pick list under single or capped rules and posts an
 * ItemDepartmentsNotifyEvent. The static lists are shared with adapters through static getters and
 * are reset in onDestroy; initView must run before showDepartments because it builds the recycler.
 */
package com.renvitor.base.module.department;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvinix.extendrecycler.ExtendRecycler;
import com.jalvinix.extendrecycler.bean.ExtendCardInfo;
import com.jalvinix.extendrecycler.bean.ExtendCellInfo;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.event.ItemDepartmentsNotifyEvent;
import com.renvitor.base.event.ItemDepartmentsSelectEvent;
import com.renvitor.base.event.ItemDepartmentsSelectLimitEvent;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.module.department.view.DepartmentsItemView;
import com.renvitor.base.module.department.view.DepartmentsTitleItemView;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室 父类
 */

public abstract class BaseSelectDepartmentsActivity extends FragmentActivity implements IActivity {

    /**
     * Cell type keys tie card parts to the view classes registered in initView; the title type
     * serves both category headers and the trailing footer.
     */
    private static final String CELL_TYPE_DEPARTMENTS = "1";
    private static final String CELL_TYPE_TITLE = "2";


    /**
     * 单选
     */
    protected static final int SINGLE_SELECTION = 1;


    // 初始化数据
    private static List<DepartmentsInfo> mInitList;
    // 已选择数据
    protected static List<DepartmentsInfo> mSelectedList;

    /**
     * Created in initView, so showDepartments fails with a null recycler if it is called first.
     */
    private ExtendRecycler mExtendRecycler;

    private CommonTitle mCtTitle;
    private RecyclerView mRecyclerView;
    private TextView mTvConfirm;
    private TextView mTvTitle;
    private TextView mTvSubhead;


    /**
     * An empty or null string hides the confirm button; any other text becomes its label.
     */
    protected abstract String getConfirmString();

    /**
     * Returns a string resource id; 0 or a negative value hides the subheading.
     */
    protected abstract int getSubheadContent();

    /**
     * Returns a string resource id; 0 or a negative value hides the heading.
     */
    protected abstract int getTitleContent();

    /**
     * A value of SINGLE_SELECTION makes each tap replace the pick; any other value caps how many
     * departments may be picked at once.
     */
    protected abstract int getMaxSelected();

    protected abstract void onConfirm();

    /**
     * Loads from SPManager only on first use and falls back to an empty list, so callers never get
     * null; the result stays cached until onDestroy clears it.
     */
    public static List<DepartmentsInfo> getInitList() {
        if (mInitList == null) {
            mInitList = SPManager.getInitialize().getUserInterestDepartments();
            if (mInitList == null) {
                mInitList = new ArrayList<DepartmentsInfo>();
            }
        }
        return mInitList;
    }

    /**
     * Static and lazily created so the adapter can check picks without holding this activity;
     * onDestroy sets it back to null.
     */
    public static List<DepartmentsInfo> getSelectedList() {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<DepartmentsInfo>();
        }
        return mSelectedList;
    }

    protected CommonTitle getCommonTitle() {
        return mCtTitle;
    }

    @Override
    public int onCreateView() {
        return R.layout.base_activity_select_departments;
    }

    @Override
    public void initView() {
        mCtTitle = (CommonTitle) findViewById(R.id.ct_title);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubhead = (TextView) findViewById(R.id.tv_subhead);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        mCtTitle.setTitleText("");

        int titleId = getTitleContent();
        if (titleId > 0) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(titleId);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        int subheadId = getSubheadContent();
        if (subheadId > 0) {
            mTvSubhead.setVisibility(View.VISIBLE);
            mTvSubhead.setText(subheadId);
        } else {
            mTvSubhead.setVisibility(View.GONE);
        }

        // Both cell types must be registered before build(), otherwise cards added later have no
        // view class to render with.
        mExtendRecycler = new ExtendRecycler(this, mRecyclerView);

        mExtendRecycler.registerCell(CELL_TYPE_TITLE, DepartmentsTitleItemView.class);
        mExtendRecycler.registerCell(CELL_TYPE_DEPARTMENTS, DepartmentsItemView.class);
        mExtendRecycler.build();

        String confirmString = getConfirmString();
        if (TextUtils.isEmpty(confirmString)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mTvConfirm.setVisibility(View.INVISIBLE);
        } else {
            mTvConfirm.setVisibility(View.VISIBLE);
            mTvConfirm.setText(confirmString);
            mTvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    onConfirm();
                }
            });
        }

        // Registration lets onEventMainThread receive tap events from item views; onDestroy
        // unregisters it.
        EventBusManager.register(this);
    }

    /**
     * 显示所有科室信息
     * @param list
     */
    protected void showDepartments(List<DepartmentsInfo> list) {
        // A category with no children is skipped entirely and gets no header card.
        for (DepartmentsInfo deptSort : list) {
            if (ListUtil.isEmpty(deptSort.getChilds())) {
                continue;
            }

            // 保存选中科室
            List<DepartmentsInfo> depts = deptSort.getChilds();
            if (!ListUtil.isEmpty(depts)) {
                for (DepartmentsInfo departments : depts) {
                    if (departments.isSelected()) {
                        getSelectedList().add(departments);
                    }
                }
            }

            // Each card gets a header cell holding the category name and an item cell holding the
            // whole child list.
            ExtendCardInfo info = new ExtendCardInfo();

            ExtendCellInfo<String> headerInfo = new ExtendCellInfo<>();
            headerInfo.setType(CELL_TYPE_TITLE);
            headerInfo.setData(deptSort.getDeptName());
            info.setHeader(headerInfo);

            ExtendCellInfo<List<DepartmentsInfo>> itemInfo = new ExtendCellInfo<>();
            itemInfo.setType(CELL_TYPE_DEPARTMENTS);
            itemInfo.setData(deptSort.getChilds());
            info.setItem(itemInfo);

            // The last card gets a footer title cell with no data; DepartmentsTitleItemView hides
            // its text in that case but keeps its space.
            if (ListUtil.isLast(list, deptSort)) {
                ExtendCellInfo<String> footerInfo = new ExtendCellInfo<>();
                footerInfo.setType(CELL_TYPE_TITLE);
                info.setFooter(footerInfo);
            }

            mExtendRecycler.addCard(info);
        }
        // Called once after every card is added, so the recycler loads all categories together.
        mExtendRecycler.loadData();
    }

    @Override
    public void initData() {
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
    }

    public static boolean isSelected(DepartmentsInfo departmentsInfo) {
        List<DepartmentsInfo> list = getSelectedList();
        if (!ListUtil.isEmpty(list)) {
            for (DepartmentsInfo info : list) {
                if (info.getId() == departmentsInfo.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the first entry with a matching id is removed. Returning straight after remove stops
     * the for-each from advancing over a list that was just changed.
     */
    private void removeSelected(DepartmentsInfo departmentsInfo) {
        List<DepartmentsInfo> list = getSelectedList();
        if (!ListUtil.isEmpty(list)) {
            for (DepartmentsInfo info : list) {
                if (info.getId() == departmentsInfo.getId()) {
                    list.remove(info);
                    return;
                }
            }
        }
    }

    /**
     * The tapped department is looked up by position in the list carried by the event, which is
     * the tag cell's own child list.
     */
    public void onEventMainThread(ItemDepartmentsSelectEvent event) {
        final DepartmentsInfo departmentsInfo = event.getList().get(event.getPostion());

        List<DepartmentsInfo> list = getSelectedList();
        int maxSelected = getMaxSelected();

        // In single mode, tapping the current pick clears the list and leaves nothing picked;
        // tapping any other department replaces it.
        if (maxSelected == SINGLE_SELECTION) {
            if (isSelected(departmentsInfo)) {
                list.clear();
                EventBusManager.postEvent(new ItemDepartmentsNotifyEvent());
            } else {
                list.clear();
                list.add(departmentsInfo);
                EventBusManager.postEvent(new ItemDepartmentsNotifyEvent());
            }
        } else {
            // The limit applies only to adding. With a limit of 3 and 3 picked, tapping a fourth
            // posts the limit event and leaves the list unchanged, while tapping one of the 3
            // removes it and leaves 2. The notify event is still posted so views redraw from the
            // unchanged list.
            if (list.size() >= maxSelected && !isSelected(departmentsInfo)) {
                EventBusManager.postEvent(new ItemDepartmentsSelectLimitEvent());
                EventBusManager.postEvent(new ItemDepartmentsNotifyEvent());
                return;
            }

            if (isSelected(departmentsInfo)) {
                removeSelected(departmentsInfo);
            } else {
                list.add(departmentsInfo);
            }

            EventBusManager.postEvent(new ItemDepartmentsNotifyEvent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static lists makes the next screen reload the initial list from SPManager
        // and start with no picks.
        mInitList = null;
        mSelectedList = null;
        EventBusManager.unregister(this);
    }
}
