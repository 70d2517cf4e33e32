/*
 * Shows a dialog whose three seek bars, starting at the constructor's values, set red, green and
 * blue, and repaints the preview with the combined colour after each change.
 */
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.SeekBar;

import fr.telsazo.rugbyclicker.R;

/**
 * Stand-in for the colour picker dialog library, which no reachable registry serves: a dialog with
 * red, green and blue seek bars, a preview and an OK button (okColorButton) left to the caller.
 */
public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {

    private int red, green, blue;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colorpicker);
        int[] ids = {R.id.redSeekBar, R.id.greenSeekBar, R.id.blueSeekBar};
        int[] values = {red, green, blue};
        for (int i = 0; i < ids.length; i++) {
            SeekBar bar = (SeekBar) findViewById(ids[i]);
            bar.setProgress(values[i]);
            bar.setOnSeekBarChangeListener(this);
        }
        findViewById(R.id.colorView).setBackgroundColor(getColor());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.redSeekBar)
            red = progress;
        else if (seekBar.getId() == R.id.greenSeekBar)
            green = progress;
        else
            blue = progress;
        findViewById(R.id.colorView).setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public int getColor() {
        return Color.rgb(red, green, blue);
    }
}
