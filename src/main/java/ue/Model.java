/*
 * The server's guide card, and the business type used to pick the page's sounds.
 */
package ue;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.model.GuideResponseResult;

/** What a capture page works on: the card the server asks for and the business line whose sounds it plays. */
public class Model {
    public GuideResponseResult.Card card;
    public BIZ_TYPE businessType;
}
