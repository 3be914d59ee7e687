/*
 * Shows the current user's exchange records as a paged list with pull-to-refresh, a banner header
 * and an empty state. onCreateView wires the views, then initData builds the adapter and a
 * presenter, which hands itself back through setPresenter, and issues the first load; results
 * return through the IView callbacks. mCurrentPage is shared state: every refresh resets it to 1,
 * load-more advances it, and a failed later page rolls it back. Confirming receipt, either from
 * the row button after a dialog or from an EventBus event, marks the matching row as received in
 * place.
 */
package com.melritix.app.module.mall.exchange.list;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvitor.base.api.bean.BannerBean;
import com.renvitor.base.manager.EventBusManager;
import com.renvitor.base.util.ListUtil;
import com.renvitor.base.view.uitra.PtrClassicFrameLayout;
import com.melritix.app.module.event.MallConfirmDeliveryGoodsEvent;
import com.melritix.app.module.mall.R;
import com.melritix.app.module.mall.api.bean.MallOrderBean;
import com.melritix.app.module.mall.exchange.detail.ExchangeDetailActivity;
import com.melritix.app.module.view.MallCommonEmptyView;

import java.util.List;

public class ExchangeListFragment extends Fragment implements ExchangeListContract.IView {

  private View mView;

  private PtrClassicFrameLayout mLayoutPull;
  private RecyclerView mRecyclerView;

  private ExchangeListAdapter mExchangeListAdapter;
  private ExchangeListContract.IPresenter mPresenter;
  private OldExchangeEntranceHeader mHeaderView;

  /**
   * Page number of the latest request. Pages start at 1, and onQueryExchangeList replaces the list
   * for page 1 but appends for later pages.
   */
  private int mCurrentPage = 1;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.mall_fragment_exchange_list, container, false);
    // Order matters: initData needs the views found by initView, and initListener needs the
    // adapter created in initData.
    initView();
    initData();
    initListener();

    return mView;
  }

  private void initView(){
    mLayoutPull = (PtrClassicFrameLayout) mView.findViewById(R.id.layout_pull);
    mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
    mLayoutPull.init(mRecyclerView, new PtrClassicFrameLayout.RefreshListener() {
      @Override public void onRefresh() {
        // Skips the reload if no presenter has been set yet.
        if(mPresenter != null)
          loadData();
      }
    }, false);
  }

  private void initData(){
    // Registered here and released in onDestroy, so confirm events from other screens reach
    // onEventMainThread while this fragment exists.
    EventBusManager.register(this);
    mExchangeListAdapter = new ExchangeListAdapter(R.layout.mall_item_exchange_record);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    //初始化空态页面
    MallCommonEmptyView emptyView = (MallCommonEmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.mall_common_list_empty_view, mRecyclerView, false);
    emptyView.setEmptyPrompt(R.string.mall_exchange_list_empty_prompt);
    emptyView.setEmptyIcon(R.drawable.mall_empty_exchange_list);
    mExchangeListAdapter.setEmptyView(emptyView);
    mExchangeListAdapter.setHeaderAndEmpty(true);

    //初始化header
    mHeaderView = (OldExchangeEntranceHeader) LayoutInflater.from(getActivity()).inflate(
        R.layout.mall_header_old_exchange_entrance, mRecyclerView, false);
    mExchangeListAdapter.setHeaderView(mHeaderView);
    // Keeps the banner header visible alongside the empty view when the list has no rows.
    mExchangeListAdapter.setHeaderAndEmpty(true);
    mRecyclerView.setAdapter(mExchangeListAdapter);

    // The presenter's constructor calls setPresenter, so mPresenter is set before loadData below
    // uses it; this line keeps no other reference.
    new ExchangeListPresenter(getActivity(), this);
    loadData();
  }

  private void loadData(){
    // Every full reload also fetches the banners again and restarts at page 1, so the result
    // replaces the rows instead of being appended.
    mPresenter.queryBanners();
    mCurrentPage = 1;
    mPresenter.queryExchangeList(mCurrentPage);
  }

  private void initListener(){
    mExchangeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MallOrderBean bean = (MallOrderBean) adapter.getItem(position);
        // The detail screen is opened with getId(), while confirm-receive uses getOrderId().
        if(bean!=null)
        ExchangeDetailActivity.show(getContext(), bean.getId());
      }
    });

    mExchangeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are matched by view id, so only the confirm-receive button opens the
        // dialog.
        if (view.getId() == R.id.tv_confirm_receive) {
          MallOrderBean item = (MallOrderBean) adapter.getItem(position);
          alertConfirmReceive(item.getOrderId());
        }
      }
    });

    mExchangeListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        // The page advances before the request is sent; exchangeListFail steps it back if that
        // request fails.
        mCurrentPage++;
        mPresenter.queryExchangeList(mCurrentPage);

      }
    }, mRecyclerView);

  }

  @Override public void onQueryExchangeList(List<MallOrderBean> data) {
    mLayoutPull.refreshComplete();
    if(mCurrentPage == 1){
      // Page 1 replaces all rows, so an empty first page leaves the empty view showing.
      mExchangeListAdapter.setNewData(data);
    }else{
      if(ListUtil.isNotEmpty(data))
      mExchangeListAdapter.addData(data);
    }

    // Pages hold 10 rows, as the presenter requests. A full page means more may follow; a shorter,
    // empty or null page ends load-more. For example, 7 rows on page 3 show the end footer.
    if(data!= null && data.size()>=10){//不够10个，就是没有更多了。
      mExchangeListAdapter.loadMoreComplete();
    }else{
      mExchangeListAdapter.loadMoreEnd();
    }
  }

  @Override public void exchangeListFail(String message) {
    // A first-page failure only stops the pull indicator and leaves the current rows as they were.
    mLayoutPull.refreshComplete();//获取数据失败，回复头部刷新
    // A failed load-more returns the page number so a retry asks for the same page.
    if(mCurrentPage > 1){
      mCurrentPage--;
      mExchangeListAdapter.loadMoreFail();
    }
  }

  @Override public void onConfirmReceiveSuccess(String orderId) {
    setConfirmReceiveView(orderId);
  }

  @Override public void onQueryBanner(List<BannerBean> list) {
    mHeaderView.setData(list);
  }

  /**
   * Finds the first row whose order id equals orderId and sets its status to 4. Since that is not
   * 3, the adapter hides the row's confirm-receive button on rebind. An id that is not in the
   * loaded pages changes nothing.
   */
  private void setConfirmReceiveView(String orderId){
    List<MallOrderBean> beans = mExchangeListAdapter.getData();
    for(int i=0 ; i<beans.size() ; i++){
      if(beans.get(i).getOrderId().equals(orderId)){
        beans.get(i).setOrderStatus(4);
        mExchangeListAdapter.notifyDataSetChanged();
        return;
      }
    }
  }

  @Override public void setPresenter(ExchangeListContract.IPresenter presenter) {
    mPresenter = presenter;

  }

  private void alertConfirmReceive(final String orderId){
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.mall_exchange_confirm_receive)
        .setMessage(R.string.mall_exchange_confirm_receive_prompt)
        .setNegativeButton(R.string.mall_alert_cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(R.string.mall_alert_confirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // The row is updated only when the server reports success, through
            // onConfirmReceiveSuccess; the dialog closes at once either way.
            mPresenter.confirmReceive(orderId);
            dialog.dismiss();
          }
        }).show();
  }

  //************************************EventBus*************************************
  public void onEventMainThread(MallConfirmDeliveryGoodsEvent event){
    // Applies the same row update for a receipt confirmed elsewhere, using the event's id as the
    // order id.
    setConfirmReceiveView(event.getId());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusManager.unregister(this);
  }

}
