// Stand-in for CountdownView (cn.iwgang.countdownview), not served on Maven Central: which time
// parts a CountdownView shows. Builder setters under the obfuscated names the app uses:
// oO8OO0 = setShowDay, 〇o = setShowHour, 〇〇O0o0 = setShowMinute, o0〇0o8O0 = setShowSecond,
// O〇0 = setShowMillisecond.
package cn.iwgang.countdownview;

public class DynamicConfig {
    final boolean showDay;
    final boolean showHour;
    final boolean showMinute;
    final boolean showSecond;
    final boolean showMillisecond;

    private DynamicConfig(Builder builder) {
        showDay = builder.showDay;
        showHour = builder.showHour;
        showMinute = builder.showMinute;
        showSecond = builder.showSecond;
        showMillisecond = builder.showMillisecond;
    }

    public static class Builder {
        private boolean showDay;
        private boolean showHour;
        private boolean showMinute = true;
        private boolean showSecond = true;
        private boolean showMillisecond;

        public Builder oO8OO0(boolean show) {
            showDay = show;
            return this;
        }

        public Builder 〇o(boolean show) {
            showHour = show;
            return this;
        }

        public Builder 〇〇O0o0(boolean show) {
            showMinute = show;
            return this;
        }

        public Builder o0〇0o8O0(boolean show) {
            showSecond = show;
            return this;
        }

        public Builder O〇0(boolean show) {
            showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
