/*
 * Integer station page types 0 and 2, plus StationPageType, an annotation kept only in source.
 */
package p4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StationConstants {

    public static final int STATION_WELCOME_PAGE = 0;
    public static final int STATION_DATA_LIST_WITHOUT_BACK_PAGE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StationPageType {

    }

}
