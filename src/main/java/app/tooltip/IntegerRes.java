/*
 * Fixed int IDs for integer resources; TooltipOverlayView reads overlay alpha through getInteger.
 */
package app.tooltip;

public final class IntegerRes {
    public static final int simpletooltip_animation_duration = 2131230725;
    public static final int simpletooltip_overlay_alpha = 2131230726;
}
