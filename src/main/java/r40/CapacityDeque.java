/*
 * Bounded FIFO over a LinkedList that evicts from the head to make room for each new item and
 * reports every evicted item to an optional listener. Readers can peek at either end, poll the
 * head, or copy or drain the contents.
 */
package r40;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * @description: 双端队列容量工具类
 **/

public class CapacityDeque<T> {

    public int capacity;
    public Deque<T> items = new LinkedList<T>();
    public EvictionListener<T> listener;

    public CapacityDeque(int capacity) {
        // A capacity of zero or less keeps the default of 0, and add() then evicts everything
        // before inserting, so the deque holds at most one item.
        if (capacity > 0) {
            this.capacity = capacity;
        }
    }

    public CapacityDeque(int capacity, EvictionListener<T> listener) {
        this(capacity);
        if (listener != null) {
            this.listener = listener;
        }
    }


    /**
     * 将数据转换为list返回
     */
    public List<T> toList() {
        return new ArrayList<>(items);
    }

    /**
     * 清空
     */
    public void clear() {
        items.clear();
    }

    /**
     *
     * 查看headItem
     */
    public T peek() {
        return items.peek();
    }

    /**
     * 获取容器中的所有内容,然后清空容器
     */
    public List<T> drainAll() {
        List<T> list = new ArrayList<>(items.size());
        while (items.peek() != null) {
            list.add(items.poll());
        }
        return list;
    }

    /**
     * 添加一项,当队列满时,从队头删除一项
     */
    public void add(T item) {
        if (item != null) {
            // A loop rather than a single poll, so a deque already above capacity, for example
            // after the public capacity field is lowered, is cut back to capacity minus one before
            // the insert.
            while (!items.isEmpty() && items.size() >= capacity) {
                T eviction = items.poll();
                if (listener != null) {
                    listener.onEvict(eviction);
                }
            }
            items.add(item);
        }
    }

    /**
     * 检索,但不删除此队列表示的列表的尾部（换句话说，此双端队列的最后一个元素），如果此双端队列为空，则返回 null。
     */
    public T peekLast() {
        return items.peekLast();
    }

    public int size() {
        return items.size();
    }

    /**
     * 获取并移除次双端队列中的第一个数据
     */
    public T pollFirst() {
        return items.pollFirst();
    }

    /**
     * 当双端队列容量溢出时,通知从队头删除的内容
     */
    public interface EvictionListener<T> {
        void onEvict(T item);
    }
}
