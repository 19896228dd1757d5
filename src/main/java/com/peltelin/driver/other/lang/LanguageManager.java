/*
 * Picks and applies the app's UI locale from language tags of the form "language-COUNTRY". The
 * current language is the tag saved in preferences if there is one. Otherwise it is the
 * application configuration's locale, matched against the supported list. matchSupportedLocale
 * maps any requested locale onto that list or onto the default. setLanguage writes the matched
 * locale into the application resources and can persist it, while wrapContext builds a new context
 * that carries it. registerLocaleReceiver applies the language once and then listens for system
 * locale changes, on which syncLanguage re-applies the app's language without saving it.
 */
package com.peltelin.driver.other.lang;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.didi.sdk.business.api.Logger2;
import com.peltelin.driver.app.HHDriverApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import prefs.PreferenceStore;

/**
 *  语言相关的工具类
 */
public final class LanguageManager {

    /**
     * 可用的语言版本
     */

    public static final String LOCALE_ZH_CN = "zh-CN"; // 中文
    public static final String LOCALE_EN_US = "en-US"; // 英文
    public static final String LOCALE_PT_BR = "pt-BR"; // 葡萄牙
    public static final String LOCALE_ES_MX = "es-MX"; // 西班牙
    public static final String LOCALE_TS_NL = "ts-NL"; // 测试

    public static final String PREFS_FILE_NAME = "language_data";
    private static final String SAVE_KEY_CURRENT_LANGUAGE = "current_language";
    private static final String ACTION_LOCALE_CHANGED = Intent.ACTION_LOCALE_CHANGED;

    /**
     * Only zh-CN is listed, so every result of matchSupportedLocale is zh-CN, and zh-CN is also
     * the default.
     */
    public static final String[] SUPPORTED_LOCALES = {
            LOCALE_ZH_CN,
    };

    public static LanguageManager INSTANCE = null;

    public final List<String> supportedLocales;
    public final String defaultLocale;
    public final PreferenceStore preferences;

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized LanguageManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LanguageManager();
        }
        return INSTANCE;
    }

    public LanguageManager() {
        if (SUPPORTED_LOCALES != null && SUPPORTED_LOCALES.length > 0) {
            // Wraps the array as a read-only list; only the empty case builds a mutable list, and
            // that is the only case where add below is reached.
            supportedLocales = Collections.unmodifiableList(Arrays.asList(SUPPORTED_LOCALES));
        } else {
            supportedLocales = new ArrayList<>();
        }
        preferences = PreferenceStore.createPreferences(PREFS_FILE_NAME);

        if (supportedLocales.isEmpty()) {
            supportedLocales.add(LOCALE_EN_US);
        }

        // defaultLocale is zh-CN whenever the list contains it and otherwise the first entry, so
        // the empty-array fallback would give en-US.
        boolean b = false;
        for (String supportedLocale : supportedLocales) {
            if (supportedLocale != null && supportedLocale.equals(LOCALE_ZH_CN)) {
                b = true;
                break;
            }
        }
        if (b) {
            defaultLocale = LOCALE_ZH_CN;
        } else {
            defaultLocale = supportedLocales.get(0);
        }
    }

    /**
     * Returns the first locale of the configuration's list, or null for a null configuration or an
     * empty list.
     */
    public final Locale getLocaleFromConfig(Configuration config) {
        Locale loc = null;
        if (config == null) {
            return loc;
        }

        LocaleList localeList = config.getLocales();
        if (localeList.size() > 0) {
            loc = localeList.get(0);
        }
        return loc;
    }

    /**
     * Leaves the configuration untouched if either argument is null.
     */
    public final void setConfigLocale(Configuration config, Locale loc) {
        if (config != null && loc != null) {
            config.setLocale(loc);

        }
    }

    /**
     * 将传入的locale与支持的locale进行匹配，优先返回语言、地区都相同的locale，其次返回语言相同的locale；
     * 若都不匹配，则返回defaultLocale对应的locale
     *
     * @param initLocale 当前的locale
     * @return 与当前locale语言相同且处于支持列表中的locale；若不存在，则返回默认的locale
     */
    public final Locale matchSupportedLocale(Locale initLocale) {
        // Example with the list [zh-CN]: zh-TW matches on language only and returns zh-CN; en-US
        // matches nothing and falls through to the parsed default, again zh-CN.
        String language = initLocale.getLanguage();
        String country = initLocale.getCountry();
        Locale returnedLocale = null;

        for (String supportedLanguage : supportedLocales) {
            Locale supportedLocale = parseLocale(supportedLanguage);
            String supportedLocaleLanguage = supportedLocale.getLanguage();
            String supportedLocaleCountry = supportedLocale.getCountry();

            if (TextUtils.equals(supportedLocaleLanguage, language)) {
                // The first language-only match is kept, so a later full match can still replace
                // it but a later language-only match cannot.
                if (returnedLocale == null) {
                    // 只要语言相匹配的，就把此返回
                    returnedLocale = supportedLocale;
                }
                if (TextUtils.equals(supportedLocaleCountry, country)) {
                    // 语言、地区相匹配的，就不需要后面的语言相同的了，直接使用
                    returnedLocale = supportedLocale;
                    break;
                }
            }
        }
        return returnedLocale == null ? parseLocale(defaultLocale) : returnedLocale;
    }

    /**
     * Builds "language" or "language-COUNTRY": Locale("pt","BR") gives "pt-BR" and Locale("zh")
     * gives "zh"; a null locale or an empty language gives "".
     */
    public final String toLanguageTag(Locale locale) {
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        String country = locale.getCountry();
        StringBuilder tag = new StringBuilder(language);
        if (!TextUtils.isEmpty(country)) {
            tag.append("-").append(country);
        }
        return tag.toString();
    }

    /**
     * Null or empty tags give null, so callers passing the result on must accept null.
     */
    public final Locale parseLocale(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        Locale locale;
        String language;
        String country;
        // Splits only when a hyphen appears after the first character: "pt-BR" becomes
        // Locale("pt","BR"), while "zh" goes to the single-argument Locale.
        if (tag.indexOf("-") > 0) {
            String[] slices = tag.split("-");
            language = slices[0];
            country = slices[1];
            if (!TextUtils.isEmpty(country)) {
                locale = new Locale(language, country);
            } else {
                // An empty second segment falls back to en-US rather than to a language-only
                // locale.
                locale = new Locale("en", "US");
            }
        } else {
            locale = new Locale(tag);
        }
        return locale;
    }


    /**
     * Example: with the application configured for es-MX the result is "zh-CN", the only supported
     * match; any exception is logged and the default tag is returned.
     */
    public final String getAvailableLanguage() {
        Context context = HHDriverApplication.getInstance();
        try {
            Locale currentLocale = getLocaleFromConfig(context.getResources().getConfiguration());
            Locale matchedLocale = matchSupportedLocale(currentLocale);
            if (matchedLocale != null) {
                return toLanguageTag(matchedLocale);
            }
        } catch (Exception e) {
            Logger2.getInstance().logError("LanguageManager.getAvailableLanguage has exception," + e.toString());
        }
        return defaultLocale;
    }

    /**
     * 设置本地语言为英文，用于调试
     */
    @SuppressWarnings("unused")
    public void enableDebugEnglish() {
        // setLanguage matches en-US against the supported list, so whenever en-US is not listed,
        // the applied and saved tag is that match, not en-US.
        if (HHDriverApplication.getInstance().isDebuggable()) {
            setLanguage(LOCALE_EN_US, true);
        }
    }

    /**
     * 保存本地语言为测试语言，用于调试
     */
    @SuppressWarnings("unused")
    public void enableDebugTsNl() {
        if (HHDriverApplication.getInstance().isDebuggable()) {
            // Only saves the tag and leaves the configuration alone; it takes effect when later
            // reads of the saved language apply it, still matched against the supported list.
            saveLanguage(LOCALE_TS_NL);
        }
    }

    public Locale getCurrentLocale() {
        return parseLocale(getCurrentLanguage());
    }

    /**
     * A null context is passed through as null.
     */
    public Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }

        getSystemLanguage();
        String savedLanguage = getSavedLanguage();
        // The saved tag wins over the configuration-derived one, and the result is still matched
        // against the supported list before use.
        String currentLanguage = TextUtils.isEmpty(savedLanguage) ? getAvailableLanguage() : savedLanguage;
        Resources resources = context.getResources();
        Locale locale = matchSupportedLocale(parseLocale(currentLanguage));
        Configuration configuration = resources.getConfiguration();
        // Both the primary locale and the locale list are set, so the new context resolves
        // resources with only this locale.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        // Returns a new context with the configuration applied; callers must use it in place of
        // the one passed in.
        Context safeContext = context.createConfigurationContext(configuration);
        return safeContext;
    }

    @SuppressWarnings("WeakerAccess")
    public String getCurrentLanguage() {
        // An empty string means nothing is saved, so the configuration-derived language is used
        // instead.
        String ret = getSavedLanguage();
        return TextUtils.isEmpty(ret) ? getAvailableLanguage() : ret;
    }

    public final void saveLanguage(String language) {
        // Stores the tag as given, without matching it to the supported list.
        preferences.putString(SAVE_KEY_CURRENT_LANGUAGE, language);
    }

    public void applyLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }

        // Compared against the configuration-derived language. On a mismatch setLanguage applies
        // and persists the matched locale, so "zh-HK" is saved as "zh-CN". When they are equal,
        // the tag is still saved so that later reads find it in preferences.
        String availableLanguage = getInstance().getAvailableLanguage();
        boolean eq = TextUtils.equals(availableLanguage, language);
        if (!eq) {
            getInstance().setLanguage(language, true);
        } else {
            /**
             * 语言一致时，也重新保存一次。
             */
            saveLanguage(availableLanguage);
        }
    }

    /**
     * Reads the application resources configuration, which setLanguage also writes, so after
     * setLanguage this reports the applied locale; it is null when the configuration has no
     * locale.
     */
    public final String getSystemLanguage() {
        Configuration configuration = HHDriverApplication.getInstance().getResources().getConfiguration();
        Locale localeFromConfig = getLocaleFromConfig(configuration);
        if (localeFromConfig != null) {
            return toLanguageTag(localeFromConfig);
        }
        return null;
    }

    public final String getSavedLanguage() {
        // Returns "" when nothing has been saved, which callers treat as unset.
        return preferences.getString(SAVE_KEY_CURRENT_LANGUAGE, "");
    }

    /**
     * 系统语言与App内的语言不一致时，将App内的语言重新应用到配置上
     *
     * @param activity    当前的Activity，可能为null
     * @param shouldParse true表示切换语言后重建activity；false表示仅切换到目标语言，当前页面不重建
     */
    public void syncLanguage(Activity activity, boolean shouldParse) {
        String systemLanguage = getSystemLanguage();
        String savedLanguage = getSavedLanguage();
        String currentLanguage = TextUtils.isEmpty(savedLanguage) ? getAvailableLanguage() : savedLanguage;

        // Nothing happens when the configuration already shows the current language; otherwise the
        // change is applied with persist false, so the saved value stays as it is.
        if (!TextUtils.isEmpty(currentLanguage) && !TextUtils.equals(systemLanguage, currentLanguage)) {
            Logger2.getInstance().logInfo(LanguageManager.class.getSimpleName() + "_" + systemLanguage + "_" + currentLanguage);

            setLanguage(currentLanguage, false);
            // The activity is recreated only when asked for, present and not finishing; the
            // receiver passes null and false, so a broadcast never recreates anything.
            if (shouldParse && null != activity && !activity.isFinishing()) {
                activity.recreate();
            }

        }
    }

    /**
     * 先将App内的语言同步到系统配置上，再注册系统语言修改的Receiver
     */
    public void registerLocaleReceiver() {
        String systemLanguage = getSystemLanguage();
        String savedLanguage = getSavedLanguage();
        String targetLanguage = TextUtils.isEmpty(savedLanguage) ? getAvailableLanguage() : savedLanguage;

        // Applies the app language before registering, so the configuration matches it from the
        // start; this change is not persisted.
        if (!TextUtils.isEmpty(targetLanguage) && !TextUtils.equals(targetLanguage, systemLanguage)) {
            setLanguage(targetLanguage, false);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOCALE_CHANGED);
        // The receiver is registered with the application context, so the system locale-change
        // broadcast reaches the receiver.
        HHDriverApplication.getInstance().registerReceiver(localeChangeReceiver, intentFilter);
    }

    /**
     * Example: setLanguage("zh-HK", true) matches zh-CN, writes it into the application
     * configuration, saves "zh-CN" and returns "zh-CN"; an empty argument returns "" and changes
     * nothing.
     */
    public String setLanguage(String locale, boolean persist) {
        if (TextUtils.isEmpty(locale)) {
            return "";
        }

        getSavedLanguage();
        HHDriverApplication context = HHDriverApplication.getInstance();
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        Locale expectLocale = parseLocale(locale);
        Locale matchLocale = matchSupportedLocale(expectLocale);
        setConfigLocale(config, matchLocale);
        // Reads the locale back from the configuration, so the returned and saved tag is what was
        // actually set; with a null match the configuration keeps its previous locale, and that is
        // what is saved.
        Locale targetLocale = getLocaleFromConfig(config);
        String returnLocale = null;
        if (targetLocale != null) {
            returnLocale = toLanguageTag(targetLocale);
            if (persist) {
                saveLanguage(returnLocale);
            }
            resources.updateConfiguration(config, dm);
        }

        // Falls back to defaultLocale if nothing could be read back.
        return TextUtils.isEmpty(returnLocale) ? defaultLocale : returnLocale;
    }

    /**
     * Created per instance; it reacts only to the locale-changed action and re-applies the app
     * language without recreating any activity.
     */
    public final BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                LanguageManager.this.syncLanguage(null, false);
            }
        }
    };

}
