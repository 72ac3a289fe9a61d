package app.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Sets the launcher badge count through ShortcutBadger; false when the launcher has no badge.
 */
public class BadgeHelper
{
    public static boolean updateBadge(Context context, int badgeCount)
    {
        return ShortcutBadger.applyCount(context, badgeCount);
    }
}
