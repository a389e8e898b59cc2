package util;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import anim.CollapseAnimation;
import anim.ExpandAnimation;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows, hides and animates the optional sections of the form, and names the storage locations.
 */
public class ProgressUtil {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Grows the view from no height to its content's height; it is visible from the first frame.
     */
    public static void expand(View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        start(view, new ExpandAnimation(view, targetHeight), targetHeight);
    }

    /**
     * Shrinks the view to nothing; CollapseAnimation makes it GONE on the last frame.
     */
    public static void collapse(View view) {
        int startHeight = view.getMeasuredHeight();
        start(view, new CollapseAnimation(view, startHeight), startHeight);
    }

    /**
     * "sdCard" is the external storage directory, under which the app keeps CertificatGenerator.
     */
    public static Map getExternalLocations() {
        Map locations = new HashMap();
        locations.put("sdCard", Environment.getExternalStorageDirectory());
        return locations;
    }

    private static void start(View view, Animation animation, int height) {
        // One dp a millisecond.
        animation.setDuration((int) (height / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }
}
