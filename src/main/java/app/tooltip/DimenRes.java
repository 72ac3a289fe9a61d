/*
 * Fixed int IDs for tooltip dimensions; TooltipOverlayView passes
 * simpletooltip_overlay_circle_offset to Resources.getDimension, so each value must match a real
 * dimension resource.
 */
package app.tooltip;

public final class DimenRes {
    public static final int simpletooltip_animation_padding = 2131034241;
    public static final int simpletooltip_arrow_height = 2131034242;
    public static final int simpletooltip_arrow_width = 2131034243;
    public static final int simpletooltip_margin = 2131034244;
    public static final int simpletooltip_overlay_circle_offset = 2131034246;
    public static final int simpletooltip_padding = 2131034247;
}
