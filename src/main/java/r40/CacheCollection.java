/*
 * Keeps an insertion-ordered cache of timestamped samples in a ConcurrentLinkedQueue and prunes
 * stale entries after each insert. It drops samples that arrive too soon after the last accepted
 * one, or that share its timestamp. add() runs isIntervalOk and isDistinct against lastItem before
 * queuing and then updates lastItem, so both filters always compare with the most recently
 * accepted sample. Readers can copy the queue, take its tail, select a time window or drain it.
 */
package r40;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.tracklib.model.TimeStampedData;

import e50.DeviceUtils2;
import e50.SecurityLogger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @description: 缓存集合
 **/

public class CacheCollection<T extends TimeStampedData> {

    /**
     * The last item that passed both filters; clear() and drainAll() leave it set, so filtering
     * carries on from it.
     */
    public T lastItem;

    public long expiryMillis;

    public long minInterval = 0;

    public boolean allowDuplicate;

    public Queue<T> queue = new ConcurrentLinkedQueue<>();

    public static final String TAG = "CacheCollection";

    public CacheCollection(long expiryMillis) {
        this(expiryMillis, true);
    }

    public CacheCollection(long expiryMillis, boolean allowDuplicate) {
        this.expiryMillis = expiryMillis;
        this.allowDuplicate = allowDuplicate;
    }

    public void setExpiryMillis(long expiryMillis) { this.expiryMillis = expiryMillis; }

    public long getExpiryMillis() {
        return expiryMillis;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    public int size() {
        return queue.size();
    }

    public long getMinInterval() {
        return minInterval;
    }

    public void setMinInterval(long minInterval) {
        this.minInterval = minInterval;
    }

    public void setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
    }

    @Nullable
    public T getLastItem() {
        return lastItem;
    }

    public void add(T item) {
        if (item != null && isIntervalOk(item) && isDistinct(item)) {
            queue.add(item);
            // Pruning runs only after an accepted insert, using the current expiryMillis.
            DeviceUtils2.removeExpired(queue, expiryMillis);
            lastItem = item;
        }
    }

    public final boolean isIntervalOk(@NonNull T item) {
        if (minInterval > 0 && lastItem != null) {
            long interval = item.getTimeStamp() - lastItem.getTimeStamp();
            // With minInterval 1000 and a last timestamp of 5000: 5500 gives 500 and is rejected,
            // 6000 is accepted, and 4000 gives a negative interval and is also accepted.
            return interval <= 0 || interval >= minInterval;
        }
        return true;
    }

    public final boolean isDistinct(@NonNull T item) {
        // Only the last accepted item is compared, so a timestamp repeated further back in the
        // queue still gets in.
        boolean isDistinct = allowDuplicate || lastItem == null || item.getTimeStamp() != lastItem.getTimeStamp();
        return isDistinct;
    }

    public T peek() {
        return queue.peek();
    }

    public boolean isExpired(long expiryMillis) {
        T item = peek();
        // Only the head is checked against the wall clock; an empty queue counts as not expired.
        return item != null && System.currentTimeMillis() - item.getTimeStamp() >= expiryMillis;
    }

    public List<T> toList() {
        List<T> list = new ArrayList<>(queue);
        return list;
    }

    public List<T> getLastItems(int count) {
        List<T> list = new ArrayList<>(count);
        int index = 0;
        // With 5 items and count 3 the threshold is 2, so items 3 to 5 come back in queue order. A
        // count above the size returns everything, and a negative count makes the ArrayList
        // constructor throw.
        int threshold = queue.size() - count;
        if (threshold < 0) {
            threshold = 0;
        }
        for (T t : queue) {
            index++;
            if (index > threshold) {
                list.add(t);
            }
        }
        return list;
    }

    public List<T> getItemsBetween(long startTimeMillis, long endTimeMillis) {
        SecurityLogger.logWarning("[CacheCollection] startMillis: "
                + startTimeMillis + " " + "endMillis: "
                + endTimeMillis + " size: " + queue.size());
        List<T> list = new LinkedList<>();
        // The window is half-open, start inclusive and end exclusive; non-positive bounds, or an
        // end not after the start, give an empty list.
        if (startTimeMillis <= 0 || endTimeMillis <= 0 || endTimeMillis <= startTimeMillis) {
            return list;
        }
        for (T t : queue) {
            if (t.getTimeStamp() >= startTimeMillis && t.getTimeStamp() < endTimeMillis) {
                list.add(t);
            }
        }
        return list;
    }

    public List<T> drainAll() {
        List<T> list = new LinkedList<>();
        T t;
        while ((t = queue.poll()) != null) {
            list.add(t);
        }
        return list;
    }

    public void clear() {
        queue.clear();
    }
}
