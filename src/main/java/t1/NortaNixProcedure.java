/*
 * Procedure registered under NORTANIX_SDK_PROCEDURE with key "nortaNix". sendResult tracks under
 * id "9" and reportResult under event "10".
 */
package t1;

import registry.ProcedureAlias;

/**
 * getName returns "NORTANIX" while the alias is "NORTANIX_SDK_PROCEDURE"; the two differ.
 */
@ProcedureAlias(alias = "NORTANIX_SDK_PROCEDURE", value = Procedure.class)
public class NortaNixProcedure extends BaseProcedure {

    @Override
    public String getProcedureId() {
        return "9";
    }

    @Override
    public String getName() {
        return "NORTANIX";
    }

    @Override
    public String getKey() {
        return "nortaNix";
    }

    /**
     * Must stay equal to the annotation's alias text.
     */
    @Override
    public String getAlias() {
        return "NORTANIX_SDK_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "10";
    }
}
