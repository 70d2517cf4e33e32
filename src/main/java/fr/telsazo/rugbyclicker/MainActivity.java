/*
 * Runs the main game screen. onCreate builds the Score, then the GamePanel, whose Game can call
 * back into this activity, and then the Bourse market. It wires the eight menu buttons to methods
 * that stack a tagged fragment over the container. One main-thread Handler drives three things:
 * the once-a-second research loop kept in Saver, the end of doubled income, and the deferred
 * drawing of open matches. Bets entered through a dialog are taken from the Score and added to the
 * Match's pari fields. onPause stores the time, and the next onCreate uses it to pay the offline
 * gain; onDestroy stops every loop and timer.
 */
package fr.telsazo.rugbyclicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The main screen: score, taps, open matches and the menus, each a fragment added over it.
 */
public class MainActivity extends Activity {

    /** How long the doubled income and the manager last. */
    static final long DUREE_BONUS = 5 * 60 * 1000;

    /**
     * Public so that fragments and the market can reach the Game through panel.g. It stays null
     * until the GamePanel constructor returns in onCreate.
     */
    public GamePanel panel;
    public Bourse bourseGen;
    private Score score;
    /**
     * Built while the activity is constructed on the main thread, so every Runnable posted here
     * runs on the UI thread. It carries rechercheTick, finDoubleGain and the rows posted by
     * actParier.
     */
    private Handler handler = new Handler();
    private Publicite publicite = new Publicite();
    private Connexion connexion = new Connexion();

    /**
     * Once a second while a research runs: one point more, and at 100 the chosen team gains.
     */
    private Runnable rechercheTick = new Runnable() {
        @Override
        public void run() {
            // The tick reschedules itself before anything else, so the loop keeps running through
            // the early returns below. Only onDestroy removes it.
            handler.postDelayed(this, 1000);
            Saver saver = Saver.getInstance(MainActivity.this);
            // -1 means no research is running. 0 raises attack, 1 raises defense, and any other
            // value raises popularity.
            int mode = saver.getRechercheMode();
            if (mode == -1)
                return;
            saver.incrementRecherche();
            // The research panel is refreshed only if it is open; the count still grows while it
            // is closed.
            Recherche open = (Recherche) getFragmentManager().findFragmentByTag("recherche");
            if (open != null)
                open.actua();
            // Nothing is granted until the saved count reaches 100.
            if (saver.getRecherche() < 100)
                return;
            Equipe e = panel.g.getEquipeVal(saver.getEquipe());
            // Each stat goes up by 5 and is capped at 100, so 97 becomes 100 rather than 102.
            if (mode == 0)
                e.attaque = Math.min(100, e.attaque + 5);
            else if (mode == 1)
                e.defense = Math.min(100, e.defense + 5);
            else
                e.popularite = Math.min(100, e.popularite + 5);
            // The saver closes the research first, then the open panel is closed, and the player
            // is told last.
            saver.endRecherche();
            if (open != null)
                open.finish();
            say(getString(R.string.recherche_finie, e.nom));
        }
    };

    /** Back to the normal income; each purchase of doubled income puts it off anew. */
    private Runnable finDoubleGain = new Runnable() {
        @Override
        public void run() {
            // This undoes one incrementRatio made by doubleGain.
            score.decrementRatio();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Score needs the three views; GamePanel needs the Score; and the Game
        // inside GamePanel must exist before Bourse and before anything below reads panel.g.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        score = new Score((TextView) findViewById(R.id.argent), this, (TextView) findViewById(R.id.parSeconde),
                (ProgressBar) findViewById(R.id.progressBar));
        // The Game constructor already calls actParier at this point, while panel is still null.
        // That is why actParier posts its work instead of running it at once.
        panel = new GamePanel(this, score);
        ((FrameLayout) findViewById(R.id.panel)).addView(panel);
        bourseGen = new Bourse(this);
        score.setText();
        score.setText2();
        // Score is started only after both texts are set, so the first update starts from the
        // loaded values.
        score.start();

        // One listener serves all eight menu buttons. Only the ids in the loop below are wired, so
        // the final else can only be menuReward.
        View.OnClickListener menu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.menuAchat) showFragment();
                else if (id == R.id.menuTechniques) showAchat3();
                else if (id == R.id.menuPrestige) showAchat2();
                else if (id == R.id.menuDiamant) showAchat4();
                else if (id == R.id.menuBourse) showBourse();
                else if (id == R.id.menuClassement) showClassement();
                else if (id == R.id.menuSocial) showSocial();
                else showReward();
            }
        };
        for (int id : new int[]{R.id.menuAchat, R.id.menuTechniques, R.id.menuPrestige, R.id.menuDiamant,
                R.id.menuBourse, R.id.menuClassement, R.id.menuSocial, R.id.menuReward})
            findViewById(id).setOnClickListener(menu);

        Saver saver = Saver.getInstance(this);
        // -1 means no team has been chosen yet. The choice panel opens, and loadEquipe is skipped
        // because it needs a valid team.
        if (saver.getEquipe() == -1)
            showChoix();
        else
            loadEquipe();
        // No offline gain is paid on the very first launch.
        if (!saver.isFirst()) {
            // The elapsed time runs from the moment the last onPause saved; for example, reopening
            // 60000 ms later calls gainOff(60000).
            long gain = panel.g.gainOff(System.currentTimeMillis() - saver.getTime());
            say(getString(R.string.gain_absence, Formatter.format(gain)));
        }
        handler.postDelayed(rechercheTick, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Game's and the market's score state are closed before the time is stored, so the
        // next start measures from this pause.
        panel.g.endScore();
        bourseGen.endScore();
        Saver.getInstance(this).putTime(System.currentTimeMillis());
    }

    /** Only the live screen runs the research, the timers and the championship. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // rechercheTick posts itself again every second, so without this removal it would keep
        // ticking after the screen is gone.
        handler.removeCallbacks(rechercheTick);
        score.stop();
        panel.g.stop();
        bourseGen.stop();
    }

    /** Tells the player, from any thread. */
    void say(final String text) {
        // Toasts must be shown from the UI thread. Bourse calls krach and upBourse from its timer
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void show(Fragment f, String tag) {
        // The fragment is added rather than replacing anything, so menus stack over the screen and
        // over each other.
        getFragmentManager().beginTransaction().add(R.id.container, f, tag).commit();
        // The add runs at once, so findFragmentByTag finds the fragment as soon as show returns.
        // rechercheTick and updateBourse depend on that lookup.
        getFragmentManager().executePendingTransactions();
    }

    private void hide(String tag) {
        Fragment f = getFragmentManager().findFragmentByTag(tag);
        // Closing a panel that is not open does nothing. The removal is committed but not executed
        // right away.
        if (f != null)
            getFragmentManager().beginTransaction().remove(f).commit();
    }

    /**
     * Each show/hide pair shares one tag, and hide removes whatever fragment holds that tag.
     */
    public void showFragment() { show(new Achat(), "achat"); }
    public void hideAchat() { hide("achat"); }
    public void showAchat2() { show(new Achat2(), "achat2"); }
    public void hideAchat2() { hide("achat2"); }
    public void showAchat3() { show(new Achat3(), "achat3"); }
    public void hideAchat3() { hide("achat3"); }
    public void showAchat4() { show(new AchatDiamant(), "achat4"); }
    public void hideAchat4() { hide("achat4"); }
    public void showBourse() { show(new BourseFrag(), "bourse"); }
    public void hideBourse() { hide("bourse"); }
    public void showChoix() { show(new Choix(), "choix"); }
    public void hideChoix() { hide("choix"); }
    public void showClassement() { show(new Classement(), "classement"); }
    public void hideClassement() { hide("classement"); }
    public void showClassement2() { show(new Classement2(), "classement2"); }
    public void hideClassement2() { hide("classement2"); }
    public void showInfosEquipe(Equipe e) { show(DetailsEquipe.newInstance(e), "equipe"); }
    public void hideInfosEquipe() { hide("equipe"); }
    public void showInfosTechnique(int id, String title, String message) {
        show(DetailsTechnique.newInstance(id, title, message), "technique");
    }
    public void hideInfosTechnique() { hide("technique"); }
    public void showRecherche() { show(new Recherche(), "recherche"); }
    public void hideRecherche() { hide("recherche"); }
    public void showReward() { show(new ChoixReward(), "reward"); }
    public void hideReward() { hide("reward"); }
    public void showSocial() { show(new Social(), "social"); }
    public void hideSocial() { hide("social"); }

    public Long getArgent() {
        // This is the money the bet dialog checks an amount against.
        return panel.g.score.score;
    }

    public void achat(Long tm) {
        panel.g.achat(tm);
    }

    /** A purchase of the prestige shop, paid in prestige points. */
    public void achat2(Long tm) {
        // Prestige points are spent first, then every gain is recomputed so the purchase takes
        // effect right away.
        Saver.getInstance(this).decrementPointPrestige(tm);
        panel.g.calculateGain();
    }

    public int getPointPrestige() {
        return Saver.getInstance(this).getPointPrestige();
    }

    public Long getGainDiamant() {
        return panel.g.getGainDiamant();
    }

    public ArrayList<Investissement> getInvestissement1() { return panel.g.getInvess1(); }
    public ArrayList<Investissement> getInvestissement2() { return panel.g.getInvess2(); }
    public ArrayList<Investissement> getInvestissement3() { return panel.g.getInvess3(); }

    /** Called from Bourse's timer thread with the price history. */
    public void updateBourse(final ArrayList<Float> tmp) {
        // Bourse calls this from its timer thread, so the update is moved to the UI thread. A
        // fragment that is added but has no view yet, or no longer has one, is skipped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BourseFrag open = (BourseFrag) getFragmentManager().findFragmentByTag("bourse");
                if (open != null && open.getView() != null)
                    open.update(tmp);
            }
        });
    }

    public void krach() { say(getString(R.string.crack)); }
    public void upBourse() { say(getString(R.string.boost)); }

    /**
     * Shows the open matches. The first call comes from inside the Game constructor, before panel
     * is set, so the rows are built once the current work is done.
     */
    public void actParier(final ArrayList<Match> matchs) {
        // The rows are built only after the current work finishes, so panel.g is set by the time
        // they run.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout liste = (LinearLayout) findViewById(R.id.matchs);
                // Each call replaces the whole list, so one row remains per match in the latest
                // list.
                liste.removeAllViews();
                for (final Match m : matchs) {
                    View row = getLayoutInflater().inflate(R.layout.element_match, liste, false);
                    ((TextView) row.findViewById(R.id.equipe)).setText(String.format(Locale.FRANCE, "%s %.2f",
                            panel.g.getEquipeVal(m.idEquipe1).nom, m.cote1));
                    ((TextView) row.findViewById(R.id.equipe2)).setText(String.format(Locale.FRANCE, "%s %.2f",
                            panel.g.getEquipeVal(m.idEquipe2).nom, m.cote2));
                    // The first button bets on team 1 and the second on team 2; both capture the
                    // Match object itself.
                    row.findViewById(R.id.pari1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { parier(m, true); }
                    });
                    row.findViewById(R.id.pari2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { parier(m, false); }
                    });
                    liste.addView(row);
                }
            }
        });
    }

    /** Asks for the amount of a bet on team 1 (or team 2) of an open match; refused once it has closed. */
    private void parier(final Match m, final boolean equipe1) {
        final EditText montant = new EditText(this);
        // Only digits can be typed, but an empty field or a number too long for a long still fails
        // to parse.
        montant.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this).setTitle(R.string.pari).setView(montant)
                .setNegativeButton(R.string.non, null)
                .setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long v;
                        try {
                            v = Long.parseLong(montant.getText().toString());
                        } catch (NumberFormatException e) {
                            // A failed parse becomes 0, which the check below refuses.
                            v = 0;
                        }
                        // A bet is refused when it is zero or less, or more than the money held,
                        // or when the id now points to another Match object. The last case means
                        // the round has moved on since the row was drawn. For example, with 1000
                        // held, "1001" is refused.
                        if (v <= 0 || v > getArgent() || panel.g.getMatchsVal(m.id) != m) {
                            say(getString(R.string.pari_refuse));
                            return;
                        }
                        // The money is taken as soon as the bet is accepted, and the stake is
                        // added to the side that was picked.
                        score.decrement(v);
                        if (equipe1)
                            m.pari1 += v;
                        else
                            m.pari2 += v;
                        say(getString(R.string.pari_accepte, Formatter.format(v)));
                    }
                }).show();
    }

    public void updateUIMatchTimer(int seconds) {
        ((TextView) findViewById(R.id.timer)).setText(getString(R.string.temps_restant, seconds));
    }

    /** Shows the chosen team's flag and name. */
    public void loadEquipe() {
        // This needs a chosen team; onCreate calls it only when the saved team is not -1.
        Equipe e = panel.g.getEquipeVal(Saver.getInstance(this).getEquipe());
        ((ImageView) findViewById(R.id.equipeImage)).setImageResource(e.getRessourceId());
        ((TextView) findViewById(R.id.equipeNom)).setText(e.nom);
    }

    public void victoireEquipe() {
        say(getString(R.string.victoire_equipe, Formatter.format(panel.g.gainVictoireEquipe())));
    }

    public void showDiamant(int nb) {
        say(getString(R.string.diamants_gagnes, nb));
    }

    public void doubleGain() {
        // Each call raises the ratio once. The pending end is then dropped and posted again, so
        // the end comes DUREE_BONUS after the latest purchase.
        score.incrementRatio();
        handler.removeCallbacks(finDoubleGain);
        handler.postDelayed(finDoubleGain, DUREE_BONUS);
    }

    /** A manager taps once a second for a fixed time. */
    public void engageManager() {
        // With 300000 ms and a one-second interval, the manager taps about 300 times through
        // panel.touch, each paying the current gainClic.
        new CountDownTimer(DUREE_BONUS, 1000) {
            public void onTick(long millisUntilFinished) {
                panel.touch();
            }

            public void onFinish() {
            }
        }.start();
    }

    public void showFragmentsPrestige() {
        // The count is read before the dialog opens, so the confirmation adds the same number the
        // message showed.
        final int nb = panel.g.getNbPrestige();
        new AlertDialog.Builder(this).setTitle(R.string.prestige)
                .setMessage(getString(R.string.prestige_confirme, nb))
                .setNegativeButton(R.string.non, null)
                .setPositiveButton(R.string.oui, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Saver saver = Saver.getInstance(MainActivity.this);
                        // Points are credited and the prestige level raised before the Game and
                        // the market are reset. The market's share limit therefore follows the new
                        // level.
                        saver.changePointPrestige(saver.getPointPrestige() + nb);
                        saver.incrementPrestige();
                        panel.g.prestige();
                        bourseGen.prestige();
                        showAchat2();
                    }
                }).show();
    }

    /** Starts the game over; the prestige level goes first, so the market's limit follows it. */
    public void raz() {
        Saver.getInstance(this).removePrestige();
        panel.g.raz();
        bourseGen.raz();
    }

    /** Starts a research; none starts while no team is chosen. */
    public boolean recherche(int mode) {
        // The return value tells the caller whether a research started. The mode is stored only
        // when a team is chosen.
        Saver saver = Saver.getInstance(this);
        if (saver.getEquipe() == -1) {
            say(getString(R.string.recherche_sans_equipe));
            return false;
        }
        saver.setRechercheMode(mode);
        return true;
    }

    private void recompense() {
        // The number of diamonds per reward comes from the saver, and the player is told that
        // number.
        int nb = Saver.getInstance(this).getDiamantAppui();
        Saver.getInstance(this).incrementDiamant(nb);
        showDiamant(nb);
    }

    public void showAds(int kind) {
        // The diamonds are given only when the ad listener reports the ad as seen.
        publicite.montrer(this, kind, new Publicite.Ecouteur() {
            @Override
            public void vue() {
                recompense();
            }
        });
    }

    /** Opens the store page; the first rating is rewarded. */
    public void rate() {
        Saver saver = Saver.getInstance(this);
        // The first-rating flag is read before rated() marks it, so only the first call gives the
        // reward.
        boolean premier = saver.firstRated();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        saver.rated();
        if (premier)
            recompense();
    }

    public boolean isSignedIn() {
        return connexion.estConnecte();
    }

    public void logout() {
        connexion.deconnecter();
    }

    public void showLeader() {
        connexion.connecter();
        // score.end runs before the saved best score is read and shown.
        score.end();
        connexion.afficher(this, getString(R.string.meilleur_score),
                Formatter.format(Saver.getInstance(this).getMaxScore()));
    }

    public void showQuests() {
        connexion.connecter();
        panel.g.endScore();
        ArrayList<Long> stats = Saver.getInstance(this).loadStats();
        // The four stats are read by position; only the first is formatted as money.
        connexion.afficher(this, getString(R.string.quetes), getString(R.string.stats,
                Formatter.format(stats.get(0)), stats.get(1), stats.get(2), stats.get(3)));
    }
}
