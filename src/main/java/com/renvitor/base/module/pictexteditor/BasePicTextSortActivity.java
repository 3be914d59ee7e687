/*
 * Splits an HTML string of mixed text and images into text items and image items, shows them in a
 * four-column grid that the user reorders by long-press dragging, and on back asks whether to
 * discard the new order if it differs from the starting order. onCreate calls getLayoutResId,
 * initView, getSortRecyclerView and initData in that order, so a subclass must look up its views
 * in initView. The results list is handed to the adapter as the same object. mInitResults is a
 * separate copy taken before any drag, and isChange compares the two.
 */
package com.renvitor.base.module.pictexteditor;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.module.pictexteditor.bean.PicTextSortItemBean;
import com.renvitor.base.util.DisplayUtils;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.htmlUtil.HtmlUtil;
import com.renvitor.base.view.dragrecyclerview.common.GridItemDecoration;
import com.renvitor.base.view.dragrecyclerview.helper.MyItemTouchCallback;
import com.renvitor.base.view.dragrecyclerview.helper.OnRecyclerItemClickListener;
import com.renvitor.base.view.dragrecyclerview.utils.VibratorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文排序页面
 */
public abstract class BasePicTextSortActivity extends FragmentActivity implements MyItemTouchCallback.OnDragListener {
    /**
     * Taken from getSortRecyclerView after initView; when it is null, initSortRecyclerView returns
     * early and no grid is set up.
     */
    private RecyclerView mSortRecyclerView;
    /**
     * Items in display order. The adapter receives this same list object, so the order it holds is
     * what isChange compares and what a subclass reads.
     */
    protected List<PicTextSortItemBean> results;
    /**
     * Copy of the starting order. It stays null when there was nothing to show, and isChange then
     * reports no change.
     */
    private List<PicTextSortItemBean> mInitResults;
    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initView();
        mSortRecyclerView = getSortRecyclerView();
        initData();
    }

    protected void initData() {
        // convertHtmlToList returns null for null or empty HTML, so results can be null from here
        // on; every reader checks it with ListUtil.
        results = convertHtmlToList(getSourceHtml());
        initSortRecyclerView();
    }

    private void initSortRecyclerView() {
        // With no view or no items, no adapter, touch helper or snapshot is created.
        if (mSortRecyclerView == null || ListUtil.isEmpty(results)) {
            return;
        }
        // A new list filled with the same item references, so moving items in results does not
        // reorder this copy.
        mInitResults = new ArrayList<>();
        mInitResults.addAll(results);
        mSortRecyclerView.setHasFixedSize(true);
        DragPicTextSortRecyclerAdapter adapter = new DragPicTextSortRecyclerAdapter(results);
        mSortRecyclerView.setAdapter(adapter);
        // The item decoration is built with the same column count of 4 and a 5dp gap; both numbers
        // must be changed together.
        mSortRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mSortRecyclerView.addItemDecoration(new GridItemDecoration(DisplayUtils.dpToPx(this, 5), 4));

        // The callback wraps the adapter and reports drag completion back to this activity through
        // onFinishDrag.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(mSortRecyclerView);

        // Dragging starts only from a long press: the helper starts the drag on that holder, the
        // device vibrates, and then the onLongClickItem hook runs.
        mSortRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mSortRecyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
                VibratorUtil.Vibrate(BasePicTextSortActivity.this, 70);
                onLongClickItem();
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    /**
     * Hook called on every long press after the drag has started; empty by default.
     */
    protected void onLongClickItem(){
        //长按子项
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract RecyclerView getSortRecyclerView();

    protected abstract String getSourceHtml();

    @Override
    public void onFinishDrag() {
        //完成拖拽
    }

    /**
     * 按img标签把html拆分为文字项和图片项
     * @param html 图文混排的html
     * @return list
     */
    public List<PicTextSortItemBean> convertHtmlToList(String html) {
        // Returns null rather than an empty list for null or empty input.
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        ArrayList<PicTextSortItemBean> list = new ArrayList<>();
        // Each piece that HtmlUtil returns becomes exactly one item, in the same order. For
        // example, the pieces text, img tag, text give TEXT, IMAGE, TEXT.
        List<String> htmlArray = HtmlUtil.getInstance().cutStringByImgTag(html);
        for (int i = 0; i < htmlArray.size(); i++) {
            String s = htmlArray.get(i);
            PicTextSortItemBean bean = new PicTextSortItemBean();
            // A piece becomes an image only if HtmlUtil accepts it as an img tag with a src. Every
            // other piece is stored as text.
            if (HtmlUtil.getInstance().isImgTagWithSrc(s)) {
                bean.setType(PicTextSortItemBean.Type.IMAGE);
                bean.setImgTag(s);
            } else {
                bean.setType(PicTextSortItemBean.Type.TEXT);
                bean.setTextContent(s);
            }
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        // When the order is unchanged, back finishes the activity at once without a dialog.
        if (isChange()) {
            // The positive button, "继续排序" (keep sorting), only closes the dialog. The negative
            // button, "放弃" (give up), finishes the activity and drops the new order.
            new AlertDialog.Builder(this)
                    .setMessage("要放弃本次排序么")
                    .setPositiveButton("继续排序", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Reports the click to the GrowingIO analytics agent before the click
                            // is handled.
                            VdsAgent.onClick(this, dialog, which);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            finish();
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    private boolean isChange() {
        // Nothing was shown, or no snapshot exists, so nothing can have changed.
        if (ListUtil.isEmpty(results) || mInitResults == null) {
            return false;
        }
        // Compares each position in results with the same index in the snapshot, and the first
        // difference decides. Example: the snapshot [T1, I1] after a swap is [I1, T1]; at index 0
        // the types differ, so the method returns true.
        for (int i = 0; i < results.size(); i++) {
            PicTextSortItemBean oldBean = mInitResults.get(i);
            PicTextSortItemBean newBean = results.get(i);
            if (oldBean.getType() != newBean.getType()) {
                return true;
            }
            if (oldBean.getType() == PicTextSortItemBean.Type.TEXT) {
                String oldText = oldBean.getTextContent();
                String newText = newBean.getTextContent();
                // A reference check first: the same string object, or both null, counts as equal.
                // Otherwise the two clauses cover the one-null cases. Example: old null and new
                // "a" makes the first clause false and the second true, so the items differ.
                if (oldText != newText) {
                    if (oldText != null && !oldText.equals(newText)
                            || newText != null && !newText.equals(oldText)) {
                        return true;
                    }
                }
            }
            if (oldBean.getType() == PicTextSortItemBean.Type.IMAGE) {
                String oldImg = oldBean.getImgTag();
                String newImg = newBean.getImgTag();
                // The image tag is compared with the same null-aware rule as the text.
                if (oldImg != newImg) {
                    if (oldImg != null && !oldImg.equals(newImg)
                            || newImg != null && !newImg.equals(oldImg)) {
                        return true;
                    }
                }
            }
        }
        // Every position matched in type and content.
        return false;
    }
}
