/*
 * Builds strings from iterables and maps with fixed separators; instances are immutable, so
 * useForNull and withKeyValueSeparator return new joiners that share the separator.
 */
package aldevel.appbase.guava;

import java.util.Iterator;
import java.util.Map;

/**
 * Guava Joiner的子集：不转义，null以useForNull给出的文本代替
 */
public final class Joiner {

    private final String mSeparator;
    private final String mNullText;

    private Joiner(String separator, String nullText) {
        mSeparator = separator;
        mNullText = nullText;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator, null);
    }

    public Joiner useForNull(String nullText) {
        return new Joiner(mSeparator, nullText);
    }

    public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
        return new MapJoiner(this, keyValueSeparator);
    }

    /**
     * The separator goes only between parts: [a, null, b] with on(",") gives a,null,b, or a,-,b
     * after useForNull("-"); an empty iterable gives an empty string.
     */
    public String join(Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<?> it = parts.iterator(); it.hasNext(); ) {
            sb.append(toString(it.next()));
            if (it.hasNext()) {
                sb.append(mSeparator);
            }
        }
        return sb.toString();
    }

    private String toString(Object part) {
        // Without useForNull, mNullText is null and String.valueOf prints the text null.
        return String.valueOf(part == null ? mNullText : part);
    }

    public static final class MapJoiner {
        private final Joiner mJoiner;
        private final String mKeyValueSeparator;

        private MapJoiner(Joiner joiner, String keyValueSeparator) {
            mJoiner = joiner;
            mKeyValueSeparator = keyValueSeparator;
        }

        public MapJoiner useForNull(String nullText) {
            return new MapJoiner(mJoiner.useForNull(nullText), mKeyValueSeparator);
        }

        /**
         * Entries follow the map's iteration order; for example, {a=1, b=2} with
         * on("&").withKeyValueSeparator("=") gives a=1&b=2.
         */
        public String join(Map<?, ?> map) {
            StringBuilder sb = new StringBuilder();
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                sb.append(separator).append(mJoiner.toString(entry.getKey())).append(mKeyValueSeparator).append(mJoiner.toString(entry.getValue()));
                // The separator is empty before the first entry and is the outer joiner's
                // separator after it.
                separator = mJoiner.mSeparator;
            }
            return sb.toString();
        }
    }
}
