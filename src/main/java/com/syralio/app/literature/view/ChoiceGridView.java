/*
 * Shows a list of selectable text options as a grid and tracks which ones are chosen. The host
 * calls setSpanCount to give the grid a layout manager and an optional fixed item width, then
 * setDatas or setDatasAndClear to fill the shared list and attach a fresh adapter. Each row's
 * click handler changes the isSeleted flags on the shared ChoiceBean objects, using each bean's
 * single-select and keep-one flags, and then rebinds every row. getSelectedBeans reads those same
 * flags back from the shared list.
 */
package com.syralio.app.literature.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syralio.app.literature.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGridView extends LinearLayout {

    /**
     * Backing list for the grid; the adapter gets this same object, so changes to selection on the
     * beans are visible here.
     */
    private List<ChoiceBean> mList = new ArrayList<>();
    private Context mContext;
    private RecyclerView mRecyclerView;
    private int mSpanCount;
    /**
     * Fixed width in pixels for each item's text view; 0 leaves the width from the item layout as
     * it is.
     */
    private int mPerWidthPixel;

    public ChoiceGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mRecyclerView = new RecyclerView(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);
        addView(mRecyclerView);
    }

    /**
     * Call this before setDatas: the adapter copies the width when it is built, and the
     * RecyclerView lays out nothing until it has a layout manager.
     */
    public void setSpanCount(int spanCount, int perWidth) {
        this.mSpanCount = spanCount;
        this.mPerWidthPixel = perWidth;
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, mSpanCount);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Appends to the existing items rather than replacing them, then builds a new adapter over the
     * whole list.
     */
    public void setDatas(List<ChoiceBean> list) {
        mList.addAll(list);
        ChoiceGridViewAdapter adapter = new ChoiceGridViewAdapter(mContext, mList, mPerWidthPixel);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the items: clearing first means setDatas appends only the new list.
     */
    public void setDatasAndClear(List<ChoiceBean> list) {
        mList.clear();
        setDatas(list);
    }

    /**
     * Returns the selected beans in list order, as a new list; it is empty when nothing is
     * selected.
     */
    public List<ChoiceBean> getSelectedBeans() {
        List<ChoiceBean> list = new ArrayList<>();
        for (ChoiceBean choiceBean : mList) {
            if (choiceBean.isSeleted) {
                list.add(choiceBean);
            }
        }
        return list;
    }

    class ChoiceGridViewAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private List<ChoiceBean> mChoiceList;
        /**
         * Text view of the row currently being bound; onBindViewHolder sets it first, and
         * setViewWidth and initListener then read it.
         */
        private TextView mTvItem;
        private int mPerWidthPixel;

        public ChoiceGridViewAdapter(Context context, List<ChoiceBean> list, int perWidth) {
            this.mContext = context;
            this.mChoiceList = list;
            this.mPerWidthPixel = perWidth;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.literature_item_choice_view, parent, false);
            return new MviewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MviewHolder mviewHolder = (MviewHolder) holder;
            mTvItem = mviewHolder.tvItem;

            setViewWidth();

            // mList here is the outer list, the same object as mChoiceList, so the position lines
            // up with getItemCount.
            ChoiceBean bean = mList.get(position);
            mTvItem.setText(bean.getName());
            mTvItem.setSelected(bean.isSeleted());

            initListener(position);
        }

        /**
         * The cast needs tv_item's parent in the item layout to be a LinearLayout; the width is
         * set on the existing params object.
         */
        private void setViewWidth() {
            if (mPerWidthPixel == 0) return;
            LinearLayout.LayoutParams params = (LayoutParams) mTvItem.getLayoutParams();
            params.width = mPerWidthPixel;
        }

        private void initListener(final int position) {
            mTvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // For example, with three multi-select beans that have the keep-one flag and
                    // only A selected, clicking A changes nothing, clicking B selects B, and after
                    // that clicking A deselects A.
                    ChoiceBean bean = mList.get(position);
                    if (bean.isSingleSelect) {
                        clearOtherSelect(bean);
                    } else {
                        if (bean.isLeastSelectedOne()) {
                            if (!isOnlySelfSeleted(bean)) {
                                changeSelfSelect(bean);
                            }
                        }
                    }
                    // Rebinds every row so that rows whose flags changed, such as rows cleared by
                    // a single-select click, show the new state.
                    notifyDataSetChanged();
                }
            });
        }

        private void changeSelfSelect(ChoiceBean bean) {
            bean.setSeleted(!bean.isSeleted);
        }

        /**
         * Makes the clicked bean the only selected one; equals falls back to identity, since
         * ChoiceBean does not override it.
         */
        private void clearOtherSelect(ChoiceBean bean) {
            for (ChoiceBean choiceBean : mList) {
                if (choiceBean.equals(bean)) {
                    choiceBean.setSeleted(true);
                } else {
                    choiceBean.setSeleted(false);
                }
            }
        }

        /**
         * Counts the selected beans across the whole list; it returns true only when that count is
         * 1 and the given bean is the selected one.
         */
        private boolean isOnlySelfSeleted(ChoiceBean bean) {
            int selectedCount = 0;
            for (ChoiceBean choiceBean : mList) {
                if (choiceBean.isSeleted) {
                    selectedCount++;
                }
            }
            if (bean.isSeleted && selectedCount == 1) {
                return true;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return mChoiceList.size();
        }

        class MviewHolder extends RecyclerView.ViewHolder {

            TextView tvItem;

            public MviewHolder(View itemView) {
                super(itemView);
                tvItem = itemView.findViewById(R.id.tv_item);
            }
        }
    }

    /**
     * One option: name is the label shown, isSeleted is its state, isSingleSelect makes a click
     * select only it, and isLeastSelectedOne lets a multi-select click toggle it.
     */
    public static class ChoiceBean {
        private String type;
        private String name;
        private boolean isSeleted;
        private boolean isSingleSelect;
        private boolean isLeastSelectedOne;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSeleted() {
            return isSeleted;
        }

        public void setSeleted(boolean seleted) {
            isSeleted = seleted;
        }

        public boolean isSingleSelect() {
            return isSingleSelect;
        }

        public void setSingleSelect(boolean singleSelect) {
            isSingleSelect = singleSelect;
        }

        public boolean isLeastSelectedOne() {
            return isLeastSelectedOne;
        }

        public void setLeastSelectedOne(boolean leastSelectedOne) {
            isLeastSelectedOne = leastSelectedOne;
        }
    }

}
