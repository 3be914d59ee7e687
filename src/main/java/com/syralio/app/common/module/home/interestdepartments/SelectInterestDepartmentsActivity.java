/*
 * Interest-department picker built on the base selection activity, which this class configures
 * with its texts and selection cap, and which calls back here when the user confirms. The origin
 * passed as "from_key" decides whether the user may leave: from HOME the title's back image is
 * removed and the back key is swallowed. Confirming with no selection shows a toast, and an
 * unchanged selection just closes the screen. Any other selection shows a loading dialog and hands
 * the list to the presenter, whose saveSuccess or saveFail callback dismisses the dialog, closing
 * the screen only on success.
 */
package com.syralio.app.common.module.home.interestdepartments;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvitor.base.Constants;
import com.renvitor.base.api.bean.DepartmentsInfo;
import com.renvitor.base.event.ItemDepartmentsSelectLimitEvent;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.module.department.BaseSelectDepartmentsActivity;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.util.ToastUtil;
import com.syralio.app.common.R;

import java.util.List;

@Route(path = "/common/selectInterestDepartments")
public class SelectInterestDepartmentsActivity extends BaseSelectDepartmentsActivity implements SelectInterestDepartmentsContract.View {
    /**
     * Set to Integer.MAX_VALUE, so the selection count has no practical upper bound.
     */
    private static final int MAX_SELECTED = Integer.MAX_VALUE;
    private SelectInterestDepartmentsContract.Presenter mPresenter;

    @Autowired(name = "from_key")
    Constants.From mFrom = Constants.From.OTHER;

    @Override
    public void initView() {
        super.initView();
        new SelectInterestDepartmentsPresenter(this, this);

        ARouter.getInstance().inject(this);
        // This re-reads the extra as a Serializable enum and replaces whatever inject set; without
        // the extra it falls back to OTHER.
        mFrom = (Constants.From) getIntent().getSerializableExtra("from_key");
        if (mFrom == null) {
            mFrom = Constants.From.OTHER;
        }

        // Only HOME changes anything, and every other origin keeps the default title bar.
        switch (mFrom) {
            case HOME:
                getCommonTitle().getLeftImageView().setImageDrawable(null);
                getCommonTitle().getLeftImageView().setOnClickListener(null);
                break;
        }
    }

    @Override
    protected int getTitleContent() {
        return R.string.common_select_interest_departments;
    }

    @Override
    protected int getSubheadContent() {
        return R.string.common_select_interest_departments_commend;
    }

    @Override
    protected String getConfirmString() {
        return getString(R.string.confirm);
    }

    @Override
    protected void onConfirm() {
        if (ListUtil.isEmpty(getSelectedList())) {
            ToastUtil.shortToast(R.string.home_select_departments_min_limit);
            return;
        }

        //未修改科室不做保存提交操作，直接离开
        if (getInitList().size() == getSelectedList().size()) {
            boolean isBreak = false;
            for (DepartmentsInfo localItem : getInitList()) {
                isBreak = false;
                for (DepartmentsInfo selectItem : getSelectedList()) {
                    if (localItem.getId() == selectItem.getId()) {
                        isBreak = true;
                        break;
                    }
                }
                if (!isBreak) {
                    break;
                }
            }
            if (isBreak) {
                finish();
                return;
            }
        }

        DialogManager.getInitialize().showLoadingDialog(this);
        mPresenter.onConfirm(getSelectedList());
    }

    @Override
    public void setPresenter(SelectInterestDepartmentsContract.Presenter presenter) {
        mPresenter = presenter;
        // Loading starts as soon as setPresenter is called.
        mPresenter.start();
    }

    @Override
    public void showInterestDepartments(List<DepartmentsInfo> data) {
        // Null or empty data is ignored, leaving whatever the base list already shows.
        if (ListUtil.isEmpty(data)) {
            return;
        }
        showDepartments(data);
    }

    @Override
    public void saveSuccess() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
        finish();
    }

    @Override
    public void saveFail() {
        DialogManager.getInitialize().dismissLoadingDialog(this);
    }

    /**
     * 来自首页时禁用回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.From.HOME.equals(mFrom)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 当选择超出上限时的处理
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(ItemDepartmentsSelectLimitEvent event) {
        // The cap is formatted into the message, and with MAX_VALUE it reads 2147483647.
        ToastUtil.shortToast(getString(com.renvitor.base.R.string.home_select_departments_max_limit, String.valueOf(getMaxSelected())));
    }

    @Override
    protected int getMaxSelected() {
        return MAX_SELECTED;
    }
}
