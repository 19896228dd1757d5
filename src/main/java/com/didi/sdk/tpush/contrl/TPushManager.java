package com.didi.sdk.tpush.contrl;

import com.didi.sdk.tpush.IConnectionRspListener;
import com.didi.sdk.tpush.entity.TPushConnParams;

/**
 * Process-wide singleton that forwards every push call to the implementation chosen in the
 * constructor.
 */
public class TPushManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static TPushManager instance = new TPushManager();

    private TPushManagerInterface mPushManagerImpl;

    private TPushManager() {
        // Every call below depends on this one implementation; replacing it changes the behaviour
        // of the whole facade.
        mPushManagerImpl = new TPushManagerImplV2();
    }

    public static TPushManager getInstance() {
        return instance;
    }

    /**
     * 发送请求
     *
     * @param header 消息类型
     * @param data 数据
     * @param seqIdOut seq号
     * @param priority 消息发送的优先级
     */
    public final void sendRequest(int header, byte[] data, byte[] seqIdOut, final int priority) {
        mPushManagerImpl.sendRequest(header, data, seqIdOut, priority);
    }

    /**
     * 初始化推送参数
     *
     * @param TPushConnParams 链接TPUSH的相关参数
     * @see TPushConnParams
     */
    public void initPush(final TPushConnParams TPushConnParams) {
        mPushManagerImpl.initPush(TPushConnParams);
    }

    public boolean isConnected() {
        return mPushManagerImpl.isConnected();
    }

    /**
     * Pass the same listener object that was registered; the mapping is keyed on it.
     */
    public void unregisterConnListener(IConnectionRspListener listener) {
        mPushManagerImpl.unregisterConnListener(listener);
    }

    public void registerConnListener(IConnectionRspListener listener) {
        mPushManagerImpl.registerConnListener(listener);
    }

    /**
     * 发送模拟消息
     *
     * @param header 消息类型
     * @param data 数据
     * @param seqIdOut seq号
     */
    public void mockPublishMessage(int header, byte[] data, byte[] seqIdOut) {
        mPushManagerImpl.mockPublishMessage(header, data, seqIdOut);
    }

    /**
     * 启动推送
     */
    public void startPush() {
        mPushManagerImpl.startPush();
    }

    /**
     * 发送请求
     *
     * @param header 消息类型
     * @param data 数据
     * @param seqIdOut seq号
     */
    public void sendRequest(int header, byte[] data, byte[] seqIdOut) {
        mPushManagerImpl.sendRequest(header, data, seqIdOut);
    }

    /**
     * 停止推送
     */
    public void stopPush() {
        mPushManagerImpl.stopPush();
    }
}
