/*
 * Supplies common request parameters: Android id, time zone, language, network type, carrier,
 * screen size and country.
 */
package xm;

public interface CommonParamsProvider {
    String getAndroidId();

    String getTimeZone();

    String getLanguage();

    /**
     * 网络制式
     *
     * @return networkType
     */
    String getNetworkType();

    String getCarrier();

    String getScreenSize();

    String getCountry();
}
