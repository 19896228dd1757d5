/*
 * An immutable pair of strings set once in the constructor; null values are stored as given.
 */
package didihttp;

/** Describes one API: its name and path. */
public class ApiInfo {

    private final String name;
    private final String path;

    public ApiInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
