/*
 * Supplies the operating system name, device model and brand.
 */
package xm;

public interface OsInfoProvider {
    String getOS();

    String getModel();

    String getBrand();
}
