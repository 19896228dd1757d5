/*
 * Declares the scheme names an implementation handles, and a check against them.
 */
package e00;

public interface SchemeSupport {

    String[] getSupportedSchemes();

    boolean isSchemeSupported(String scheme);

}
