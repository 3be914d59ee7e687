/*
 * Shows a two-column grid of six tool entries built from drawable and string resources, and routes
 * each tap by its position in the list. Entries 0 to 4 send analytics events and then send
 * logged-out users to the login screen. For entries 1 to 3, a user whose role is User.Role.REG
 * goes to ActivityUploadPicAndPersonalInfo instead of the tool, while entry 0 skips that role
 * check. Entry 4 stores a preference flag before opening HeZhuShouActivity, and entry 5 only shows
 * a toast.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.api.bean.User;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.manager.SPManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.R;
import com.syralio.app.data.DoctorToolBean;
import com.syralio.app.db.CommonInfoSP;
import com.syralio.app.util.IntentUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.util.UmengHelper;
import com.syralio.app.util.UserUtils;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DoctorToolsActivity extends BaseActivity {
    @ViewInject(R.id.activity_doctor_tool_recycler_view)
    private CustomRecyclerView mCustomRecyclerView;
    /**
     * Positions match the order in which initdata adds beans to toolArr, so reordering those adds
     * means updating the click switch as well.
     */
    private final int POS_ZERO = 0;
    private final int POS_ONE = 1;
    private final int POS_TWO = 2;
    private final int POS_THREE = 3;
    private final int POS_FOUR = 4;
    private final int POS_FIVE = 5;
    private final int POS_SIX = 6;
    /**
     * Backing list for the grid, filled by initdata and handed to the recycler view in
     * initRecycleView.
     */
    ArrayList<DoctorToolBean> toolArr = new ArrayList<DoctorToolBean>();

    public static void show(Context context) {
        IntentManager.startActivity(context, DoctorToolsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_tool);
        x.view().inject(this);
        initRecycleView();
    }

    private void initRecycleView() {
        // Two columns, so the six entries form three rows. initdata must run before addItemViews,
        // which receives toolArr, and clearItemViews empties any existing items first.
        mCustomRecyclerView.initGridLayout(2, false);
        initdata();
        mCustomRecyclerView.clearItemViews();
        mCustomRecyclerView.addItemViews(R.layout.item_doctor_tool,toolArr);
        mCustomRecyclerView.notifyDataSetChanged();
        mCustomRecyclerView.setOnItemClickListener(new RecycleViewItemClickListener());
    }

    /**
     * Appends to toolArr without clearing it, so a second call would list every tool twice;
     * onCreate reaches it once through initRecycleView. Each bean holds resource IDs rather than
     * resolved text.
     */
    private void initdata() {
        DoctorToolBean doctorTool1 = new DoctorToolBean();
        doctorTool1.setmResID(R.drawable.icon_yaopin_daquan);
        doctorTool1.setmName(R.string.found_medicine);
        doctorTool1.setmDescrption(R.string.found_medicine_discrition);

        DoctorToolBean doctorTool2 = new DoctorToolBean();
        doctorTool2.setmResID(R.drawable.icon_fujian_shouce);
        doctorTool2.setmName(R.string.found_check);
        doctorTool2.setmDescrption(R.string.found_check_discrition);

        DoctorToolBean doctorTool3 = new DoctorToolBean();
        doctorTool3.setmResID(R.drawable.icon_yixue_jisuan);
        doctorTool3.setmName(R.string.found_util);
        doctorTool3.setmDescrption(R.string.found_util_discrition);

        DoctorToolBean doctorTool4 = new DoctorToolBean();
        doctorTool4.setmResID(R.drawable.icon_linchaung_zhinan);
        doctorTool4.setmName(R.string.found_guide);
        doctorTool4.setmDescrption(R.string.found_guide_discrition);

        DoctorToolBean doctorTool5 = new DoctorToolBean();
        doctorTool5.setmResID(R.drawable.icon_bmj_new);
        doctorTool5.setmName(R.string.bmj);
        doctorTool5.setmDescrption(-1);

        DoctorToolBean doctorTool6 = new DoctorToolBean();
        doctorTool6.setmResID(R.drawable.icon_jianshezhong);
        doctorTool6.setmName(R.string.building);
        doctorTool6.setmDescrption(-1);

        toolArr.add(doctorTool1);
        toolArr.add(doctorTool2);
        toolArr.add(doctorTool3);
        toolArr.add(doctorTool4);
        toolArr.add(doctorTool5);
        toolArr.add(doctorTool6);

    }

    class RecycleViewItemClickListener implements CustomRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(CustomRecyclerAdapter adapter, int position) {
            // position is the grid index and equals the bean's index in toolArr; a position
            // without a case is ignored.
            switch (position) {
                case POS_ZERO:
                    Log.v("POS", "0000000000");
                    //药品大全
                    UmengHelper.onEvent(getContext(), "tool_drug");
                    UmengHelper.onEvent(getContext(), "ypdq");
                    // Entry 0 needs only a user ID; unlike entries 1 to 3 it has no role check.
                    if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        return;
                    } else {//处于登录状态
                        // The page visit is recorded only on the logged-in path, right after the
                        // tool activity is started.
                        IntentUtil.gotoActivity(getContext(), YddqActivity.class);
                        UserUtils.appPageVisit("30");
                    }
                    break;
                case POS_ONE:
                    Log.v("POS", "111111111");
                    //检验手册
                    UmengHelper.onEvent(getContext(), "fjsc");
                    UmengHelper.onEvent(getContext(), "tool_handbook");
                    if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        return;
                    } else {
                        // A logged-in user whose role is REG goes to
                        // ActivityUploadPicAndPersonalInfo instead; a null role does not count as
                        // REG, so it opens JyscActivity.
                        if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)){
                            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        }else{
                            IntentUtil.gotoActivity(getContext(), JyscActivity.class);
                            UserUtils.appPageVisit("31");
                        }
                    }
                    break;
                case POS_TWO:
                    Log.v("POS", "22222222222");
                    //计算工具
                    UmengHelper.onEvent(getContext(), "yxjs");
                    UmengHelper.onEvent(getContext(), "tool_count");
                    if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        return;
                    } else {
                        // Same role gate as entry 1, opening JlgjActivity when the role is null or
                        // not REG.
                        if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)){
                            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        }else{
                            IntentUtil.gotoActivity(getContext(), JlgjActivity.class);
                            UserUtils.appPageVisit("32");
                        }
                    }

                    break;
                case POS_THREE:
                    Log.v("POS", "33333333333");

                    //临床指南
                    UmengHelper.onEvent(getContext(), "lczn");
                    UmengHelper.onEvent(getContext(), "tool_Clinical_guidelines");
                    if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        return;
                    } else {
                        // Same role gate again, opening LcznActivity when the role is null or not
                        // REG.
                        if (UserUtils.getInstance().hasUserID() && UserUtils.getInstance().getUser().role != null && UserUtils.getInstance().getUser().role.equals(User.Role.REG)){
                            IntentManager.startActivity(getContext(), ActivityUploadPicAndPersonalInfo.class);
                        }else{
                            IntentUtil.gotoActivity(getContext(), LcznActivity.class);
                            UserUtils.appPageVisit("33");
                        }
                    }
                    break;
                case POS_FOUR:
                    Log.v("POS", "44444444444");
                    //BMJ
                    UmengHelper.onEvent(getContext(), "BMJ");
                    if (!UserUtils.getInstance().hasUserID()) {
                        IntentUtil.gotoLoginActivity(getContext());
                        return;
                    } else {//处于登录状态
                        // BMJ_READ is stored as "1" before the launch, so the value is already
                        // saved when HeZhuShouActivity starts with the boolean "bmj" extra; this
                        // entry has no role check.
                        CommonInfoSP.setString(SPManager.BMJ_READ,"1");

                        Intent intent = new Intent(getContext(), HeZhuShouActivity.class);
                        intent.putExtra("bmj",true);
                        getContext().startActivity(intent);

                    }
                    break;
                case POS_FIVE:
                    Log.v("POS", "555555555");
                    //建设中
                    ToastUtil.shortToast("建设中");
                    break;
                case POS_SIX:
                    Log.v("POS", "66666666");
                    //建设中
                    ToastUtil.shortToast("建设中");
                    break;
                default:
                    break;
            }
        }
    }
}
