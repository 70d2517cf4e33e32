package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the one member of the support library's ViewCompat that hellocharts calls; the
 * support library is served by no reachable registry. The platform's View does the work.
 */
public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
