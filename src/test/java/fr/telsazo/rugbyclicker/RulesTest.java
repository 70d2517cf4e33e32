/*
 * Tests how the game's figures are computed: per-second gain, tap gain with its coefficient, the
 * diamond reward on the 301st tap, investment pricing, and number formatting.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void calculateGainSortsEachGroupIntoItsFigure() {
        MainActivity act = start();
        Game g = act.panel.g;
        for (int i = 0; i < 100; i++)
            g.getInvess1().get(0).achat();           // 100 per second
        g.getInvess2().get(0).achat();               // Kiosque: +15 %
        g.getInvess3().get(12).achat();              // Gain (%): +5 %
        Saver.getInstance(act).addPercent(10);       // diamonds: +10 %
        g.getInvess2().get(10).achat();              // petrole: +1000 per click
        g.getInvess3().get(0).achat();               // +7 per click
        g.getInvess2().get(8).achat();               // uranium: coefficient +3
        g.calculateGain();
        // The percentage bonuses add up before they are applied: 15 + 5 + 10 = 30 %, so 100 per
        // second becomes 130.
        assertEquals(Long.valueOf(130), g.score.ajoutSeconde);
        tap(act);
        // One tap is 1 + 1000 + 7 = 1008, times coefficient 1 + 3 = 4, which gives 4032.
        assertEquals(1008L * 4, g.score.score);
    }

    @Test
    public void the301stTapStoresTheWholeRewardButTellsAtMostTen() {
        MainActivity act = start();
        Saver saver = Saver.getInstance(act);
        for (int i = 0; i < 4; i++)
            saver.addDiamantAppui();
        // 602 single increments cross the 301 mark twice. 26 diamonds over two rewards is 13 each,
        // which matches 5 + 4 × 2, yet the toast says only "+ 10".
        for (int i = 0; i < 602; i++)
            act.panel.g.score.increment(1);
        idle();
        assertEquals(26, saver.getNbDiamants());
        assertTrue(told("+ 10 diamants !"));
    }

    @Test
    public void investmentPricesGrowByCoefficientAndGainsByLevel() {
        Investissement i = new Investissement("x", 3, 100, 1.5);
        // The next price is the base times the coefficient to the power of the level: 100 × 1.5² =
        // 225 at level 2. gainActuel is 3 × level, and gain is the figure for the next level.
        assertEquals(100, i.getPrix(i.getNiveau() + 1));
        assertEquals(0, i.gainActuel());
        assertEquals(3, i.gain());
        i.achat();
        i.achat();
        assertEquals(225, i.getPrix(i.getNiveau() + 1));
        assertEquals(6, i.gainActuel());
        assertEquals(9, i.gain());
    }

    @Test
    public void formatKeepsSmallAmountsAndShortensLargeOnes() {
        // Amounts below 1000 stay as they are. Larger ones are divided down to two decimals with a
        // suffix, for example 1239999 becomes 1.23 M because it is truncated, not rounded.
        assertEquals("999", Formatter.format(999));
        assertEquals("1.00 K", Formatter.format(1000));
        assertEquals("1.23 M", Formatter.format(1239999));
        assertEquals("10.00 T", Formatter.format(10000000000000L));
        assertEquals("9.22 Qi", Formatter.format(Long.MAX_VALUE));
    }
}
