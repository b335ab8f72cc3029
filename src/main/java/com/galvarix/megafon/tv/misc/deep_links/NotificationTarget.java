/*
 * Two checks: whether a DeepLink targets the implementing screen, and whether it shows as a
 * dialog.
 */
package com.galvarix.megafon.tv.misc.deep_links;

public interface NotificationTarget {
    boolean isNotificationTargetScreen(DeepLink fragment);
    boolean isVisibleAsDialog();
}
