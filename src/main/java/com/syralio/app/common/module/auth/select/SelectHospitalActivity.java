/*
 * Lets the user pick a hospital, either by walking down an area list or by typing a search, and
 * returns the chosen HospitalInfo under "info_key" with RESULT_OK. With no incoming id it starts
 * at the top-level areas. A first area click loads that area's sub-areas, and a second loads its
 * hospitals followed by a "more" row that holds the area code. Tapping that row opens a second
 * instance of this activity with the code as its id, which lists exterior hospitals plus a fixed
 * "other" entry; its result is passed back through onActivityResult. mCurrentArea records the last
 * clicked area and so decides the next level, and each load that applies its response clears and
 * refills the whole list.
 */
package com.syralio.app.common.module.auth.select;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.api.bean.HospitalInfo;
import com.renvitor.base.api.services.CommonService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.melritix.app.toolkit.base.IActivity;
import com.melritix.app.toolkit.utils.StringUtil;
import com.syralio.app.common.R;
import com.syralio.app.common.module.auth.api.bean.AreaInfo;
import com.syralio.app.common.module.auth.api.service.AuthService;

import java.util.List;

import retrofit2.Response;

public class SelectHospitalActivity extends FragmentActivity implements IActivity {

    private EditText mEtSearch;
    private CustomRecyclerView mRecyclerView;
    /**
     * Null while the top-level areas are shown; once an area is clicked it holds that area, so the
     * next area click loads hospitals instead of sub-areas.
     */
    private AreaInfo mCurrentArea;

    /**
     * Starts the picker with no hospital id, so initData begins at the top-level areas; type is
     * handed to IntentManager as the launch code.
     */
    public static void show(Fragment context, int type) {
        Intent intent = new Intent(context.getContext(), SelectHospitalActivity.class);
        IntentManager.startActivity(context, intent, type);
    }

    /**
     * Starts the picker with an area code under "info_key", which makes initData load the exterior
     * list for that code instead of the areas. The "more" row uses this with 6, the code
     * onActivityResult checks for.
     */
    public static void show(Activity context,String hospitalId, int type) {
        Intent intent = new Intent(context, SelectHospitalActivity.class);
        intent.putExtra("info_key" ,hospitalId);
        IntentManager.startActivity(context, intent, type);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_select_hospital;
    }

    @Override
    public void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mEtSearch.addTextChangedListener(mTextWatcher);
        // Acts on the type of the tapped item: an area drills down one level, a hospital ends the
        // pick, and the String "more" row opens a nested picker.
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                Object objData = adapter.getItemObject(position);
                if (objData instanceof AreaInfo) {
                    AreaInfo areaInfo = (AreaInfo) objData;
                    if (mCurrentArea == null) {
                        // 省份
                        loadData(areaInfo.getvCode());
                    } else {
                        // 市
                        loadHospitalData(areaInfo.getvCode());
                    }
                    // This is assigned only after the request is queued, and the enqueue callback
                    // runs later, so a failed sub-area load can still reset it in loadData's
                    // onFail.
                    mCurrentArea = areaInfo;
                } else if (objData instanceof HospitalInfo) {
                    adapter.getItemViewType(position);
                    HospitalInfo hospitalInfo = (HospitalInfo) objData;
                    setResultFinish(hospitalInfo);
                } else if (objData instanceof String) {
                    // The String item is the area code added by addMoreHospital; the nested
                    // picker's choice comes back through onActivityResult under request code 6.
                    show(SelectHospitalActivity.this,(String) objData, 6);
                }
            }
        });
    }

    /**
     * The chosen hospital goes back under "info_key", the same key that carries the incoming id
     * and the key onActivityResult reads from a nested picker.
     */
    private void setResultFinish(HospitalInfo hospitalInfo) {
        Intent intent = new Intent();
        intent.putExtra("info_key", hospitalInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        // This resets to the top level. The search watcher also calls this method when the box is
        // cleared, so clearing returns to the starting list and not to the last level viewed.
        mCurrentArea = null;
        String hospitalId = getIntent().getStringExtra("info_key");
        // A missing or empty id means a fresh pick from the top-level areas, requested with an
        // empty code; otherwise the id is the area code sent by a "more" row.
        if (TextUtils.isEmpty(hospitalId)) {
            loadData("");
        } else {
            loadHospitalMoreData(hospitalId);
        }
    }

    /**
     * 获取省份
     */
    private void loadData(final String code) {
        DialogManager.getInitialize().showLoadingDialog(this);
        // The same request serves both levels: an empty code returns the top-level areas, and a
        // clicked area's code returns its sub-areas.
        ApiManager.getInitialize(AuthService.class).getAreaList(code).enqueue(new CustomCallback<BaseDTO<List<AreaInfo>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<AreaInfo>>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.item_auth_hospital_view, response.body().getResult());
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
                // The province list stays shown, so the level goes back to provinces.
                mCurrentArea = null;
            }
        });
    }

    /**
     * 获取医院列表
     */
    private void loadHospitalData(final String code) {
        DialogManager.getInitialize().showLoadingDialog(this);
        ApiManager.getInitialize(AuthService.class).getHospitalList(code)
                .enqueue(new CustomCallback<BaseDTO<List<HospitalInfo>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospitalInfo>>> response) {
                        DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
                        mRecyclerView.clearItemViews();
                        mRecyclerView.addItemViews(R.layout.item_auth_hospital_view, response.body().getResult());
                        // The "more" row goes after the hospitals and carries the same area code,
                        // so tapping it opens the exterior list for that area.
                        addMoreHospital(code);
                        mRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
                    }
                });
    }

    /**
     * 获取更多医院(以及外部医院)
     */
    private void loadHospitalMoreData(final String code) {
        // Lists the exterior hospitals for the area code and appends the fixed "other" entry after
        // them.
        ApiManager.getInitialize(AuthService.class).getExteriorHospitalList(code).enqueue(new CustomCallback<BaseDTO<List<HospitalInfo>>>(this, true) {
            @Override
            public void onSuccess(Response<BaseDTO<List<HospitalInfo>>> response) {
                DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
                mRecyclerView.clearItemViews();
                mRecyclerView.addItemViews(R.layout.item_auth_hospital_view, response.body().getResult());
                addOtherHospital();
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                DialogManager.getInitialize().dismissLoadingDialog(SelectHospitalActivity.this);
            }
        });
    }

    /**
     * Every change to the text sends a request. An empty box calls initData instead of searching,
     * which also resets the area level.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                initData();
            } else {
                loadSearchHospitalData(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Searches by the typed text through CommonService instead of AuthService; a failure is
     * ignored and leaves the current list as it is.
     */
    private void loadSearchHospitalData(final String hospital) {
        ApiManager.getInitialize(CommonService.class).getHospitalList(hospital)
                .enqueue(new CustomCallback<BaseDTO<List<HospitalInfo>>>(this, true) {
                    @Override
                    public void onSuccess(Response<BaseDTO<List<HospitalInfo>>> response) {
                        // ignore results for outdated search text
                        if (mEtSearch.getText().toString().equals(hospital)) {
                            mRecyclerView.clearItemViews();
                            mRecyclerView.addItemViews(R.layout.item_auth_hospital_view, response.body().getResult());
                            addOtherHospital();
                            mRecyclerView.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFail(String message) {
                    }
                });
    }

    /**
     * Builds a HospitalInfo with a fixed station id and the localized "other" label as both names.
     * It is added as the last row and is returned like any other hospital when tapped.
     */
    private void addOtherHospital() {
        HospitalInfo hospitalInfo = new HospitalInfo();
        hospitalInfo.setStationId("HY01935");
        hospitalInfo.setStationName(getString(R.string.auth_other));
        hospitalInfo.setConStationName(getString(R.string.auth_other));
        mRecyclerView.addItemView(R.layout.item_auth_hospital_view, hospitalInfo);
    }

    /**
     * Adds the plain String row that the click listener treats as "more"; it uses its own layout.
     */
    private void addMoreHospital(String code){
        mRecyclerView.addItemView(R.layout.item_auth_hospital_more_view, code);
    }

    /**
     * Marks the current search text inside the given text in the rgb_255_88_90 color, using
     * StringUtil.matchingString.
     */
    public Spannable matchingString(SpannableString spannableString) {
        return StringUtil.matchingString(spannableString, mEtSearch.getText().toString(), getResources().getColor(R.color.rgb_255_88_90));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nested picker's result (code 6) is handled. Its hospital is passed straight on
        // as this activity's result, so the user returns past both pickers.
        if (Activity.RESULT_OK == resultCode && requestCode == 6) {
            HospitalInfo hospitalInfo = (HospitalInfo) data.getSerializableExtra("info_key");
            setResultFinish(hospitalInfo);
        }
    }
}
