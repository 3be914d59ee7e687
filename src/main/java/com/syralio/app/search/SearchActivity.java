/*
 * Lets the user type a search keyword, keeps past keywords in the "search_history" preferences
 * file, and opens SearchResultActivity with the keyword and the productType extra this screen was
 * started with. init loads the stored comma-joined history into the list and wires the list, text
 * field and editor action. It also schedules a one-shot timer that raises the soft keyboard. A
 * main-thread Handler turns three message codes into UI changes: 0 shows the history list, and 1
 * and 2 switch the right button label between search and cancel as the field fills or empties.
 * save puts a new keyword at the front of the history, and onClick reads the button's current
 * label to choose between leaving and searching.
 */
package com.syralio.app.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syralio.app.R;
import com.syralio.app.ui.activity.BaseActivity;
import com.syralio.app.ui.view.EditTextWithDel;
import com.syralio.app.utils.Log;
import com.syralio.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.auto)
    private EditTextWithDel mSearchET;


    @ViewInject(R.id.search)
    private Button mSearchbtn;

    /**
     * Backs the history list. It stays null when no history key exists yet, and save replaces it
     * each time a new keyword is stored.
     */
    private ArrayAdapter arrayAdapter;

    @ViewInject(R.id.search_list)
    private ListView mList;

    /**
     * Category code received from the caller and passed on unchanged to the result screen.
     */
    private String mProductType;

    @ViewInject(R.id.search_left_iv)
    private ImageView mBackbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        mProductType = getIntent().getStringExtra("productType");

        // Starts as the cancel label because the field is empty; onClick compares against this
        // exact text.
        mSearchbtn.setText("取消");

        SharedPreferences sp = getSharedPreferences("search_history", Context.MODE_PRIVATE);

        if (sp.contains("history")) {
            // History is one comma-joined string with the newest keyword first, and its last
            // element is the clear-history label that save appends, e.g. "hat,shoes,清除历史记录" gives
            // three rows.
            String[] arr = sp.getString("history", null).split(",");
            arrayAdapter = new ArrayAdapter(this, R.layout.item_search_history,
                    R.id.searchText, arr);
        }
        mList.setAdapter(arrayAdapter);

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Tapping a keyword row copies it into the field and searches directly without
                // calling save, so the history order stays the same.
                String arr = (String) arrayAdapter.getItem(position);

                // the last entry is the "clear history" item
                if (position == arrayAdapter.getCount() - 1) {
                    // Hiding the list removes the rows from view, since cleanHistory empties
                    // storage but leaves the adapter as it is.
                    mList.setVisibility(View.GONE);
                    cleanHistory();

                } else {
                    mSearchET.setText(arr);
                    gotoSearchResultActivity();
                }

            }

        });

        // One-shot delay of 500 ms. The task cancels its own Timer so the timer thread ends after
        // the single run, and it sends message 0 so the list is shown from the main thread rather
        // than from the timer thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) mSearchET
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mSearchET, 0);
                mHandler.sendEmptyMessage(0);
            }
        }, 500);

        mSearchET.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            // Only emptiness matters: any non-empty text sends 1 for the search label, and
            // clearing the field sends 2 for cancel, which keeps the button label in step with
            // what onClick checks.
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

        mSearchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                Log.d("onEditorAction", actionId + "," + event);
                // Accepts either the keyboard's search action or a hardware Enter key-down; the
                // null check is needed because soft-keyboard actions can arrive without a
                // KeyEvent. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    save();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void updateTitlebar() {
    }

    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * timer thread are handled here on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                mList.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSearchbtn.setText("搜索");
                break;
            case 2:
                mSearchbtn.setText("取消");
                break;
            default:
                break;
            }
        }

    };


    /**
     * Rejects an empty field with a prompt; otherwise it records the keyword when it is new and
     * always starts the result screen.
     */
    public void save() {

        if (TextUtils.isEmpty(mSearchET.getText())) {
            ToastUtil.shortToast("请输入关键词");
        } else {

            String text = mSearchET.getText().toString();

            SharedPreferences mysp = getSharedPreferences("search_history",
                    MODE_PRIVATE);
            // Falls back to the clear-history label when nothing is stored, which keeps that label
            // as the last element of every stored list. For example, empty storage and the text
            // "shoes" give "shoes,清除历史记录".
            String old_text = mysp.getString("history", "清除历史记录");

            StringBuilder builder = new StringBuilder();

            builder.append(text + "," + old_text);

            // Duplicates are found by a substring test for the text wrapped in commas. The
            // search still runs when nothing is stored.
            if (!("," + old_text).contains("," + text + ",")) {
                Editor myeditor = mysp.edit();
                myeditor.putString("history", builder.toString());
                myeditor.commit();

                // The adapter is rebuilt from the same string that was committed, so the list
                // matches storage with the newest keyword on top.
                String[] obj = builder.toString().split(",");
                arrayAdapter = new ArrayAdapter(this, R.layout.item_search_history,
                        R.id.searchText, obj);

                mList.setAdapter(arrayAdapter);
            }
            gotoSearchResultActivity();
        }

    }

    /**
     * Removes every key in the search_history file, so the next save starts again from the
     * fallback label alone.
     */
    public void cleanHistory() {
        SharedPreferences sp = getSharedPreferences("search_history",
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        ToastUtil.shortToast("清除成功");

    }

    /**
     * productType and keyword are the extra names SearchResultActivity reads in its init.
     */
    private void gotoSearchResultActivity() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("productType", mProductType);
        intent.putExtra("keyword", mSearchET.getText().toString());
        startActivity(intent);
    }

    @OnClick({
            R.id.search_left_iv, R.id.search
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.search_left_iv:

            finish();
            break;
        case R.id.search:
            Button btn = (Button) v;
            // Decides by the label the Handler last set: the cancel text closes the screen, and
            // any other label runs save.
            if (btn.getText().equals("取消")) {

                finish();

            } else {

                save();
            }
            break;
        }

    }

}
