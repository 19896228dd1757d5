/*
 * Immutable pair fixed at construction; name and value are stored as given, null included, without
 * checks.
 */
package param;

/** A fixed name and value. */
public class SimpleParam implements Param {

    private final String name;
    private final String value;

    public SimpleParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
