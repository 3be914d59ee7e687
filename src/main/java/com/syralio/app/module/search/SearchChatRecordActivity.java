/*
 * A screen for chat-record search results. show puts the search text under "info_key" and the
 * session list under "list_key", then starts it through IntentManager. Its view and data setup
 * methods are empty.
 */
package com.syralio.app.module.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.renvitor.base.manager.IntentManager;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.R;
import com.syralio.app.module.search.bean.SearchSessionInfo;

import java.util.ArrayList;

public class SearchChatRecordActivity extends FragmentActivity implements IActivity {

    public static void show(Context context, String searchInfo, ArrayList<SearchSessionInfo> sessionInfos) {
        Intent intent = new Intent(context, SearchChatRecordActivity.class);
        intent.putExtra("info_key", searchInfo);
        // The ArrayList is passed as a Serializable extra, so its SearchSessionInfo entries must
        // be serializable.
        intent.putExtra("list_key", sessionInfos);

        IntentManager.startActivity(context, intent);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_search_chat_record;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }
}
