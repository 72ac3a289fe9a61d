/*
 * String helpers: replaceN replaces up to max non-overlapping occurrences of a search string from
 * left to right, and isEmpty treats null and zero length alike.
 */
package app.secure;

public final class StringUtils {

    /**
     * A max of 0 or less never reaches zero when decremented, so every occurrence is replaced; for
     * example, replaceN("aaa","a","b",2) gives "bba".
     */
    public static String replaceN(final String text, final String searchString, final String replacement,
                                   int max) {
        if (isEmpty(text) || isEmpty(searchString)) {
            return text;
        }
        int start = 0;
        int end = 0;
        end = text.indexOf(searchString, start);
        if (end == -1) {
            return text;
        }
        final int replLength = searchString.length();
        int increase = replacement.length() - replLength;
        increase = (increase < 0 ? 0 : increase);
        // Reserves extra capacity for about 16 replacements that lengthen the text.
        increase *= 16;
        final StringBuilder buf = new StringBuilder(text.length() + increase);
        while (end != -1) {
            buf.append(text.substring(start, end)).append(replacement);
            start = end + replLength;
            if (--max == 0) {
                break;
            }
            end = text.indexOf(searchString, start);
        }
        buf.append(text.substring(start));
        return buf.toString();
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
