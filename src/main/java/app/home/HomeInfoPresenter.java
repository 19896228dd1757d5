/*
 * Drives the driver home screen. loadHomeInfo fetches home data, and its callbacks hide the
 * loading indicator, then pass the driver block to renderDriverInfo and the banner items to
 * renderAdCards, which draw into the view only while it is attached. Driver data that passes
 * isValid is cached, and a failed or rejected request redraws from that cache instead. The handle
 * of the latest request is kept so cancelRequest and onRemove can drop it, and the static shown
 * field points to the most recently built presenter. reportToolClick sends a separate tool-click
 * report that only toggles the loading indicator.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.LoadingHelper;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.ToastUtil;
import com.didi.sdk.business.api.UserInfoProvider;
import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;
import com.didi.sdk.business.core.home.util.HomeAdTrackHelper;
import com.didi.sdk.business.core.home.util.HomeEventTracker;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeInfoPresenter extends PresenterGroup<HomeInfoView> {
    /**
     * Tag returned by the home request and passed to cancelByTag; each loadHomeInfo call
     * overwrites it, so only the newest request can be cancelled through it.
     */
    public Object requestHandle;

    /** The presenter of the home screen shown (the last made, until removed). */
    public static volatile HomeInfoPresenter shown;

    public HomeInfoPresenter(Context context, Bundle bundle) {
        super(context, bundle);
        // Each new instance replaces the previous one here, even if that one is still attached.
        shown = this;
    }

    public void cancelRequest() {
        NetRequestManager.getInstance().cancelByTag(requestHandle);
    }

    /**
     * Cancels the pending home request when the presenter goes away.
     */
    @Override
    public void onRemove() {
        super.onRemove();
        cancelRequest();
        // Compare first so that removing an older presenter does not clear a newer one that has
        // since taken its place.
        if (shown == this) {
            shown = null;
        }
    }

    /**
     * Reports an impression for every card, as a tracking event plus its impression URLs, before
     * showing the whole list; nothing is reported or shown when the view is gone or the list is
     * null.
     */
    private void renderAdCards(List<HomeDInfoResponse.AdCard> adCardList) {
        HomeInfoView view = mView;
        if (view != null && view.isAdded() && !view.isDetached() &&
                adCardList != null) {
            for (HomeDInfoResponse.AdCard adCard : adCardList) {
                // The second argument is always an empty string; city and user id are read from
                // the global providers at report time.
                HomeEventTracker.trackMktResourceShow(adCard.logData,
                        "",
                        LocationProvider.getInstance().getCityId(),
                        UserInfoProvider.getInstance().getUid());
                HomeAdTrackHelper.reportImpTracks(adCard.impTracks);
            }
            mView.showAdCards(adCardList);
        }
    }

    /**
     * Fresh valid data is saved to the cache, while null or invalid data is replaced by the cached
     * copy, so a failed load still shows the last good values; nothing is drawn if the cache is
     * empty too.
     */
    private void renderDriverInfo(HomeDInfoResponse.HomeData data) {
        if (data != null && data.isValid()) {
            DriverInfoCache.getInstance().save(data);
        } else {
            data = DriverInfoCache.getInstance().get();
        }
        HomeInfoView view = mView;
        if (view != null && view.isAdded() && !view.isDetached() &&
                data != null) {
            // mDriverInfo is read without a null check, so any data reaching this line must carry
            // a driver info block.
            mView.showDriverInfo(data.mDriverInfo.mName, data.mDriverInfo.mModifyDriverInfoUrl, data.mDriverInfo.mDriverPhone);
            mView.showDriverMedals(data.mDriverInfo.mDriverMedals, data.mDriverInfo.mDriverMedalsUrl);
            mView.showTools(data.mTools);
        }
    }

    /**
     * 首页接口
     */
    public void loadHomeInfo() {
        // mContext must be an Activity or the cast throws ClassCastException; the same cast
        // repeats in each callback.
        LoadingHelper.getInstance().showLoading((Activity) mContext, false);
        // Storing the handle is what lets cancelRequest and onRemove stop this request.
        requestHandle = HomeApiRequest.INSTANCE.requestHomeInfo(new NetRequestCallback<HomeDInfoResponse>() {
            @Override
            public void onReceiveResponse(String url, HomeDInfoResponse response) {
                LoadingHelper.getInstance().hideLoading((Activity) mContext);
                // errno 0 marks success; any other errno, or a null response, falls back to the
                // cached driver info and skips the banners.
                if (response != null && response.errno == 0) {
                    renderDriverInfo(response.data);
                    // Banners are optional: without data or bannerInfo, only the driver part is
                    // redrawn.
                    if (response.data != null && response.data.bannerInfo != null) {
                        renderAdCards(response.data.bannerInfo.items);
                    }
                } else {
                    renderDriverInfo(null);
                }
            }

            @Override
            public void onReceiveError(String url, BaseNetResponse response) {
                LoadingHelper.getInstance().hideLoading((Activity) mContext);
                // A network failure also redraws from the cache; the toast appears only when an
                // error body came back.
                renderDriverInfo(null);
                if (response != null) {
                    ToastUtil.getInstance().showToast(response.errmsg);
                }
            }
        });
    }

    /**
     * 司机工具 item 上报数据
     */
    public void reportToolClick(HomeDInfoResponse.ToolItem item) {
        // The loading indicator stays until either callback hides it; the report's result is
        // otherwise ignored.
        LoadingHelper.getInstance().showLoading((Activity) mContext, false);

        Map<String, Object> params = new HashMap<>();
        // item must be non-null. remark is always sent, even when null, while extra_info is added
        // only when non-empty, so an empty string leaves it out.
        params.put("remark", item.utilClickLittleRedDot);
        if (item.extraInfo != null && !item.extraInfo.isEmpty()) {
            params.put("extra_info", item.extraInfo);
        }
        HomeApiRequest.reportTool(params, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String url, BaseNetResponse response) {
                LoadingHelper.getInstance().hideLoading((Activity) mContext);
            }

            @Override
            public void onReceiveError(@Nullable String url, BaseNetResponse response) {
                LoadingHelper.getInstance().hideLoading((Activity) mContext);
            }
        });
    }
}
