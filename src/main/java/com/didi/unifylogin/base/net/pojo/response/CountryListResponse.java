/*
 * Holds only the nested CountryRule type, which describes one country.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/** The countries a phone number may belong to, with their dialling rules. */
public class CountryListResponse extends BaseResponse {
    public static class CountryRule implements Serializable {
        public int countryId;
        public String name;
        public String letter;
        public String calling_code;
        public int digits;

        /**
         * This constructor leaves letter null; it can be set only by direct assignment.
         */
        public CountryRule(int countryId, String name, String callingCode, int digits) {
            this.countryId = countryId;
            this.name = name;
            this.calling_code = callingCode;
            this.digits = digits;
        }
    }
}
