/*
 * Lists unhandled patient warnings page by page and lets the user act on one. initView creates the
 * presenter and calls start, which loads page 1; load-more asks for mPageIndex, which goes up
 * after each delivered page. Tapping a warning opens a three-choice dialog, and every choice sends
 * an update with its own type code. A successful update clears the list and reloads it from page
 * 1. Leaving through the title's left button or the Back key sets RESULT_OK for a caller that used
 * startActivityForResult.
 */
package com.syralio.app.healthmanage.module.patient.manage.warning;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.listener.TitleOnClickListener;
import com.renvitor.base.manager.IntentManager;
import com.renvitor.base.view.ViewContainer;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.renvitor.base.widget.CommonTitle;
import com.melritix.app.toolkit.base.IActivity;
import com.syralio.app.healthmanage.R;
import com.syralio.app.healthmanage.bean.UntreateWarningBean;
import com.syralio.app.healthmanage.module.im.IMChatActivity;

import java.util.List;

public class UnTreatedWarningActivity extends FragmentActivity implements IActivity, UnTreatedWarningContract.View {

    /**
     * Assigned twice with the same object: once by the presenter's setPresenter call and once by
     * the constructor's return value.
     */
    UnTreatedWarningContract.Presenter mPresenter;
    private Context mContext = this;

    private CommonTitle mCommonTitle;
    private CustomRecyclerView mRecyclerView;
    private ViewContainer mViewContainer;
    /**
     * Next page to request, counted from 1; it goes up after every delivered page and is reset to
     * 1 after an update.
     */
    private int mPageIndex = 1;

    public static void show(Context context) {
        // a tapped warning push opens it from the push receiver's context, outside any screen
        context.startActivity(new Intent(context, UnTreatedWarningActivity.class)
                .addFlags(context instanceof android.app.Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void show(Fragment fragment, int requestCode) {
        // The fragment's onActivityResult gets RESULT_OK with this code when the user leaves
        // through back().
        fragment.startActivityForResult(new Intent(fragment.getActivity(), UnTreatedWarningActivity.class), requestCode);
    }

    @Override
    public int onCreateView() {
        return R.layout.activity_untreated_warning_patient;
    }

    @Override
    public void initView() {
        mCommonTitle = (CommonTitle) findViewById(R.id.ct_title);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_untreated_warning);
        mViewContainer = (ViewContainer) findViewById(R.id.viewcontainer_untreated_warning_layout);
        // Set once here, so showUnTreateWarningEmpty only has to switch the container to its empty
        // state.
        mViewContainer.setContainerEmptyView(R.layout.empty_untreated_warning_list_view);
        mPresenter = new UnTreatedWarningPresenter(this, this);
        // Loads page 1 right away; initData is empty.
        mPresenter.start();

        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                UntreateWarningBean bean = (UntreateWarningBean) adapter.getItemObject(position);
                dealWarning(bean);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoad() {
                // Sends mPageIndex as a string, e.g. "2" after the first page has arrived.
                mPresenter.loadUnTreateWarning(String.valueOf(mPageIndex));
            }
        });

        mCommonTitle.setTitleOnClickListener(new TitleOnClickListener() {
            @Override
            public void leftOnClick() {
                back();
            }

            @Override
            public void rightOnClick() {

            }

            @Override
            public void titleOnClick() {
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(UnTreatedWarningContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showUnTreateWarning(List<UntreateWarningBean> list) {
        // Rows are appended, never replaced, here; a fresh list depends on
        // updateUnTreateWarningSuccess clearing the rows first. Empty later pages still advance
        // mPageIndex.
        mViewContainer.showContent();
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.addItemViews(R.layout.item_untreated_warning, list, 10);
        mRecyclerView.notifyDataSetChanged();
        mPageIndex++;
    }

    @Override
    public void showUnTreateWarningEmpty() {
        // The presenter reports an empty result this way only for page "1".
        mRecyclerView.setVisibility(View.INVISIBLE);
        mViewContainer.showEmpty();
    }

    @Override
    public void showUnTreateWarningError() {

    }

    @Override
    public void updateUnTreateWarningSuccess(String id) {
        // The handled warning has left the server's list and later pages have shifted by one, so
        // the list is cleared and reloaded from page 1.
        mRecyclerView.clearItemViews();
        mPageIndex = 1;
        mRecyclerView.notifyDataSetChanged();
        mPresenter.loadUnTreateWarning(String.valueOf(mPageIndex));
    }

    @Override
    public void updateUnTreateWarningError() {

    }

    private void dealWarning(final UntreateWarningBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setItems(R.array.deal_warning, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // which is the tapped row's index in R.array.deal_warning; the three
                        // choices send the type codes "2", "1" and "3".
                        switch (which) {
                            case 0:
                                IntentManager.callOne(mContext, bean.getMsisdn());
                                // The update goes out as soon as the dialer or chat is opened, not
                                // after it ends.
                                mPresenter.loadUpdateUnTreateWarning(bean.getId(), "2");
                                break;

                            case 1:
                                IMChatActivity.show(mContext, bean.getGroupId());
                                mPresenter.loadUpdateUnTreateWarning(bean.getId(), "1");
                                break;

                            case 2:
                                mPresenter.loadUpdateUnTreateWarning(bean.getId(), "3");
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.show();
        VdsAgent.showAlertDialogBuilder(builder, dialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes Back through back() so it sets the same result as the title's left button;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // setResult has to come before finish for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
