/*
 * Procedure registered as FACE_SDK_PROCEDURE with key "face". sendResult tracks under id "7" and
 * reportResult under "8".
 */
package t1;

import registry.ProcedureAlias;

@ProcedureAlias(alias = "FACE_SDK_PROCEDURE", value = Procedure.class)
public class FaceProcedure extends BaseProcedure {
    @Override
    public String getProcedureId() {
        return "7";
    }

    /**
     * The name is the shorter "FACE", so here the name and alias differ.
     */
    @Override
    public String getName() {
        return "FACE";
    }

    @Override
    public String getKey() {
        return "face";
    }

    @Override
    public String getAlias() {
        return "FACE_SDK_PROCEDURE";
    }

    @Override
    public String getEventName() {
        return "8";
    }
}
