/*
 * Base for bubble strategies. It holds the context, the marker listener and the current model, and
 * answers priority and type checks from that model. Subclasses implement release. getPriority and
 * isType read model directly, so setModel must be called before either one.
 */
package wn;

import android.content.Context;

import com.didichuxing.map.maprouter.sdk.base.MapBase;

import xn.BubbleModel;

/**
 * 气泡show策略基类
 * <p>
 * 抽象类  不同状态的策略继承并实现 具体逻辑
 **/
public abstract class BaseBubbleStrategy<T extends BubbleModel> {
    public Context context;
    public T model;
    public MapBase.MarkerListener listener;

    public BaseBubbleStrategy(Context context, MapBase.MarkerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 释放 气泡Marker
     */
    public abstract void release();

    public int getPriority() {
        return model.getPriority();
    }

    public void setModel(T model) {
        this.model = model;
    }

    public boolean isType(int targetType) {
        return model.getType() == targetType;
    }

}
