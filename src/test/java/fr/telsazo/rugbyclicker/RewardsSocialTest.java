/*
 * Tests the reward panel's ad and rating buttons and the social panel's sign-in, score, stats and
 * sign-out.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardsSocialTest {

    @Test
    public void eachAdClosesThePanelAndGrantsTheReward() {
        MainActivity act = start();
        int diamants = 0;
        for (int pub : new int[]{R.id.pub2, R.id.pub4, R.id.pub1}) {
            // Clearing the recorded toasts makes told() check only this round's message.
            ShadowToast.reset();
            click(act.getWindow().getDecorView(), R.id.menuReward);
            // Each ad closes the panel and adds 5 diamonds, so the running total grows 5, 10, 15.
            click(panel(act, "reward").getView(), pub);
            assertNull(panel(act, "reward"));
            diamants += 5;
            assertEquals(diamants, Saver.getInstance(act).getNbDiamants());
            assertTrue(told("+ 5 diamants !"));
        }
    }

    @Test
    public void ratingOpensTheStorePageAndIsRewardedOnceThenHidden() {
        MainActivity act = start();
        act.showReward();
        View reward = panel(act, "reward").getView();
        click(reward, R.id.pub3);
        // Rating starts an ACTION_VIEW intent to the store page. A second click does not pay
        // again, so the total stays at 5, and the reopened panel hides the button.
        Intent store = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=fr.telsazo.rugbyclicker", store.getDataString());
        click(reward, R.id.pub3);
        assertEquals(5, Saver.getInstance(act).getNbDiamants());

        click(reward, R.id.close);
        assertNull(panel(act, "reward"));
        act.showReward();
        assertEquals(View.GONE, panel(act, "reward").getView().findViewById(R.id.pub3).getVisibility());
    }

    /**
     * Returns the message of the most recent alert dialog.
     */
    private static String dialogue() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void socialSignsInToShowBestScoreAndStatsAndLogsOut() {
        MainActivity act = start();
        act.panel.g.getInvess1().get(0).achat();
        act.panel.g.calculateGain();
        tick(act.panel.g.score);
        tap(act);
        tap(act);
        click(act.getWindow().getDecorView(), R.id.menuSocial);
        View social = panel(act, "social").getView();
        // close2 is hidden before sign-in and shown once signed in. The pub1 and pub2 buttons show
        // the best score and the stats in a dialog.
        assertEquals(View.GONE, social.findViewById(R.id.close2).getVisibility());

        click(social, R.id.pub1);
        assertEquals("1", dialogue());
        click(social, R.id.pub2);
        assertEquals("Score total : 2\nClics : 2\nPlus haut niveau : 0\nSomme des niveaux : 0", dialogue());

        click(social, R.id.close);
        assertNull(panel(act, "social"));
        act.showSocial();
        social = panel(act, "social").getView();
        assertEquals(View.VISIBLE, social.findViewById(R.id.close2).getVisibility());
        // close2 signs out and closes the panel.
        click(social, R.id.close2);
        assertEquals(false, act.isSignedIn());
        assertNull(panel(act, "social"));
    }
}
