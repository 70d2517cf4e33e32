/*
 * Tests the shop panels: the money shop, the colour picker, the techniques list with its detail
 * panel, and the prestige shop paid in points. Rows are bound through Jeu.row as the list would
 * bind them, then clicked to buy. A purchase that cannot be paid shakes the row and changes
 * nothing.
 */
package fr.telsazo.rugbyclicker;

import static fr.telsazo.rugbyclicker.Jeu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

    /**
     * The panels and rows paint their backgrounds as ColorDrawable, so the colour can be read back
     * directly.
     */
    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void moneyShopBuysCoveredRowsAndShakesTheOthers() {
        MainActivity act = start();
        click(act.getWindow().getDecorView(), R.id.menuAchat);
        Fragment achat = panel(act, "achat");
        assertEquals(21, ((ListView) achat.getView().findViewById(R.id.Listview)).getAdapter().getCount());
        // A row the player cannot afford is painted translucent grey. Once it is affordable it
        // takes the saved colour.
        assertEquals(Color.argb(180, 198, 198, 198), background(row(achat, R.id.Listview, 0)));

        act.panel.g.score.increment2(1000L);
        View ketchup = row(achat, R.id.Listview, 0);
        assertEquals(Saver.getInstance(act).getColor().get(0).intValue(), background(ketchup));
        ketchup.performClick();
        idle();
        // The first level costs 65, so 1000 becomes 935. The row then shows level 1 and the next
        // price, 74, and the rate becomes 1 per second.
        assertEquals(935L, act.panel.g.score.score);
        assertEquals("1", text(ketchup, R.id.SecondText));
        assertEquals("74 $", text(ketchup, R.id.ThirdText));
        assertEquals("1/sec", text(act.getWindow().getDecorView(), R.id.parSeconde));

        View bolognaise = row(achat, R.id.Listview, 5);
        // Row 5 cannot be paid with 935, so it only shakes, and its level stays 0.
        bolognaise.performClick();
        assertNotNull(bolognaise.getAnimation());
        assertEquals(935L, act.panel.g.score.score);
        assertEquals(0, act.getInvestissement1().get(5).getNiveau());

        click(achat.getView(), R.id.imageButton);
        assertNull(panel(act, "achat"));
    }

    @Test
    public void colourPickerSavesTheColourAndItsLighterShadeAndRepaintsThePanels() {
        MainActivity act = start();
        act.showFragment();
        click(panel(act, "achat").getView(), R.id.imageButton2);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((SeekBar) picker.findViewById(R.id.redSeekBar)).setProgress(100);
        ((SeekBar) picker.findViewById(R.id.greenSeekBar)).setProgress(0);
        ((SeekBar) picker.findViewById(R.id.blueSeekBar)).setProgress(200);
        click(picker.getWindow().getDecorView(), R.id.okColorButton);

        // The lighter shade is each channel halfway to 255, rounded down: (100 + 255) / 2 = 177,
        // (0 + 255) / 2 = 127, (200 + 255) / 2 = 227.
        assertEquals(Arrays.asList(Color.rgb(100, 0, 200), Color.rgb(177, 127, 227)),
                Saver.getInstance(act).getColor());
        View top = panel(act, "achat").getView().findViewById(R.id.top);
        // The money shop's top bar takes the chosen colour, and the techniques panel's bar takes
        // the lighter shade.
        assertEquals(Color.rgb(100, 0, 200), background(top));
        act.showAchat3();
        assertEquals(Color.rgb(177, 127, 227), background(panel(act, "achat3").getView().findViewById(R.id.tiop)));
    }

    @Test
    public void techniquesRaiseTheClickGainAndThePercentageAndShowTheirDetails() {
        MainActivity act = start();
        for (int i = 0; i < 100; i++)
            act.getInvestissement1().get(0).achat();
        act.panel.g.calculateGain();
        click(act.getWindow().getDecorView(), R.id.menuTechniques);
        Fragment techniques = panel(act, "achat3");
        assertEquals(13, ((ListView) techniques.getView().findViewById(R.id.Listview)).getAdapter().getCount());
        act.panel.g.score.increment2(1000000800L);

        // The first technique costs 800, leaving exactly 1000000000. A tap then adds 8 instead of
        // 1.
        row(techniques, R.id.Listview, 0).performClick();
        assertEquals(1000000000L, act.panel.g.score.score);
        tap(act);
        assertEquals(1000000008L, act.panel.g.score.score);
        // The last technique adds 5 %, so 100 per second becomes 105.
        row(techniques, R.id.Listview, 12).performClick();
        assertEquals(Long.valueOf(105), act.panel.g.score.ajoutSeconde);

        // Clicking a row's image opens the "technique" panel, titled with the technique's name and
        // showing its text.
        click(row(techniques, R.id.Listview, 1), R.id.image);
        Fragment details = panel(act, "technique");
        assertEquals("Mêlée", text(details.getView(), R.id.title));
        assertEquals(act.getString(R.string.melee), text(details.getView(), R.id.message));
        click(details.getView(), R.id.close);
        assertNull(panel(act, "technique"));
    }

    @Test
    public void prestigeShopIsPaidInPointsAndEachGroupLandsInItsOwnFigure() {
        MainActivity act = start();
        for (int i = 0; i < 100; i++)
            act.getInvestissement1().get(0).achat();
        act.panel.g.calculateGain();
        Saver.getInstance(act).changePointPrestige(100);
        click(act.getWindow().getDecorView(), R.id.menuPrestige);
        Fragment prestige = panel(act, "achat2");
        assertEquals("Points de prestige : 100", text(prestige.getView(), R.id.valuer));
        assertEquals(act.getString(R.string.Kiosque2), text(row(prestige, R.id.Listview, 0), R.id.FourthText));

        row(prestige, R.id.Listview, 0).performClick();     // Kiosque, 1 point: +15 %
        assertEquals("Points de prestige : 99", text(prestige.getView(), R.id.valuer));
        // The points bonuses use the same figures as the money shop: +15 % makes 100 per second
        // 115, and magasin's 5 M joins the base before the percentage, giving 5000100 × 115 / 100.
        assertEquals(Long.valueOf(115), act.panel.g.score.ajoutSeconde);
        row(prestige, R.id.Listview, 3).performClick();     // magasin, 10 points: +5 M per second
        assertEquals(Long.valueOf(5000100 * 115 / 100), act.panel.g.score.ajoutSeconde);
        row(prestige, R.id.Listview, 7).performClick();     // or, 30 points: coefficient 2
        row(prestige, R.id.Listview, 10).performClick();    // petrole, 1 point: +1000 per click
        tap(act);
        // The tap is (1 + 1000) × 2 = 2002. A game tick adds nothing until avion is bought; after
        // that each tick adds one tap, giving 4004.
        assertEquals(2002L, act.panel.g.score.score);
        tick(act.panel.g);                                   // no plane yet: no automatic click
        assertEquals(2002L, act.panel.g.score.score);
        row(prestige, R.id.Listview, 6).performClick();     // avion, 5 points: a click every second
        tick(act.panel.g);
        assertEquals(4004L, act.panel.g.score.score);
        // 100 − 1 − 10 − 30 − 1 − 5 leaves 53 points.
        assertEquals(53, act.getPointPrestige());

        View casino = row(prestige, R.id.Listview, 5);
        // With only 39 points the casino row shakes, and both the points and its level stay
        // unchanged.
        Saver.getInstance(act).changePointPrestige(39);
        casino.performClick();
        assertNotNull(casino.getAnimation());
        assertEquals(39, act.getPointPrestige());
        assertEquals(0, act.getInvestissement2().get(5).getNiveau());
    }
}
