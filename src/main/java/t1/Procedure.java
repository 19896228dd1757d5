/*
 * Contract for every procedure: three identifying strings plus two result hooks that BaseProcedure
 * implements by tracking events.
 */
package t1;

import com.didi.greatwall.frame.http.data.ProcedureResult;

import org.json.JSONObject;

public interface Procedure {
    /**
     * Name and key can differ, for example FaceProcedure returns "FACE" and "face".
     */
    String getName();

    String getKey();

    /**
     * 吐码结果
     *
     * @param procedureResult
     */
    void sendResult(ProcedureResult procedureResult);

    String getAlias();

    /**
     * 上报结果
     *
     * @param code
     * @param result
     */
    void reportResult(int code, JSONObject result);

}
