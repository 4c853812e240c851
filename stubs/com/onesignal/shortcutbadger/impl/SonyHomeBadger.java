// Stand-in for ShortcutBadger's Sony badger (not served): only the type that BadgeQueryHandler takes.
package com.onesignal.shortcutbadger.impl;

public class SonyHomeBadger {
}
