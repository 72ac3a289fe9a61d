/*
 * Holds one fixed int constant named for the default tooltip layout.
 */
package app.tooltip;

public final class LayoutRes {
    public static final int simpletooltip_default = 2131493230;
}
