package com.didi.sdk.business.core.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.core.broadorder.model.IBroadOrderCache;
import com.didi.sdk.business.core.broadorder.model.StriveOrderResultCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadOrderBusinessServiceTest {
    private final BroadOrderBusinessService service = BroadOrderBusinessService.getInstance();

    @After
    public void tearDown() {
        service.getOrderCache().clear();
    }

    @Test
    public void acceptedOrderIsHeldAndItsResultsReachListeners() {
        assertNotNull("provider registered for the lookup", service.provider);
        BroadOrder order = new BroadOrder();
        order.oid = "o1";
        order.orderType = 7;
        assertEquals(7, BroadOrderManager.getInstance().acceptOrder(order, R.raw.hh_broadorder_accept_succeed));
        assertSame(order, service.getCurrentOrder());
        assertTrue(service.isBusy());

        final List<String> heard = new ArrayList<>();
        IBroadOrderCache.IOnBroadOrderResultListener listener = new IBroadOrderCache.IOnBroadOrderResultListener() {
            public void onOrderCanceledFromPush(@NonNull BroadOrderResultCancelled r) { heard.add("push " + r.oid); }
            public void onStriveSucceed(@NonNull BroadOrderStriveResult r) { heard.add("won " + r.oid); }
            public void onOrderStrived(@NonNull BroadOrderStriveResult r) { heard.add("taken " + r.oid); }
            public void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult r) { heard.add("api " + r.oid); }
            public void liveResultStrivedFailed(@NonNull BroadOrderStriveResult r) { heard.add("live " + r.oid); }
        };
        IBroadOrderCache cache = service.getOrderCache();
        cache.addOnBroadOrderResultListener(listener);
        BroadOrderStriveResult won = new BroadOrderStriveResult();
        won.oid = "o1";
        won.resultCode = StriveOrderResultCode.SUCCESS;
        cache.dispatchStriveResult(won, false);
        BroadOrderStriveResult other = new BroadOrderStriveResult();
        other.oid = "o2";
        cache.dispatchStriveResult(other, true);
        cache.dispatchStriveResult(other, false);
        BroadOrderResultCancelled cancelled = new BroadOrderResultCancelled();
        cancelled.oid = "o3";
        cache.dispatchCancelled(cancelled);
        cache.removeOnBroadOrderResultListener(listener);
        cache.dispatchCancelled(cancelled);
        assertEquals(List.of("won o1", "live o2", "push o3"), heard);

        cache.clear();
        assertFalse(service.isBusy());
    }

    @Test
    public void askingAnOrdersTypeLeavesTheHeldOrderAsItIs() {
        BroadOrder held = new BroadOrder();
        BroadOrderManager.getInstance().acceptOrder(held, R.raw.hh_broadorder_accept_succeed);
        BroadOrder other = new BroadOrder();
        other.orderType = 3;
        assertEquals(3, service.getOrderType(other));
        assertSame(held, service.getCurrentOrder());
    }

    @Test
    public void feeIsThePriceForThatManyPassengersElseTheBasePrice() {
        BroadOrder order = new BroadOrder();
        order.price = BigInteger.valueOf(1000);
        order.passengerPrices.put(2, BigInteger.valueOf(1500));
        assertEquals(BigInteger.valueOf(1500), service.calculateFee(order, 2));
        assertEquals(BigInteger.valueOf(1000), service.calculateFee(order, 3));
    }

    @Test
    public void theSpeedOrderCardIsAddedOnceForTwoPushesInARow() {
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric
                .buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        android.content.Intent push = new android.content.Intent().putExtra("oid", "s1");
        assertTrue(service.showSpeedOrderCard(activity, push));
        assertFalse(service.showSpeedOrderCard(activity, push));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }
}
