/*
 * Gives every subclass both reporting methods, so subclasses supply only identifiers. sendResult
 * tracks the converted ProcedureResult under getProcedureId. reportResult tracks the code and
 * result under getEventName. Both report through the Tracker singleton.
 */
package t1;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import tracking.Tracker;
import util.ResultUtils;

public abstract class BaseProcedure implements Procedure {
    @Override
    public void sendResult(ProcedureResult procedureResult) {
        // The map is immutable and has the single key "ProcedureResult". Its value is whatever
        // ResultUtils.toMap builds from the result.
        Tracker.getInstance().reportEvent(getProcedureId(), Collections.<String, Object>singletonMap("ProcedureResult",
                ResultUtils.toMap(procedureResult)));
    }

    @Override
    public void reportResult(int code, JSONObject result) {
        HashMap<String, Object> map = new HashMap<String, Object>(2);
        map.put("code", code);
        // A null result becomes "", so the event always carries both "code" and "result".
        map.put("result", result != null ? result.toString() : "");
        Tracker.getInstance().reportEvent(getEventName(), map);
    }

    // Event id under which sendResult tracks the procedure result
    public abstract String getProcedureId();

    // Event id under which reportResult tracks code and result
    public abstract String getEventName();
}
