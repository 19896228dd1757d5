package u5;

import com.didi.map.sdk.assistant.nav.ActionExecResult;
import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * 执行器
 */
public interface ActionExecutor {

    /**
     * 本地执行Action
     */
    ActionExecResult execute(ActionResult item);

}
