package fr.telsazo.rugbyclicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Test helper: starts the game as the launcher does, with the score's, the game's and the market's
 * timers stopped so that the tests run their ticks themselves.
 */
final class Jeu {

    static ActivityController<MainActivity> controller;

    static MainActivity start() {
        Saver.saver = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        for (Object owner : new Object[]{act.panel.g.score, act.panel.g, act.bourseGen})
            ((Timer) field(owner, "timer")).cancel();
        idle();
        return act;
    }

    /** Leaves the screen (Back), then starts the game again. */
    static MainActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** One run of the owner's timer task, as its timer would do it. */
    static void tick(Object owner) {
        ((TimerTask) field(owner, "timerTask")).run();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    static void tap(MainActivity act) {
        act.panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
    }

    static Fragment panel(MainActivity act, String tag) {
        return act.getFragmentManager().findFragmentByTag(tag);
    }

    /** The row of a panel's list at that position, bound as the list would bind it. */
    static View row(Fragment f, int listId, int position) {
        ListView list = (ListView) f.getView().findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether the player was told that (a market crash may be told too, at any start). */
    static boolean told(String text) {
        return ShadowToast.showedToast(text);
    }
}
