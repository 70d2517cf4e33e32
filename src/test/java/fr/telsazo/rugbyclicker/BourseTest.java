/*
 * Robolectric tests of the share market and its panel. Each test starts the activity through the
 * Jeu helpers. Most force the price history to a single last price of 100.7, so one share costs
 * 100, and give the player a known sum of money. Tests advance the market with tick and read
 * results from the Score, Bourse.nbAchat and the panel's texts. Together they cover buying within
 * the limit, batches cut to what fits, selling, the capped history and what a restart restores.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BourseTest {

    private MainActivity act;

    /** The market panel open, the last price 100.7 and that much money. */
    private View marche(long argent) {
        // The history is cleared and set to 100.7 before the panel opens, so every price below is
        // 100. For example, 10000 minus one share leaves 9900.
        act = start();
        act.bourseGen.getTmp().clear();
        act.bourseGen.getTmp().add(100.7f);
        act.panel.g.score.increment2(argent);
        click(act.getWindow().getDecorView(), R.id.menuBourse);
        return panel(act, "bourse").getView();
    }

    @Test
    public void eachTickAddsAPriceThatTheOpenPanelFollows() {
        View marche = marche(0);
        for (int i = 0; i < 215; i++)
            tick(act.bourseGen);
        ArrayList<Float> prix = act.bourseGen.getTmp();
        // After 1 + 215 prices only 210 remain, so the history keeps at most 210.
        assertEquals(210, prix.size());
        // The panel shows the last price cut to a whole number and formatted.
        assertEquals(Formatter.format((long) (float) prix.get(209)), text(marche, R.id.prix));

        ShadowToast.reset();
        act.krach();
        idle();
        assertTrue(told("Krach boursier !"));
        ShadowToast.reset();
        act.upBourse();
        idle();
        assertTrue(told("La bourse s'envole !"));
    }

    @Test
    public void buyingTakesTheWholePriceWithinTheLimitAndABatchBuysWhatFits() {
        // At the starting prestige level the limit is 30 shares. A single share costs 100 and a
        // batch of ten costs 1000, which leaves 11 shares owned.
        View marche = marche(10000);
        click(marche, R.id.success_button);
        assertEquals(9900L, act.panel.g.score.score);
        click(marche, R.id.success_button2);
        assertEquals(8900L, act.panel.g.score.score);
        assertEquals("Actions possédées : 11", text(marche, R.id.possed2));
        assertEquals("Maximum : 30", text(marche, R.id.possed3));

        click(marche, R.id.success_button3);    // 100 do not fit: the 19 left are bought
        assertEquals(7000L, act.panel.g.score.score);
        assertEquals(30, Bourse.nbAchat);

        // At the limit the button plays an animation and takes no money.
        marche.findViewById(R.id.success_button).performClick();
        assertNotNull(marche.findViewById(R.id.success_button).getAnimation());
        assertEquals(7000L, act.panel.g.score.score);
        assertEquals(30, Bourse.nbAchat);
    }

    @Test
    public void aBatchIsCutToWhatTheMoneyPaysAndOneShareNeedsItsPrice() {
        // A batch of ten would cost 1000, but 350 pays for 3, leaving 50. That is then too little
        // for one share at 100.
        View marche = marche(350);
        click(marche, R.id.success_button2);
        assertEquals(50L, act.panel.g.score.score);
        assertEquals(3, Bourse.nbAchat);
        click(marche, R.id.success_button);
        assertEquals(50L, act.panel.g.score.score);
        assertEquals(3, Bourse.nbAchat);
    }

    @Test
    public void canBuyStopsAtPrestigeLevelTimesThirty() {
        act = start();
        // With 29 shares owned one more fits and two do not, so the room left is 1.
        Bourse.nbAchat = 29;
        assertTrue(act.bourseGen.canBuy(1));
        assertFalse(act.bourseGen.canBuy(2));
        assertEquals(1, act.bourseGen.canBuyNumber());
    }

    @Test
    public void sellingCreditsThePriceForEachShareOwnedAndNoMore() {
        View marche = marche(0);
        // Selling with no shares only plays the animation.
        marche.findViewById(R.id.success_button4).performClick();
        assertNotNull(marche.findViewById(R.id.success_button4).getAnimation());
        Bourse.nbAchat = 12;
        // Out of 12 shares, one is sold for 100 and ten for 1000, then the last one for 100. That
        // ends at 1200 and nothing owned.
        click(marche, R.id.success_button4);
        assertEquals(100L, act.panel.g.score.score);
        click(marche, R.id.success_button5);
        assertEquals(1100L, act.panel.g.score.score);
        click(marche, R.id.success_button6);
        assertEquals(1200L, act.panel.g.score.score);
        assertEquals(0, Bourse.nbAchat);
        assertEquals("Actions possédées : 0", text(marche, R.id.possed2));
    }

    @Test
    public void pricesAndSharesAreKeptForTheNextStart() {
        marche(1000);
        click(panel(act, "bourse").getView(), R.id.success_button2);
        tick(act.bourseGen);
        ArrayList<Float> prix = new ArrayList<>(act.bourseGen.getTmp());
        controller.pause();
        // The count is cleared before the restart, so the 10 found afterwards must come from the
        // saved state.
        Bourse.nbAchat = 0;
        act = start();
        // The restarted market may already have added its first new price.
        assertEquals(prix, act.bourseGen.getTmp().subList(0, 2));
        assertEquals(10, Bourse.nbAchat);
    }
}
