/*
 * Abstract source whose upstream runs only after connect, plus helpers that build derived sources
 * which decide when to connect. The autoConnect family connects once a given number of subscribers
 * has arrived. The refCount variants connect on subscription and disconnect when subscribers
 * leave, optionally after a timeout on a scheduler. Every derived source passes through RxHooks
 * before it is returned.
 */
package sources;

import io.reactivex.annotations.BackpressureKind;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableAutoConnect;
import io.reactivex.internal.operators.flowable.FlowableRefCount;
import io.reactivex.internal.util.ConnectConsumer;

import java.util.concurrent.TimeUnit;

import reactive.Scheduler;
import reactive.Source;

import annotations.BackpressureSupport;
import annotations.Experimental;
import annotations.Nullable2;
import annotations.SchedulerSupport;

import functions.Consumer;

import hooks.RxHooks;

import schedulers.Schedulers;

public abstract class ConnectableSource<T> extends Source<T> {

    /**
     * The consumer receives the Disposable for the connection; disposing it cancels that
     * connection.
     */
    public abstract void connect(@Nullable2 Consumer<? super Disposable> consumer);

    @Nullable2
    public Source<T> autoConnectSingle() {
        return autoConnectCount(1);
    }

    @Nullable2
    public Source<T> autoConnectCount(int numberOfSubscribers) {
        return autoConnect(numberOfSubscribers, Functions.<Disposable>emptyConsumer());
    }

    @Nullable2
    public Source<T> autoConnect(int numberOfSubscribers, @Nullable2 Consumer<? super Disposable> connection) {
        // A zero or negative count connects right away and returns this source itself, wrapped.
        // For example, autoConnect(2, c) instead waits for the second subscriber before connecting
        // and hands the connection Disposable to c.
        if (numberOfSubscribers <= 0) {
            connect(connection);
            return RxHooks.wrapConnectable(this);
        }
        return RxHooks.wrapFlowable(new FlowableAutoConnect<>(this, numberOfSubscribers, connection));
    }

    public final Disposable connectNow() {
        // ConnectConsumer stores the Disposable that connect hands it, so the returned value is
        // set only if connect calls the consumer before returning.
        ConnectConsumer cc = new ConnectConsumer();
        connect(cc);
        return cc.disposable;
    }

    @SchedulerSupport("none")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    @Nullable2
    public Source<T> refCount() {
        return RxHooks.wrapFlowable(new FlowableRefCount<T>(this));
    }

    @SchedulerSupport("none")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Source<T> refCountSubscribers(int subscriberCount) {
        // A zero timeout on the trampoline scheduler means disconnection happens without delay
        // once subscribers leave.
        return refCountSubscribersTimeoutScheduler(subscriberCount, 0L, TimeUnit.NANOSECONDS, Schedulers.trampoline());
    }

    @SchedulerSupport("io.reactivex:computation")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Source<T> refCountSubscribersTimeout(int subscriberCount, long timeout, TimeUnit unit) {
        return refCountSubscribersTimeoutScheduler(subscriberCount, timeout, unit, Schedulers.computation());
    }

    @SchedulerSupport("custom")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Source<T> refCountSubscribersTimeoutScheduler(int subscriberCount, long timeout, TimeUnit unit, Scheduler scheduler) {
        // A zero or negative count, or a null unit or scheduler, throws here before any source is
        // built; timeout itself is not checked.
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxHooks.wrapFlowable(new FlowableRefCount<>(this, subscriberCount, timeout, unit, scheduler));
    }

    @SchedulerSupport("io.reactivex:computation")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Source<T> refCountTimeout(long timeout, TimeUnit unit) {
        // One subscriber is enough to connect, and disconnection waits for the timeout on the
        // computation scheduler.
        return refCountSubscribersTimeoutScheduler(1, timeout, unit, Schedulers.computation());
    }

    @SchedulerSupport("custom")
    @Experimental
    @BackpressureSupport(BackpressureKind.PASS_THROUGH)
    public final Source<T> refCountTimeoutScheduler(long timeout, TimeUnit unit, Scheduler scheduler) {
        return refCountSubscribersTimeoutScheduler(1, timeout, unit, scheduler);
    }

}
