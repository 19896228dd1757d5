/*
 * Decides which map bubble is on screen. Each model type gets one strategy, which registerStrategy
 * creates on first use and caches in strategies. showMessage compares the new model's priority
 * with the current bubble's and hands the model to the chosen strategy, which draws it. Only one
 * strategy is current at a time, and dismissCurrent releases it. showTimedMessage and
 * showStaticMessage build the two model kinds and route them through showMessage.
 */
package wn;

import android.content.Context;
import android.util.SparseArray;

import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.ServiceApi;
import com.didichuxing.map.maprouter.sdk.base.MapBase;

import xn.BubbleModel;
import xn.CountdownBubbleModel;
import xn.StaticBubbleModel;

/**
 * 气泡管理类  多种气泡状态 多个气泡实现 和交互处理 view 绘制已下放到 BaseBubbleStrategy 实现类
 **/
public class BubbleManager {
    public Context context;
    public MapBase.MarkerListener listener;
    public SparseArray<BaseBubbleStrategy> strategies = new SparseArray<>();

    public BaseBubbleStrategy currentStrategy;


    public BubbleManager(Context context, MapBase.MarkerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final boolean registerStrategy(BubbleModel model) {
        Logger2.getInstance().info("init NoStopBubbleShowStrategy");
        // Only types 1 and 2 have strategies. Any other type returns false, and showMessage then
        // drops the model. Calling this again for a registered type replaces the cached instance.
        switch (model.getType()) {
            case 2:
                strategies.put(model.getType(), new CountdownBubbleStrategy(context, listener));
                return true;
            case 1:
                strategies.put(model.getType(), new StaticBubbleStrategy(context, listener));
                return true;
        }
        return false;
    }

    public void release() {
        dismissCurrent();
        // Strategies that already exist keep the context they were built with.
        context = null;
    }

    public void showTimedMessage(long endTimeStamp, String directions, String bubbleMessage) {
        // 计算出秒 不要传入毫秒
        long leftTime = (endTimeStamp - ServiceApi.getInstance().getTimeService().getCurrentTime()) ;
        showMessage(new CountdownBubbleModel(directions, leftTime, bubbleMessage, 2, 2));
    }

    public void dismissCurrent() {
        if (null != currentStrategy) {
            currentStrategy.release();
            currentStrategy = null;
        }
    }

    public final void showMessage(BubbleModel model) {
        if (null == strategies.get(model.getType()) && !registerStrategy(model)) {
            // 保护 防止未初始化的策略导致崩溃
            return;
        }

        if (null != currentStrategy) {
            // 当前优先级如果大于当前 不进行处理 小于 需要弹窗
            if (currentStrategy.getPriority() > model.getPriority()) {
                return;
            }
            if (currentStrategy.getPriority() < model.getPriority()) {
                dismissCurrent();
            }
        }
        // For a type that is already current, the same cached instance receives the new model.
        currentStrategy = strategies.get(model.getType());
        if (null != currentStrategy) {
            currentStrategy.setModel(model);
        }
    }

    public void showStaticMessage(int user, int bubbleId, String taskId, String directions) {
        showMessage(new StaticBubbleModel(user, bubbleId, taskId, directions, 1, 3));
    }


}
