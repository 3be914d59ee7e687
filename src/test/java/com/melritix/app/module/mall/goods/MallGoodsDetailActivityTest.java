/*
 * Runs a goods exchange against the mall screens. A doctor signs in, earns seedlings by signing in
 * through SignService, saves a delivery address, then tries two goods. The stethoscope (goods 2)
 * is refused, the refusal offers the seedlings page, and the balance stays at 10. The novice
 * notebook (goods 4) costs 10, opens the result page and brings the balance to 0. The exchange
 * helper taps the exchange button, confirms the dialog and waits for either a newer dialog or a
 * started activity.
 */
package com.melritix.app.module.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.module.mall.address.edit.EditAddressActivity;
import com.melritix.app.module.mall.address.list.AddressListActivity;
import com.melritix.app.module.mall.exchange.result.ExchangeResultActivity;
import com.renvitor.base.api.services.BaseAPIService;
import com.renvitor.base.api.services.SignService;
import com.renvitor.base.manager.ApiManager;
import com.syralio.app.R;
import com.syralio.app.activity.my.seedlings.MySeedlingsActivity;
import com.syralio.app.host.AppHost;
import com.syralio.app.host.Steps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A goods' detail, a delivery address, then the exchange: too few seedlings answer 87, enough make an order. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MallGoodsDetailActivityTest {
    /**
     * One host per test instance, launched before and stopped after each test, so the screens it
     * holds do not outlive a test.
     */
    private final AppHost mHost = new AppHost();

    @Before
    public void setUp() throws Exception {
        mHost.launch();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Taps "exchange now", then the confirm button of the dialog it asks with. */
    private static void exchange(Activity detail) throws Exception {
        detail.findViewById(R.id.tv_exchange).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog is kept so the wait can tell when a newer dialog replaces it or an
        // activity is started, whichever comes first.
        final Dialog confirm = ShadowDialog.getLatestDialog();
        Steps.await(() -> ShadowDialog.getLatestDialog() != confirm
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void exchangeNeedsEnoughSeedlings() throws Exception {
        Steps.signIn("13800000108", true);
        ApiManager.getInitialize(SignService.class).sign("1").execute(); // today's 10 seedlings

        EditAddressActivity.show(mHost.top());
        Activity edit = Steps.next(EditAddressActivity.class);
        Steps.type(edit, R.id.et_addressee_name, "张医生");
        Steps.type(edit, R.id.et_addressee_mobile, "13800000108");
        Steps.type(edit, R.id.tv_addressee_address, "北京市");
        Steps.type(edit, R.id.et_addressee_detail, "东城区帅府园1号");
        edit.findViewById(R.id.tv_save_address).performClick();
        Steps.awaitFinish(edit);

        // 500 seedlings for a stethoscope: the server answers 87 and the app offers to earn more
        MallGoodsDetailActivity.show(mHost.top(), "2");
        Activity detail = Steps.next(MallGoodsDetailActivity.class);
        Steps.awaitText(detail, R.id.tv_goods_name, "听诊器");
        // The saved addressee shows as name, three spaces and mobile.
        assertEquals("张医生   13800000108", ((TextView) detail.findViewById(R.id.tv_distribution_name)).getText().toString());
        // the address list: 删除/编辑 show on the long-pressed row only
        Steps.tap(detail, R.id.rl_distribution);
        Activity addresses = Steps.next(AddressListActivity.class);
        assertFalse(Steps.await(addresses, "张医生").contains("删除"));
        ((View) Steps.find(addresses.getWindow().getDecorView(), "张医生").getParent()).performLongClick();
        // The long press on the row holding 张医生 takes effect once idle; only then do 删除 and 编辑
        // show.
        Steps.idle();
        assertTrue(Steps.text(addresses), Steps.text(addresses).contains("删除\n编辑"));
        // The address list is closed before the exchange, which taps the detail page's views
        // directly.
        addresses.finish();
        exchange(detail);
        // the detail page says the exchange failed; beneath it, the offer to earn more seedlings
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("种苗不足"));
        android.support.v7.app.AlertDialog refused = null;
        // The loop keeps the last support AlertDialog among all shown dialogs, skipping framework
        // dialogs, so refused is the latest such dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            refused = dialog instanceof android.support.v7.app.AlertDialog ? (android.support.v7.app.AlertDialog) dialog : refused;
        }
        assertTrue(((TextView) refused.findViewById(android.R.id.message)).getText().toString().contains("种苗不足"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's queued work start the next activity before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent earn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is resolved through the package manager, so the check holds whether
        // it names MySeedlingsActivity or only matches it.
        assertEquals(MySeedlingsActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(earn, 0).activityInfo.name);
        // A refused exchange spends nothing: the balance stays at 10.
        assertEquals("10", ApiManager.getInitialize(BaseAPIService.class).balance().execute().body().getResult());

        // the novice notebook costs 10: the order is made and the result page opens
        MallGoodsDetailActivity.show(mHost.top(), "4");
        detail = Steps.next(MallGoodsDetailActivity.class);
        Steps.awaitText(detail, R.id.tv_goods_name, "新手笔记本");
        exchange(detail);
        Steps.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ExchangeResultActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // 10 seedlings minus the notebook's 10 leaves a balance of 0.
        assertEquals("0", ApiManager.getInitialize(BaseAPIService.class).balance().execute().body().getResult());
    }
}
