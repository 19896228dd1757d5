package av;

/**
 * Look of a picker dialog; -1 (or null) leaves a setting as the layout has it. Arrays hold one
 * entry per column.
 */
public class PickerConfig {
    public String[] suffix;
    public String[] suffixScope;
    public int textColor = -1;
    public int lineColor = -1;
    public int[] weight;
    public int paddingTop = -1;
    public int paddingBottom = -1;
    public int backgroundResource = -1;

    /**
     * Only weight, suffix and suffixScope have setters; the other fields must be set on the built
     * object.
     */
    public static class Builder {
        private final PickerConfig config = new PickerConfig();

        public Builder setWeight(int... weight) {
            config.weight = weight;
            return this;
        }

        public Builder setSuffix(String... suffix) {
            config.suffix = suffix;
            return this;
        }

        public Builder setSuffixScope(String... suffixScope) {
            config.suffixScope = suffixScope;
            return this;
        }

        /**
         * Returns the same instance every time, so later setter calls also change configs already
         * built.
         */
        public PickerConfig build() {
            return config;
        }
    }
}
