/*
 * Applies one of four page animations to ViewPager pages, chosen once in the constructor through
 * TransformType. The pager calls transformPage for each attached page with its offset from the
 * current page: 0 centred, -1 one page left, 1 one page right. DEPTH and ZOOM animate pages on one
 * side only and reset the rest to identity, while SLIDE_OVER leaves pages beyond one page
 * untouched.
 */
package three.gbwhats.latestversion.free.WhatsAppStory.W_utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageTransformer implements ViewPager.PageTransformer {
    private final TransformType type;

    public enum TransformType {
        FLOW,
        DEPTH,
        ZOOM,
        SLIDE_OVER
    }

    @Override
    public void transformPage(View view, float position) {
        switch (type) {
            case FLOW:
                // Rotation is linear in position: a page at 0.5 turns -15 degrees about its
                // vertical axis, one at -1 turns 30.
                view.setRotationY(position * -30.0f);
                return;
            case DEPTH:
                // Only the page moving off to the left is animated; at -0.5 it scales to 0.5 ×
                // 0.15 + 0.85 = 0.925 and fades to alpha 0.5, with alpha floored at 0.35.
                if (position < 0.0f && position > -1.0f) {
                    float depthScale = (Math.abs(Math.abs(position) - 1.0f) * 0.14999998f) + 0.85f;
                    float max = Math.max(0.35f, 1.0f - Math.abs(position));
                    float width = -((float) view.getWidth());
                    // Position times minus the width is a positive shift that cancels the page's
                    // leftward slide, so it seems to stay in place while shrinking.
                    float depthTranslationX = position * width;
                    if (depthTranslationX <= width) {
                        depthTranslationX = 0.0f;
                    }
                    view.setAlpha(max);
                    view.setTranslationX(depthTranslationX);
                    view.setScaleX(depthScale);
                    view.setScaleY(depthScale);
                    return;
                }
                break;
            case ZOOM:
                // Only the incoming page on the right is animated; at 0.5 it is pulled half a
                // width left, scaled to 0.75 + 0.5 × 0.25 = 0.875 and set to alpha 0.5.
                if (position > 0.0f && position < 1.0f) {
                    float zoomTranslationX = ((float) (-view.getWidth())) * position;
                    float zoomScaleOffset = (1.0f - Math.abs(position)) * 0.25f;
                    view.setAlpha(1.0f - position);
                    view.setTranslationX(zoomTranslationX);
                    view.setScaleX(0.75f + zoomScaleOffset);
                    view.setScaleY(0.75f + zoomScaleOffset);
                    return;
                }
                break;
            case SLIDE_OVER:
                if (position >= -1.0f && position <= 1.0f) {
                    // Scale reaches its 0.85 floor at 0.15; at 0.1 it is 0.9, so shrink is 0.1 and
                    // the alpha below is (0.05 / 0.15) × 0.5 + 0.5 ≈ 0.67.
                    float slideScale = Math.max(0.85f, 1.0f - Math.abs(position));
                    float shrink = 1.0f - slideScale;
                    float height = (((float) view.getHeight()) * shrink) / 2.0f;
                    float horizontalMargin = (((float) view.getWidth()) * shrink) / 2.0f;
                    // Pages left of centre shift right and pages right of centre shift left, by
                    // half the width lost to scaling less a quarter of the height lost.
                    if (position < 0.0f) {
                        view.setTranslationX(horizontalMargin - (height / 2.0f));
                    } else {
                        view.setTranslationX((-horizontalMargin) + (height / 2.0f));
                    }
                    view.setAlpha(((slideScale - 0.85f) / 0.14999998f) * 0.5f + 0.5f);
                    view.setScaleX(slideScale);
                    view.setScaleY(slideScale);
                }
                // Pages outside the visible range keep their previous state
                return;
        }
        // DEPTH and ZOOM pages outside their ranges reach here and are reset, clearing effects
        // left from an earlier frame.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    public PageTransformer(TransformType type) {
        this.type = type;
    }
}
