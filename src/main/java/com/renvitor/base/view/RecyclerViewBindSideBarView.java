/*
 * Shows a contact list in a RecyclerView with an optional letter index bar on the right, sticky
 * first-letter headers and an optional bottom bar that counts selected people. setData appends
 * contacts to mList, sorts them with the pinyin comparator when sort letters are on, and passes
 * each one to addItem. addItem wraps each contact in a ContactSelectInfo and marks it selected or
 * not cancellable by matching unique ids against the static mSelectPersonals and mGroupInMember
 * lists. Item clicks either go to the single-click listener or toggle selection in the shared
 * static list, checking the static limit and updating the bottom counter. The constructor must
 * read the XML attributes before building children, because those flags decide which child views
 * and decorations exist.
 */
package com.renvitor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.R;
import com.renvitor.base.api.bean.BaseContactInfo;
import com.renvitor.base.api.bean.ContactSelectInfo;
import com.renvitor.base.util.CharacterParser;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.PinyinComparatorUtils;
import com.renvitor.base.util.StringUtil;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerItemView;
import com.renvitor.base.view.recycler.MVPRecyclerView;
import com.renvitor.base.view.recycler.RecyclerInfo;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.renvitor.base.view.recycler.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.renvitor.base.view.recycler.widget.SideBar;
import com.melritix.app.toolkit.utils.UiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the SideBar letter listener so that touching a letter scrolls the list to the first
 * contact under that letter.
 */
public class RecyclerViewBindSideBarView extends RelativeLayout implements SideBar.OnTouchingLetterChangedListener {

    public static final String TAG = "RecyclerViewBindSideBar";
    private MVPRecyclerView mRecyclerView;
    private SideBar mSideBar;
    //是否显示 SideBar
    private boolean mBooleanSideBarVisible = true;
    private TextView mTvSideBarTip;
    /**
     * Static, so every instance of this view reads and writes the same selection list. Entries are
     * matched to rows by the unique id of the wrapped BaseContactInfo, not by object identity.
     */
    public static List<ContactSelectInfo> mSelectPersonals = new ArrayList<>();
    /**
     * Also static and shared. addItem marks any row whose unique id appears here as not
     * cancellable, and the multi-select click handler then ignores it.
     */
    public static List<BaseContactInfo> mGroupInMember = new ArrayList<>();
    //列表
    private List<BaseContactInfo> mList = new ArrayList<>();
    //用户自定义Item 布局文件
    private int customTabLayoutId = -1;
    //列表 item 布局
    private int selectLayoutId = -1;
    private RelativeLayout.LayoutParams mRLLayout;
    //选择人数限制
    private static int mSelectTotal = 99;
    //选择人员的目的 0：无 1：创建 2：添加
    private static int mSelectMemberPurpose = 0;
    /**
     * Toast text shown when a multi-select click would go past mSelectTotal. setLimit replaces it.
     */
    private String mLimitPrompt = "已达上限！";
    /**
     * These stay null unless the bottom bar was built, which is why every method that updates them
     * checks for null first.
     */
    private TextView mTvAlreadySelectCount, mTvSelectTotal;
    private LinearLayout mLLSelectCountView;
    private TextView mTvDown;
    //是否显示ViewHolder选择icon 的标记
    //用于控制View 被选中的图标是否显示
    private boolean isShowSelectIcon = false;

    /**
     * Decides whether setData sorts and whether addItemDecoration installs sticky headers. The
     * decoration is only added from the constructor, so setShowSortLetter later changes sorting
     * only.
     */
    private boolean isShowSortLetter = true;

    private DownSelectListener mDownSelectListener;

    //用于控制item 是否出现 底部已选择区域
    private boolean isShowBottomAlreadyView = false;

    private ItemSingleClickListener mItemSingleClickListener;

    //设置viewholder 的点击形式  1：单击 2:多选 默认为 1
    private int mViewClickMode = ClickMode.SINGLE_CLICK;

    /**
     * Comparator used by setData to order mList when sort letters are shown.
     */
    private PinyinComparatorUtils mComparatorUtils;

    private CharacterParser characterParser;

    private ClickSelectMemberListener mClickSelectMemberListener;

    /**
     * Passes null attributes, so every styled attribute falls back to its default, and both item
     * layout ids stay -1.
     */
    public RecyclerViewBindSideBarView(Context context) {
        this(context, null);
    }

    public RecyclerViewBindSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bottom-bar attribute defaults to true here, even though the field starts as false,
        // so a view created from XML without that attribute shows the bar.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Reyclerview_Sidebar_View);
        mBooleanSideBarVisible = typedArray.getBoolean(R.styleable.Reyclerview_Sidebar_View_sidebar_visible, true);
        customTabLayoutId = typedArray.getResourceId(R.styleable.Reyclerview_Sidebar_View_custom_item_layoutId, customTabLayoutId);
        selectLayoutId = typedArray.getResourceId(R.styleable.Reyclerview_Sidebar_View_select_item_layoutId, selectLayoutId);
        isShowBottomAlreadyView = typedArray.getBoolean(R.styleable.Reyclerview_Sidebar_View_bottom_already_select_view, true);
        isShowSortLetter = typedArray.getBoolean(R.styleable.Reyclerview_Sidebar_View_sort_letter_visible, isShowSortLetter);
        // The TypedArray must be recycled after all reads. No value can be read from it after this
        // call.
        typedArray.recycle();

        mComparatorUtils = new PinyinComparatorUtils();

        characterParser = new CharacterParser();
        // Runs after the flags are read, because the side bar and bottom bar are only created when
        // their flags are true.
        addWidget(context);

        // Needs mRecyclerView, so it must come after addWidget.
        addItemDecoration();

        viewClickListener();
    }

    /**
     * Does nothing unless both layout ids came from XML. New entries are appended to mList and the
     * whole list is re-added, so repeated calls accumulate. For example, setData([A, B]) and then
     * setData([C]) clears the rows and renders A, B, C. An empty or null list leaves the existing
     * rows in place.
     */
    public void setData(List<? extends BaseContactInfo> list) {
        if (customTabLayoutId == -1) {
            return;
        }

        if (selectLayoutId == -1) {
            return;
        }

        int datasCount = 0;

        if (!ListUtil.isEmpty(list)) {
            datasCount = list.size();
            mRecyclerView.clearItemViews();

            // Duplicates are not filtered, so adding the same contact twice renders it twice.
            mList.addAll(list);
            if (isShowSortLetter) {
                //排序
                Collections.sort(mList, mComparatorUtils);
            }

            for (BaseContactInfo info : mList) {
                addItem(info);
            }
        }

        // Receives the count from this call only, not the total size of mList.
        mRecyclerView.footLoadMoreStatus(datasCount, 10);
        mRecyclerView.notifyDataSetChanged();
    }


    /**
     * Adds the given wrappers directly with selectLayoutId. It skips addItem, so no selection or
     * no-cancel flags are computed, and mList is not changed.
     */
    public void setSelectData(List<ContactSelectInfo> list) {
        mRecyclerView.addItemViews(selectLayoutId, list);
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Brings each row's select flag in line with the shared selection. A row becomes selected when
     * any selected entry has the same unique id. The inner break keeps a later mismatch from
     * clearing that flag. If either list is empty, every wrapped row is deselected.
     */
    public void notifyView() {
        List<RecyclerInfo> infos = mRecyclerView.getAdapterList();
        if (!ListUtil.isEmpty(infos) && !ListUtil.isEmpty(mSelectPersonals)) {
            for (RecyclerInfo info : infos) {
                for (ContactSelectInfo selectInfo : mSelectPersonals) {
                    if (info.getObject() instanceof ContactSelectInfo) {
                        ContactSelectInfo view = (ContactSelectInfo) info.getObject();
                        if (selectInfo.getObj() instanceof BaseContactInfo) {
                            BaseContactInfo baseContactInfo = (BaseContactInfo) selectInfo.getObj();
                            if (view.getObj() instanceof BaseContactInfo) {
                                BaseContactInfo storeInfo = (BaseContactInfo) view.getObj();
                                if (storeInfo.getUniqueId().equals(baseContactInfo.getUniqueId())) {
                                    view.setSelect(true);
                                    break;
                                } else {
                                    view.setSelect(false);
                                }
                            }
                        }
                    }

                }
            }
        } else {
            for (RecyclerInfo info : infos) {
                if (info.getObject() instanceof ContactSelectInfo) {
                    ((ContactSelectInfo) info.getObject()).setSelect(false);
                }
            }

        }

        showDownTextColor();
        mRecyclerView.notifyDataSetChanged();

        // Sets the counter from the real list size, unlike the click handler, which adjusts the
        // displayed number by one.
        if (mTvAlreadySelectCount != null && mSelectPersonals != null) {
            mTvAlreadySelectCount.setText(mSelectPersonals.size() + "");
        }
    }

    /**
     * Children are added in drawing order: list first, then side bar and tip, then bottom bar, so
     * the later ones draw over the list.
     */
    public void addWidget(Context context) {
        mRLLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRLLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        mRecyclerView = new MVPRecyclerView(context);
        addView(mRecyclerView);
        // After addView, RelativeLayout has already given the child its own LayoutParams type, so
        // this cast and the later ones hold.
        RelativeLayout.LayoutParams recyclerViewLayout = (LayoutParams) mRecyclerView.getLayoutParams();
        recyclerViewLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerViewLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mRecyclerView.setLayoutParams(recyclerViewLayout);

        if (mBooleanSideBarVisible) {
            mSideBar = new SideBar(context);
            addView(mSideBar);

            LayoutParams sidebarLayout = (LayoutParams) mSideBar.getLayoutParams();
            // Pins the bar 30dp wide to the right edge, with 60dp margins top and bottom so it
            // clears the list's top and bottom areas.
            sidebarLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            sidebarLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
            sidebarLayout.width = UiUtil.dip2px(context, 30);
            sidebarLayout.topMargin = UiUtil.dip2px(context, 60);
            sidebarLayout.bottomMargin = UiUtil.dip2px(context, 60);
            mSideBar.setLayoutParams(sidebarLayout);

            //触摸 SideBar 时显示的字母提示
            mTvSideBarTip = new TextView(context);
            // A 60dp square centered over the list. It starts invisible, and the SideBar receives
            // it through setTextView to show the touched letter.
            LayoutParams sideBarTipLayout = new LayoutParams(UiUtil.dip2px(context, 60), UiUtil.dip2px(context, 60));
            sideBarTipLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(mTvSideBarTip, sideBarTipLayout);
            mTvSideBarTip.setVisibility(View.INVISIBLE);

            mTvSideBarTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16));
            mTvSideBarTip.setTextColor(getResources().getColor(R.color.white));
            mTvSideBarTip.setBackgroundResource(R.color.colorPrimaryDark);
            mTvSideBarTip.setGravity(Gravity.CENTER);

            mSideBar.setTextView(mTvSideBarTip);

            mSideBar.setOnTouchingLetterChangedListener(this);

        }

        // Called last, so the bar lies above the list and the side bar.
        addBottomSelectView(context);
    }

    /**
     * add 底部已选择的view
     *
     * @param context
     */
    public void addBottomSelectView(Context context) {
        // Inflates with no root, so addView supplies default RelativeLayout params. Those are then
        // set to 50dp tall, aligned to the bottom with 10dp margin and 15dp side margins.
        if (isShowBottomAlreadyView) {
            View alreadySelectView = LayoutInflater.from(context).inflate(R.layout.contract_already_select_view, null);
            mLLSelectCountView = alreadySelectView.findViewById(R.id.ll_already_select_view_count);
            mTvAlreadySelectCount = alreadySelectView.findViewById(R.id.tv_contract_already_select_personal_count);
            mTvSelectTotal = alreadySelectView.findViewById(R.id.tv_contract_already_select_personal_total);
            mTvDown = alreadySelectView.findViewById(R.id.tv_contract_already_select_personal_down);
            addView(alreadySelectView);
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) alreadySelectView.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            layoutParams.bottomMargin = UiUtil.dip2px(context, 10);
            layoutParams.height = UiUtil.dip2px(context, 50);
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.rightMargin = UiUtil.dip2px(context, 15);
            layoutParams.leftMargin = UiUtil.dip2px(context, 15);

            alreadySelectView.setLayoutParams(layoutParams);
            // Both branches show the total as "/" plus the static limit, for example "/99". Only
            // the count differs.
            if (!ListUtil.isEmpty(mSelectPersonals)) {
                mTvAlreadySelectCount.setText(mSelectPersonals.size() + "");
                mTvSelectTotal.setText("/" + mSelectTotal);
            } else {
                mTvAlreadySelectCount.setText("0");
                mTvSelectTotal.setText("/" + mSelectTotal);
            }

            // Forwards the shared selection only when a listener is set and at least one person is
            // selected. An empty selection makes the tap do nothing.
            mTvDown.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    if (isShowBottomAlreadyView()) {


                        if (mDownSelectListener != null) {

                            if (!ListUtil.isEmpty(mSelectPersonals)) {
                                mDownSelectListener.onDown(mSelectPersonals);
                            }

                        }
                    }
                }
            });

            // Ignored while nothing is selected. Otherwise it notifies the listener without
            // passing any data.
            mLLSelectCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (ListUtil.isEmpty(mSelectPersonals)) {
                        return;
                    }

                    if (mClickSelectMemberListener != null) {
                        mClickSelectMemberListener.clickSelectMember();
                    }
                }
            });
        }

    }

    /**
     * Skipped entirely when sort letters are hidden, so no sticky headers are drawn.
     */
    private void addItemDecoration() {
        if (!isShowSortLetter) {
            return;
        }
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) mRecyclerView.getAdapter());
        mRecyclerView.setStickyRecyclerHeadersAdapter(new StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>() {
            @Override
            public long getHeaderId(int list) {
                if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
                    return list;
                }

                if (mRecyclerView.getAdapterList().get(list).getObject() instanceof ContactSelectInfo) {
                    ContactSelectInfo info = (ContactSelectInfo) mRecyclerView.getAdapterList().get(list).getObject();
                    if (info.getObj() instanceof BaseContactInfo) {

                        BaseContactInfo baseContactInfo = (BaseContactInfo) info.getObj();

                        if (baseContactInfo != null && !TextUtils.isEmpty(baseContactInfo.getSortLetters())) {
                            return baseContactInfo.getSortLetters().codePointAt(0);
                        }
                    }
                }

                return -1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(mRecyclerView.getContext())
                        .inflate(R.layout.item_group_view, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int list) {

                if (ListUtil.isEmpty(mRecyclerView.getAdapterList())) {
                    return;
                }
                // The root of item_group_view must be a TextView, or this cast throws.
                holder.itemView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) holder.itemView;

                if (mRecyclerView.getAdapterList().get(list).getObject() instanceof ContactSelectInfo) {
                    ContactSelectInfo info = (ContactSelectInfo) mRecyclerView.getAdapterList().get(list).getObject();
                    if (info.getObj() instanceof BaseContactInfo) {

                        BaseContactInfo baseContactInfo = (BaseContactInfo) info.getObj();

                        if (baseContactInfo != null && !TextUtils.isEmpty(baseContactInfo.getSortLetters())) {
                            // Shows the full sort-letter string, while getHeaderId groups rows by
                            // its first code point only.
                            textView.setText(baseContactInfo.getSortLetters());
                        }
                    }
                }

            }

            @Override
            public void stickyView(boolean isSticky, View sticky, int itemPosition) {

            }

            @Override
            public int getItemCount() {
                return ListUtil.isEmpty(mRecyclerView.getAdapterList()) ? 0 : mRecyclerView.getAdapterList().size();
            }
        });

        mRecyclerView.addItemDecoration(headersDecor);
    }

    /**
     * The checks run in order. Rows with no object are ignored. A set single-click listener in
     * SINGLE_CLICK mode takes the click and stops. Otherwise the click only proceeds when select
     * icons are shown and the mode is MULTI_CLICK.
     */
    private void viewClickListener() {
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                List<RecyclerInfo> mRecyclerInfos = adapter.getAdapterList();

                if (ListUtil.isEmpty(mRecyclerInfos)) {
                    return;
                }
                RecyclerInfo info = mRecyclerInfos.get(position);
                if (info.getObject() == null) {
                    return;
                }

                if (mItemSingleClickListener != null) {
                    if (mViewClickMode == ClickMode.SINGLE_CLICK) {
                        mItemSingleClickListener.onItemSingleClick(adapter, position);
                        return;
                    }
                }

                if (!isShowSelectIcon()) {
                    return;
                }

                if (mViewClickMode == ClickMode.MULTI_CLICK) {
                    if (info.getObject() instanceof ContactSelectInfo) {
                        ContactSelectInfo selectInfo = (ContactSelectInfo) info.getObject();

                        // Rows for existing group members cannot be toggled.
                        if (selectInfo.isNoCancle()) {
                            return;
                        }

                        boolean isAdd = true;
                        if (selectInfo.isSelect()) {
                            selectInfo.setSelect(false);
                            isAdd = false;
                            if (selectInfo.getObj() instanceof BaseContactInfo) {
                                BaseContactInfo finalMember = (BaseContactInfo) selectInfo.getObj();
                                // Removes the first entry with the same unique id and breaks at
                                // once, so the for-each loop never advances after the list
                                // changes.
                                for (ContactSelectInfo select : mSelectPersonals) {
                                    if (select.getObj() instanceof BaseContactInfo) {
                                        BaseContactInfo baseContactInfo = (BaseContactInfo) select.getObj();
                                        if (baseContactInfo.getUniqueId().equals(finalMember.getUniqueId())) {
                                            mSelectPersonals.remove(select);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The limit is checked before adding. For example, with a limit of 3
                            // and 3 selected, the toast shows and nothing changes.
                            if (mSelectTotal <= mSelectPersonals.size()) {
                                ToastUtil.shortToast(mLimitPrompt);
                                return;
                            }
                            selectInfo.setSelect(true);
                            mSelectPersonals.add(selectInfo);
                        }

                        showDownTextColor();

                        mRecyclerView.notifyDataSetChanged();

                        if (isShowBottomAlreadyView) {

                            // The new count comes from the displayed number, plus or minus one,
                            // not from the list size. For example, "2" becomes 3 on an add. If the
                            // text is not numeric, an add shows 1 and a removal passes -1, which
                            // setSelectPersonalCount turns into "0".
                            if (!TextUtils.isEmpty(mTvAlreadySelectCount.getText().toString()) && StringUtil.isNumeric(mTvAlreadySelectCount.getText().toString())) {
                                int num = Integer.parseInt(mTvAlreadySelectCount.getText().toString());
                                int count = num - 1;

                                if (isAdd) {
                                    count = num + 1;
                                }
                                setSelectPersonalCount(count);
                            } else {
                                setSelectPersonalCount(isAdd ? 1 : -1);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * 设置底部显示
     */
    public void showDownTextColor() {
        // Does nothing when the bottom bar was never built. Otherwise the down text is grey when
        // nothing is selected and primary blue once anything is.
        if (mTvDown == null) {
            return;
        }

        if (ListUtil.isEmpty(mSelectPersonals)) {
            mTvDown.setTextColor(getResources().getColor(R.color.rgb_164_172_180));
        } else {
            mTvDown.setTextColor(getResources().getColor(R.color.primary_blue));
        }
    }

    /**
     * 设置底部显示的已选择人数
     *
     * @param count
     */
    public void setSelectPersonalCount(int count) {
        if (mTvAlreadySelectCount == null) {
            return;
        }

        // Negative counts show as "0". For example, -1 shows "0".
        if (count >= 0) {
            mTvAlreadySelectCount.setText(count + "");
            return;
        }
        mTvAlreadySelectCount.setText("0");
    }

    /**
     * 设置 RecyclerView HeadView
     *
     * @param item
     */
    public void addHeadView(CustomRecyclerItemView item) {
        mRecyclerView.setHeadView(item);
    }

    public MVPRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(MVPRecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public SideBar getSideBar() {
        return mSideBar;
    }

    public void setSideBar(SideBar sideBar) {
        this.mSideBar = sideBar;
    }

    public List<BaseContactInfo> getList() {
        return mList;
    }

    /**
     * Replaces the list that onTouchingLetterChanged searches and that later setData calls append
     * to. Rows already shown are not changed.
     */
    public void setList(List<BaseContactInfo> list) {
        this.mList = list;
    }

    public boolean isShowSelectIcon() {
        return isShowSelectIcon;
    }

    /**
     * Once the flag is true, further calls are ignored. Only setViewClickMode can set it back to
     * false. Existing rows keep their flag, and only rows added later by addItem read it.
     */
    public void setShowSelectIcon(boolean showSelectIcon) {
        if (isShowSelectIcon()) {
            return;
        }
        isShowSelectIcon = showSelectIcon;
    }

    public boolean isBooleanSideBarVisible() {
        return mBooleanSideBarVisible;
    }

    /**
     * Only stores the flag. The side bar is created or skipped in the constructor, so changing
     * this afterwards does not add or remove it.
     */
    public void setBooleanSideBarVisible(boolean booleanSideBarVisible) {
        this.mBooleanSideBarVisible = booleanSideBarVisible;
    }

    public boolean isShowBottomAlreadyView() {
        return isShowBottomAlreadyView;
    }

    /**
     * Removes the bottom bar already built, if any, and builds a fresh one when called with true.
     */
    public void setShowBottomAlreadyView(boolean showBottomAlreadyView) {
        // When called with false, the old bar is removed but the count and down fields still refer
        // to its views, because addBottomSelectView only reassigns them when the flag is true.
        isShowBottomAlreadyView = showBottomAlreadyView;
        if (mTvDown != null) {
            removeView((View) mTvDown.getParent());
        }
        addBottomSelectView(getContext());
    }

    public boolean isShowSortLetter() {
        return isShowSortLetter;
    }

    public void setShowSortLetter(boolean showSortLetter) {
        isShowSortLetter = showSortLetter;
    }

    public int getViewClickMode() {
        return mViewClickMode;
    }

    /**
     * SINGLE_CLICK hides the select icons and MULTI_CLICK shows them. Any other value keeps the
     * current flag. Every adapter row object is cast to ContactSelectInfo and updated in place.
     */
    public void setViewClickMode(int viewClickMode) {
        this.mViewClickMode = viewClickMode;

        if (viewClickMode == ClickMode.SINGLE_CLICK) {
            isShowSelectIcon = false;
        } else if (viewClickMode == ClickMode.MULTI_CLICK) {
            isShowSelectIcon = true;
        }
        List<RecyclerInfo> infos = mRecyclerView.getAdapterList();
        for (RecyclerInfo info : infos) {
            ContactSelectInfo selectInfo = (ContactSelectInfo) info.getObject();
            selectInfo.setShowSelectIcon(isShowSelectIcon);
        }
        mRecyclerView.notifyDataSetChanged();
    }

    public List<BaseContactInfo> getmGroupInMember() {
        return mGroupInMember;
    }

    /**
     * Replaces the shared static list for every instance. Only rows added after this call are
     * marked as not cancellable.
     */
    public void setmGroupInMember(List<BaseContactInfo> mGroupInMember) {
        RecyclerViewBindSideBarView.mGroupInMember = mGroupInMember;
    }

    /**
     * @param limit  限制的最大人数
     * @param prompt 提示信息
     */
    public void setLimit(int limit, String prompt) {
        // The limit is static and shared. Lowering it below the current count keeps the existing
        // selections but blocks further adds.
        mSelectTotal = limit;
        this.mLimitPrompt = prompt;
        if (mTvSelectTotal != null) {
            mTvSelectTotal.setText("/" + mSelectTotal);
        }
    }

    public int getSelectMemberPurpose() {
        return mSelectMemberPurpose;
    }

    /**
     * Stored in a static field shared by all instances, using the SelectPurpose values. This class
     * does not read it apart from the getter.
     */
    public void setSelectMemberPurpose(int selectMemberPurpose) {
        RecyclerViewBindSideBarView.mSelectMemberPurpose = selectMemberPurpose;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        if (ListUtil.isEmpty(mList)) {
            return;
        }
        // Only the first character of the touched letter is used. The match is searched in mList,
        // and one is added before scrolling, so index 0 in mList scrolls to adapter position 1.
        int position = getPositionForSection(s.charAt(0), mList);
        if (position != -1) {
            mRecyclerView.getLayoutManager().scrollToPosition(position + 1);
        }
    }

    /**
     * Returns the index of the first entry whose upper-cased sort letters start with the section,
     * or -1 if none does. For example, with letters "a", "B", "b", section 'B' gives 1. Null or
     * empty letters are skipped, and the section itself is not upper-cased.
     */
    public int getPositionForSection(char section, List<BaseContactInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (null != sortStr && sortStr.length() > 0) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    public List<ContactSelectInfo> getSelectPersonals() {

        return mSelectPersonals;
    }

    /**
     * Matches rows with equals on the wrapped contact rather than by unique id, and removes only
     * the first match. Neither mList nor the shared selection list is touched.
     */
    public void removeItem(BaseContactInfo info) {

        Iterator iterator = mRecyclerView.getAdapterList().iterator();
        while (iterator.hasNext()) {
            ContactSelectInfo selectPInfo = (ContactSelectInfo) ((RecyclerInfo) iterator.next()).getObject();
            if (info.equals(selectPInfo.getObj())) {
                iterator.remove();
                break;
            }
        }

        mRecyclerView.notifyDataSetChanged();
    }

    public void addItem(BaseContactInfo info) {
        addItem(-1, info);
    }

    /**
     * A negative position appends the row. The flags are set on the wrapper after it is added and
     * become visible at the next notify, which this method does not trigger. Each contact must
     * have a non-null unique id, because it is compared with equals.
     */
    public void addItem(int position, BaseContactInfo info) {

        ContactSelectInfo contactSelectInfo = new ContactSelectInfo();
        contactSelectInfo.setShowSelectIcon(isShowSelectIcon());
        contactSelectInfo.setResId(customTabLayoutId);
        contactSelectInfo.setObj(info);

        if (position >= 0) {
            mRecyclerView.addItemView(position, selectLayoutId, contactSelectInfo);
        } else {
            mRecyclerView.addItemView(selectLayoutId, contactSelectInfo);
        }

        // The loop ends with true if any group member matches and false otherwise. When the group
        // list is empty, the wrapper keeps its default flag.
        if (!ListUtil.isEmpty(mGroupInMember)) {
            for (BaseContactInfo baseContactInfo : mGroupInMember) {
                if (info.getUniqueId().equals(baseContactInfo.getUniqueId())) {
                    contactSelectInfo.setNoCancle(true);
                    break;
                } else {
                    contactSelectInfo.setNoCancle(false);
                }
            }
        }

        if (!ListUtil.isEmpty(mSelectPersonals)) {
            for (ContactSelectInfo select : mSelectPersonals) {

                if (select.getObj() instanceof BaseContactInfo) {
                    BaseContactInfo baseContactInfo = (BaseContactInfo) select.getObj();
                    if (info.getUniqueId().equals(baseContactInfo.getUniqueId())) {
                        contactSelectInfo.setSelect(true);
                        break;
                    } else {
                        contactSelectInfo.setSelect(false);
                    }
                }

            }
        }
    }

    /**
     * Clears the static list, so every instance loses its selection. Rows keep their select flags
     * until notifyView runs.
     */
    public void cleanSelectList() {
        if (!ListUtil.isEmpty(mSelectPersonals)) {
            mSelectPersonals.clear();
        }
    }

    /**
     * Clears the shared static list of members that cannot be deselected.
     */
    public void cleanGroupInMember() {
        if (!ListUtil.isEmpty(mGroupInMember)) {
            mGroupInMember.clear();
        }
    }

    /**
     * Empties only mList. Rows in the adapter stay until the next setData clears them.
     */
    public void clear() {
        if (!ListUtil.isEmpty(mList)) {
            mList.clear();
        }
    }

    /**
     * A bar view Down  click
     */
    public interface DownSelectListener {
        /**
         * Receives the shared selection list itself, so changes made by the listener affect this
         * view's state.
         */
        void onDown(List<ContactSelectInfo> selectInfos);
    }


    /**
     * 用于控制视图点击模式 单击 还是多选模式
     */
    public class ClickMode {
        //代表 点击item icon 就会进行单击跳转
        public static final int SINGLE_CLICK = 1;
        //代表 点击 item icon  只会选中或者取消选中
        public static final int MULTI_CLICK = 2;
    }

    /**
     * Receives single-click taps in SINGLE_CLICK mode, before any selection handling runs.
     */
    public interface ItemSingleClickListener {


        /**
         * RecyclerView 单击item 事件
         *
         * @param adapter  adapter 对象
         * @param position item 位置
         */
        void onItemSingleClick(CustomRecyclerAdapter adapter, int position);
    }

    public void setDownSelectListener(DownSelectListener downClickListener) {
        this.mDownSelectListener = downClickListener;
    }

    public void setItemSingleClickListener(ItemSingleClickListener itemSingleClickListener) {
        this.mItemSingleClickListener = itemSingleClickListener;
    }

    /**
     * 标记选择人员的目的
     */
    public class SelectPurpose {
        /**
         * Values meant for setSelectMemberPurpose.
         */
        public static final int SELECT_MEMBER_NONE = 0;
        public static final int SELECT_MEMBER_CREATE_GROUP = 1;
        public static final int SELECT_MEMBER_ADD_IN_GROUP = 2;
    }

    public void setClickSelectMemberListener(ClickSelectMemberListener clickSelectMemberListener) {
        this.mClickSelectMemberListener = clickSelectMemberListener;
    }

    /**
     * Called when the selected-count area is tapped while at least one person is selected.
     */
    public interface ClickSelectMemberListener {
        void clickSelectMember();
    }
}
