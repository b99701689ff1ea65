/*
 * TabPageIndicator subclass that lets callers set the background of one tab by index, reading the
 * parent's private tab container through reflection on first use and caching it.
 */
package com.fendafen.android.base.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;

public class FendafenTabIndicator extends TabPageIndicator {
    private LinearLayout tabLayout;

    public FendafenTabIndicator(Context context) {
        super(context);
    }

    public FendafenTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabBackground(int tabBackgroundID, int tabIndex) {
        if (tabIndex >= 0) {
            ensureTabLayout();
            // A negative or out-of-range index, or a container that could not be read, is ignored.
            if (tabLayout != null && tabLayout.getChildCount() > tabIndex) {
                tabLayout.getChildAt(tabIndex).setBackgroundResource(tabBackgroundID);
            }
        }
    }

    private void ensureTabLayout() {
        if (tabLayout == null) {
            try {
                // Looks the field up on the direct superclass; on failure tabLayout stays null and
                // the next call tries again.
                Field f = getClass().getSuperclass().getDeclaredField("mTabLayout");
                f.setAccessible(true);
                Object obj = f.get(this);
                tabLayout = (LinearLayout) obj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
