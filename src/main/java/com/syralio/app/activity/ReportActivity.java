/*
 * Screen for reporting another user, whose UserDTO arrives as the "UserDTO" extra. Three option
 * rows act as a single-choice group through the selected state of their icons. The report button
 * sends the chosen reason's string along with the reporter's and the reported user's ids and
 * names. A valid response shows a confirmation toast and closes the screen, and the loading dialog
 * is closed in onFinished whatever the outcome.
 */
package com.syralio.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvitor.base.BaseActivity;
import com.renvitor.base.util.ToastUtil;
import com.melritix.app.toolkit.utils.NetWorkUtil;
import com.syralio.app.SyraLioApplication;
import com.syralio.app.R;
import com.syralio.app.api.HttpHelper;
import com.syralio.app.api.ResultDTOCallback;
import com.syralio.app.data.ResultDTO;
import com.syralio.app.data.UserDTO;
import com.syralio.app.util.ResultHelper;
import com.syralio.app.util.UserUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ReportActivity extends BaseActivity {

    @ViewInject(R.id.itemlayout_1)
    private LinearLayout itemlayout_1;
    @ViewInject(R.id.itemlayout_2)
    private LinearLayout itemlayout_2;
    @ViewInject(R.id.itemlayout_3)
    private LinearLayout itemlayout_3;
    @ViewInject(R.id.itemiv_1)
    private ImageView itemiv_1;
    @ViewInject(R.id.itemiv_2)
    private ImageView itemiv_2;
    @ViewInject(R.id.itemiv_3)
    private ImageView itemiv_3;
    @ViewInject(R.id.report_bt)
    private Button report_bt;

    private UserDTO mUserDTO;

    /**
     * The user to report travels as a serializable extra under the key "UserDTO", which onCreate
     * reads back.
     */
    public static void show(Context context, UserDTO userDTO) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("UserDTO", userDTO);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the injected views are used only after it
        // returns.
        setContentView(R.layout.reportactivity);
        super.onCreate(savedInstanceState);
        mUserDTO = (UserDTO) getIntent().getSerializableExtra("UserDTO");
    }

    /**
     * xUtils binds these four view ids to this method. Each option row selects its own icon and
     * clears the other two.
     */
    @Event(value = {R.id.itemlayout_1, R.id.itemlayout_2, R.id.itemlayout_3, R.id.report_bt})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.itemlayout_1:
                itemiv_1.setSelected(true);
                itemiv_2.setSelected(false);
                itemiv_3.setSelected(false);
                break;
            case R.id.itemlayout_2:
                itemiv_1.setSelected(false);
                itemiv_2.setSelected(true);
                itemiv_3.setSelected(false);
                break;
            case R.id.itemlayout_3:
                itemiv_1.setSelected(false);
                itemiv_2.setSelected(false);
                itemiv_3.setSelected(true);
                break;
            case R.id.report_bt:
                report();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the network first, then shows the loading dialog and builds the request.
     */
    private void report() {
        if (!NetWorkUtil.isAvailable(SyraLioApplication.getContext())) {
            ToastUtil.shortToast(R.string.nonetwork);
            return;
        }
        showLoadingDialog();
        // With no option selected, the reason stays an empty string and is sent as such. Otherwise
        // the first selected icon, checked from 1 to 3, decides the text.
        String reason = "";
        if (itemiv_1.isSelected()) {
            reason = getString(R.string.report_1);
        } else if (itemiv_2.isSelected()) {
            reason = getString(R.string.report_2);
        } else if (itemiv_3.isSelected()) {
            reason = getString(R.string.report_3);
        }
        // The reporter's id and name come from the stored current user, and the target's id and
        // name come from the extra.
        HttpHelper.httpGet(
                HttpHelper.getRequestParams_Report(UserUtils.getInstance().getUser().dingding_user_id,
                        UserUtils.getInstance().getUser().name, mUserDTO.getUserid(), mUserDTO.getName(), reason),
                new ResultDTOCallback() {
                    @Override
                    public void onSuccess(ResultDTO resultDTO) {
                        // A non-valid response leaves the screen open; onFinished still closes the
                        // dialog.
                        if (ResultHelper.isValid(resultDTO)) {
                            ToastUtil.shortToast(R.string.report_handle);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissLoadingDialog();
                    }
                });

    }

}
