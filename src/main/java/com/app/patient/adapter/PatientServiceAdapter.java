/*
 * Binds service-order rows for order types 1 and 3, each of which keeps its details in a different
 * sub-object of the item, and wires per-row refuse and affirm actions to a presenter. convert
 * picks the sub-object and type label from the order type, then fills the avatar, masked name,
 * description, time, type and an optional photo grid. A refuse tap opens an input dialog and sends
 * the entered text; an affirm tap sends at once; both show a loading dialog first. setPresenter
 * must be called before any button is tapped, because the click handlers call the presenter
 * directly.
 */
package com.app.patient.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.patient.R;
import com.app.patient.api.bean.CommonOrderBean;
import com.app.patient.api.bean.ServiceInfoBean;
import com.app.patient.manager.PatientManager;
import com.app.patient.module.service.list.PatientServiceListContract;
import com.renvitor.base.view.business.GridPhotoView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.util.BaseDialogUtils;
import com.renvitor.base.util.DateHelper;
import com.renvitor.base.util.ListUtil;
import com.melritix.app.toolkit.utils.CalendarUtil;
import com.garlevel.app.imageloader.loader.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class PatientServiceAdapter extends BaseQuickAdapter<ServiceInfoBean, BaseViewHolder> {

    /**
     * Set through setPresenter and read only inside click handlers, so it may be assigned after
     * rows are bound as long as it is set before a tap.
     */
    PatientServiceListContract.IPresenter mPresenter;

    public PatientServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServiceInfoBean item) {

        String typestr = null;
        CommonOrderBean consultationInfoBean = null;

        // Only order types 1 and 3 are bound. Any other type, or a missing sub-object, clears the
        // row's text, hides its photos and buttons, and returns.
        if (item.getOrderType() == 1) {
            consultationInfoBean = item.getConsultationReportVO();
            typestr = mContext.getString(R.string.patient_report_analyze);
        } else if (item.getOrderType() == 3) {
            consultationInfoBean = item.getConsultationImageTextVO();
            typestr = mContext.getString(R.string.patient_pic_text_diagnose);
        }

        if (consultationInfoBean == null) {
            helper.setText(R.id.tv_name, "");
            helper.setText(R.id.tv_content, "");
            helper.setText(R.id.tv_time, "");
            helper.setText(R.id.tv_type, "");
            helper.getView(R.id.view_photo).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            helper.getView(R.id.tv_affirm).setVisibility(View.GONE);
            // Listeners are cleared because row views are reused; otherwise a recycled row could
            // still act on an earlier item's order.
            helper.getView(R.id.tv_refuse).setOnClickListener(null);
            helper.getView(R.id.tv_affirm).setOnClickListener(null);
            return;
        }

        // Final so the click handlers created below act on this row's order id.
        final int id = consultationInfoBean.getId();

        //头像
        ImageView imageView = helper.getView(R.id.iv_avatar);
        ImageLoader.with(mContext).url(item.getHeadUrl()).asCircle().placeHolder(R.drawable.base_patient_default_avator).into(imageView);

        //姓名
        String namestr = mContext.getString(R.string.patient_anonymous_user);
        String mobile = item.getMobile();
        // Example: mobile "5550001234" gives the anonymous-user label followed by "1234"; an empty
        // number, or one shorter than four characters, leaves only the label.
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 4) {
            namestr += mobile.substring(mobile.length() - 4, mobile.length());
        }
        helper.setText(R.id.tv_name, namestr);

        //内容
        helper.setText(R.id.tv_content, consultationInfoBean.getDescribe());

        //时间
        Calendar calendar = Calendar.getInstance();
        // The question time is treated as epoch milliseconds, formatted into a full date-time
        // string, then reformatted by DateHelper for display.
        calendar.setTimeInMillis(item.getQuestionTime());
        String timestr = CalendarUtil.format(calendar, "yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_time, DateHelper.detailDateFormat2(timestr));

        //类型
        helper.setText(R.id.tv_type, typestr);

        //图片
        final List<String> urlList = consultationInfoBean.getImageUrls();
        GridPhotoView photoFragment = helper.getView(R.id.view_photo);
        // The else branch hides the grid so that a recycled row does not keep showing another
        // item's photos.
        if (!ListUtil.isEmpty(urlList)) {
            photoFragment.setVisibility(View.VISIBLE);
            // The grid reads its count and URLs from the captured list through this callback.
            photoFragment.init(new GridPhotoView.InitData() {
                @Override
                public String getUrl(int index) {
                    return urlList.get(index);
                }

                @Override
                public int getCount() {
                    return urlList.size();
                }
            });
        } else {
            photoFragment.setVisibility(View.GONE);
        }

        //拒绝 确认
        TextView tv_refuse = helper.getView(R.id.tv_refuse);
        TextView tv_affirm = helper.getView(R.id.tv_affirm);
        boolean showRefuse = false;
        boolean showAffirm = false;
        // Type 1 with status 19 sets showRefuse; type 3 with status 20 sets showAffirm; any other
        // pair sets neither flag.
        if (item.getOrderType() == 1 && consultationInfoBean.getStatus() == 19) {
            showRefuse = true;
        }
        if (item.getOrderType() == 3 && consultationInfoBean.getStatus() == 20) {
            showAffirm = true;
        }
        // Either flag shows both buttons together. Example: type 1 with status 19 makes refuse and
        // affirm both visible, while type 1 with status 18 hides both.
        if (!showRefuse && !showAffirm) {
            tv_refuse.setVisibility(View.GONE);
            tv_affirm.setVisibility(View.GONE);
        } else {
            tv_refuse.setVisibility(View.VISIBLE);
            tv_affirm.setVisibility(View.VISIBLE);
        }

        // Listeners are attached even when both buttons are hidden, so visibility alone decides
        // whether the action can be reached.
        tv_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // clickSure receives the typed text, shows loading, and passes order type, id and
                // text to the presenter; cancel does nothing.
                PatientManager.serviceRefuse(mContext, new BaseDialogUtils.EditDialogCallBack() {
                    @Override
                    public void clickSure(Dialog dialog, String content) {
                        DialogManager.getInitialize().showLoadingDialog(mContext);
                        mPresenter.onItemRefuse(item.getOrderType(), id, content);
                    }

                    @Override
                    public void clickCancle() {

                    }
                });
            }
        });

        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Affirm opens no input dialog; it shows loading and sends order type and id right
                // away.
                DialogManager.getInitialize().showLoadingDialog(mContext);
                mPresenter.onItemAffirm(item.getOrderType(), id);
            }
        });
    }

    /**
     * Must be set before the first refuse or affirm tap.
     */
    public void setPresenter(PatientServiceListContract.IPresenter presenter) {
        mPresenter = presenter;
    }
}
