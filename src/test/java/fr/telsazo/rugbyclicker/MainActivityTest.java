package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchShowsZeroAndOpensTeamChoice() {
        MainActivity act = start();
        assertEquals("0", text(act.getWindow().getDecorView(), R.id.argent));
        assertEquals("0/sec", text(act.getWindow().getDecorView(), R.id.parSeconde));
        assertNotNull(panel(act, "choix"));
    }

    @Test
    public void laterLaunchRestoresScoreInvestmentsStatsMarketAndChampionship() {
        MainActivity act = start();
        act.panel.g.getInvess3().get(0).achat();
        act.panel.g.calculateGain();
        act.panel.g.score.increment2(12345L);
        tap(act);
        Saver.getInstance(act).changeEquipe(16);
        act.panel.g.getEquipeVal(16).nbVictoire = 2;
        tick(act.bourseGen);
        Bourse.nbAchat = 3;
        float prix = act.bourseGen.getTmp().get(0);

        act = restart();
        assertEquals(12353L, act.panel.g.score.score);
        assertEquals(1, act.panel.g.getInvess3().get(0).getNiveau());
        tap(act);
        assertEquals(12361L, act.panel.g.score.score);
        assertEquals(Long.valueOf(1), Saver.getInstance(act).loadStats().get(1));
        assertEquals(prix, act.bourseGen.getTmp().get(0), 0f);
        assertEquals(3, Bourse.nbAchat);
        assertEquals(2, act.panel.g.getEquipeVal(16).nbVictoire);
        assertEquals("France", text(act.getWindow().getDecorView(), R.id.equipeNom));
        assertNull(panel(act, "choix"));
    }
}
