package app.screen2;

import com.alnemex.util.AlnemexUtils;

/** The image names of the current theme: a themed image is the name with the theme's suffix. */
public class ThemeManager {

    /** The themed name of an image; null when no theme is set. */
    public String updateimagename(String imageName, String theme) {
        String suffix = theme != null ? theme : AlnemexUtils.themeSuffix;
        return imageName == null || suffix == null || suffix.isEmpty() ? null : imageName + suffix;
    }
}
