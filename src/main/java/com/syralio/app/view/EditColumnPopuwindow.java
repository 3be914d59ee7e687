/*
 * Drop-down grid for picking which columns filter the home list, working directly on the shared
 * static lists in Column. Although it extends PopupWindow, it builds and shows a separate inner
 * popupwindow that holds the grid. It dims the host activity while open and restores it on
 * dismiss. Tapping an entry edits selection flags in Column.sMainHomeFilterColumList and
 * membership in Column.sMainHomeFilterSelectColumList, so other code reading those lists sees the
 * change at once. The context must be an Activity.
 */
package com.syralio.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renvitor.base.api.bean.HospColumn;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ScreenTools;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.common.module.maintabpager.Column;

import java.util.ArrayList;
import java.util.List;

public class EditColumnPopuwindow extends PopupWindow{

    private Context mContext;
    private CustomRecyclerView mRecyclerView;
    private List<HospColumn> mListColumn = new ArrayList<>();
    private PopupWindow popupwindow;
    ColumnPopDismissListener mColumnPopDismissListener;
    private View customView;

    public EditColumnPopuwindow(Context context){
        super(context);
        this.mContext = context;
        // This is the shared list itself, not a copy, so the grid shows and changes the same
        // objects that Column holds.
        mListColumn = Column.sMainHomeFilterColumList;
        initmPopupWindowView();
    }

    public void initmPopupWindowView() {

        customView = LayoutInflater.from(mContext).inflate(R.layout.popview_item, null, false);
        popupwindow = new PopupWindow(customView);
        popupwindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        // A background drawable is set together with outside-touchable so that taps outside the
        // popup close it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is called without a null check, so setColumnPopDismissListener must
                // run before the popup can be dismissed.
                mColumnPopDismissListener.popDismissListener();
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });

        mRecyclerView = (CustomRecyclerView) customView.findViewById(R.id.edit_colomn_recycler_view);
        mRecyclerView.initGridLayout(4, true, mContext.getResources().getColor(R.color.white));
        mRecyclerView.addItemViews(R.layout.item_edit_column, mListColumn, mListColumn.size());
        viewClick();

    }



    public EditColumnPopuwindow show(View view){
        // The popup is shifted up 54dp from the anchor's bottom edge. The activity window is
        // dimmed to 0.6 alpha until onDismiss sets it back to 1.
        int top = -ScreenTools.instance(mContext).dip2px(54);
        popupwindow.showAsDropDown(view, 0, top);

        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) mContext).getWindow().setAttributes(lp);
        return this;
    }

    private void viewClick(){
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent p1) {
                // Releasing a touch on the part of the view above root_pop dismisses the popup;
                // returning true consumes every touch on this view.
                int mPopupHeight = customView.findViewById(R.id.root_pop).getTop();
                int y = (int) p1.getY();
                if (p1.getAction() == MotionEvent.ACTION_UP) {
                    if (y < mPopupHeight) {
                        popupwindow.dismiss();
                    }
                }
                return true;
            }
        });

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                HospColumn column = (HospColumn) adapter.getItemObject(position);
                if (column != null) {
                    // Id -1 marks the "all" entry, which the code expects at index 0 of the list.
                    if (column.getId() != -1) {//点击功能项
                        // Picking a regular column first clears the "all" entry, then toggles the
                        // clicked column. A selected column is unselected and removed from the
                        // selected list; an unselected one is selected and added. For example,
                        // with only A selected, tapping A empties the list, so the check below
                        // selects the "all" entry again.
                        Column.sMainHomeFilterColumList.get(0).setmIsSelect(false);
                        for (HospColumn columTemp : Column.sMainHomeFilterColumList) {
                            if (column.getId() == columTemp.getId()) {
                                if (column.ismIsSelect()) {//删除
                                    column.setmIsSelect(false);
                                    Column.sMainHomeFilterSelectColumList.remove(column);

                                } else {
                                    column.setmIsSelect(true);
                                    Column.sMainHomeFilterSelectColumList.add(column);
                                }
                            }

                        }
                        if (ListUtil.isEmpty(Column.sMainHomeFilterSelectColumList)) {
                            Column.sMainHomeFilterColumList.get(0).setmIsSelect(true);
                        }
                    } else {
                        // The "all" entry clears every selection and leaves only index 0 selected.
                        Column.sMainHomeFilterSelectColumList.clear();//全部按钮
                        for (HospColumn columTemp : Column.sMainHomeFilterColumList) {
                            columTemp.setmIsSelect(false);
                        }
                        Column.sMainHomeFilterColumList.get(0).setmIsSelect(true);
                    }
                }
                // The grid is refreshed even when no column was found at the clicked position.
                mRecyclerView.notifyDataSetChanged();
            }
        });
    }

    public void setColumnPopDismissListener(ColumnPopDismissListener columnPopDismissListener){
        mColumnPopDismissListener = columnPopDismissListener;

    }
    public interface ColumnPopDismissListener{
        public void popDismissListener();

    }

    public void dismissPop(){
        popupwindow.dismiss();
    }

}
