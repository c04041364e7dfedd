/*
 * Runs one purchase end to end under Robolectric. Billing is set to record the order and answer
 * paid; a signed-in user then opens the VIP screen, taps buy, and the test waits for the app's VIP
 * flag. It then checks that exactly one VipSuccess event went out, that the billed order number
 * matches the server's first recorded order, and the status text.
 */
package billing;

import com.garsavo.germanspeaking.AppTest;
import com.garsavo.germanspeaking.activity.VipDetailsActivity;
import com.garsavo.germanspeaking.bean.VipSuccess;
import com.garsavo.germanspeaking.common.GermansApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Only here may the payment service answer paid. */
public class VipPaidTest extends AppTest {
    final List<VipSuccess> posted = new ArrayList<>();
    final List<String> orders = new ArrayList<>();

    @Subscribe
    public void onVip(VipSuccess event) {
        posted.add(event);
    }

    @After
    public void restore() {
        // After each test, billing goes back to answering unpaid and this subscriber is
        // unregistered, so no later test sees the paid answer or its events.
        BillingClient.billing = order -> false;
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void paidPurchaseMakesTheUserVip() {
        // ArrayList.add returns true, so this billing records the order number and answers paid.
        BillingClient.billing = order -> orders.add(order);
        // Registered before the click so that the VipSuccess event is not missed.
        EventBus.getDefault().register(this);
        signIn("1002", "token-1002");
        VipDetailsActivity vip = Robolectric.buildActivity(VipDetailsActivity.class).setup().get();
        // Waits until the list's adapter is set before tapping buy.
        waitFor(() -> vip.lv_vip.getAdapter() != null);
        vip.btn_buy.performClick();
        waitFor(() -> GermansApplication.isVip);
        assertEquals(1, posted.size());
        assertEquals(server.records("orders").getJSONObject(0).getString("order_no"), orders.get(0));
        assertEquals("您已是会员", vip.tv_state.getText().toString());
    }
}
