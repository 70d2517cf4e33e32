package fr.telsazo.rugbyclicker;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * The tap area of the main screen: it draws the background and holds the game.
 */
public class GamePanel extends View {

    public MainActivity main;
    public Game g;
    private Background background = new Background();
    private long gainClic = 1;

    /**
     * main is set before the Game is built, because the Game starts the championship, which calls
     * main.actParier.
     */
    public GamePanel(MainActivity main, Score score) {
        super(main);
        this.main = main;
        g = new Game(this, score);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        background.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touch();
        return true;
    }

    /**
     * One click, from a tap, the auto clicker or the manager.
     */
    public void touch() {
        g.score.increment(gainClic);
    }

    public void updateGainClic(long gg) {
        gainClic = gg;
    }

    public void addArgent(Long gainValue) {
        g.addArgent(gainValue);
    }

    /**
     * Pays the settled bets, adds the round's won and lost bets to the saved counts and tells the
     * player.
     */
    public void showGain(Long total, int nbOk, int nbFalse) {
        g.score.increment2(total);
        Saver saver = Saver.getInstance(main);
        saver.saveNbVictoires(saver.getNbVictoires() + nbOk);
        saver.saveNbDefaites(saver.getNbDefaites() + nbFalse);
        main.say(main.getString(R.string.resultat_paris, nbOk, nbFalse, Formatter.format(total),
                saver.getNbVictoires(), saver.getNbDefaites()));
    }
}
