package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that reports its width measure spec as both its measured width and height.
 */
public class GBV_W_SquareFrameLayout extends FrameLayout {
    public GBV_W_SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // The width spec is used for both dimensions to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so that children are measured, with the width spec as their
        // height spec too, before the dimensions are overridden.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing w as the height too keeps size-change callbacks in line with the square
        // measurement.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
