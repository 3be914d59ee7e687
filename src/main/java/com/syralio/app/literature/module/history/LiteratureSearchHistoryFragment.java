/*
 * Shows the saved search terms for one language as tappable tags, and lets the user clear them
 * after confirming. The language type comes from the fragment arguments and picks which preference
 * key the list is loaded from and saved to, as a JSON array of strings, newest first. The list is
 * reloaded on every resume and written back on every pause; between those, addHistory only changes
 * the in-memory list and the adapter. Tag taps are handed to the hosting activity, which must
 * implement OnSelectHistoryListener.
 */
package com.syralio.app.literature.module.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseFragment;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.syralio.app.literature.R;
import com.syralio.app.literature.adapter.LiteratureHistoryRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @categary 查询的历史记录
 */
public class LiteratureSearchHistoryFragment extends BaseFragment {

    /**
     * Separate preference keys, so Chinese and English searches each keep their own JSON-encoded
     * history.
     */
    public static final String KEY_HISTORY_ENGLISH = "key_history_english";
    public static final String KEY_HISTORY_CHINESE = "key_history_chinese";
    /**
     * 本地最大的历史记录搜索条数
     */
    public static final int MAX_HISTORY_COUNT = 10;

    private ImageView mIvDelete;
    private FlowTagLayout mFlowTagLayout;
    private LiteratureHistoryRecordAdapter mHistoryRecordAdapter;

    /**
     * 中文还是英文（0 中文，1 英文）
     */
    private int mLanguageType;

    private OnSelectHistoryListener mOnSelectHistoryListener;
    /**
     * 本地的历史记录
     */
    private List<String> mLocalHistory;

    /**
     * The type is stored under "type" and read in setData: 0 means Chinese and 1 means English.
     * Any other value matches neither key, so nothing is loaded or saved.
     */
    public static LiteratureSearchHistoryFragment newInstance(int type) {
        LiteratureSearchHistoryFragment fragment = new LiteratureSearchHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int onCreateView() {
        return R.layout.literature_fragment_search_history;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // OnSelectHistoryListener.
        mOnSelectHistoryListener = (OnSelectHistoryListener) context;
    }

    @Override
    public void initView() {
        mIvDelete = (ImageView) mView.findViewById(R.id.iv_delete);
        mFlowTagLayout = (FlowTagLayout) mView.findViewById(R.id.flow_tag_layout);
    }

    /**
     * Runs on every resume and replaces both the list and the adapter with fresh ones built from
     * storage. It must run before addHistory, because it creates mLocalHistory and
     * mHistoryRecordAdapter.
     */
    private void setData() {
        mLanguageType = getArguments().getInt("type", 0);
        mLocalHistory = getLocalHistory();
        mHistoryRecordAdapter = new LiteratureHistoryRecordAdapter(getActivity(), mLocalHistory);
        mFlowTagLayout.setAdapter(mHistoryRecordAdapter);
        mHistoryRecordAdapter.notifyDataSetChanged();

        // 显隐控制
        showOrHideView();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewClickListener() {
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                if (mOnSelectHistoryListener != null) {
                    // Takes the string the tag layout is showing at the tapped position and passes
                    // it to the host, which runs the search.
                    mOnSelectHistoryListener.onSelectHistory((String) parent.getShowList().get(position));
                }
            }
        });

        mIvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                alertDeleteDialog();
            }
        });
    }

    /**
     * 删除历史记录提醒
     */
    private void alertDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
            .setMessage(R.string.literature_delete_history_prompt)
            .setPositiveButton(R.string.literature_ok, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    // Clears the list in memory and in storage first, so showOrHideView then sees
                    // an empty list and hides the panel.
                    clearLocalHistory();
                    showOrHideView();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                }
            });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String history) {
        // Null or empty terms are never recorded.
        if (TextUtils.isEmpty(history)) {
            return;
        }
        // Removing before inserting moves a repeated term to the front instead of duplicating it.
        // For example, with ten entries [a..j], adding "c" gives [c, a, b, d..j], still ten
        // entries.
        mLocalHistory.remove(history);
        mLocalHistory.add(0, history);
        // Only one entry can be over the limit after a single insert, so dropping index 10 (the
        // oldest) is enough. For example, adding a new "k" to [a..j] gives 11 entries, and "j" is
        // removed.
        if (mLocalHistory.size() > MAX_HISTORY_COUNT) {
            mLocalHistory.remove(MAX_HISTORY_COUNT);
        }
        mHistoryRecordAdapter.notifyDataSetChanged();

        // 显隐控制
        showOrHideView();
    }

    /**
     * 获取本地历史数据
     */
    private List<String> getLocalHistory() {
        String history = null;
        if (isChinese()) {
            history = SPManager.getString(KEY_HISTORY_CHINESE);
        } else if (isEnglish()) {
            history = SPManager.getString(KEY_HISTORY_ENGLISH);
        }
        // If no history is stored, or the type matches neither language, the null check still
        // gives a mutable empty list, so addHistory can insert into it.
        List<String> parseArray = JSON.parseArray(history, String.class);
        if (parseArray == null) {
            parseArray = new ArrayList<String>();
        }
        return parseArray;
    }

    /**
     * 本地保存历史记录
     */
    private void saveLocalHistory() {
        if (isChinese()) {
            // Stores the whole in-memory list as a JSON array string, in display order (newest
            // first).
            SPManager.saveString(KEY_HISTORY_CHINESE, JSONArray.toJSONString(mLocalHistory));
        } else if (isEnglish()) {
            SPManager.saveString(KEY_HISTORY_ENGLISH, JSONArray.toJSONString(mLocalHistory));
        }
    }

    /**
     * 清除本地历史记录
     */
    private void clearLocalHistory() {
        mLocalHistory.clear();
        mHistoryRecordAdapter.notifyDataSetChanged();
        if (isChinese()) {
            // Storing null instead of an empty array still reads back as an empty list, through
            // the null fallback in getLocalHistory.
            SPManager.saveString(KEY_HISTORY_CHINESE, null);
        } else if (isEnglish()) {
            SPManager.saveString(KEY_HISTORY_ENGLISH, null);
        }
    }

    private void showOrHideView() {
        // Hides the fragment's whole root view when there is nothing to show. It is made visible
        // again only if it was GONE, so other visibility states are left alone.
        if (ListUtil.isEmpty(mLocalHistory)) {
            mView.setVisibility(View.GONE);
        } else if (mView.getVisibility() == View.GONE) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isChinese() {
        return mLanguageType == 0;
    }

    private boolean isEnglish() {
        return 1 == mLanguageType;
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is the only place new entries are persisted; a history change is kept only once the
        // fragment pauses.
        saveLocalHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from storage on each resume, which also picks up changes saved by another
        // instance for the same language.
        setData();
    }
}
