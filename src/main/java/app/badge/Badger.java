/*
 * Contract for showing a badge count on an app icon for a given component, with failures reported
 * as BadgeException.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void setBadgeCount(Context context, ComponentName componentName, int badgeCount) throws BadgeException;
    List<String> getPackageNames();
}
