/*
 * Builds one card and changes a single field between the two checks, so the second check shows the
 * model switch alone turning album upload off.
 */
package card;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.junit.Test;

/** Album upload is offered only for typesetting 2 with the switch on and no on-device model. */
public class CardTypeChecksTest {

    @Test
    public void albumUploadNeedsSwitchTypesettingTwoAndNoModel() {
        GuideResponseResult.Card card = new GuideResponseResult.Card();
        card.albumUploadSwitch = true;
        card.typesetting = 2;
        assertTrue(CardTypeChecks.isAlbumUploadEnabled(card));
        // The other two fields still pass here, so the false result comes from this switch only.
        card.algoModelSwitch = true;
        assertFalse(CardTypeChecks.isAlbumUploadEnabled(card));
    }
}
