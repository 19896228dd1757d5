/*
 * Groups constants for POI location requests: a validity time, three request endpoints, the
 * charset for request parameters and a wifi count limit.
 */
package d4;

public class PoiConstants {
	
	/**
	 * 1000 * 30 = 30000 ms, which is 30 seconds.
	 */
	public static final long LOCATE_POI_VALIDATE_TIME = 1000 * 30;
	// 离线定位POI
	public static final String LOCATE_POI_URL_OFFLINE = "https://poi.api.example/mapapi/locationandpoiinfo";
	// 定位POI
	public static final String LOCATE_POI_URL = "https://poi.api.example/mapapi/locationandpoiinfo";
	// Ip定位POI
	public static final String LOCATE_POI_URL_IP = "https://poi.api.example/mapapi/locationandpoiinfo";
	public static final String paramCharset = "UTF-8";
	
	public static final int wifiMaxCount = 30;

}
