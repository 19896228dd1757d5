/*
 * Builds the highway facility board with the application context and shows a type-1 facility at
 * 2500 and a type-2 facility at 800. It checks the board type, the visibility and each card's
 * distance text. It then applies a height limit of 100, which leaves room for one card only.
 */
package com.didi.nav.sdk.common.widget.fullv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.didi.navi.core.model.NavHighwayFacility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The highway board shows a service card over a charge card, and falls back to the near card when both do not fit. */
@RunWith(RobolectricTestRunner.class)
public class HighSpeedServiceChargeContainerTest {

    @Test
    public void serviceOverChargeThenOnlyTheNearCardFits() {
        HighSpeedServiceChargeContainer board = new HighSpeedServiceChargeContainer(RuntimeEnvironment.getApplication());
        // Visibility is requested before the facilities are shown, so the board ends up VISIBLE.
        board.setVisibleRequested(true);
        board.showFacilities(new ArrayList<>(Arrays.asList(
                new NavHighwayFacility(1, "服务区", 2500), new NavHighwayFacility(2, "充电站", 800))));
        assertEquals(12, board.boardType);
        assertEquals(View.VISIBLE, board.getVisibility());
        assertTrue(board.topView instanceof HighSpeedServiceView);
        // Each card formats its distance differently: 800 stays "800" on the charge card, while
        // 2500 shows as "2.5" on the service card, that is 2500 / 1000.
        assertEquals("800", ((HighSpeedChargeView) board.bottomView).distanceText.getText().toString());
        assertEquals("2.5", ((TextView) board.topView.findViewById(com.didi.nav.sdk.common.R.id.service_distance_text)).getText().toString());

        // A limit of 100 cannot hold both cards, so the bottom layout is hidden and the board type
        // becomes 1.
        board.setMaxHeight("test", 100f);
        assertEquals(1, board.boardType);
        assertEquals(View.GONE, board.bottomLayout.getVisibility());
    }
}
