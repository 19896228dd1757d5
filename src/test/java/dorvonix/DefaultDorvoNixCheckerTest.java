/*
 * Checks DefaultDorvoNixChecker's frame selection. selectBestResults is fed one result at a time
 * together with the previous best pair, which is null at the start. It returns the two frames with
 * the highest car_screen_score, highest first. isBetterThan ranks two results by plate-box score,
 * the lower one winning, and gives false when the other result is null.
 */
package dorvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didichuxing.alphaonesdk.databean.carface.CarFaceResultBean;
import com.didichuxing.security.carface.CarFaceDetector;

import org.junit.Test;

/** The vehicle checker keeps the two frames with the best screen scores, and prefers the lower plate-box score. */
public class DefaultDorvoNixCheckerTest {

    /**
     * Builds a bean in which only the screen score and the plate-box score are set.
     */
    private static CarFaceResultBean result(float screen, float plate) {
        CarFaceResultBean bean = new CarFaceResultBean();
        bean.screen_result = new CarFaceResultBean.ScreenResult();
        bean.screen_result.car_screen_score = screen;
        bean.detect_result = new CarFaceResultBean.DetectResult();
        bean.detect_result.platebox = new CarFaceResultBean.Box();
        bean.detect_result.platebox.score = plate;
        return bean;
    }

    @Test
    public void keepsBestTwoFramesAndRanksPlates() {
        DefaultDorvoNixChecker checker = new DefaultDorvoNixChecker(new CarFaceDetector());
        CarFaceDetector.ResultFrame[] best = null;
        // Scores arrive as 0.9, 0.7, 0.8 and -1. 0.8 pushes out 0.7, and -1 never gets in, which
        // leaves 0.9 and then 0.8.
        for (float score : new float[]{0.9f, 0.7f, 0.8f, -1f}) {
            best = checker.selectBestResults(best, result(score, 0), new byte[]{1});
        }
        assertEquals(0.9f, best[0].detectResultBean.screen_result.car_screen_score, 0f);
        assertEquals(0.8f, best[1].detectResultBean.screen_result.car_screen_score, 0f);

        assertTrue(checker.isBetterThan(result(0, 0.2f), result(0, 0.5f)));
        assertFalse(checker.isBetterThan(result(0, 0.2f), null));
    }
}
