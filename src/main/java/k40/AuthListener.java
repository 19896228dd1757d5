package k40;

import com.didichuxing.swarm.toolkit.AuthenticationChangeEvent;

/**
 * @Description: 集成方的认证状态变化接口
 */
public interface AuthListener {

    /**
     * 认证状态变化的回调
     * @param changeEvent 认证状态变化事件
     */
    void onAuthChanged(AuthenticationChangeEvent changeEvent);

}
