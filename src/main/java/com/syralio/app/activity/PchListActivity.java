/*
 * Lets the user pick a hospital in three steps: province, then city, then hospital, each step
 * being a new instance of this activity. The type and parent code come from the intent; getData
 * loads the matching list from the server and fills the recycler view. A click on a province or
 * city opens the next level for a result. A click on a hospital returns its name and code as
 * "hospital" and "stationId". Every earlier level copies that result into its own result in
 * onActivityResult and finishes, so the whole chain closes back to the first caller.
 */
package com.syralio.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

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
import com.syralio.app.util.ResultHelper;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

public class PchListActivity extends BaseActivity {

    /**
     * The initial 1 is replaced in onCreate by the intent's "type" extra, which falls back to -1;
     * values other than the three TYPE_ constants get no title and no request parameters.
     */
    public int mType = 1;//1:省份 2:城市 3:医院
    public static final int TYPE_PROVINCE = 1;
    public static final int TYPE_CITY = 2;
    public static final int TYPE_HOSPITAL = 3;
    /**
     * Request codes for the chain: a caller opens the province list with 7, a province opens the
     * city list with 8, and a city opens the hospital list with 9.
     */
    public static final int REQUESTCODE_SELECTEDPROVINCE = 7;
    public static final int REQUESTCODE_SELECTEDCITY = 8;
    public static final int REQUESTCODE_SELECTEDHOSPITAL = 9;
    /**
     * Code of the item picked one level up; the province list is opened with "", while the city
     * and hospital requests are built from this code.
     */
    public String mCode;

    @ViewInject(R.id.recycler_view)
    private CustomRecyclerView mRecyclerView;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;

    /**
     * Always started for a result, because a selection has to travel back up through every level.
     */
    public static void show(Activity context, int type, String code, int reqCode) {
        Intent intent = new Intent(context, PchListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and title_tv is used right after it, so the
        // injected views must already be bound at that point.
        setContentView(R.layout.provincelistactivity);
        super.onCreate(savedInstanceState);

        mType = getIntent().getIntExtra("type", -1);
        mCode = getIntent().getStringExtra("code");
        if (mType == TYPE_PROVINCE) {
            title_tv.setText(getString(R.string.personfill_chooseprovince));
        } else if (mType == TYPE_CITY) {
            title_tv.setText(getString(R.string.personfill_choosecity));
        } else if (mType == TYPE_HOSPITAL) {
            title_tv.setText(getString(R.string.personfill_choosehospital));
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.initListLayout(1, true, getResources().getColor(R.color.transparent));
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // Each row holds a PchDetail; its code becomes the next level's parent code, or
                // the returned stationId when this is the hospital level.
                PchDetail pchDetail = (PchDetail) adapter.getItemObject(position);
                if (mType == TYPE_PROVINCE) {
                    show(PchListActivity.this, TYPE_CITY, pchDetail.code, REQUESTCODE_SELECTEDCITY);
                } else if (mType == TYPE_CITY) {
                    show(PchListActivity.this, TYPE_HOSPITAL, pchDetail.code, REQUESTCODE_SELECTEDHOSPITAL);
                } else if (mType == TYPE_HOSPITAL) {
                    // Only the hospital level ends the chain; its name and code become the result
                    // for the city list that opened it.
                    Intent intent = new Intent();
                    intent.putExtra("hospital", pchDetail.name);
                    intent.putExtra("stationId", pchDetail.code);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        getData();
    }

    private void getData() {

        // Without a network the method returns before showing the loading dialog, so the list
        // stays empty and there is nothing to dismiss.
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();

        // Chosen by mType; for example type 2 with code "x" requests the city list of province
        // "x".
        RequestParams params = null;
        if (mType == TYPE_PROVINCE) {
            params = HttpHelper.getRequestParams_ProvinceList();
        } else if (mType == TYPE_CITY) {
            params = HttpHelper.getRequestParams_CityList(mCode);
        } else if (mType == TYPE_HOSPITAL) {
            params = HttpHelper.getRequestParams_HospitalList(mCode);
        }

        HttpHelper.httpGet(params, new ResultDTOCallback() {
            @Override
            public void onSuccess(ResultDTO resultDTO) {
                // An invalid result leaves the current rows unchanged; onFinished still removes
                // the loading dialog.
                if (ResultHelper.isValid(resultDTO)) {
                    List list = ResultHelper.gsonToList(resultDTO.result, PchDetail.class);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child, for example after the back key, leaves this level open so the user
        // can pick again.
        if (resultCode != RESULT_OK) {
            return;
        }

        // In a province list the result comes from its city list (code 8); the hospital and
        // stationId extras are passed on unchanged and this level closes.
        if (requestCode == REQUESTCODE_SELECTEDCITY) {
            String hospital = data.getStringExtra("hospital");
            String stationId = data.getStringExtra("stationId");
            Intent intent = new Intent();
            intent.putExtra("hospital", hospital);
            intent.putExtra("stationId", stationId);
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == REQUESTCODE_SELECTEDHOSPITAL) {
            String hospital = data.getStringExtra("hospital");
            String stationId = data.getStringExtra("stationId");
            Intent intent = new Intent();
            intent.putExtra("hospital", hospital);
            intent.putExtra("stationId", stationId);
            setResult(RESULT_OK, intent);
            finish();

        }

    }

}
