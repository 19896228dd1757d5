/*
 * Single-method interface implemented by whatever supplies the current language.
 */
package i18n;

/** Gives the language the POI pages show. */
public interface LanguageProvider {
    String getLanguage();
}
