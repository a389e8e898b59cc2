/*
 * Shrinks a view's layout height linearly from a given height to zero as an Android Animation
 * runs, then hides the view on the last frame.
 */
package anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public CollapseAnimation(View view, int endHeight) {
        this.view = view;
        this.targetHeight = endHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The final frame sets GONE instead of height zero, so the view takes no layout space at
        // all.
        if (interpolatedTime == 1.0f) {
            this.view.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutparams = this.view.getLayoutParams();
            // Height falls linearly: target 200 at 0.4 gives 200 - 80 = 120.
            layoutparams.height = this.targetHeight - ((int) (this.targetHeight * interpolatedTime));
            this.view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
