package fr.telsazo.rugbyclicker;

import android.graphics.Color;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Formatter {

    private static final String[] SUFFIXES = {"", "K", "M", "B", "T", "Qa", "Qi"};
    private static final BigDecimal MILLE = BigDecimal.valueOf(1000);

    /**
     * Plain digits below 1000, else the amount in thousands, millions, ... with two decimals cut
     * (not rounded): 1234567 gives "1.23 M".
     */
    public static String format(long v) {
        if (v < 1000)
            return Long.toString(v);
        BigDecimal d = BigDecimal.valueOf(v);
        int i = 0;
        while (d.compareTo(MILLE) >= 0 && i < SUFFIXES.length - 1) {
            d = d.movePointLeft(3);
            i++;
        }
        return d.setScale(2, RoundingMode.DOWN).toPlainString() + " " + SUFFIXES[i];
    }

    /**
     * Moves each of red, green and blue towards 255 by factor (0 keeps the colour, 1 gives white).
     */
    public static int lighter(int color, float factor) {
        int r = Color.red(color) + (int) ((255 - Color.red(color)) * factor);
        int g = Color.green(color) + (int) ((255 - Color.green(color)) * factor);
        int b = Color.blue(color) + (int) ((255 - Color.blue(color)) * factor);
        return Color.argb(Color.alpha(color), r, g, b);
    }
}
