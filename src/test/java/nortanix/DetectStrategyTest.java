/*
 * Checks two capture strategies on hand-built detection results. The vehicle strategy, set to
 * algorithm type 8 with a far and a close score limit, rejects in turn a box with another label, a
 * box starting at the frame's edge and a box too narrow for the frame. It then accepts a box from
 * 10 to 90, having counted three failures. The bank card strategy judges the card by ratio, its
 * share of the frame: 0.6 is too close and gives a tip, 0.53 qualifies.
 */
package nortanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.alphaonesdk.databean.DetectResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.BankcardResultBean;
import com.didichuxing.alphaonesdk.databean.bankcard.bankcardinner.BankcardDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.DoorGodResultBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodDetectBean;
import com.didichuxing.alphaonesdk.databean.doorgod.doorgodinner.DoorGodScreenBean;
import com.didichuxing.security.ocr.DetectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import quatelin.BankcardDetectStrategy;

/** The capture rules: a vehicle frame scored by label, place and distance; a bank card by its size in the frame. */
@RunWith(RobolectricTestRunner.class)
public class DetectStrategyTest {
    /**
     * Builds a one-box vehicle result with probability 0.9 and a vertical span from 10 to 90 on a
     * 100-pixel frame; the label and horizontal span vary per call. The quality and screen beans
     * are filled with fixed values.
     */
    private static DetectResultBean car(int label, float x1, float x2) {
        DetectResultBean bean = new DetectResultBean();
        bean.nortaNixResultBean = new DoorGodResultBean();
        DoorGodDetectBean box = new DoorGodDetectBean();
        box.label = label;
        box.prob = 0.9f;
        box.x1 = x1;
        box.x2 = x2;
        box.y1 = 10;
        box.y2 = 90;
        bean.nortaNixResultBean.detection_result = new DoorGodDetectBean[]{box};
        bean.nortaNixResultBean.quality_result = new DoorGodResultBean.Quality();
        bean.nortaNixResultBean.quality_result.prob_qualityCar = 0.5f;
        bean.nortaNixResultBean.screen_result = new DoorGodScreenBean();
        return bean;
    }

    @Test
    public void vehicleFrameScoredByLabelPlaceAndDistance() {
        DetectionManager manager = new DetectionManager();
        // algoType 8 matches the label of the boxes that pass; the box with label 5 is rejected.
        manager.config.algoType = 8;
        manager.config.toFarScore = 0.2f;
        manager.config.toCloseScore = 0.9f;
        NortaNixStrategy strategy = new NortaNixStrategy(manager);

        // Each call overwrites resultCode. Label 5 fails on its label. A box starting at x 0 fails
        // the placement check. A box 10 wide on a 100-wide frame gives code 3, too far. A box from
        // 10 to 90 passes.
        strategy.processDetectResult(car(5, 10, 90), 100, 100, false);
        assertEquals(strategy.codeWrongLabel, strategy.resultCode);
        strategy.processDetectResult(car(8, 0, 90), 100, 100, false);
        assertEquals(strategy.codeNotInRect, strategy.resultCode);
        strategy.processDetectResult(car(8, 40, 50), 100, 100, false);
        assertEquals(3, strategy.getResultCode(null, 100, 100)); // too far
        strategy.processDetectResult(car(8, 10, 90), 100, 100, false);
        assertTrue(strategy.isDetectSuccess(null, 100, 100));
        // The three rejected frames were counted as failures and the passing one was not.
        assertEquals(3, strategy.getFailCount());
    }

    @Test
    public void bankcardStateFollowsItsShareOfTheFrame() {
        BankcardDetectStrategy strategy = new BankcardDetectStrategy(new DetectionManager());
        DetectResultBean bean = new DetectResultBean();
        bean.bankcardResultBean = new BankcardResultBean();
        // result_flag 1, complete 1 and one detection entry let the frame be judged; ratio then
        // decides the state.
        bean.bankcardResultBean.result_flag = 1;
        bean.bankcardResultBean.complete = 1f;
        bean.bankcardResultBean.detection_result = new BankcardDetectBean[]{null};
        bean.bankcardResultBean.ratio = 0.6f;
        assertFalse(strategy.shouldSkip(bean, 100, 100, false));
        assertEquals(2, strategy.getStateCode(bean, 100, 100)); // too close
        assertEquals("Too close. Move back a little.", strategy.getTipText(bean, 100, 100));
        // At 0.53 the card is no longer too close and qualifies. shouldSkip is given the bean
        // again, as it was at 0.6, before the state is read.
        bean.bankcardResultBean.ratio = 0.53f;
        strategy.shouldSkip(bean, 100, 100, false);
        assertTrue(strategy.isQualified(bean, 100, 100));
    }
}
