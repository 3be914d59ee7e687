package com.melritix.app.module.mall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melritix.app.module.mall.api.MallService;
import com.melritix.app.module.mall.api.bean.SaveAddressRequest;
import com.melritix.app.module.mall.exchange.detail.ExchangeDetailActivity;
import com.melritix.app.module.mall.exchange.distribution.OrderDistributionActivity;
import com.melritix.app.module.mall.exchange.list.ExchangeListActivity;
import com.melritix.app.module.mall.home.novice.MallNoviceActivity;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.renvitor.base.manager.SystemApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.MainTabPagerActivity;
import com.syralio.app.common.module.duiba.DuiBaActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;
import com.syralio.app.module.home.recommend.MainHomeRecommendFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendStub;

/**
 * The My tab's store opens the seedling mall with its goods and novice zone;
 * an exchange waits for shipping, then the user confirms receipt and follows its logistics; once the
 * operators switch to the old mall, the store opens the credits mall.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MallHomeActivityTest {
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    private void awaitScreen(final String text) throws Exception {
        Steps.await(() -> mHost.screen().contains(text));
        assertTrue(mHost.screen(), mHost.screen().contains(text));
    }

    @Test
    public void storeExchangeShipConfirmTrack() throws Exception {
        Steps.signIn("13800000109", true);
        ApiManager.getInitialize(SignService.class).sign("1").execute(); // today's 10 seedlings
        SaveAddressRequest address = new SaveAddressRequest();
        address.setReceiverName("李医生");
        address.setPhone("13800000109");
        address.setAddressDetail("东城区帅府园1号");
        ApiManager.getInitialize(MallService.class).modifyAddress(address).execute();
        String addressId = ApiManager.getInitialize(MallService.class).getAddressList(null, 1, 10, null).execute().body().getResult().get(0).getId();
        String orderId = ApiManager.getInitialize(MallService.class).onExchange("4", addressId).execute().body().getResult();

        mHost.act("tap btn_introduce");
        MainHomeRecommendFragmentTest.home(mHost); // the interest picker a new doctor gets first, the home tab's first-run guide
        mHost.act("tap 我的");
        mHost.act("tap fragment_store_rl");
        assertEquals(MallHomeActivity.class, mHost.top().getClass());
        awaitScreen("#rl_novice"); // the novice zone (two of its three goods), above the goods
        assertEquals(2, ((RecyclerView) mHost.top().findViewById(R.id.rv_novice)).getAdapter().getItemCount());
        mHost.act("tap tv_novice_more");
        assertEquals(MallNoviceActivity.class, mHost.top().getClass());
        awaitScreen("\"新手帆布袋\"");
        mHost.act("back");
        RecyclerView goods = (RecyclerView) mHost.top().findViewById(R.id.recycler_view);
        goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
        awaitScreen("\"听诊器\"");

        // the order waits for review and shipping: no receipt to confirm yet
        mHost.act("tap " + mHost.top().getString(R.string.mall_exchange_record));
        assertEquals(ExchangeListActivity.class, mHost.top().getClass());
        awaitScreen("\"新手笔记本\"");
        assertTrue(mHost.screen(), !mHost.screen().split("-- notification")[0].contains("确认收货"));
        mHost.act("tap 新手笔记本");
        assertEquals(ExchangeDetailActivity.class, mHost.top().getClass());
        assertEquals(View.GONE, mHost.top().findViewById(R.id.tv_confirm).getVisibility());
        assertTrue(!mHost.top().findViewById(R.id.tv_distribution_detail).isEnabled());

        // the shop's back office ships it (the stand-in's console); a pull reloads the order
        assertEquals("ok", BackendStub.backend().command("ship " + orderId));
        assertEquals("no such order", BackendStub.backend().command("ship 999999"));
        mHost.act("pull layout_pull");
        awaitScreen("#tv_confirm");
        mHost.act("back"); // the list's pull shows the shipped order's state too
        mHost.act("pull layout_pull");
        awaitScreen("\"确认收货\"");
        mHost.act("tap 新手笔记本");
        mHost.act("tap tv_confirm");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitScreen("\"" + mHost.top().getString(R.string.mall_prompt_received) + "\"");
        assertEquals(View.GONE, mHost.top().findViewById(R.id.tv_confirm).getVisibility());

        mHost.act("tap tv_distribution_detail");
        assertEquals(OrderDistributionActivity.class, mHost.top().getClass());
        awaitScreen("已确认收货");
        assertTrue(mHost.screen().contains("商品已发货"));
        // a second confirmation is refused by the server
        assertTrue(!ApiManager.getInitialize(MallService.class).onConfirmDeliveryGoods(orderId, null).execute().body().isSuccess());

        // the operators switch the store back to the old credits mall, which the app reads at its start
        assertEquals("ok", BackendStub.backend().command("mall old"));
        SystemApiManager.init(mHost.top().getApplication()); // as the Application does when the app starts again
        Steps.settle();
        for (int i = 0; i < 6 && !(mHost.top() instanceof MainTabPagerActivity); i++) {
            mHost.act("back");
        }
        mHost.act("tap fragment_store_rl");
        assertEquals(DuiBaActivity.class, mHost.top().getClass());
    }
}
