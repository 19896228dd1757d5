package report;

/**
 * Event ids are strings that go out with each report, so every value must stay unique. The
 * negative values are used for errors and exceptions. The numbers do not follow the order of
 * declaration, as 55 comes before 54.
 */
public interface LogEventIds {
    String EVENT_ID_ENTER_SDK = "1";
    String EVENT_ID_PROCEDURE_REQUEST = "2";
    String EVENT_ID_PROCEDURE_CALLBACK = "3";
    String EVENT_ID_PROCEDURE_NEXT = "4";
    String EVENT_ID_DORVONIX_TRIGGER = "5";
    String EVENT_ID_DORVONIX_CALLBACK = "6";
    String EVENT_ID_FACE_TRIGGER = "7";
    String EVENT_ID_FACE_CALLBACK = "8";
    String EVENT_ID_NORTANIX_TRIGGER = "9";
    String EVENT_ID_NORTANIX_CALLBACK = "10";
    String EVENT_ID_OCR_TRIGGER = "11";
    String EVENT_ID_OCR_CALLBACK = "12";
    String EVENT_ID_PAGE_H5_TRIGGER = "13";
    String EVENT_ID_ENTER_PAGE_NATIVE_TRIGGER = "14";
    String EVENT_ID_END_TRIGGER = "15";
    String EVENT_ID_PAGE_H5_CLOSE = "16";
    String EVENT_ID_PAGE_H5_PRESS_BUTTON = "17";
    String EVENT_ID_PAGE_NATIVE_CLOSE = "18";
    String EVENT_ID_PAGE_NATIVE_PRESS_BUTTON = "19";
    String EVENT_ID_GREATWALL_GET_ONEID = "20";
    String EVENT_ID_ERROR_TRIGGER = "-1";
    String EVENT_ID_ERROR_CALLBACK = "-2";
    String EVENT_ID_LOG_EXCEPTION = "-110";
    /**
     * Values between 20 and 49 are not used here.
     */
    String EVENT_ID_EXIT_SDK = "49";          //退出sdk

    String EVENT_ID_GUIDEPAGE_BEGIN = "55";         //开始按钮点击
    String EVENT_ID_GUIDEPAGE_VIEW = "54";          //页面展示
}
