/*
 * A ViewPager that routes touch handling through a private swipe flag that starts true: while true
 * it behaves as the stock pager, and while false it neither intercepts nor handles touches, so
 * swiping cannot change pages.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class GBV_W_CustomViewPager extends ViewPager {
    private boolean e_swipeEnabled = true;

    public GBV_W_CustomViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves the gesture to child views instead of starting a page drag.
        if (e_swipeEnabled) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (e_swipeEnabled) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }
}
