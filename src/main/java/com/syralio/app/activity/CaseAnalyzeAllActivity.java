/*
 * A title bar over a container that hosts a MainColumnFragment. Its arguments carry the column ids
 * from the INFO_KEY extra under "id", and "case_analyze_all" under FROM_KEY.
 */
package com.syralio.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.widget.CommonTitle;
import com.syralio.app.R;
import com.syralio.app.fragment.mainhome.column.MainColumnFragment;

/**
 * 病例分析"查看全部"：以全部兴趣标签加载路由参数 info_key 给出的栏目(逗号分隔的栏目 id)。
 * MainColumnPresenter 通过 instanceof 本类判断要带全部标签。
 */
@Route(path = "/app/doctorPicAllList")
public class CaseAnalyzeAllActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CommonTitle title = new CommonTitle(this);
        title.setTitleText("病例分析");
        root.addView(title);
        FrameLayout container = new FrameLayout(this);
        // A fixed id, so the fragment restored after recreation finds its container again.
        container.setId(R.id.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // The fragment and its arguments are built on every onCreate, but the fragment is added
        // only on first creation; after recreation the restored fragment is used and this one is
        // not.
        MainColumnFragment fragment = MainColumnFragment.newInstance();
        Bundle args = new Bundle();
        String columnIds = getIntent().getStringExtra(INFO_KEY);
        // A missing and an empty extra both become "".
        args.putString("id", TextUtils.isEmpty(columnIds) ? "" : columnIds);
        args.putString(FROM_KEY, "case_analyze_all");
        fragment.setArguments(args);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
