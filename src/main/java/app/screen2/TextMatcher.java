package app.screen2;

/** Whether a list title belongs to an index section: it starts with the section's letter. */
public final class TextMatcher {

    public static boolean matchesSection(String value, String section) {
        return value != null && section != null && value.regionMatches(true, 0, section, 0, section.length());
    }
}
