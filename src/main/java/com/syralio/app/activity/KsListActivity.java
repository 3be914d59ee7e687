/*
 * Lets the user pick a department for the station id given in the intent and returns the choice to
 * the caller. The list is fetched from the server with the trimmed search text. Each text change
 * fetches it again and replaces the rows with the new result. The header button asks for a new
 * department name, posts it for the same station and, on a valid reply, reloads the list. Tapping
 * a row sets RESULT_OK with the row's name and code and finishes.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ToastUtil;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.PchDetail;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.util.DialogUtil;
import com.syralio.app.util.ResultHelper;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：科室列表
 */
public class KsListActivity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.right_iv)
    private ImageView right_iv;
    @ViewInject(R.id.search_et)
    private EditText search_et;
    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    private String mStationId;

    /**
     * Started for a result, so the caller receives the choice in onActivityResult under the keys
     * "hospDepart" and "departId", paired with requestCode.
     */
    public static void show(Activity activity,String stationId,int requestCode) {
        Intent intent = new Intent(activity, KsListActivity.class);
        intent.putExtra("stationId",stationId);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.kslistactivity);
        super.onCreate(savedInstanceState);
        mStationId = getIntent().getStringExtra("stationId");
        initRecyclerView();
    }

    private void initRecyclerView(){
        right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The network check runs before the dialog opens. postDepart itself does not
                // repeat it.
                if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
                    ToastUtil.shortToast(R.string.nonetwork);
                    return;
                }
                DialogUtil.showEditDialog(KsListActivity.this,getString(R.string.addks),
                        getString(R.string.addks_role),"",new DialogUtil.EditDialogCallBack(){
                            @Override
                            public void clickSure(String departName) {
                                // An empty name closes the dialog without sending a request.
                                if (!TextUtils.isEmpty(departName)) {
                                    postDepart(departName);
                                }
                            }
                        });
            }
        });
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                PchDetail pchDetail = (PchDetail) adapter.getItemObject(position);
                Intent intent = new Intent();
                // The name goes out as hospDepart and the code as departId, and the caller reads
                // these keys.
                intent.putExtra("hospDepart",pchDetail.name);
                intent.putExtra("departId",pchDetail.code);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including each typed character, starts a new request with the current
            // text.
            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });

        getData();
    }

    private void getData(){
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        HttpHelper.httpGet(HttpHelper.getRequestParams_HospitalDepartList(mStationId
                ,search_et.getText().toString().trim()), new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // Rows are cleared only once a valid result arrives, so an invalid reply keeps the
                // previous list on screen.
                if (ResultHelper.isValid(resultDTO)) {
                    List<PchDetail> list = ResultHelper.gsonToList(resultDTO.result, PchDetail.class);
                    mRecyclerView.clearItemViews();
                    mRecyclerView.addItemViews(R.layout.ksdetail_item_view, list);

                    mRecyclerView.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });

    }

    private void postDepart(String departName) {
        showLoadingDialog();
        HttpHelper.httpPost(HttpHelper.postRequestParams_AddDepart(mStationId, departName), new ResultDTOCallback() {

            @Override
            public void onSuccess(ResultDTO resultDTO) {
                if (ResultHelper.isValid(resultDTO)) {
                    // The reload uses whatever search text is in the box at that moment.
                    getData();
                }
            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
            }
        });
    }

}
