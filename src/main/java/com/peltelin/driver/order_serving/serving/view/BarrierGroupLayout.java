/*
 * Shows at most one child of this FrameLayout at a time through its own methods, picking it from a
 * priority queue of child indices where the smallest index wins. setViewVisible queues an index
 * and records in visibilityStates that the caller wants it shown. The index is displayed only when
 * it is at the head of the queue, and then every other child is hidden. hideView and showNext
 * remove the head, hide it, and move down the queue to the next index that is still wanted.
 * addView keeps visibilityStates aligned with child positions, so indices are only meaningful for
 * children added through it.
 */
package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 用于 FrameLayout 中 View 的排队显示
 */
public class BarrierGroupLayout extends FrameLayout {

    /**
     * 是否想要显示，每个位置 view 都需要单独设置
     */
    public List<Boolean> visibilityStates = new ArrayList<>();

    /**
     * 等待显示的 View 索引，索引小的排在前面
     */
    public PriorityBlockingQueue<Integer> pendingQueue = new PriorityBlockingQueue<>();

    /**
     * Children get their visibilityStates entries only through the addView override below,
     * including children inflated from XML, because ViewGroup's other addView variants pass
     * through that overload.
     */
    public BarrierGroupLayout(@NonNull Context context) {
        super(context);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrierGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将入队的 View 显示，并将其他 View 隐藏掉
     *
     * @param loc 需要显示的 View 所在位置
     */
    private void setViewShowAndOthersVanish(int loc) {
        try {
            // Index loc is made visible and every other child is set GONE, so at most one child is
            // left visible. A loc outside the child range hides them all.
            for (int i = 0; i < getChildCount(); i++) {
                if (i == loc) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // New children start GONE and get a false entry at the same position, which keeps
        // visibilityStates index-aligned with the children. An index of -1 means append, which is
        // how the shorter addView variants arrive here.
        child.setVisibility(View.GONE);

        /*所有 View 默认都不可见*/
        if (index >= 0) {
            visibilityStates.add(index, false);
        } else {
            visibilityStates.add(false);
        }
    }

    public void resetViews() {
        if (getChildCount() == 0) return;

        try {

            /*清空等待队列*/
            pendingQueue.clear();

            /*设置所有 View 不可见*/
            for (int i = 0; i < getChildCount(); i++) {
                // Relies on one entry per child. Clearing every wish and the queue means a later
                // setViewVisible starts from nothing queued.
                visibilityStates.set(i, false);
                getChildAt(i).setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下一个压入队列的 View
     *
     * @return 是否能显示下一个 View
     */
    public boolean showNext() {
        // Returns false only when nothing is queued. Every other path returns true, even if no
        // child ends up shown.
        if (getChildCount() == 0 || pendingQueue.isEmpty() || pendingQueue.peek() == null) {
            return false;
        }

        try {

            /*将当前正要显示的 View 出队列*/
            int nextShowLoc = pendingQueue.poll();
            // The head that was just polled is hidden and its wish cleared, whether or not it was
            // on screen.
            visibilityStates.set(nextShowLoc, false);
            getChildAt(nextShowLoc).setVisibility(GONE);

            /*寻找可显示的 View*/
            if (!pendingQueue.isEmpty() && pendingQueue.peek() != null) {

                // Example with queue {1, 2, 4}, where index 2 is no longer wanted and 4 is: 1 is
                // polled, the head 2 is false so the call recurses, 2 is polled, 4 is true and is
                // shown. Each recursion polls one entry, so the depth is bounded by the queue
                // size.
                int next = pendingQueue.peek();

                /*可显示的 View 则显示*/
                if (visibilityStates.get(next)) {
                    setViewShowAndOthersVanish(next);
                } else {

                    /*若下一个 View 不能显示则继续遍历*/
                    showNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 传入使用 UI 的模块对应的 View 索引位置
     *
     * @param childIndex ViewGroup 中 View 的索引位置
     * @return 是否能够显示
     */
    public boolean setViewVisible(int childIndex) {
        if (getChildCount() == 0) {
            return false;
        }

        if (childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }

        try {

            Logger2.getInstance().log("BarrierGroupLayout setViewVisible() --> setViewVisible childIndex = " + childIndex);

            /*不重复加入*/
            if (!pendingQueue.contains(childIndex)) {
                // An index already in the queue is not offered twice; only its wish is refreshed
                // below. Example: with 2 on screen, setViewVisible(0) makes 0 the head, shows it
                // and hides 2. Index 2 stays queued and returns once 0 is hidden.
                pendingQueue.offer(childIndex);

                /*正好到自己了，再进行显示*/
                if (pendingQueue.peek().equals(childIndex)) {
                    setViewShowAndOthersVanish(childIndex);
                }
            }

            // The wish is recorded after the head check, so showNext treats this index as
            // displayable when it later reaches the head.
            visibilityStates.set(childIndex, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    public boolean isViewVisible(int childIndex) {
        if (getChildCount() == 0) {
            return false;
        }

        if (childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }

        try {
            // Reports whether the index was asked to show, not whether it is on screen. An index
            // queued behind a smaller one reads true while its child is GONE.
            return visibilityStates.get(childIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hideView(int childIndex) {
        if (getChildCount() == 0) {
            return false;
        }

        if (childIndex >= getChildCount() || childIndex < 0) {
            return false;
        }

        // When the queue is empty the call returns false before the wish is cleared.
        if (pendingQueue.isEmpty() || pendingQueue.peek() == null) {
            return false;
        }

        try {

            /*如果正要隐藏的 View 正好需要显示才呼叫*/
            if (pendingQueue.contains(childIndex) && pendingQueue.peek().equals(childIndex)) {

                /*显示下一个*/
                showNext();
            }

            // An index that is hidden while not at the head stays in the queue with a false wish,
            // and showNext skips past it when it reaches the head.
            visibilityStates.set(childIndex, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
