/*
 * Keeps the face appeal being submitted in one shared instance and hands the submit request to
 * EidAppealFlow, with the page serving as both the activity and the flow's UI callbacks.
 */
package com.didi.security.diface.appeal.eid;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

import appeal.AppealInfo;

/** Holds the face appeal under submission and sends it from its page. */
public class AppealPresenter {
    private static final AppealPresenter INSTANCE = new AppealPresenter();

    /** The page an appeal runs on. */
    public interface AppealView extends EidAppealFlow.AppealUi {
        FragmentActivity getActivity();
    }

    private AppealInfo appealInfo;

    public static AppealPresenter getInstance() {
        return INSTANCE;
    }

    public AppealInfo getAppealInfo() {
        return appealInfo;
    }

    public void submitAppeal(AppealInfo appealInfo, DiSafetyLoading dialog, AppealView view) {
        // Stored before the request starts, so getAppealInfo already returns this appeal while the
        // flow runs.
        this.appealInfo = appealInfo;
        EidAppealFlow.submitAppealRequest(view.getActivity(), dialog, view);
    }
}
