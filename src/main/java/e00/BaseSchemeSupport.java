/*
 * Caches the subclass's supported schemes in lowercase at construction so scheme checks ignore
 * case; a null array means nothing is supported.
 */
package e00;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseSchemeSupport implements SchemeSupport {

    private final Set<String> mSupportedSchemes;

    public BaseSchemeSupport() {
        Set<String> set = new HashSet<>();
        // This runs from the constructor, so the subclass's own fields are still unset here.
        String[] supportedSchemes = getSupportedSchemes();
        if (supportedSchemes != null) {
            for (String supportedScheme : supportedSchemes) {
                set.add(supportedScheme.toLowerCase());
            }
        }
        mSupportedSchemes = Collections.unmodifiableSet(set);
    }

    @Override
    public boolean isSchemeSupported(String scheme) {
        return mSupportedSchemes.contains(scheme.toLowerCase());
    }

}
