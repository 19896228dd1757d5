/*
 * Builds the alphabetic sections of a country list from the rules held by CountryManager.
 * filterCountries fills in each rule's missing index letter from its name, using the first pinyin
 * initial when the language is zh-CN. It then keeps the rules whose name contains the search text,
 * ignoring case. getSectionList sorts those rules by letter and groups runs of equal letters into
 * CountrySectionData entries. The letters are written back into the rule objects, so they carry
 * over to later calls.
 */
package com.didi.unifylogin.country;

import android.text.TextUtils;

import com.didi.sdk.util.StringUtils;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class CountrySortManager{
    public static final String ZH_CN_LANGUAGE = "zh-CN";

    public static String getFirstLetter(String firstName,String language){
        if(TextUtils.isEmpty(firstName)){
            return null;
        }
        if(ZH_CN_LANGUAGE.equals(language)){
            // pinyin4j returns null for a character that is not Chinese, and a polyphonic
            // character yields several readings of which only the first is used; its first
            // character becomes the letter.
            String[] pinyinList = PinyinHelper.toHanyuPinyinStringArray(firstName.charAt(0));
            if(pinyinList != null && pinyinList.length > 0){
                String firstLetter = pinyinList[0].substring(0,1);
                return firstLetter;
            }
        }
        // Used for other languages and when no pinyin exists: "Brazil" gives "B", with its case
        // kept.
        return firstName.substring(0,1);
    }

    public static List<CountrySectionData> getSectionList(String filterName){
        // With no globalization listener the language is null, so no pinyin lookup happens.
        String language = ListenerManager.getGlobalizationListener() != null ? ListenerManager.getGlobalizationListener().getLanguage() : null;
        List<CountrySectionData> sectionDataList = new ArrayList<>();
        List<CountryListResponse.CountryRule> coutryList = filterCountries(filterName,language);
        if(coutryList != null && coutryList.size() > 0){
            // Returns 0 when either letter is empty, so those rules are not ordered; the loop
            // below skips them anyway. Collections.sort is stable, so countries that share a
            // letter keep CountryManager's order.
            Collections.sort(coutryList,new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    CountryListResponse.CountryRule rule1 = (CountryListResponse.CountryRule) o1;
                    CountryListResponse.CountryRule rule2 = (CountryListResponse.CountryRule) o2;
                    if(StringUtils.isEmpty(rule1.letter) || StringUtils.isEmpty(rule2.letter)){
                        return 0;
                    }else{
                        return  rule1.letter.compareTo(rule2.letter);
                    }
                }
            });
            // Placeholder that is never added to the list; the first non-empty letter that differs
            // from it opens the first section.
            CountrySectionData sectionData = new CountrySectionData();
            for(CountryListResponse.CountryRule countryRule : coutryList){
                if(!TextUtils.isEmpty(countryRule.letter)){
                    // Relies on the sort: letters A, A, B give two sections, A with two rules and
                    // B with one.
                    if(!countryRule.letter.equals(sectionData.letter)){
                        sectionData = new CountrySectionData();
                        sectionData.letter = countryRule.letter;
                        sectionDataList.add(sectionData);
                    }
                    sectionData.countryRules.add(countryRule);
                }
            }
        }
        return sectionDataList;
    }

    /**
     * 过滤国家信息，主要是搜索结果过滤
     *
     * @param filterName 输入的搜索字符串
     */
    public static List<CountryListResponse.CountryRule> filterCountries(String filterName,String language) {
        List<CountryListResponse.CountryRule> countries = CountryManager.getInstance().getCountryRules();
        List<CountryListResponse.CountryRule> filterList = new ArrayList<>();
        // Returns null, not an empty list, when there are no rules; getSectionList checks for this
        // and returns an empty list.
        if(countries == null) {
            return countries;
        }
        for(CountryListResponse.CountryRule countryRule : countries){
            // The letter is computed once and stored on the rule, so the language in use at that
            // first call sticks.
            if(TextUtils.isEmpty(countryRule.letter)){
                countryRule.letter = getFirstLetter(countryRule.name,language);
            }
            // Rules without a name are dropped even when there is no filter.
            if(!TextUtils.isEmpty(countryRule.name)){
                if(TextUtils.isEmpty(filterName)){
                    filterList.add(countryRule);
                }else{
                    String name = countryRule.name.toUpperCase();
                    // Case-insensitive substring match on the trimmed filter: " chi" matches
                    // "China". A filter of only spaces trims to "", which every name contains.
                    String filterStr = filterName.toUpperCase().trim();
                    if(name.contains(filterStr)){
                        filterList.add(countryRule);
                    }
                }
            }
        }
        return filterList;
    }
}
