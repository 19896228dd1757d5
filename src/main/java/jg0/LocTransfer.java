/*
 * Relays data between registered BtService and LocService instances on one dedicated handler
 * thread. Each overridden method except setLogInterface posts its work to that thread, so calls
 * through the interface run in the order they were posted and touch the service sets and the
 * running flag from a single thread. Loc data is copied and fanned out to every BtService, Bt data
 * to every LocService, and state changes go to every BtService, but only while started. start and
 * stop toggle the running flag and notify BtService instances only; a BtService registered while
 * running is started at once.
 */
package jg0;

import android.os.Handler;
import android.os.HandlerThread;

import ig0.BtService;
import ig0.ILocTransfer;
import ig0.LocService;
import ig0.LogInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

@i00.ServiceProvider(ILocTransfer.class)
public class LocTransfer implements ILocTransfer {
    /**
     * A HashSet, so registering the same instance twice keeps a single entry, and iteration order
     * is unspecified.
     */
    public HashSet<BtService> btServices = new HashSet<>();
    /**
     * Volatile so callers on any thread see the handler built in the constructor; each entry point
     * reads it once into a local and returns silently if it is null.
     */
    public volatile Handler handler;
    public HashSet<LocService> locServices = new HashSet<>();
    /**
     * Gates all fan-out: while false, data and state changes are logged and dropped rather than
     * queued.
     */
    public boolean running = false;
    public HandlerThread thread;

    /**
     * The thread is started before the Handler is built, because getLooper needs a running
     * HandlerThread to supply its looper.
     */
    public LocTransfer() {
        HandlerThread handlerThread = new HandlerThread("BTLOC_TRANSFER_INTERNAL_THREAD");
        this.thread = handlerThread;
        handlerThread.start();
        this.handler = new Handler(this.thread.getLooper());
    }

    @Override
    public void start() {
        // Shared pattern of every posting method: snapshot the volatile handler, bail out if it is
        // absent, then run the matching internal step on the worker thread.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.startInternal();
            }
        });
    }

    @Override
    public void stop() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.stopInternal();
            }
        });
    }

    @Override
    public void setLocData(final int state, final Map<String, String> msg) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.setLocDataInternal(state, msg);
            }
        });
    }

    @Override
    public void setBtData(final int state, final Map<String, String> msg) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.setBtDataInternal(state, msg);
            }
        });
    }

    @Override
    public void registerBtService(final BtService helper) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.addBtService(helper);
            }
        });
    }

    @Override
    public void registerLocService(final LocService helper) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.addLocService(helper);
            }
        });
    }

    @Override
    public void unregisterLocService(final LocService helper) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.removeLocService(helper);
            }
        });
    }

    @Override
    public void unregisterBtService(final BtService helper) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.removeBtService(helper);
            }
        });
    }

    @Override
    public void setLogInterface(LogInterface logInterface) {
        // Runs on the caller's thread, not posted; a null argument is ignored, so the current
        // logger is kept.
        if (logInterface != null) {
            LocTransferLog.sLogInterface = logInterface;
        }
    }

    @Override
    public void onStateChanged(final int state) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                LocTransfer.this.onStateChangedInternal(state);
            }
        });
    }

    /**
     * Drops the event when stopped or when no BtService is registered, logging which case applied;
     * otherwise every BtService gets the same state value.
     */
    public final void onStateChangedInternal(int state) {
        if (!this.running) {
            LocTransferLog.log("[LocTransfer] onStateChangedInternal: service not running");
        } else if (this.btServices.isEmpty()) {
            LocTransferLog.log("[LocTransfer] onStateChangedInternal: bt service is empty");
        } else {
            Iterator<BtService> iterator = this.btServices.iterator();
            while (iterator.hasNext()) {
                iterator.next().onStateChanged(state);
            }
        }
    }

    public final void setLocDataInternal(int businessType, Map<String, String> msg) {
        if (!this.running) {
            LocTransferLog.log("[LocTransfer] setLocDataInternal: service not running");
        } else if (this.btServices.isEmpty()) {
            LocTransferLog.log("[LocTransfer] setLocDataInternal: bt service is empty");
        } else {
            Iterator<BtService> iterator = this.btServices.iterator();
            while (iterator.hasNext()) {
                // Each receiver gets its own HashMap copy, so one receiver changing its map
                // affects neither the others nor the caller's map.
                iterator.next().onData(businessType, new HashMap(msg));
            }
        }
    }

    /**
     * Same flow as setLocDataInternal in the other direction: data from the BtService side is
     * copied to each LocService.
     */
    public final void setBtDataInternal(int businessType, Map<String, String> msg) {
        if (!this.running) {
            LocTransferLog.log("[LocTransfer] setBtDataInternal: service not running");
        } else if (this.locServices.isEmpty()) {
            LocTransferLog.log("[LocTransfer] setBtDataInternal: loc service is empty");
        } else {
            Iterator<LocService> iterator = this.locServices.iterator();
            while (iterator.hasNext()) {
                iterator.next().onData(businessType, new HashMap(msg));
            }
        }
    }

    /**
     * A second start while running returns early, so BtService.onStart is not repeated; LocService
     * instances get no start notice.
     */
    public final void startInternal() {
        LocTransferLog.logInfo("[LocTransfer] startInternal --> isRunning:" + this.running);
        if (this.running) {
            return;
        }
        this.running = true;
        Iterator<BtService> iterator = this.btServices.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStart();
        }
    }

    /**
     * Services stay registered after stop, so a later start calls onStart on the same set again.
     */
    public final void stopInternal() {
        LocTransferLog.logInfo("[LocTransfer] stopInternal --> isRunning:" + this.running);
        if (!this.running) {
            return;
        }
        this.running = false;
        Iterator<BtService> iterator = this.btServices.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStop();
        }
    }

    public final void addBtService(BtService helper) {
        // A duplicate add is only logged and still falls through to onStart below, so
        // re-registering while running calls onStart on that service a second time.
        if (!this.btServices.add(helper)) {
            LocTransferLog.log("[LocTransfer] bt service has been added");
        }
        if (this.running) {
            helper.onStart();
        }
    }

    public final void removeBtService(BtService helper) {
        // Removal never calls onStop, even while running; removing an unregistered service changes
        // nothing.
        this.btServices.remove(helper);
    }

    /**
     * LocService has no start or stop step here, so adding is only set membership.
     */
    public final void addLocService(LocService helper) {
        if (!this.locServices.add(helper)) {
            LocTransferLog.log("[LocTransfer] loc service has been added");
        }
    }

    public final void removeLocService(LocService helper) {
        this.locServices.remove(helper);
    }
}
