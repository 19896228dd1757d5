/*
 * Builds both endpoint URLs from BASE_URL when the class loads, so reassigning BASE_URL later
 * leaves them unchanged.
 */
package mapsetting;

public class MapUrls {
    public static String BASE_URL = "https://api.example";

    public static String GET_SETTING_URL = BASE_URL + "/navi-conf/v1/fetch";
    public static String PUSH_SETTING_URL = BASE_URL + "/navi-conf/v1/update";
}
