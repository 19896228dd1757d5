/*
 * Masks text for display as a password. getTransformation wraps the source in MaskedSequence,
 * which keeps the source's length but reports the first character of the mask string at every
 * index. MaskedSequence is an inner class, so it reads the mask from its PasswordMask on each call
 * and later changes to the mask take effect.
 */
package g70;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMask extends PasswordTransformationMethod {

    public String mask;

    public PasswordMask(String mask) {
        this.mask = mask;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View v) {
        return new MaskedSequence(source);
    }

    public class MaskedSequence implements CharSequence {

        public CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            // Requires a non-empty mask, since charAt(0) throws on an empty string; the index is
            // not checked against the source length.
            return PasswordMask.this.mask.charAt(0);
        }

        @Override
        public int length() {
            // The masked text has as many characters as the source, so cursor positions and
            // selections keep their offsets.
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The sub-sequence is masked as well, so copying from it yields only mask characters.
            return new MaskedSequence(source.subSequence(start, end));
        }
    }
}
