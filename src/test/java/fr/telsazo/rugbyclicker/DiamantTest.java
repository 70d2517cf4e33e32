/*
 * Tests the diamond menu. The shared helper menu() seeds the saver with diamonds, buys ten
 * first-row investments so the game earns 10 per second, and opens the panel tagged "achat4".
 * Choices 1 to 5 spend diamonds and are checked against the score, the saved percentage and the
 * per-tap reward. Having too few diamonds must shake the button and change nothing. Choices 6 and
 * 7 go through a confirmation dialog: the negative button keeps the game as it is, and the
 * positive button resets it.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DiamantTest {

    /**
     * Both fields are reassigned by every call to menu(), so each test gets the game and saver of
     * its own start.
     */
    private MainActivity act;
    private Saver saver;

    /** A game earning 10 per second, with that many diamonds, and the diamond menu open. */
    private View menu(int diamants) {
        // start() clears the Saver singleton first, so the saver fetched next belongs to this
        // fresh game and holds only the diamonds added here.
        act = start();
        saver = Saver.getInstance(act);
        saver.incrementDiamant(diamants);
        for (int i = 0; i < 10; i++)
            act.getInvestissement1().get(0).achat();
        // The purchases alone do not update the per-second figure; calculateGain must run before
        // the menu opens, or every rate-based expectation below drops to 0.
        act.panel.g.calculateGain();
        click(act.getWindow().getDecorView(), R.id.menuDiamant);
        return panel(act, "achat4").getView();
    }

    @Test
    public void choice1AddsSixHundredSecondsOfGain() {
        View menu = menu(100);
        // The preview is 600 seconds of income: 600 × 10 = 6000. Buying credits exactly that
        // amount and spends all 100 diamonds.
        assertEquals("+ 6000", text(menu, R.id.ThirdText2));
        click(menu, R.id.choix1);
        assertEquals(6000L, act.panel.g.score.score);
        assertEquals("Diamants : 0", text(menu, R.id.possed));
    }

    @Test
    public void choice2DoublesTheIncomeForAFixedTime() {
        View menu = menu(100);
        click(menu, R.id.choix2);
        // The first tick after buying adds 2 × 10 = 20. Once DUREE_BONUS has elapsed on the main
        // looper, the next tick adds only 10, giving 30.
        tick(act.panel.g.score);
        assertEquals(20L, act.panel.g.score.score);
        idleFor(MainActivity.DUREE_BONUS / 1000);
        tick(act.panel.g.score);
        assertEquals(30L, act.panel.g.score.score);
        assertEquals("Diamants : 0", text(menu, R.id.possed));
    }

    @Test
    public void choice2BoughtAgainDoublesForAFixedTimeFromTheSecondPurchase() {
        // 200 diamonds pay for two purchases of choice 2. A tick 120 seconds after the second
        // purchase still adds 20, so the doubling still runs at that point.
        View menu = menu(200);
        click(menu, R.id.choix2);
        idleFor(240);
        click(menu, R.id.choix2);
        idleFor(120);
        tick(act.panel.g.score);
        assertEquals(20L, act.panel.g.score.score);
    }

    @Test
    public void choice3AddsTenPercentAtOnce() {
        click(menu(70), R.id.choix3);
        // 70 diamonds buy a 10 % rise: the 10 per second becomes 10 + 10 % = 11.
        assertEquals(10, saver.getPercent());
        assertEquals(Long.valueOf(11), act.panel.g.score.ajoutSeconde);
    }

    @Test
    public void choice4EngagesAManagerWhoTapsEverySecondForAFixedTime() {
        click(menu(80), R.id.choix4);
        // After 3 seconds the score is 4, which means one tap fires at once and one each second,
        // each worth 1. Once the bonus time has passed, the score stays frozen for the next 10
        // seconds.
        idleFor(3);
        assertEquals(4L, act.panel.g.score.score);   // one tap at once, then one a second
        idleFor(MainActivity.DUREE_BONUS / 1000);
        long fin = act.panel.g.score.score;
        idleFor(10);
        assertEquals(fin, act.panel.g.score.score);
    }

    @Test
    public void choice5MakesEveryTapRewardTwoDiamondsLarger() {
        click(menu(150), R.id.choix5);
        // The default tap reward is 5 (see the last test in this file); one purchase of choice 5
        // raises it to 7.
        assertEquals(7, saver.getDiamantAppui());
    }

    @Test
    public void tooFewDiamondsShakeAndTakeNothing() {
        // 69 is below every price used in this file (70, 80, 100 and 150), so all five buttons
        // must refuse.
        View menu = menu(69);
        for (int id : new int[]{R.id.choix1, R.id.choix2, R.id.choix3, R.id.choix4, R.id.choix5}) {
            menu.findViewById(id).performClick();
            // A non-null animation is how the tests detect the shake.
            assertNotNull(menu.findViewById(id).getAnimation());
        }
        assertEquals(69, saver.getNbDiamants());
        assertEquals(0L, act.panel.g.score.score);
        assertEquals(0, saver.getPercent());
        assertEquals(5, saver.getDiamantAppui());
    }

    @Test
    public void prestigePriceGrowsWithEachLevel() {
        // The prestige price starts at 10.00 T and is multiplied by 1.8 per level: 10 × 1.8 = 18,
        // then 18 × 1.8 = 32.40. The panel must be shown again to read the new value.
        assertEquals("10.00 T", text(menu(0), R.id.SecondText666));
        saver.incrementPrestige();
        act.showAchat4();
        assertEquals("18.00 T", text(panel(act, "achat4").getView(), R.id.SecondText666));
        saver.incrementPrestige();
        act.hideAchat4();
        act.showAchat4();
        assertEquals("32.40 T", text(panel(act, "achat4").getView(), R.id.SecondText666));
    }

    @Test
    public void prestigeShakesWithoutTheMoneyAndOtherwiseResetsForPoints() {
        View menu = menu(0);
        // With a score of 0 the button only shakes; no confirmation dialog is created.
        menu.findViewById(R.id.choix6).performClick();
        assertNotNull(menu.findViewById(R.id.choix6).getAnimation());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 20 T exceeds the 10 T price. The panel is closed and reopened so its view is rebuilt
        // against the new score.
        act.panel.g.score.increment2(20000000000000L);
        act.hideAchat4();
        act.showAchat4();
        click(panel(act, "achat4").getView(), R.id.choix6);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(20000000000000L, act.panel.g.score.score);

        act.showAchat4();
        click(panel(act, "achat4").getView(), R.id.choix6);
        // Confirming grants 1 point, raises the level from 1 to 2, clears the score and the
        // investments, raises Bourse.nbAchatMax from 30 to 60, and leaves the prestige shop
        // "achat2" open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, saver.getPointPrestige());
        assertEquals(2, saver.getNiveauPrestige());
        assertEquals(0L, act.panel.g.score.score);
        assertEquals(0, act.getInvestissement1().get(0).getNiveau());
        assertEquals(60, Bourse.nbAchatMax);
        assertNotNull(panel(act, "achat2"));
    }

    @Test
    public void nbPrestigeCountsLevelsAndScore() {
        // The investments get 320 levels in all, spread over the first three, and the score is 350
        // T; together these yield 6.
        MainActivity act = start();
        for (int i = 0; i < 320; i++)
            act.getInvestissement1().get(i % 3).achat();
        act.panel.g.score.increment2(350000000000000L);
        assertEquals(6, act.panel.g.getNbPrestige());
    }

    @Test
    public void resetAsksAndStartsTheGameOver() {
        View menu = menu(0);
        saver.incrementPrestige();
        saver.changePointPrestige(5);
        act.getInvestissement2().get(0).achat();
        // Both a second-group level and prestige points are set up here, so the reset below can be
        // shown to clear them too.
        act.getInvestissement2().get(6).achat();             // avion: a click every second
        act.panel.g.calculateGain();
        act.panel.g.score.increment2(500L);
        click(menu, R.id.choix7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(500L, act.panel.g.score.score);

        // Confirming closes the menu, zeroes the score and both investment groups, returns the
        // prestige level to 1 and the points to 0, and sets nbAchatMax back to 30.
        click(menu, R.id.choix7);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(panel(act, "achat4"));
        assertEquals(0L, act.panel.g.score.score);
        assertEquals(0, act.getInvestissement1().get(0).getNiveau());
        assertEquals(0, act.getInvestissement2().get(0).getNiveau());
        assertEquals(1, saver.getNiveauPrestige());
        assertEquals(0, saver.getPointPrestige());
        assertEquals(30, Bourse.nbAchatMax);
        tick(act.panel.g);                                   // the plane is gone: no automatic click
        assertEquals(0L, act.panel.g.score.score);
    }
}
