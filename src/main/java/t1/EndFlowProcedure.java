/*
 * Procedure registered under END_FLOW_PROCEDURE with key "endFlow". sendResult tracks under id
 * "15" and reportResult under "-2", an event id other procedures share.
 */
package t1;

import registry.ProcedureAlias;

@ProcedureAlias(alias = "END_FLOW_PROCEDURE", value = Procedure.class)
public class EndFlowProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "15";
    }

    @Override
    public String getName() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getKey() {
        return "endFlow";
    }

    @Override
    public String getAlias() {
        return "END_FLOW_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "-2";
    }
}
