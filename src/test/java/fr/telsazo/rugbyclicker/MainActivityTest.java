/*
 * Tests the activity's life cycle: first launch, restoring state after a restart, tapping, the
 * per-second score timer, saving on pause with the offline credit, and teardown. The Jeu helpers
 * stop the real timers, so each test runs ticks by hand and advances the main looper's clock
 * instead of waiting.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsZeroAndOpensTeamChoice() {
        MainActivity act = start();
        // A cleared Saver means nothing is restored: score and rate both read 0, and the team
        // choice panel opens.
        assertEquals("0", text(act.getWindow().getDecorView(), R.id.argent));
        assertEquals("0/sec", text(act.getWindow().getDecorView(), R.id.parSeconde));
        assertNotNull(panel(act, "choix"));
    }

    @Test
    public void laterLaunchRestoresScoreInvestmentsStatsMarketAndChampionship() {
        MainActivity act = start();
        // One click technique makes each tap worth 8. The tap before restart takes the score to
        // 12353, and the tap after restart adds another 8, which shows the click gain survives the
        // restart.
        act.panel.g.getInvess3().get(0).achat();
        act.panel.g.calculateGain();
        act.panel.g.score.increment2(12345L);
        tap(act);
        Saver.getInstance(act).changeEquipe(16);
        act.panel.g.getEquipeVal(16).nbVictoire = 2;
        // One market tick fixes a price to compare after the restart. Bourse.nbAchat is a static
        // field, so its value is set directly.
        tick(act.bourseGen);
        Bourse.nbAchat = 3;
        float prix = act.bourseGen.getTmp().get(0);

        act = restart();
        assertEquals(12353L, act.panel.g.score.score);
        assertEquals(1, act.panel.g.getInvess3().get(0).getNiveau());
        tap(act);
        assertEquals(12361L, act.panel.g.score.score);
        // The stats entry at index 1 reads 1 after the restart.
        assertEquals(Long.valueOf(1), Saver.getInstance(act).loadStats().get(1));
        assertEquals(prix, act.bourseGen.getTmp().get(0), 0f);
        assertEquals(3, Bourse.nbAchat);
        assertEquals(2, act.panel.g.getEquipeVal(16).nbVictoire);
        // Team 16 is restored and shown as "France", so the team choice panel no longer opens.
        assertEquals("France", text(act.getWindow().getDecorView(), R.id.equipeNom));
        assertNull(panel(act, "choix"));
    }

    @Test
    public void tapAddsClickGainTimesCoefficientAndEvery301stTapGivesDiamonds() {
        MainActivity act = start();
        // The tap gain is the base 1 plus the technique's 7, giving 8, times coefficient 2, giving
        // 16.
        act.panel.g.getInvess3().get(0).achat();   // +7 per click
        act.panel.g.getInvess2().get(7).achat();   // or: coefficient 2
        act.panel.g.calculateGain();
        tap(act);
        assertEquals(16L, act.panel.g.score.score);
        ProgressBar bar = (ProgressBar) act.findViewById(R.id.progressBar);
        assertEquals(1, bar.getProgress());
        // After 301 taps the progress bar wraps back to 0. That tap pays the default 5 diamonds
        // and shows a toast.
        for (int i = 0; i < 300; i++)
            tap(act);
        assertEquals(301 * 16L, act.panel.g.score.score);
        assertEquals(5, Saver.getInstance(act).getNbDiamants());
        assertTrue(told("+ 5 diamants !"));
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void scoreTimerAddsGainPerSecondAndTwiceWhileRatioIsTwo() {
        MainActivity act = start();
        // Two levels of the first investment give 2 per second, and one tick adds 2. After
        // incrementRatio, the next tick adds 4, so the score goes from 2 to 6.
        act.panel.g.getInvess1().get(0).achat();
        act.panel.g.getInvess1().get(0).achat();
        act.panel.g.calculateGain();
        idle();
        assertEquals("2/sec", text(act.getWindow().getDecorView(), R.id.parSeconde));
        tick(act.panel.g.score);
        assertEquals(2L, act.panel.g.score.score);
        assertEquals("2", text(act.getWindow().getDecorView(), R.id.argent));
        act.panel.g.score.incrementRatio();
        tick(act.panel.g.score);
        assertEquals(6L, act.panel.g.score.score);
    }

    @Test
    public void leavingSavesAndNextStartCreditsTheTimeAway() {
        MainActivity act = start();
        for (int i = 0; i < 4; i++)
            act.panel.g.getInvess1().get(0).achat();
        act.panel.g.calculateGain();
        act.panel.g.score.increment2(1000L);
        // Pausing writes the score and clears the first-launch flag. The saved time is then moved
        // back 100 seconds to fake an absence.
        controller.pause();
        Saver saver = Saver.getInstance(act);
        assertEquals(1000L, saver.getCurrentScore());
        assertFalse(saver.isFirst());
        saver.putTime(System.currentTimeMillis() - 100000);

        // start() rather than restart(): the controller was only paused, and start() clears the
        // Saver singleton so the values saved above are read back.
        act = start();
        assertTrue(told("Pendant votre absence : + 100"));
        long score = act.panel.g.score.score;
        // The restarted score timer may already have run its first tick (4 per second).
        assertTrue(score == 1100 || score == 1104);
    }

    @Test
    public void leavingForGoodStopsTheTimersAndTheChampionship() {
        // The activity is built by hand instead of through start(), so its timers are still live
        // when it is destroyed.
        Saver.saver = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = controller.get();
        ArrayList<Match> round = act.panel.g.getMatchs();
        controller.pause().stop().destroy();
        // A cancelled java.util.Timer throws IllegalStateException on schedule, so reaching fail()
        // would mean a timer was still running.
        for (Object owner : new Object[]{act.panel.g.score, act.panel.g, act.bourseGen})
            try {
                ((Timer) field(owner, "timer")).schedule(new TimerTask() {
                    public void run() {
                    }
                }, 0);
                fail();
            } catch (IllegalStateException cancelled) {
            }
        // Advancing 481 seconds on the main looper leaves the match round object unchanged.
        idleFor(481);
        assertSame(round, act.panel.g.getMatchs());
    }
}
