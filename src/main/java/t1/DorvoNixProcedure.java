/*
 * Registers as a Procedure under DORVONIX_SDK_PROCEDURE. sendResult tracks under id "5" and
 * reportResult under event "6".
 */
package t1;

import registry.ProcedureAlias;

/**
 * Alias and getName are both "DORVONIX_SDK_PROCEDURE", while the key is "dorvoNix".
 */
@ProcedureAlias(alias = "DORVONIX_SDK_PROCEDURE", value = Procedure.class)
public class DorvoNixProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "5";
    }

    @Override
    public String getName() {
        return "DORVONIX_SDK_PROCEDURE";
    }

    @Override
    public String getKey() {
        return "dorvoNix";
    }

    /**
     * The returned string must match the annotation's alias text above.
     */
    @Override
    public String getAlias() {
        return "DORVONIX_SDK_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "6";
    }
}
