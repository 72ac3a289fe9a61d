/*
 * Contract for badge updaters: each reports the package names it handles and sets a badge count on
 * a component.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import com.solravia.tens.badger.ShortcutBadgeException;

import java.util.List;

public interface BadgeUpdater
{
    List<String> getPackageNames();
    void setBadgeCount( Context context, ComponentName componentName, int badgeCount ) throws ShortcutBadgeException;
}
