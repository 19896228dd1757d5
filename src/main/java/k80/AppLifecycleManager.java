/*
 * Tears down the app's services and process, and relays app-state changes to registered listeners.
 * The constructor hooks into the activity stack manager at once and joins the login manager's
 * listeners through a delayed post, after which a logout stops services. cleanup stops audio and
 * releases resources, activities and push before calling stopServices, and killProcess runs
 * cleanup before ending the process.
 */
package k80;

import android.os.Process;

import com.didi.sdk.business.api.AppLifecycleApi;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LoginApi;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.ResourceReleaser;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

@spi.ServiceProvider(AppLifecycleApi.class)
public class AppLifecycleManager implements AppLifecycleApi, LoginApi.LoginStateListener, appcontext.ActivityStackManager.LifecycleCallback {
    /**
     * Set semantics drop duplicate registrations, so a listener added twice is notified once;
     * copy-on-write lets listeners be added or removed while notifyState iterates.
     */
    public CopyOnWriteArraySet<AppLifecycleApi.AppStateListener> listeners = new CopyOnWriteArraySet<>();

    public AppLifecycleManager() {
        appcontext.ActivityStackManager.getInstance().registerCallback(this);
        // Login registration is posted through Schedulers with a 150 delay instead of being done
        // here, so login changes before that post runs are not delivered to this instance.
        Schedulers.postDelayed(() -> registerWithService(), 150L);
    }

    private void registerWithService() {
        LoginManager.getInstance().addLoginStateListener(this);
    }

    @Override
    public void exitIfBackground() {
        if (!isForeground()) {
            com.didi.sdk.foundation.tools.AppExitHelper.exitApp();
        }
    }

    @Override
    public boolean isForeground() {
        return HHDriverApplication.getInstance().isRunningInForeground();
    }

    @Override
    public void killProcess() {
        // Cleanup has to run first, because nothing runs after the process kills its own pid.
        cleanup();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void cleanup() {
        com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer.getInstance().stop();
        ResourceReleaser.getInstance().release();
        BaseRawActivity.finishAllActivities();
        push.PushManager.getInstance().release();
        stopServices();
    }

    @Override
    public void stopServices() {
        LocationProvider.getInstance().stop();
        // The location stop sits outside the try, so its exceptions propagate. Inside the try, a
        // failure skips the calls after it in the block, but the floating view and monitor steps
        // still run.
        try {
            push.PushManager.getInstance().stopPush();
            tasks.BackgroundTasks.stopAll();
            UploadServiceController.stopUpload(HHDriverApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appcontext.FloatingViewConfig.isEnabled()) {
            FloatingViewApi.uninit();
        }
        monitor.MonitorService.getInstance().stop();
    }

    @Override
    public void removeListener(AppLifecycleApi.AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void notifyState(int state) {
        int newState;
        // Only 1 passes through unchanged; any other value, such as 0 or 3, reaches listeners as
        // 2.
        if (state == 1) {
            newState = 1;
        } else {
            newState = 2;
        }

        // iterate over a snapshot so listeners may unregister while being notified
        ArrayList<AppLifecycleApi.AppStateListener> listenerList = new ArrayList<>(listeners);
        for (AppLifecycleApi.AppStateListener listener : listenerList) {
            listener.onAppStateChanged(newState);
        }
    }

    @Override
    public void addListener(AppLifecycleApi.AppStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean isMainProcess() {
        return HHDriverApplication.getInstance().isMainProcess();
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        if (!isLoggedIn) {
            // Only a logout stops services, while the notifier fires for both logging in and
            // logging out.
            stopServices();
        }
        loginstate.LoginStateNotifier.notifyChanged();
    }
}
