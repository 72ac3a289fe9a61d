package app.secure;

import java.util.Properties;

/** Extra name/value settings of a screen. */
public class ExtraProperties extends Properties {
}
