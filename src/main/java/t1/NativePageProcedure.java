/*
 * Procedure registered under NATIVE_PAGE_PROCEDURE with key "native". Its name equals its alias.
 * sendResult tracks under id "14" and reportResult under the shared event "-2".
 */
package t1;

import registry.ProcedureAlias;

@ProcedureAlias(alias = "NATIVE_PAGE_PROCEDURE", value = Procedure.class)
public class NativePageProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "14";
    }

    @Override
    public String getName() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getKey() {
        return "native";
    }

    @Override
    public String getAlias() {
        return "NATIVE_PAGE_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "-2";
    }
}
