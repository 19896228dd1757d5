package provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ug.ServingApiFactory;

/** The serving api is found through the lookup and answers the order being served from the order cache. */
@RunWith(RobolectricTestRunner.class)
public class ServingApiImplTest {

    @After
    public void tearDown() {
        OrderCache.getInstance().setCurrentOrder(null);
        OrderCache.getInstance().clearOrders();
    }

    @Test
    public void currentOrderComesFromTheOrderCache() {
        assertNull(ServingApiFactory.getInstance().getCurrentOrder().oid);

        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o7";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        assertEquals("o7", ServingApiFactory.getInstance().getCurrentOrder().oid);
    }

    @Test
    public void orderStatusIsTheActiveOrdersStatus() {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o8";
        order.mStatus = NOrderInfo.STATUS_PICK_UP;
        OrderCache.getInstance().addOrder(order);
        OrderCache.getInstance().setCurrentOrder(order);

        assertEquals(String.valueOf(NOrderInfo.STATUS_PICK_UP), new ServingApiImpl.OrderProviderImpl().getOrderStatus());
    }
}
