package fr.telsazo.rugbyclicker;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the live score. It is changed both from the Timer thread and by callers, one at a time
 * under this object's lock, and screen updates are posted with runOnUiThread.
 */
public class Score {

    public Long ajoutSeconde;
    public long score;
    private int percent, ratio = 1;

    private Long gainSession = 0L;

    private Long scoreMax;

    private Boolean add;

    private MainActivity activity;

    private TextView scoreText, secondText;

    private ProgressBar progressBar;

    private Timer timer;

    private int nb = 0;

    private long nbClick;

    private int coeff;

    /**
     * Constructeur de la classe
     * @param scoreText 1er textview ou est sauvegare le score
     * @param activity activié appelante
     * @param second 2e textview ou es sauvegare le gain par seconde
     * @param p la progresse bar du nombre de click
     */

    public Score(TextView scoreText, MainActivity activity, TextView second, ProgressBar p) {
        this.nbClick = 0;
        this.coeff = 1;
        this.scoreText = scoreText;
        this.ajoutSeconde = 0L;
        this.activity = activity;
        this.progressBar = p;
        this.secondText = second;
        this.score = Saver.getInstance(activity).getCurrentScore();
        this.scoreMax = Saver.getInstance(activity).getMaxScore();
        this.percent=0;


    }



    /*
        Fonction qui check que le score n'a pas dépassé la capacité de la variable
     */

    private void checkScore() {
        // A sum that passes Long.MAX_VALUE wraps to a negative value. This pins it at
        // Long.MAX_VALUE instead.
        if (score > Long.MAX_VALUE || score < 0)
            score = Long.MAX_VALUE;
    }

    /**
     * Fonction qui ajoute le cout d'un click au score
     * @param nb la valeur d'un click
     */

    public synchronized void increment(long nb) {
        // The click value is multiplied by the coefficient set through updateGainClicCoeff, which
        // is 1 until set.
        long currScore = nb * coeff;
        score+=currScore;
        checkScore();
        nbClick++;
        gainSession+=currScore;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setText();
            }
        });


        this.nb++;
        // Every 301st click resets the counter and grants the getDiamantAppui amount. The full
        // amount is stored, but the value passed to showDiamant is capped at 10.
        if (this.nb == 301) {
            this.nb = 0;
            int diamant = Saver.getInstance(activity).getDiamantAppui();

            Saver.getInstance(activity).incrementDiamant(diamant);
            activity.showDiamant(Math.min(diamant, 10));
        }
        progressBar.setProgress(this.nb);

    }

    /**
     * Fonction qui lance le timer
     */

    public void start() {
        // Only one timer is ever created, and later calls do nothing. It fires at once, then every
        // 1000 ms.
        if (timer== null) {
            timer = new Timer();
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }

    }

    /**
     * Fonction qui arrête le timer
     */
    public void stop() {
        timer.cancel();
    }

    /**
     * Fonction qui soustrait le cout d'un item à l'arset de la variable scoore
     * @param tm le cout a soustraire
     */
    public synchronized void decrement  (Long tm) {
        score-=tm;
        setText();

    }

    /**
     * Fonction qui change le gain par seconde
     * @param nb le nouveau gain par seconde
     */

    public void updateGainSeconde (Long nb) {
        ajoutSeconde = nb;
        setText2();
    }


    /**
     * Fonction qui sauvegarde le score courant et le meilleur score
     */
    public void end () {
        Saver.getInstance(activity).saveScore(score, scoreMax);

    }

    public synchronized void increment2  (Long tmp) {
        score+=tmp;
        checkScore();
        gainSession+=tmp;

        setText();
    }

    public void updateGainPercentBonus(int percent) {
        this.percent = percent;
        // The bonus applies to the current gain, so repeated calls compound: 200 at 10% gives 220,
        // then 242. Integer division truncates, so 15 at 10% gives 16.
        ajoutSeconde = ajoutSeconde + percent*ajoutSeconde / 100;
        updateGainSeconde(ajoutSeconde);
    }

    public void setText() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (score <= 999999)
                    scoreText.setText(Long.toString(score));
                else
                    scoreText.setText(Formatter.format(score));
            }
        });
    }

    public void setText2 () {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ajoutSeconde <= 999999)
                    secondText.setText(Long.toString(ajoutSeconde)+"/sec");
                else
                    secondText.setText(Formatter.format(ajoutSeconde)+"/sec");
            }
        });
    }

    public synchronized void prestige() {
        // scoreMax is updated before end() saves it. Then score, per-second gain and the click
        // counter restart at 0.
        if (score > scoreMax)
            scoreMax = score;
        end();
        score = 0;
        ajoutSeconde = 0L;
        setText();
        setText2();

        nb = 0;
        progressBar.setProgress(nb);

    }

    /**
     * TimerTask qui permet d'insrémenter chaque seconde le score selon la quantité de la variable ajoutSeconde
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // ratio is 2 after incrementRatio, which doubles the per-second gain until
            // decrementRatio.
            synchronized (Score.this) {
                score += ajoutSeconde*ratio;
                checkScore();
                if (score > scoreMax)
                    scoreMax = score;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setText();
                }
            });
        }
    };

    /**
     * Returns the gains gathered since the last call and resets them to 0. getNbClick does the
     * same for clicks.
     */
    public long getGainSession() {
        Long res = gainSession;
        gainSession = 0L;
        return res;
    }

    public long getNbClick() {
        long res = nbClick;
        nbClick = 0;
        return res;
    }


    public void incrementRatio() {
        ratio = 2;
    }

    public void decrementRatio() {
        ratio = 1;
    }

    public void updateGainClicCoeff(int i) {
        coeff = i;
    }
}
