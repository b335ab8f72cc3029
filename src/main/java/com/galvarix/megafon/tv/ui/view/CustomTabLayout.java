/*
 * A tab layout that can give every tab a custom view layout from an XML attribute, and an icon
 * from a pager adapter that implements ITabWithIconAdapter. setupWithViewPager records the pager's
 * adapter first. After that, each tab that goes through addTab gets the custom view and an icon.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.main.adapter.ITabWithIconAdapter;

public class CustomTabLayout extends TabLayout {

    /**
     * Set only through setupWithViewPager. A null pager keeps the adapter that was recorded
     * before.
     */
    public PagerAdapter mPagerAdapter;
    /**
     * Layout resource id for the custom view of each tab. 0 means no custom view.
     */
    public int mTabCustomViewId;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (isInEditMode()) {
            return;
        }

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout,
                                                          defStyleAttr, 0);
            // Index 0 of the CustomTabLayout styleable. When it is missing the value is 0, so tabs
            // keep the default view.
            mTabCustomViewId = a.getResourceId(0, 0);

            a.recycle();
        }
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        if (viewPager != null) {
            // Recorded before super, because super's setup adds the adapter's pages through
            // addTab, which reads this field.
            mPagerAdapter = viewPager.getAdapter();
        }

        super.setupWithViewPager(viewPager, autoRefresh);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        // super runs first, so the tab has its position before the icon lookup.
        super.addTab(tab, setSelected);
        if (mTabCustomViewId != 0) {
            tab.setCustomView(mTabCustomViewId);
        }

        if (mPagerAdapter instanceof ITabWithIconAdapter) {
            ITabWithIconAdapter iconAdapter = (ITabWithIconAdapter) mPagerAdapter;
            // Gets the icon for the page at this tab's position. 0 means that page has no icon.
            int iconRes = iconAdapter.getPageIcon(tab.getPosition());
            if (iconRes == 0) {
                // No icon for this page: clear any previously set one
                tab.setIcon(null);
            } else {
                tab.setIcon(iconRes);
            }
        }
    }
}
