package oc0;

/**
 * Writes a heap dump to a path and reports success as a boolean.
 */
public interface HprofDumper {
    boolean dump(String path);
}
