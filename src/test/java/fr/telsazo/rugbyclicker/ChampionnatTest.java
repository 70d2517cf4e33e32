/*
 * Robolectric tests of the team choice, the bets on open matches and the end of a championship
 * round. Rounds last 480 seconds and are run with idleFor. finirUnTour sets team 13, raises its
 * gain and adds three hand-made matches with fixed scores and bets before ending a round. The
 * tests then check the money, the saved bet counts, the team records, popularity, the results list
 * and the standings.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChampionnatTest {

    private MainActivity act;

    /**
     * Returns the resource id of a row's background, so a selected row can be told from a plain
     * one.
     */
    private int fond(Fragment choix, int position) {
        View row = row(choix, R.id.Listview, position);
        return shadowOf(row.findViewById(R.id.fond).getBackground()).getCreatedFromResId();
    }

    @Test
    public void teamChoiceHighlightsTheTappedRowAndSavesTheConfirmedTeam() {
        act = start();
        Fragment choix = panel(act, "choix");
        assertEquals(20, ((ListView) choix.getView().findViewById(R.id.Listview)).getAdapter().getCount());

        // With no team picked, confirming shows the choix3 message; the second button shows info4.
        click(choix.getView(), R.id.imageButton);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(act.getString(R.string.choix3), dialog.getContentText());
        click(choix.getView(), R.id.imageButton2);
        assertEquals(act.getString(R.string.info4), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());

        // Tapping row 3 gives it the selected background, while row 4 keeps the plain one.
        row(choix, R.id.Listview, 3).performClick();
        assertEquals(R.drawable.selected, fond(choix, 3));
        assertEquals(R.drawable.fond, fond(choix, 4));
        click(choix.getView(), R.id.imageButton);
        dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Votre équipe : Pays de Galles", dialog.getContentText());
        // Confirming saves team 3, closes the choice panel and shows the team's name on the main
        // screen.
        click(dialog.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.confirm_button);

        assertEquals(3, Saver.getInstance(act).getEquipe());
        assertNull(panel(act, "choix"));
        assertEquals("Pays de Galles", text(act.getWindow().getDecorView(), R.id.equipeNom));
    }

    private void parier(int bouton, String montant) {
        // Always bets on the first listed match, then runs pending work so the toast can be
        // checked.
        click(((LinearLayout) act.findViewById(R.id.matchs)).getChildAt(0), bouton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(montant);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void openMatchesCountDownAndTakeBetsThatTheMoneyCovers() {
        act = start();
        // No match row is listed right after start. After one full round the list holds one row
        // per match, and the next countdown has already begun.
        assertEquals(0, ((LinearLayout) act.findViewById(R.id.matchs)).getChildCount());
        act.panel.g.score.increment2(1000L);
        idleFor(480);
        ArrayList<Match> matchs = act.panel.g.getMatchs();
        LinearLayout liste = (LinearLayout) act.findViewById(R.id.matchs);
        assertEquals(matchs.size(), liste.getChildCount());
        Match m = matchs.get(0);
        assertTrue(text(liste.getChildAt(0), R.id.equipe).startsWith(act.panel.g.getEquipeVal(m.idEquipe1).nom));
        assertEquals("Prochains matchs dans 479 s", text(act.getWindow().getDecorView(), R.id.timer));

        // An empty field fails to parse and becomes 0, "0" is not positive, and "1001" is more
        // than the 1000 held. All three are refused and take nothing.
        for (String refuse : new String[]{"", "0", "1001"}) {
            ShadowToast.reset();
            parier(R.id.pari1, refuse);
            assertTrue(told("Montant refusé"));
        }
        assertEquals(1000L, act.panel.g.score.score);
        // Both sides of the same match take a bet, so 1000 - 100 - 50 = 850.
        parier(R.id.pari1, "100");
        parier(R.id.pari2, "50");
        assertEquals(850L, act.panel.g.score.score);
        assertEquals(100L, m.pari1);
        assertEquals(50L, m.pari2);
    }

    @Test
    public void aBetConfirmedAfterItsRoundHasEndedIsRefused() {
        act = start();
        idleFor(480);
        act.panel.g.score.increment2(100L);
        LinearLayout liste = (LinearLayout) act.findViewById(R.id.matchs);
        // The dialog is opened during one round and confirmed after the next round has started.
        // The match under that id is then a different object, so the bet is refused and the 100
        // stays.
        click(liste.getChildAt(liste.getChildCount() - 1), R.id.pari1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("10");
        idleFor(480);
        ShadowToast.reset();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(told("Montant refusé"));
        assertEquals(100L, act.panel.g.score.score);
    }

    /** Ends a round of three matches with bets: a win at odds 2.7, a draw at 3.2 and a loss. */
    private void finirUnTour() {
        act = start();
        // Team 13 is the player's team and wins the first hand-made match 30 to 10.
        Saver.getInstance(act).changeEquipe(13);
        for (int i = 0; i < 10; i++)
            act.getInvestissement1().get(0).achat();
        // Ten levels of the first item are bought and the gain recomputed, and the team's win then
        // pays 1.20 K.
        act.panel.g.calculateGain();
        ArrayList<Match> matchs = act.panel.g.getMatchs();
        Match victoire = new Match(13, 12, 2.7, 1.1, 0, 30, 10);
        victoire.pari1 = 100;
        Match nul = new Match(0, 1, 1.2, 3.2, 1, 20, 20);
        nul.pari2 = 100;
        Match defaite = new Match(19, 2, 2.0, 2.0, 2, 5, 9);
        defaite.pari1 = 50;
        // The three matches are added to the current round's list, so the next round end settles
        // them with their fixed scores and bets.
        Collections.addAll(matchs, victoire, nul, defaite);
        idleFor(480);
    }

    @Test
    public void roundEndPaysBetsCreditsTheTeamsWinAndDrawsTheNextRound() {
        finirUnTour();
        // The bets return 200 and 150, and the team's win adds 1200.
        assertEquals(200 + 150 + 1200L, act.panel.g.score.score);
        assertTrue(told("Votre équipe a gagné : + 1.20 K"));
        assertTrue(told("Paris : 2 gagnés, 1 perdus, + 350 (en tout : 2 gagnés, 1 perdus)"));
        // The saved totals start at zero here, so they equal this round's counts.
        assertEquals(2, Saver.getInstance(act).getNbVictoires());
        assertEquals(1, Saver.getInstance(act).getNbDefaites());
        assertEquals(1, act.panel.g.getEquipeVal(13).nbVictoire);
        assertEquals(1, act.panel.g.getEquipeVal(12).nbDefaite);
        assertEquals(1, act.panel.g.getEquipeVal(0).nbEga);
        // A new round is drawn at once, and its rows replace the old list.
        assertTrue(act.panel.g.getMatchs().size() >= 1);
        assertEquals(act.panel.g.getMatchs().size(), ((LinearLayout) act.findViewById(R.id.matchs)).getChildCount());
    }

    @Test
    public void popularityMovesByThreeOnAnExpectedWinByOneOtherwiseAndStaysWithinBounds() {
        finirUnTour();
        Game g = act.panel.g;
        assertEquals(100, g.getEquipeVal(13).popularite, 0);   // expected win, capped at 100
        assertEquals(17, g.getEquipeVal(12).popularite, 0);
        assertEquals(31, g.getEquipeVal(2).popularite, 0);     // unexpected win: one point
        assertEquals(34, g.getEquipeVal(19).popularite, 0);
        assertEquals(70, g.getEquipeVal(0).popularite, 0);     // a draw moves nothing

        // A single fresh match is played with team 11's popularity set to 2. The loser ends at 0,
        // so popularity never drops below 0.
        g.getMatchs().clear();
        g.getEquipeVal(11).popularite = 2;
        g.getMatchs().add(new Match(17, 11, 1.5, 1.5, 0, 40, 3));
        idleFor(480);
        assertEquals(0, g.getEquipeVal(11).popularite, 0);
        assertEquals(68, g.getEquipeVal(17).popularite, 0);
    }

    @Test
    public void teamsSortByPointsThreeForAWinOneForADraw() {
        // Points are 3 per win and 1 per draw. a has 2 × 3 + 1 = 7 against b's 6, so a sorts
        // first. At 7 draws b ties with a.
        Equipe a = new Equipe(0, 1, 1, 1, "a");
        Equipe b = new Equipe(1, 1, 1, 1, "b");
        a.nbVictoire = 2;
        a.nbEga = 1;
        b.nbEga = 6;
        assertEquals(-1, a.compareTo(b));
        assertEquals(1, b.compareTo(a));
        b.nbEga = 7;
        assertEquals(0, a.compareTo(b));
    }

    @Test
    public void resultsListTheLastRoundWithEachBetsOutcomeAndOpenTeamDetails() {
        finirUnTour();
        click(act.getWindow().getDecorView(), R.id.menuClassement);
        Fragment resultats = panel(act, "classement");
        // Row 0 is the won match. Its team-2 gain is hidden because nobody bet on team 2. The draw
        // row shows its return on team 2, and the lost bet shows as "- 50".
        View victoire = row(resultats, R.id.listview, 0);
        assertEquals("Nouvelle-Zélande", text(victoire, R.id.equipe));
        assertEquals("30", text(victoire, R.id.score));
        assertEquals("10", text(victoire, R.id.score2));
        assertEquals("+ 200", text(victoire, R.id.gain));
        assertEquals(View.GONE, victoire.findViewById(R.id.gain2).getVisibility());
        assertEquals("+ 150", text(row(resultats, R.id.listview, 1), R.id.gain2));
        assertEquals("- 50", text(row(resultats, R.id.listview, 2), R.id.gain));

        // The team picture opens the details panel, and close removes it again.
        click(victoire, R.id.profile_image);
        View details = panel(act, "equipe").getView();
        assertEquals("Nouvelle-Zélande", text(details, R.id.nom));
        assertEquals("Victoires : 1", text(details, R.id.victoire));
        assertEquals(92, ((RoundCornerProgressBar) details.findViewById(R.id.prog1)).getProgress(), 0);
        click(details, R.id.close);
        assertNull(panel(act, "equipe"));
        click(resultats.getView(), R.id.back);
        assertNull(panel(act, "classement"));
    }

    @Test
    public void standingsOpenFromSocialWithTheLeaderRankedOne() {
        finirUnTour();
        click(act.getWindow().getDecorView(), R.id.menuSocial);
        // The standings open from the social panel through the pub3 button.
        click(panel(act, "social").getView(), R.id.pub3);
        Fragment classement = panel(act, "classement2");
        View premier = row(classement, R.id.listview, 0);
        assertEquals("1", text(premier, R.id.rang));
        assertEquals("Fidji", text(premier, R.id.equipe));
        assertEquals("1", text(premier, R.id.nbVictoires));
        // All 20 teams are ranked, and the last row is 20.
        assertEquals("20", text(row(classement, R.id.listview, 19), R.id.rang));

        click(premier, R.id.profile_image);
        assertEquals("Fidji", text(panel(act, "equipe").getView(), R.id.nom));
        click(classement.getView(), R.id.close);
        assertNull(panel(act, "classement2"));
    }
}
