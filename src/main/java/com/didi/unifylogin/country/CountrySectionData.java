/*
 * Groups the country rules listed under one heading letter; the list starts out empty rather than
 * null.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

/** One letter section of the country list. */
public class CountrySectionData {
    public String letter;
    public List<CountryListResponse.CountryRule> countryRules = new ArrayList<>();
}
