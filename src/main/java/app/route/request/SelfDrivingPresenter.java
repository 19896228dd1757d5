/*
 * Presents the self-driving route card. The constructor enables the card view and sets its card
 * type to 11. It then forwards loaded route data to the supplied SearchRouteCallback and logs
 * show, close, success and failure events through NavigationGlobal.Tracker. It also tells the base
 * presenter which error codes to surface and how long to wait before the next refresh.
 */
package app.route.request;

import androidx.annotation.NonNull;

import ba.NavigationGlobal;
import ba.RouteSearcher.SearchRouteCallback;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

import x3.RouteCardModel;
import x3.RouteCardView;

public class SelfDrivingPresenter extends BaseCardPresenter {
    public SearchRouteCallback searchRouteCallback;

    public SelfDrivingPresenter(RouteCardView view, RouteCardModel model, SearchRouteCallback callback) {
        super(view, model);
        cardView.setEnabled(true);
        cardView.setCardType(11);
        searchRouteCallback = callback;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean shouldIgnoreError(int errNo) {
        // Returns false, so the error is not ignored, for the nine listed codes and for any code
        // from 20000 to 29999; 40001 and every other code return true.
        switch (errNo) {
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;
            case 40001:
                return true;
            default:
                if (errNo >= 20000 && errNo < 30000)
                    return false;
        }
        return true;
    }

    @Override
    public void onCardShow(int cardId) {
        // The tracked id is built from getPageId() and getCardId(), not from the cardId argument.
        NavigationGlobal.Tracker.trackNavEvent(
                "selfdriving",
                11,
                getPageId() + "-" + getCardId());
    }

    @Override
    public void onCardClose() {
        // Routes are cleared before the close event is logged; searchRouteCallback is dereferenced
        // here, so it must be non-null.
        searchRouteCallback.clearRoutes();
        NavigationGlobal.Tracker.trackNavEvent(
                "selfdriving",
                11,
                getPageId() + "-" + getCardId());
    }

    @Override
    public void onDataLoaded(@NonNull CardData cardData) {
        SearchRouteResultWrapper routeResultWrapper = new SearchRouteResultWrapper.Builder().setRoutes(cardData.routes)
                .setRequestId(cardData.requestId).build();
        // The wrapper is delivered even when routes is null or empty, so the callback receives
        // every result.
        searchRouteCallback.onRouteResult(routeResultWrapper);

        String cardId = getPageId() + "-" + getCardId();
        if (cardData.routes != null && cardData.routes.size() > 0) {
            NavigationGlobal.Tracker.trackRouteResult(cardData.requestId, "selfdriving", 11, cardId);
        } else if (!String.valueOf(90000).equals(cardData.requestId)) {
            NavigationGlobal.Tracker.trackRouteFail("selfdriving", cardData.requestId, 11, cardId);
        }
    }

    @Override
    public long getRefreshInterval(int errorNo) {
        // The wait grows with the error count: 0–1 gives 5 s, 2–6 gives 10 s, 7–11 gives 15 s,
        // 12–16 gives 30 s, 17–21 gives 60 s, 22–26 gives 120 s, and 27 or more gives 300 s;
        // negative counts fall into the first band.
        if (errorNo < 2) {
            return 5000;
        } else if (errorNo >= 2 && errorNo < 7) {
            return 10000;
        } else if (errorNo >= 7 && errorNo < 12) {
            return 15000;
        } else if (errorNo >= 12 && errorNo < 17) {
            return 30000;
        } else if (errorNo >= 17 && errorNo < 22) {
            return 60000;
        } else if (errorNo >= 22 && errorNo < 27) {
            return 120000;
        } else {
            return 300000;
        }
    }
}
