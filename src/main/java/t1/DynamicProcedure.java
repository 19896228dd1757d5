/*
 * Builds a Procedure at runtime from one alias string, which serves as its name, key and alias. It
 * has no ProcedureAlias annotation, and its tracking ids are fixed at "-1" and "-2".
 */
package t1;

public class DynamicProcedure extends BaseProcedure {
    public final String alias;

    /**
     * A null alias is returned as-is by all three getters.
     */
    public DynamicProcedure(String alias) {
        this.alias = alias;
    }

    @Override
    public String getProcedureId() {
        return "-1";
    }

    @Override
    public String getName() {
        return alias;
    }

    @Override
    public String getKey() {
        return alias;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getEventName() {
        return "-2";
    }
}
