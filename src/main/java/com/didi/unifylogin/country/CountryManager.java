/*
 * Keeps, as one process-wide instance, the country rules saved so far and the chosen country, all
 * guarded by the instance lock. Readers merge in a rule built from the app's default country code
 * whenever that code is not negative, so callers see the preferred country even before any rule is
 * saved. saveCountryRule both stores and chooses, while setCountry only chooses. getCountryCode
 * prefers the choice over the default.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.store.LoginStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a phone number can be entered for and the one chosen. Until one is chosen the
 * app's preferred country (LoginPreferredConfig.setDefaultCountry) counts.
 */
public class CountryManager {

    private static final CountryManager INSTANCE = new CountryManager();

    /**
     * Saved rules, at most one per countryId; saveCountryRule keeps that rule by removing the old
     * entry before adding.
     */
    private final List<CountryListResponse.CountryRule> rules = new ArrayList<>();
    private CountryListResponse.CountryRule country;

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    /** The rules known so far, the preferred country's among them; null when none is known. */
    public synchronized List<CountryListResponse.CountryRule> getCountryRules() {
        // Works on a copy, so callers never hold the guarded list. The preferred rule is put first
        // only when no saved rule has its countryId. An empty result comes back as null, not as an
        // empty list.
        List<CountryListResponse.CountryRule> list = new ArrayList<>(rules);
        CountryListResponse.CountryRule preferred = preferredRule();
        if (preferred != null && findRule(list, preferred.countryId) == null) {
            list.add(0, preferred);
        }
        return list.isEmpty() ? null : list;
    }

    public synchronized CountryListResponse.CountryRule getCountryRule(int countryId) {
        List<CountryListResponse.CountryRule> list = getCountryRules();
        return list == null ? null : findRule(list, countryId);
    }

    /** Keeps a rule (replacing the one of the same country) and chooses it. */
    public synchronized void saveCountryRule(CountryListResponse.CountryRule rule) {
        // Replacing removes and then appends, so an updated country moves to the end of the list.
        CountryListResponse.CountryRule old = findRule(rules, rule.countryId);
        if (old != null) {
            rules.remove(old);
        }
        rules.add(rule);
        country = rule;
    }

    /** null forgets the choice. */
    public synchronized void setCountry(CountryListResponse.CountryRule rule) {
        country = rule;
    }

    /** Calling code of the chosen (else preferred) country; null when there is none. */
    public synchronized String getCountryCode() {
        CountryListResponse.CountryRule rule = country != null ? country : preferredRule();
        return rule == null ? null : rule.calling_code;
    }

    public String getSecurityToken() {
        return LoginStore.getInstance().getSecret();
    }

    private static CountryListResponse.CountryRule preferredRule() {
        // A negative default code means there is no preferred country. A code of 44, for example,
        // builds a rule whose third argument is "+44".
        if (LoginPreferredConfig.getDefaultCountryCode() < 0) {
            return null;
        }
        int code = LoginPreferredConfig.getDefaultCountryCode();
        return new CountryListResponse.CountryRule(code, LoginPreferredConfig.getDefaultCountry(),
                "+" + code, 0);
    }

    private static CountryListResponse.CountryRule findRule(List<CountryListResponse.CountryRule> list, int id) {
        for (CountryListResponse.CountryRule rule : list) {
            if (rule.countryId == id) {
                return rule;
            }
        }
        return null;
    }
}
