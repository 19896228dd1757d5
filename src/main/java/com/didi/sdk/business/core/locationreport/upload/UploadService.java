/*
 * Uploads one batch of location data per scheduled job. onStartJob moves the work onto
 * TrackManager's executor and returns at once, so the job stays open until a network callback
 * calls jobFinished. The worker loads the unreported tracks, caps the batch, and posts it as JSON
 * together with the action and collect info taken from the job extras. Only a response with errno
 * 0 lets the cache drop the sent tracks, so a failed or rejected upload leaves them for the next
 * job. UploadServiceController schedules this service and fills its extras.
 */
package com.didi.sdk.business.core.locationreport.upload;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.business.core.locationreport.LocationReportConstants;
import com.didi.sdk.business.core.locationreport.db.Track;
import com.didi.sdk.business.core.locationreport.db.TrackManager;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.google.gson.Gson;

import java.util.List;

/**
 * The scheduled upload job: sends the action's collect info (the states and the driver's fix) and
 * the track cache's unreported tracks (at most DEFAULT_UPLOAD_LOCATION_MAX_NUMBER) to the api
 * host's dUploadCollectInfo (a path written for the build); the sent tracks leave the cache once
 * the server took them.
 */
public class UploadService extends JobService {

    /**
     * Extras key of the action, also sent as the request param of the same name;
     * UploadServiceController writes it with this constant.
     */
    public static final String KEY_ACTION = "action";
    public static final String PATH = "dUploadCollectInfo";

    @Override
    public boolean onStartJob(final JobParameters params) {
        // Loading runs off the main thread, on the executor TrackManager hands out.
        TrackManager.getExecutor().execute(() -> {
            List<Track> tracks = null;
            // A failed load is only logged; tracks stays null and the request still goes out with
            // the action and collect info.
            try {
                tracks = TrackManager.loadUnreportedTracks();
            } catch (Exception e) {
                LocationReportBusinessServiceProviderImpl.logError("UploadService -> ", "load tracks", e);
            }
            // Keeps the first DEFAULT_UPLOAD_LOCATION_MAX_NUMBER tracks in load order; the rest
            // wait for a later job.
            if (tracks != null && tracks.size() > LocationReportConstants.DEFAULT_UPLOAD_LOCATION_MAX_NUMBER) {
                tracks = tracks.subList(0, LocationReportConstants.DEFAULT_UPLOAD_LOCATION_MAX_NUMBER);
            }
            // The id of the last track sent marks how far the cache may be cleared; it is null
            // when nothing was sent, so a success then removes nothing.
            final Long lastId = tracks == null || tracks.isEmpty() ? null : tracks.get(tracks.size() - 1).mId;
            // Both extras were stored as strings by UploadServiceController; the collect info is
            // already JSON there and is sent as is.
            NetParam param = new NetParam.Builder().setRequestType(NetRequestType.POST)
                    .setBaseUrl(HostConfig.getInstance().getHost())
                    .setPath(PATH)
                    .addParam(KEY_ACTION, params.getExtras().getString(KEY_ACTION))
                    .addParam("collect_info", params.getExtras().getString(LocationReportConstants.PARAM_COLLECT_INFO))
                    .addParam("tracks", new Gson().toJson(tracks))
                    .setThreadType(ThreadType.MAIN)
                    .build();
            NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<BaseNetResponse>() {
                @Override
                public void onReceiveResponse(String requestId, BaseNetResponse response) {
                    // Removal happens only on errno 0 and only when a batch was sent; any other
                    // answer keeps the tracks.
                    if (lastId != null && response != null && response.errno == 0) {
                        TrackManager.removeTracksAsync(lastId);
                    }
                    // false asks JobScheduler not to reschedule; both callbacks must reach
                    // jobFinished, or the job stays open.
                    jobFinished(params, false);
                }

                @Override
                public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                    // An error also ends the job without a retry; the tracks remain cached for the
                    // next job.
                    jobFinished(params, false);
                }
            });
        });
        // true tells JobScheduler the work goes on after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // A job the system stops is not asked to be rescheduled.
        return false;
    }
}
