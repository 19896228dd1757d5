/*
 * Procedure registered under H5_PAGE_PROCEDURE with key "h5". sendResult tracks under id "13" and
 * reportResult under "-2".
 */
package t1;

import registry.ProcedureAlias;

@ProcedureAlias(alias = "H5_PAGE_PROCEDURE", value = Procedure.class)
public class H5PageProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "13";
    }

    @Override
    public String getName() {
        return "H5_PAGE_PROCEDURE";
    }

    @Override
    public String getKey() {
        return "h5";
    }

    @Override
    public String getAlias() {
        return "H5_PAGE_PROCEDURE";
    }

    /**
     * Shares event "-2" with EndFlowProcedure, NativePageProcedure and DynamicProcedure, so
     * tracked data alone cannot tell these apart.
     */
    @Override
    public String getEventName() {
        return "-2";
    }
}
