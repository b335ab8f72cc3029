/*
 * Small view helpers for the phone UI: a back-arrow dialog toolbar, fullscreen layout flags, and a
 * tile width worked out from the visible window width.
 */
package com.galvarix.megafon.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;

public final class MobileUIHelper {

    public static void setupDialogToolbar(@NonNull Toolbar toolbar, View.OnClickListener navigationClickListener) {
        toolbar.setNavigationIcon(R.drawable.back_black);
        toolbar.setNavigationContentDescription(R.string.home_action_content_description);
        toolbar.setNavigationOnClickListener(navigationClickListener);
    }

    /**
     * Lets content lay out behind the status bar while keeping stable insets; a null view is
     * ignored.
     */
    public static void setFullscreenModeCompat(@Nullable View rootView) {
        if (rootView != null) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * tilesCntOnScreen must be positive. Each gap between tiles takes twice
     * collection_item_offset. Example: visible width 1080, padding 16 + 16, offset 8 gives gaps of
     * 16; for 3 tiles, (1080 - 32 - 32) / 3 = 338, with the remainder dropped by integer division.
     */
    public static int calculateCollectionTileWidth(@NonNull ViewGroup tilesContainer, int tilesCntOnScreen) {
        View appRootView = getAppRootView(tilesContainer);
        Rect screenRect = new Rect();
        appRootView.getWindowVisibleDisplayFrame(screenRect);
        int screenWidth = screenRect.right - screenRect.left;

        int horizontalContainerPadding = tilesContainer.getPaddingLeft() + tilesContainer.getPaddingRight();
        int horizontalTileOffset = tilesContainer.getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.collection_item_offset) * 2;
        int extraHorizontalTilePadding = horizontalTileOffset * (tilesCntOnScreen - 1);

        return (screenWidth - horizontalContainerPadding - extraHorizontalTilePadding) / tilesCntOnScreen;
    }

    @NonNull
    public static View getAppRootView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return view.getRootView();
    }

}
