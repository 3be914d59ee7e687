/*
 * Lets the user pick one image tag and hands it back as a "selectTag" extra with RESULT_OK. On
 * creation it reads an optional preselected label id and show type, then starts two independent
 * asynchronous requests. The photo-label list fills the flow layout and marks the preselection,
 * while the self-label list fills three header texts with counts. Tapping a flow tag returns that
 * label, and tapping a header returns a label built from the self-label entries. The lists
 * photoLabel and beenSelf are shared between those callbacks and the click handlers, so header
 * taps before the self-label response arrives do nothing.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.adapter.TagAdapter;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.ImageTagLabel;
import com.renvitor.base.api.bean.SelfLabelBean;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.view.FlowTagLayout;
import com.renvitor.base.view.OnTagClickListener;
import com.renvitor.base.view.OnTagSelectListener;
import com.syralio.app.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import retrofit2.Call;
import retrofit2.Response;

public class ImageTagSelectActivity extends BaseActivity {


    @ViewInject(R.id.activity_image_tag_select_flow_layout)
    FlowTagLayout mFlowTagLayout;

    @ViewInject(R.id.activity_image_tag_select_all)
    TextView mTextAll;//全部

    @ViewInject(R.id.activity_image_tag_select_my_create)
    TextView mTextMycreate;//我创建的

    @ViewInject(R.id.activity_image_tag_select_my_join)
    TextView mTextMyjoin;//我加入的

    private TagAdapter mTagAdapter;
    /**
     * Compared as text with each label id. The default "0" together with an empty mShowType
     * selects the "all" header when no tag matches.
     */
    private String mLabelID = "0";
    /**
     * Only consulted when no tag matches mLabelID: "1" or "2" with an empty mLabelID selects the
     * created or joined header.
     */
    private String mShowType = "";

    /**
     * Set by getSelfLabel. The header click handlers read it by position (indexes 0, 1 and 2), not
     * by code.
     */
    List<SelfLabelBean.ResultBean> beenSelf = null;
    /**
     * Replaced by the label response, and tag clicks index into it. Positions match the adapter
     * because the adapter receives this list after the id-0 entry is removed.
     */
    List<ImageTagLabel.ResultBean> photoLabel = null;

    /**
     * Starts the screen with no extras, so mLabelID stays "0" and mShowType stays "", which marks
     * the "all" header once labels load.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ImageTagSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the injected views right after super.onCreate returns, so the
        // layout is set first.
        setContentView(R.layout.activity_image_tag_select);
        super.onCreate(savedInstanceState);
        // The extras and the adapter are set before the requests start, because the label callback
        // reads mLabelID, mShowType and mTagAdapter.
        getBundleData();
        initView();
        initSizeData();
        getSelfLabel();
        initViewClickListener();
    }

    /**
     * Each extra is taken only when its key is present, so a missing key keeps its default.
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key="labelId";
            if (bundle.containsKey(key)) {
                mLabelID = bundle.getString("labelId");
            }
            key="showType";
            if (bundle.containsKey(key)) {
                mShowType = bundle.getString("showType");
            }
        }
    }

    private void initView() {
        mTagAdapter = new TagAdapter<ImageTagLabel.ResultBean>(this);
        mFlowTagLayout.setTagCheckedMode(0);
        mFlowTagLayout.setAdapter(mTagAdapter);
        // Any selection change just closes the screen without setting a result. Returning a tag is
        // done by the click listener below.
        mFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                finish();
            }
        });
        mFlowTagLayout.setOnTagClickListener(new OnTagClickListener() {// 单选实现onitem点击事件

            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                Intent intent = new Intent();
                // The chosen label is passed back by position; for example, clicking the third tag
                // returns photoLabel.get(2).
                intent.putExtra("selectTag", photoLabel.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getSelfLabel() {
        Call<BaseDTO<List<SelfLabelBean.ResultBean>>> call = ApiManager.getInitialize(BaseAPIService.class).sourceLabel();
        call.enqueue(new CustomCallback<BaseDTO<List<SelfLabelBean.ResultBean>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<SelfLabelBean.ResultBean>>> response) {
                if (response.body() == null || response.body().getResult() == null) {
                    return;
                }
                // Each entry goes to a header by its code and is shown as text plus total, so text
                // "A" with total 5 becomes "A(5)". Codes other than 0, 1 and 2 are ignored.
                // mTextAll is also written by the label callback, so whichever response arrives
                // last sets its text.
                beenSelf = response.body().getResult();
                for (int i = 0; i < beenSelf.size(); i++) {
                    if (beenSelf.get(i).getCode() == 0) {
                        mTextAll.setText(beenSelf.get(i).getText() + "(" + beenSelf.get(i).getTotal() + ")");
                    } else if (beenSelf.get(i).getCode() == 1) {
                        mTextMycreate.setText(beenSelf.get(i).getText() + "(" + beenSelf.get(i).getTotal() + ")");
                    } else if (beenSelf.get(i).getCode() == 2) {
                        mTextMyjoin.setText(beenSelf.get(i).getText() + "(" + beenSelf.get(i).getTotal() + ")");
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void initSizeData() {
        getLabelTagList();
    }

    private void getLabelTagList() {
        Call<BaseDTO<List<ImageTagLabel.ResultBean>>> call = ApiManager.getInitialize(BaseAPIService.class).photoLabel("");
        call.enqueue(new CustomCallback<BaseDTO<List<ImageTagLabel.ResultBean>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<ImageTagLabel.ResultBean>>> response) {
                if (response.body() == null || response.body().getResult() == null) {
                    return;
                }
                if (photoLabel == null)
                    photoLabel = new ArrayList<>();
                if (photoLabel.size() > 0)
                    photoLabel.clear();
                photoLabel = response.body().getResult();
                // An empty result returns before the preselection step, so no tag or header is
                // marked and the adapter stays empty.
                if (photoLabel == null || photoLabel.size() == 0)
                    return;
                // The first entry with id 0 is treated as the overall total: its label and count
                // go to the "all" header, and it is removed so it is not shown as a tag. Breaking
                // right after the removal keeps the shifted indexes from being visited.
                for (int i = 0; i < photoLabel.size(); i++) {
                    if (photoLabel.get(i).getId() == 0) {
                        mTextAll.setText(photoLabel.get(i).getLabel() + "(" + photoLabel.get(i).getTotal() + ")");
                        photoLabel.remove(i);
                        break;
                    }
                }
                // Mark the tag matching mLabelID; otherwise select one of the fixed entries
                boolean isTenMinHasOne = false;
                for (int i = 0; i < photoLabel.size(); i++) {
                    // Ids are compared as strings, so label id 12 matches mLabelID "12". With the
                    // default "0" nothing can match here, because the id-0 entry was removed
                    // above, so the fallback below runs.
                    if (mLabelID.equals("" + photoLabel.get(i).getId())) {
                        isTenMinHasOne = true;
                        photoLabel.get(i).setSelect(true);
                        break;
                    }
                }
                // Fallback when no tag is marked. For example, mLabelID "" with mShowType "2"
                // selects the joined header, while an unknown id with an empty show type selects
                // nothing.
                if (!isTenMinHasOne) {
                    if (mLabelID.equals("0") && mShowType.equals("")) {
                        mTextAll.setSelected(true);
                    } else if (mLabelID.equals("") && mShowType.equals("1")) {
                        mTextMycreate.setSelected(true);
                    } else if (mLabelID.equals("") && mShowType.equals("2")) {
                        mTextMyjoin.setSelected(true);
                    }
                }
                // The adapter receives the list after the removal and marking, so the select flags
                // set above are part of the data it shows.
                mTagAdapter.onlyAddAll(photoLabel);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    @Override
    protected void initViewClickListener() {
        super.initViewClickListener();
        mTextMycreate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Needs at least two self-label entries so that index 1 exists. The returned label
                // gets id -1 with that entry's text and total.
                if (beenSelf != null && beenSelf.size() >= 2) {
                    ImageTagLabel.ResultBean resultBean = new ImageTagLabel.ResultBean();
                    resultBean.setId(-1);
                    resultBean.setLabel(beenSelf.get(1).getText());
                    resultBean.setTotal(beenSelf.get(1).getTotal());
                    Intent intent = new Intent();
                    intent.putExtra("selectTag", resultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mTextMyjoin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Needs at least three entries so that index 2 exists. The returned label gets id
                // -2.
                if (beenSelf != null && beenSelf.size() >= 3) {
                    ImageTagLabel.ResultBean resultBean = new ImageTagLabel.ResultBean();
                    resultBean.setId(-2);
                    resultBean.setLabel(beenSelf.get(2).getText());
                    resultBean.setTotal(beenSelf.get(2).getTotal());
                    Intent intent = new Intent();
                    intent.putExtra("selectTag", resultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mTextAll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (beenSelf != null && beenSelf.size() >= 2) {
                    ImageTagLabel.ResultBean resultBean = new ImageTagLabel.ResultBean();
                    // Unlike the other two headers, the id comes from entry 0's code rather than a
                    // fixed negative value.
                    resultBean.setId(beenSelf.get(0).getCode());
                    resultBean.setLabel(beenSelf.get(0).getText());
                    resultBean.setTotal(beenSelf.get(0).getTotal());
                    Intent intent = new Intent();
                    intent.putExtra("selectTag", resultBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
