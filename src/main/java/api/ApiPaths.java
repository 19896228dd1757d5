/*
 * Holds one constant; the path has no leading slash.
 */
package api;

/** The risk gateway's path under the verification host. */
public final class ApiPaths {
    public static final String path = "sec/risk-gateway/common";

    private ApiPaths() {
    }
}
