package anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int endHeight) {
        this.view = view;
        this.targetHeight = endHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The final frame sets WRAP_CONTENT so the view fits its content. Before that it
        // grows linearly, e.g. target 200 at 0.5 gives 100.
        this.view.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.targetHeight * interpolatedTime);
        this.view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
