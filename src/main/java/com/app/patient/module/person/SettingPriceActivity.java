/*
 * Lets the user pick a service price from a grid of fixed amounts or type a custom one, then
 * submits it and broadcasts the new value. The route's "info_key" extra carries the current price,
 * which initData shows in a header before building one PriceBean per string in mPriceList. Tapping
 * a numeric item selects it. Tapping the non-numeric last item opens an input dialog, and an
 * accepted value replaces that last item and becomes the selection. setSelectedBean keeps the
 * adapter's selection and the confirm button's enabled state together, and confirm sends the
 * chosen amount, posting PriceUpdateEvent and closing on success.
 */
package com.app.patient.module.person;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.patient.R;
import com.app.patient.adapter.ServicePriceAdapter;
import com.app.patient.api.PatientService;
import com.app.patient.api.bean.PriceBean;
import com.app.patient.event.PriceUpdateEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.api.CustomCallback;
import com.renvitor.base.api.bean.BaseDTO;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.base.IActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

@Route(path = "/patient/setPrice")
public class SettingPriceActivity extends Activity implements IActivity {

    private RecyclerView mRvPrice;

    private ServicePriceAdapter mAdapter;

    /**
     * Every entry but the last parses as an integer, and the click handler uses that parse to tell
     * the custom-amount entry apart. The custom entry must stay last, because clickSure replaces
     * the item at index size-1.
     */
    private List<String> mPriceList = Arrays.asList("9", "19", "29", "39", "99", "199", "299", "399", "其他金额");

    /**
     * Filled by the ARouter inject call in initView and may be null, in which case the header
     * shows an empty price.
     */
    @Autowired(name = "info_key")
    protected String mOldPrice;

    private TextView mTvPrice;

    private TextView mTvAffirm;

    private Context mContext;

    /**
     * Starts the screen with a plain Intent that carries no extras, so the current-price header
     * has no value to show.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SettingPriceActivity.class));
    }

    @Override
    public int onCreateView() {
        return R.layout.patient_activity_setting_price;
    }

    @Override
    public void initView() {
        // Fills mOldPrice, which initData reads for the header.
        ARouter.getInstance().inject(this);
        mContext = this;
        mTvPrice = findViewById(R.id.tv_price);
        mRvPrice = findViewById(R.id.rv_price);
        mTvAffirm = findViewById(R.id.tv_affirm);

        // Three columns, so the nine entries form three rows.
        mRvPrice.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ServicePriceAdapter(R.layout.patient_view_item_setting_price);
        mAdapter.bindToRecyclerView(mRvPrice);
    }

    @Override
    public void initData() {
        mTvPrice.setText(getString(R.string.patient_app_format_current_price,mOldPrice == null ? "" : mOldPrice));
        List<PriceBean> list = new ArrayList<>();
        for (String price : mPriceList) {
            PriceBean priceBean = new PriceBean();
            priceBean.setPrice(price);
            list.add(priceBean);
        }
        mAdapter.setNewData(list);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
               PriceBean priceBean= (PriceBean) adapter.getItem(position);
               try {
                   // The parse is only a test. An entry such as "29" selects directly, while the
                   // last entry throws and falls into the custom-amount branch below.
                   Integer.valueOf(priceBean.getPrice());
                   setSelectedBean(priceBean);
               }catch (NumberFormatException e) {
                   // the last, non-numeric entry asks for a custom amount
                   setSelectedBean(null);
                   // The hint is formatted with 100000 as the limit, and the dialog's EditText is
                   // returned so its keyboard and length can be set after the call.
                   EditText editText = BaseDialogUtils.showEditHintDialog(mContext, mContext.getString(R.string.patient_please_input_price), mContext.getString(R.string.patient_hint_input_price, String.valueOf(100000)), null, null, mContext.getString(R.string.confirm), new BaseDialogUtils.EditDialogCallBack() {
                        @Override
                        public void clickSure(Dialog dialog, String content) {
                            // Accepts only 1 to 99999: an empty value, "0" or "100000" shows the
                            // toast and leaves the selection null, so confirm stays disabled. The
                            // dialog is cancelled in both cases.
                            if(TextUtils.isEmpty(content) || !(Integer.valueOf(content)<100000 && Integer.valueOf(content)>0)){
                                ToastUtil.shortToast(R.string.patient_toast_please_price);
                            }else {
                                PriceBean priceBean = new PriceBean();
                                priceBean.setPrice(content);
                                List<PriceBean> priceBeans=mAdapter.getData();
                                // The last item is replaced rather than a new one added, so the
                                // list keeps nine entries. For example, entering 500 turns the
                                // last cell into "500".
                                priceBeans.remove(priceBeans.size()-1);
                                priceBeans.add(priceBeans.size(),priceBean);
                                setSelectedBean(priceBean);
                            }
                            dialog.cancel();
                        }
                        @Override
                        public void clickCancle() {
                        }
                    });
                    // A numeric keyboard plus a six-character limit keeps the later
                    // Integer.valueOf calls within int range.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
               }

            }
        });
        mTvAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Null when nothing is selected, which is also the state in which setSelectedBean
                // has disabled this button.
                PriceBean priceBean = mAdapter.getSelectedBean();
                if(priceBean==null) {
                    return;
                }
                try {
                    // Fixed and custom entries are both integer strings by now; anything else
                    // lands in the empty catch and sends nothing.
                    final int price = Integer.valueOf(priceBean.getPrice());
                    // Only the amount argument is set; the two status arguments are null on this
                    // shared endpoint, which PersonCenterPresenter also uses for status changes
                    // with the amount null.
                    ApiManager.getInitialize(PatientService.class).modifyServiceOrAmount(null, null, String.valueOf(price)).enqueue(new CustomCallback<BaseDTO>(SettingPriceActivity.this, true) {
                        @Override
                        public void onSuccess(Response<BaseDTO> response) {
                            // PersonCenterActivity listens for this event to update its diagnosis
                            // price label and stored cost.
                            EventBusManager.postEvent(new PriceUpdateEvent(String.valueOf(price)));
                            finish();
                        }

                        @Override
                        public void onFail(String throwable) {

                        }
                    });
                } catch (NumberFormatException e) {

                }

            }
        });
    }

    /**
     * Every selection change goes through here, so confirm is enabled exactly when a bean is
     * selected.
     */
    private void setSelectedBean(PriceBean priceBean) {
        mAdapter.setSelectedBean(priceBean);
        if(priceBean==null) {
            mTvAffirm.setEnabled(false);
        }else {
            mTvAffirm.setEnabled(true);
        }

    }
}
