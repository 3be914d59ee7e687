/*
 * Shows the user's saved addresses and lets them pick, edit, delete or add one. On creation it
 * reads the preselected id from its arguments, builds its presenter and asks it for the list; the
 * presenter answers through onQueryAddressList, which marks the matching address as selected and
 * fills the adapter. Tapping a row posts the chosen address on the event bus and closes the
 * screen, while a long press reveals that row's edit controls. Deletions and edits made elsewhere
 * both lead back to queryAddressList, so the list is reloaded from the server rather than patched
 * locally.
 */
package com.melritix.app.module.mall.address.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.manager.EventBusManager;
import com.melritix.app.module.event.MallModifyAddrEvent;
import com.melritix.app.module.event.MallSelectAddressEvent;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.address.edit.EditAddressActivity;
import com.melritix.app.module.mall.address.select.selector.utils.Lists;
import com.melritix.app.module.mall.api.bean.AddressDetailBean;
import com.melritix.app.module.view.MallCommonEmptyView;

import java.util.List;

/**
 * 功能：地址列表界面
 */
public class AddressListFragment extends Fragment implements AddressListContract.IView {

    private View mView;
    private RecyclerView mRecyclerView;
    private AddressListAdapter mAddressListAdapter;

    private TextView mTvCreateAddress;
    private LinearLayout mLlOperatePrompt;

    private AddressListContract.IPresenter mPresenter;
    /**
     * Id passed in by the caller; when it is null or empty, no row is preselected.
     */
    private String mAddressId;//地址的id


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mall_fragment_address_list, container, false);
        initView();
        initData();
        initListener();
        return mView;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        mTvCreateAddress = (TextView) mView.findViewById(R.id.tv_create_address);
        mLlOperatePrompt = (LinearLayout) mView.findViewById(R.id.ll_operate_prompt);
    }

    private void initData() {
        // Registration is undone in onDestroy, and it must happen before any MallModifyAddrEvent
        // can arrive.
        EventBusManager.register(this);
        Bundle bundle = getArguments();
        mAddressId = bundle.getString("id_key");

        // The presenter's constructor calls setPresenter on this view, which is how mPresenter
        // gets assigned; the next line depends on that.
        new AddressListPresenter(getActivity(), this);
        // The result arrives through an enqueued call, so onQueryAddressList runs later, after the
        // adapter below has been created.
        mPresenter.queryAddressList();

        mAddressListAdapter = new AddressListAdapter(R.layout.mall_item_address);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);

        // The adapter shows this view in place of rows whenever the list has no items.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.mall_common_list_empty_view, mRecyclerView, false);
        MallCommonEmptyView emptyView = (MallCommonEmptyView) inflate;
        emptyView.setEmptyPrompt(R.string.mall_address_list_empty_prompt);
        emptyView.setEmptyIcon(R.drawable.mall_empty_address_list);
        mAddressListAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAddressListAdapter);
    }

    private void initListener() {
        //长按操作
        mAddressListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the long-pressed row gets showEdit set to true and every other row is
                // cleared, so at most one row shows edit controls at a time. For example, a long
                // press on position 2 of 4 rows gives false, false, true, false.
                List<AddressDetailBean> data = adapter.getData();
                for (int index = 0; index < data.size(); index++) {
                    data.get(index).setShowEdit(index == position ? true : false);
                }
                adapter.notifyDataSetChanged();
                // Returning true marks the long press as handled.
                return true;
            }
        });

        //设置地址
        mAddressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped row as selected and hides every row's edit controls before
                // the choice is sent out.
                List<AddressDetailBean> data = adapter.getData();
                for (int index = 0; index < data.size(); index++) {
                    AddressDetailBean addressDetailBean = data.get(index);
                    addressDetailBean.setSelected(index == position ? true : false);
                    addressDetailBean.setShowEdit(false);
                }
                adapter.notifyDataSetChanged();
                // Subscribers to MallSelectAddressEvent receive the chosen bean, and the activity
                // is then finished so control returns to the screen that opened it.
                EventBusManager.postEvent(new MallSelectAddressEvent(data.get(position)));
                getActivity().finish();
            }
        });

        mAddressListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int id = view.getId();
                // Child clicks come from the edit and delete controls inside a row's edit area.
                final AddressDetailBean item = (AddressDetailBean) adapter.getItem(position);
                if (id == R.id.tv_edit) {
                    //编辑地址
                    EditAddressActivity.show(getContext(), item.getId());
                } else if (id == R.id.tv_delete) {
                    //删除地址
                    new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.mall_address_delete_prompt)
                            .setMessage(R.string.mall_address_delete_prompt_desc)
                            .setPositiveButton(R.string.mall_alert_delete, new DialogInterface.OnClickListener() {
                                // Only the presenter is asked to delete here; the row stays until
                                // the server confirms and onDeleteAddressSuccess reloads the list.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除地址
                                    mPresenter.deleteAddress(item.getId());
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.mall_alert_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                // After either action, the row's edit area is hidden again; the lookup can return
                // null, so the result is checked first.
                View viewByPosition = adapter.getViewByPosition(mRecyclerView, position, R.id.rl_edit);
                if (viewByPosition != null) {
                    viewByPosition.setVisibility(View.GONE);
                }

            }
        });

        //新增收货地址
        mTvCreateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.show(getContext());
            }
        });
    }

    @Override
    public void onQueryAddressList(List<AddressDetailBean> data) {
        //传入的地址id对应的地址标记为选中
        if (!TextUtils.isEmpty(mAddressId)) {
            // Stops at the first id match, so only one row is marked selected even if ids repeat;
            // the flag is set before setNewData, so the preselection shows on the first draw.
            if (Lists.notEmpty(data)) {
                for (int index = 0; index < data.size(); index++) {
                    AddressDetailBean detailBean = data.get(index);
                    String id = detailBean.getId();
                    if (id.equals(mAddressId)) {
                        data.get(index).setSelected(true);
                        break;
                    }
                }
            }
        }
        // setNewData replaces the whole list, so each reload after a delete or edit also drops any
        // showEdit state.
        mAddressListAdapter.setNewData(data);
        // The operation prompt is shown only when Lists.isEmpty reports data to list.
        mLlOperatePrompt.setVisibility(Lists.isEmpty(data) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDeleteAddressSuccess() {
        //刷新列表
        mPresenter.queryAddressList();
    }

    @Override
    public void setPresenter(AddressListContract.IPresenter presenter) {
        mPresenter = presenter;
    }

    //监听新增地址、编辑地址等事件
    public void onEventMainThread(MallModifyAddrEvent event) {
        //刷新列表
        mPresenter.queryAddressList();
    }

    /**
     * Unregisters the event bus subscription made in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }
}
