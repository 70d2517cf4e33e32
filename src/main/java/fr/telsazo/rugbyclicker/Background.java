/*
 * Paints the game background with a fixed opaque color (137, 197, 243) on each draw; update does
 * nothing, and the r, g, b fields are not read when drawing.
 */
package fr.telsazo.rugbyclicker;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;

/**
 * This class manage the background
 */

public class Background {

	private int r,g,b;
	private ObjectAnimator animator;
	private Boolean des =true;
	public Background() {
		this.r=137;
		this.g=197;
		this.b=243;
	}
	
	public void draw(Canvas canvas) {
		
		canvas.drawARGB(255, 137, 197, 243);
		
		
	}

	
	public void update(float delta,Boolean degrade) {}

	
}
