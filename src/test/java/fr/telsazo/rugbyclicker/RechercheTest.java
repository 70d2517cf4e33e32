/*
 * Tests the research panel. A research needs a chosen team, advances one step per second, survives
 * a restart, and at 100 applies its bonus to the team and ends. Research mode -1 means no research
 * is running.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dd.CircularProgressButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechercheTest {

    private MainActivity act;

    /** Opens the research panel from the money shop's research button. */
    private View recherche() {
        // showFragment opens the money shop "achat", and its imageButton3 opens the research
        // panel.
        act.showFragment();
        click(panel(act, "achat").getView(), R.id.imageButton3);
        return panel(act, "recherche").getView();
    }

    private static int progres(View recherche, int id) {
        return ((CircularProgressButton) recherche.findViewById(id)).getProgress();
    }

    @Test
    public void noResearchStartsWithoutATeam() {
        act = start();
        View recherche = recherche();
        // Without a team, a toast appears, no progress is made, and the mode is still -1 after 5
        // seconds.
        click(recherche, R.id.circularButton1);
        assertTrue(told("Choisissez d'abord une équipe pour lancer une recherche."));
        assertEquals(0, progres(recherche, R.id.circularButton1));
        idleFor(5);
        assertEquals(-1, Saver.getInstance(act).getRechercheMode());
    }

    @Test
    public void aResearchGrowsOnceASecondAndTheReopenedPanelShowsIt() {
        act = start();
        Saver.getInstance(act).changeEquipe(16);
        View recherche = recherche();
        // Starting a research sets mode 1 and progress 1 at once. Five seconds later the progress
        // reads 6.
        click(recherche, R.id.circularButton2);
        assertEquals(1, Saver.getInstance(act).getRechercheMode());
        assertEquals(1, progres(recherche, R.id.circularButton2));
        idleFor(5);
        assertEquals(6, progres(recherche, R.id.circularButton2));
        click(recherche, R.id.close);
        act.showAchat3();
        // Reopening the panel from the techniques shop shows the same progress, 6.
        click(panel(act, "achat3").getView(), R.id.imageButton3);
        assertEquals(6, progres(panel(act, "recherche").getView(), R.id.circularButton2));
    }

    @Test
    public void atOneHundredTheTeamGainsUpToTheCapAndTheResearchEnds() {
        act = start();
        Saver.getInstance(act).changeEquipe(13);
        View recherche = recherche();
        click(recherche, R.id.circularButton3);
        // 1 step at the start plus 99 seconds reaches 100. The research then ends: the mode
        // returns to -1, the button resets to 0, and a toast names the team.
        idleFor(99);
        Equipe nz = act.panel.g.getEquipeVal(13);
        // Popularity stops at 100 rather than going above it.
        assertEquals(100, nz.popularite, 0);
        assertEquals(-1, Saver.getInstance(act).getRechercheMode());
        assertEquals(0, progres(recherche, R.id.circularButton3));
        assertTrue(told("Recherche terminée : Nouvelle-Zélande progresse !"));

        click(recherche, R.id.circularButton1);
        idleFor(99);
        assertEquals(97, nz.attaque, 0);
    }

    @Test
    public void onlyTheLiveScreenRunsTheResearch() {
        act = start();
        Saver.getInstance(act).changeEquipe(16);
        click(recherche(), R.id.circularButton2);
        act = restart();
        Equipe equipe = act.panel.g.getEquipeVal(16);
        float defense = equipe.defense;
        // After restart the research keeps running: 1 step at the start plus 7 seconds gives 8.
        // After 92 more seconds it reaches 100 and adds 5 to defence.
        idleFor(7);
        assertEquals(8, Saver.getInstance(act).getRecherche());
        idleFor(92);
        assertEquals(defense + 5, equipe.defense, 0);
    }
}
