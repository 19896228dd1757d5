/*
 * Checks two things in CountrySortManager. First, how it derives a first letter from a country
 * name: pinyin is used only when the language is zh-CN. Second, how it groups the rules saved in
 * the CountryManager singleton into letter sections that an optional query can narrow.
 */
package com.didi.unifylogin.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.listener.ListenerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Country list: first letters (pinyin for zh-CN) and letter sections. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountrySortManagerTest {

    @After
    public void tearDown() {
        // The globalization listener slot is global, so it is cleared after each test to keep one
        // test's listener out of the next.
        ListenerManager.setGlobalizationListener(null);
    }

    @Test
    public void firstLetterUsesPinyinForChinese() {
        // The zh-CN call turns 中国 into "z", the pinyin initial of 中. Under "en", the first
        // character comes back unchanged. An empty name gives null rather than a letter.
        assertEquals("z", CountrySortManager.getFirstLetter("中国", "zh-CN"));
        assertEquals("中", CountrySortManager.getFirstLetter("中国", "en"));
        assertNull(CountrySortManager.getFirstLetter("", "zh-CN"));
    }

    @Test
    public void sectionsGroupByLetterAndFilter() {
        // The rules are saved out of alphabetical order, so the A-then-B order asserted below has
        // to come from sorting, not from the order of saving.
        CountryManager.getInstance().saveCountryRule(new CountryListResponse.CountryRule(1, "Brazil", "+55", 11));
        CountryManager.getInstance().saveCountryRule(new CountryListResponse.CountryRule(2, "Austria", "+43", 0));
        CountryManager.getInstance().saveCountryRule(new CountryListResponse.CountryRule(3, "Belgium", "+32", 9));

        List<CountrySectionData> sections = CountrySortManager.getSectionList(null);
        assertEquals("A", sections.get(0).letter);
        assertEquals("B", sections.get(1).letter);
        // Brazil and Belgium both start with B, so the B section holds two rules.
        assertEquals(2, sections.get(1).countryRules.size());
        // The lowercase query "bel" still matches "Belgium", so matching ignores case. Only that
        // one country's section is left.
        assertEquals(1, CountrySortManager.getSectionList("bel").size());
        // The country code reported afterwards is that of Belgium, the last rule saved.
        assertEquals("+32", CountryManager.getInstance().getCountryCode());
    }
}
