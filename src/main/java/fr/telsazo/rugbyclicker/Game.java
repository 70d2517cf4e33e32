/*
 * Holds the state of one clicker game session: three lists of investments that can be bought,
 * lifetime statistics and a championship. It turns investment levels into the rates it pushes to
 * Score and GamePanel. The constructor loads the lists through Saver in reload, restores four
 * statistics, creates the Championnat and starts a one-second timer that clicks the panel while
 * auto is on. Whenever levels change, calculateGain or achat walks domaine, domaineHors and
 * gainClic. Each sends the per-second gain, percentage bonus and click coefficient to score and
 * the click gain to the panel. endScore writes lists and statistics back through Saver, prestige
 * and raz restore starting lists, and stop cancels the timer and the championship.
 */
package fr.telsazo.rugbyclicker;

import android.content.Context;
import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Money enters score through increment2 (addArgent, gainOff, gainVictoireEquipe) and leaves
 * through decrement in achat. The rates that score applies are refreshed only by calculateGain and
 * achat, so any code that changes a level must call one of them afterwards.
 */
public class Game {

    /**
     * reload assigns new list objects, while prestige and raz clear and refill the same ones. A
     * reference held elsewhere follows prestige and raz but not reload.
     */
    public ArrayList<Investissement> domaine;
    /**
     * The starting build holds thirteen entries, and calculateGain and achat pick each one's
     * effect by name. Three raise the percentage, three add to the per-second gain, three raise
     * the coefficient and three add to the click gain. The thirteenth, avion, turns on automatic
     * clicking once its level is above zero.
     */
    public ArrayList<Investissement> domaineHors;
    /**
     * Every entry adds to the click gain, except the one whose name is exactly "Gain (%)", which
     * adds to the percentage instead.
     */
    public ArrayList<Investissement> gainClic;
    private GamePanel panel;
    private CountDownTimer timerManager;
    /**
     * Written by calculateGain, achat and raz, and read once a second by the timer task.
     */
    private Boolean auto = false;
    /**
     * Runs on the Timer's own background thread, not on the thread that built the Game, so
     * panel.touch is called from that thread.
     */
    private TimerTask timerTask = new TimerTask(){

        @Override
        public void run() {
            if(auto)
                panel.touch();
        }


    };
    /**
     * Lifetime statistics, saved by endScore and restored by the constructor at indices 0 to 3 in
     * this field order.
     */
    long scoreTotal = 0;
    long nbClick = 0;
    /**
     * nbInvest keeps the highest level any single domaine entry has reached, and nbInvest2 the
     * highest sum of all domaine levels. Both only grow, and only achat updates them.
     */
    long nbInvest = 0;
    long nbInvest2 = 0;
    private Timer timer;
    public Score score;
    private Championnat championnat;

    /**
     * reload reads panel.getContext() and may call calculateGain, which uses score. Both fields
     * must therefore be set before it runs.
     */
    public Game(GamePanel pan, Score s) {
        score = s;
        panel = pan;
        reload();
        // When nothing was saved, loadStats may return null or an empty list, and either case
        // leaves the four counters at zero.
        ArrayList<Long> tmp = Saver.getInstance(panel.getContext()).loadStats();

        if (tmp != null && tmp.size() > 0) {
            // Indices 1 to 3 are read without a further size check, relying on endScore storing
            // four values in this order.
            scoreTotal = tmp.get(0);
            nbClick = tmp.get(1);
            nbInvest = tmp.get(2);
            nbInvest2 = tmp.get(3);
        }
        championnat = new Championnat(panel);
        timer = new Timer();
        // The first run comes with no delay, then one run every 1000 ms at a fixed rate until stop
        // cancels the timer.
        timer.scheduleAtFixedRate(timerTask,0,1000);

    }

    /**
     * Recomputes every rate from scratch instead of adjusting the old one, so repeated calls with
     * the same levels and saved percent give the same result. Example with assumed gainActuel
     * values: domaine entries giving 10 and 4, magasin 6, or 2, Kiosque 3 and a saved percent of 0
     * give a per-second gain of 20, a coefficient of 3 and a percentage of 3.
     */
    public void calculateGain() {
        long nb = 0;
        Iterator<Investissement> ii = domaine.iterator();
        while (ii.hasNext()) {
            Investissement i = ii.next();
            nb += i.gainActuel();
        }
        // coeff and gg start at 1, so with no bonus bought the coefficient is 1 and the click gain
        // sent to the panel is 1.
        int coeff = 1;
        long gg = 1;
        int percent = 0;
        Context c = panel.getContext();
        ii = domaineHors.iterator();
        while (ii.hasNext()) {
            Investissement i = ii.next();
            // Entries are matched against the current resource strings, so an entry whose name
            // matches none of them changes no rate.
            if (i.getNom().equals(c.getString(R.string.Kiosque)) || i.getNom().equals(c.getString(R.string.Kebab)) || i.getNom().equals(c.getString(R.string.Cafe)))
                percent += i.gainActuel();

            if (i.getNom().equals(c.getString(R.string.magasin)) || i.getNom().equals(c.getString(R.string.Cirque)) || i.getNom().equals(c.getString(R.string.Casino)))
                nb += i.gainActuel();

            if (i.getNom().equals(c.getString(R.string.or)) || i.getNom().equals(c.getString(R.string.uranium)) || i.getNom().equals(c.getString(R.string.charbon)))
                coeff += i.gainActuel();
            if (i.getNom().equals(c.getString(R.string.petrole)) || i.getNom().equals(c.getString(R.string.Banque)) || i.getNom().equals(c.getString(R.string.phone)))
                gg += i.gainActuel();
            // auto is only ever set to true here and in achat, and back to false by raz. The
            // timer task checks it every second.
            if (i.getNom().equals(c.getString(R.string.avion)) && i.getNiveau() > 0)
                auto = true;

        }
        // Sent only after the domaineHors loop, because magasin, Cirque and Casino add to nb
        // there.
        score.updateGainSeconde(nb);
        ii = gainClic.iterator();


        while (ii.hasNext()) {
            Investissement i = ii.next();
            if(!i.getNom().equals("Gain (%)"))
                gg += i.gainActuel();
            else
                percent+= i.gainActuel();
        }
        // The value from Saver.getPercent is added on top of the bought percentage, so it survives
        // prestige and raz of the lists.
        percent +=Saver.getInstance(panel.getContext()).getPercent();
        // The click gain and percentage are final only here, since gainClic adds to both after
        // domaineHors.
        panel.updateGainClic(gg);
        score.updateGainPercentBonus(percent);
        score.updateGainClicCoeff(coeff);

    }

    /**
     * Charges tm, then recomputes the same rates as calculateGain and also tracks the level
     * statistics. The two bodies must be kept in step, or the rates right after a purchase would
     * differ from those after a reload or prestige.
     */
    public void achat(Long tm) {
        // achat changes no level itself; it only reads levels. So the bought entry must already be
        // raised when this runs for the new rates to include it.
        score.decrement(tm);
        long nb = 0;
        int max = 0;
        int max2 = 0;
        Iterator<Investissement> ii = domaine.iterator();
        while (ii.hasNext()) {
            Investissement i = ii.next();
            nb += i.gainActuel();
            // Example: domaine levels 3, 5 and 0 give max 5 and max2 8, and nbInvest becomes 5
            // only if it was below 5 before.
            max = Math.max(max, (int) i.getNiveau());
            max2 += (int) i.getNiveau();
        }
        nbInvest = Math.max(nbInvest, max);
        nbInvest2 = Math.max(nbInvest2, max2);
        int percent = 0;
        Context c = panel.getContext();
        int coeff = 1;
        long gg = 1;
        ii = domaineHors.iterator();
        while (ii.hasNext()) {
            Investissement i = ii.next();
            if (i.getNom().equals(c.getString(R.string.Kiosque)) || i.getNom().equals(c.getString(R.string.Kebab)) || i.getNom().equals(c.getString(R.string.Cafe)))
                percent += i.gainActuel();
            if (i.getNom().equals(c.getString(R.string.magasin)) || i.getNom().equals(c.getString(R.string.Cirque)) || i.getNom().equals(c.getString(R.string.Casino)))
                nb += i.gainActuel();
            if (i.getNom().equals(c.getString(R.string.or)) || i.getNom().equals(c.getString(R.string.uranium)) || i.getNom().equals(c.getString(R.string.charbon)))
                coeff += i.gainActuel();
            if (i.getNom().equals(c.getString(R.string.petrole)) || i.getNom().equals(c.getString(R.string.Banque)) || i.getNom().equals(c.getString(R.string.phone)))
                gg += i.gainActuel();
            if (i.getNom().equals(c.getString(R.string.avion)) && i.getNiveau() > 0)
                auto = true;

        }
        score.updateGainSeconde(nb);
        ii = gainClic.iterator();

        while (ii.hasNext()) {
            Investissement i = ii.next();
            if(!i.getNom().equals("Gain (%)"))
                gg += i.gainActuel();
            else
                percent+= i.gainActuel();
        }
        percent +=Saver.getInstance(panel.getContext()).getPercent();
        panel.updateGainClic(gg);
        score.updateGainPercentBonus(percent);
        score.updateGainClicCoeff(coeff);

    }

    /**
     * Returns the live list, so changes made through it reach the game directly.
     */
    public ArrayList<Investissement> getInvess1() {

        return domaine;
    }


    /**
     * score.end runs first, so the session gain and click count read below are taken after it.
     */
    public void endScore() {
        score.end();
        Saver.getInstance(panel.getContext()).storeInvestissements1(domaine);
        Saver.getInstance(panel.getContext()).storeInvestissements2(domaineHors);
        Saver.getInstance(panel.getContext()).storeInvestissements3(gainClic);
        ArrayList<Long> tmp = new ArrayList<>();
        // The session's gain and clicks are added to the lifetime totals before these are stored.
        scoreTotal += score.getGainSession();
        nbClick += score.getNbClick();
        // The index order here must match the order in which the constructor reads the values
        // back.
        tmp.add(0, scoreTotal);
        tmp.add(1, nbClick);
        tmp.add(2, nbInvest);
        tmp.add(3, nbInvest2);
        Saver.getInstance(panel.getContext()).storeStats(tmp);
        // The championship is saved last, after the investment lists and the statistics.
        championnat.save();

    }

    public Long getGainDiamant() {
        // Returns 600 times the current ajoutSeconde; for example 50 gives 30000. Nothing is
        // credited here, unlike gainOff and gainVictoireEquipe.
        return score.ajoutSeconde * 600L;
    }

    public void addArgent(Long gainValue) {
        // Credits score directly and leaves every rate unchanged.
        score.increment2(gainValue);
    }

    /**
     * Builds the expected names of each list in order and hands them to Saver, which returns the
     * stored lists. When domaine comes back empty, the method fills the lists with starting
     * values. Otherwise it recomputes the rates from the loaded levels. The starting branch does
     * not call calculateGain, so score and the panel keep whatever rates they already had.
     */
    public void reload() {
        // These lists are replaced by the results from Saver further down.
        domaine = new ArrayList<>();
        domaineHors = new ArrayList<>();
        gainClic = new ArrayList<>();
        ArrayList<String> invess1 = new ArrayList<>();
        ArrayList<String> invess2 = new ArrayList<>();
        ArrayList<String> invess3 = new ArrayList<>();
        Context c = panel.getContext();
        invess1.add(c.getString(R.string.Ketchup));
        invess1.add(c.getString(R.string.Mayonnaise));
        invess1.add(c.getString(R.string.Moutarde));
        invess1.add(c.getString(R.string.Sauce_soja));
        invess1.add(c.getString(R.string.Beurre));
        invess1.add(c.getString(R.string.Bolognaise));
        invess1.add(c.getString(R.string.Sauce));
        invess1.add(c.getString(R.string.Caramel));
        invess1.add(c.getString(R.string.Vin));
        invess1.add(c.getString(R.string.Sauce_champignons));
        invess1.add(c.getString(R.string.Bearnaise));
        invess1.add(c.getString(R.string.Sauce_barbecue));
        invess1.add(c.getString(R.string.Sauce_piquante));
        invess1.add(c.getString(R.string.sifflet));
        invess1.add(c.getString(R.string.casque));
        invess1.add(c.getString(R.string.balle));
        invess1.add(c.getString(R.string.maillot));
        invess1.add(c.getString(R.string.chaussure));
        invess1.add(c.getString(R.string.balle2));
        invess1.add(c.getString(R.string.balle3));
        invess1.add(c.getString(R.string.casque2));
        invess2.add(c.getString(R.string.Kiosque));
        invess2.add(c.getString(R.string.Kebab));
        invess2.add(c.getString(R.string.Cafe));
        invess2.add(c.getString(R.string.magasin));
        invess2.add(c.getString(R.string.Cirque));
        invess2.add(c.getString(R.string.Casino));
        invess2.add(c.getString(R.string.avion));
        invess2.add(c.getString(R.string.or));
        invess2.add(c.getString(R.string.uranium));
        invess2.add(c.getString(R.string.charbon));
        invess2.add(c.getString(R.string.petrole));
        invess2.add(c.getString(R.string.Banque));
        invess2.add(c.getString(R.string.phone));
        invess3.add(c.getString(R.string.pic));
        invess3.add(c.getString(R.string.ficelle));
        invess3.add(c.getString(R.string.skotch));
        invess3.add(c.getString(R.string.fourchette));
        invess3.add(c.getString(R.string.couteau));
        invess3.add(c.getString(R.string.pince));
        invess3.add(c.getString(R.string.trident));
        invess3.add(c.getString(R.string.pioche));
        invess3.add(c.getString(R.string.camion));
        invess3.add(c.getString(R.string.navette_spatiale));
        invess3.add(c.getString(R.string.soucoupe));
        invess3.add(c.getString(R.string.trou));
        // gainPourcent comes last, and calculateGain counts its entry as a percentage only when
        // the name reads exactly "Gain (%)".
        invess3.add(c.getString(R.string.gainPourcent));


        domaine = Saver.getInstance(panel.getContext()).getInvestissement(invess1);
        domaineHors = Saver.getInstance(panel.getContext()).getInvestissement2(invess2);
        gainClic = Saver.getInstance(panel.getContext()).getInvestissement3(invess3);

        // Only domaine is checked to choose between starting values and loaded values.
        if (domaine == null || domaine.size() == 0) {
            // Starting domaine entries take a fractional last argument from 1.15 to 1.185.
            // domaineHors entries add a description from a second string resource. gainClic
            // entries take 2, or 4 for gainPourcent.
            domaine.add(new Investissement(c.getString(R.string.Ketchup), 1, 65, 1.15));
            domaine.add(new Investissement(c.getString(R.string.Mayonnaise), 2, 210, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Moutarde), 4, 850, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Sauce_soja), 15, 4000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Beurre), 67, 14500, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Bolognaise), 235, 53000, 1.185));
            domaine.add(new Investissement(c.getString(R.string.Sauce), 920, 203000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Caramel), 3550, 825000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Vin), 15000, 3300000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Sauce_champignons), 56000, 14000000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Bearnaise), 225000, 52000000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Sauce_barbecue), 950000, 215000000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.Sauce_piquante), 3756000, 845000000, 1.18));
            domaine.add(new Investissement(c.getString(R.string.sifflet), 11756000, 52000000000L, 1.18));
            domaine.add(new Investissement(c.getString(R.string.casque), 23000000, 452000000000L, 1.18));
            domaine.add(new Investissement(c.getString(R.string.balle), 29000000, 8452000000000L,  1.18));
            domaine.add(new Investissement(c.getString(R.string.maillot), 100000000, 45452000000000L,  1.18));
            domaine.add(new Investissement(c.getString(R.string.chaussure), 250000000, 178452000000000L,  1.18));
            domaine.add(new Investissement(c.getString(R.string.balle2), 700000000, 658452000000000L,  1.18));
            domaine.add(new Investissement(c.getString(R.string.balle3), 4000000000L, 12000000000000000L,  1.18));
            domaine.add(new Investissement(c.getString(R.string.casque2), 99000000000L, 850000000000000000L,  1.18));
            domaineHors.add(new Investissement(c.getString(R.string.Kiosque), 15, 1, 2, c.getString(R.string.Kiosque2)));
            domaineHors.add(new Investissement(c.getString(R.string.Kebab), 25, 3, 2, c.getString(R.string.Kebab2)));
            domaineHors.add(new Investissement(c.getString(R.string.Cafe), 50, 5, 2, c.getString(R.string.Cafe2)));
            domaineHors.add(new Investissement(c.getString(R.string.magasin), 5000000, 10, 2, c.getString(R.string.magasin2)));
            domaineHors.add(new Investissement(c.getString(R.string.Cirque), 10000000, 18, 2, c.getString(R.string.Cirque2)));
            domaineHors.add(new Investissement(c.getString(R.string.Casino), 15000000, 40, 2, c.getString(R.string.Casino2)));
            domaineHors.add(new Investissement(c.getString(R.string.avion), 1, 5, 2, c.getString(R.string.avion2)));
            domaineHors.add(new Investissement(c.getString(R.string.or), 1, 30, 2, c.getString(R.string.or2)));
            domaineHors.add(new Investissement(c.getString(R.string.uranium), 3, 50, 2, c.getString(R.string.uranium2)));
            domaineHors.add(new Investissement(c.getString(R.string.charbon), 9, 100, 2, c.getString(R.string.charbon2)));
            domaineHors.add(new Investissement(c.getString(R.string.petrole), 1000, 1, 2, c.getString(R.string.petrole2)));
            domaineHors.add(new Investissement(c.getString(R.string.Banque), 15000, 4, 2, c.getString(R.string.Banque2)));
            domaineHors.add(new Investissement(c.getString(R.string.phone), 50000, 25, 2, c.getString(R.string.phone2)));
            gainClic.add(new Investissement(c.getString(R.string.pic), 7, 800, 2));
            gainClic.add(new Investissement(c.getString(R.string.ficelle), 30, 4000, 2));
            gainClic.add(new Investissement(c.getString(R.string.skotch), 50, 13000, 2));
            gainClic.add(new Investissement(c.getString(R.string.fourchette), 500, 51000, 2));
            gainClic.add(new Investissement(c.getString(R.string.couteau), 1500, 200000, 2));
            gainClic.add(new Investissement(c.getString(R.string.pince), 4500, 840000, 2));
            gainClic.add(new Investissement(c.getString(R.string.trident), 85000, 50000000, 2));
            gainClic.add(new Investissement(c.getString(R.string.pioche), 185000, 210000000, 2));
            gainClic.add(new Investissement(c.getString(R.string.camion), 780000, 888888888, 2));
            gainClic.add(new Investissement(c.getString(R.string.navette_spatiale), 1250000, 3500000000L, 2));
            gainClic.add(new Investissement(c.getString(R.string.soucoupe), 4000000, 25000000000L, 2));
            gainClic.add(new Investissement(c.getString(R.string.trou), 78000000, 455000000000L, 2));
            gainClic.add(new Investissement(c.getString(R.string.gainPourcent),5,1000000000L, 4));
        } else {
            // Sets auto again when a loaded avion has a level above zero, so automatic clicking
            // resumes after a restart.
            calculateGain();
        }
    }

    /**
     * Returns the live list, so changes made through it reach the game directly.
     */
    public ArrayList<Investissement> getInvess2() {

        return domaineHors;
    }

    public ArrayList<Investissement> getInvess3() {

        return gainClic;
    }

    /**
     * The division by 1000 runs before the multiplication, so the part of l below 1000 is dropped
     * first. Example: l = 90500 and ajoutSeconde = 20 give 90 * 20 = 1800, then 1800 / 4 = 450,
     * which is credited to score and returned.
     */
    public long gainOff(long l) {
        Long tmp = l / 1000 * score.ajoutSeconde;
        tmp = tmp / 4;
        score.increment2(tmp);
        return tmp;
    }

    /**
     * Adds one prestige point per 150 domaine levels and one per 10^14 of current score, plus a
     * base of 1. Example: total levels 320 give 2, a score of 250,000,000,000,000 gives 2, and the
     * result is 5. Both divisions drop their remainders.
     */
    public int getNbPrestige() {
        long tmp = 0;
        for (Investissement i : domaine) {
            tmp += i.getNiveau();
        }
        tmp = tmp / 150;
        return (int) (score.score / 100000000000000L + tmp) + 1;
    }

    /**
     * Prestige rebuilds domaine and gainClic in place with the starting values, but keeps
     * domaineHors as it is. The lists are rebuilt and championnat and score are reset first, so
     * calculateGain then works from the fresh state.
     */
    public void prestige() {
        domaine.clear();
        Context c = panel.getContext();
        domaine.add(new Investissement(c.getString(R.string.Ketchup), 1, 65, 1.15));
        domaine.add(new Investissement(c.getString(R.string.Mayonnaise), 2, 210, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Moutarde), 4, 850, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_soja), 15, 4000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Beurre), 67, 14500, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Bolognaise), 235, 53000, 1.185));
        domaine.add(new Investissement(c.getString(R.string.Sauce), 920, 203000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Caramel), 3550, 825000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Vin), 15000, 3300000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_champignons), 56000, 14000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Bearnaise), 225000, 52000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_barbecue), 950000, 215000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_piquante), 3756000, 845000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.sifflet), 11756000, 52000000000L, 1.18));
        domaine.add(new Investissement(c.getString(R.string.casque), 23000000, 452000000000L, 1.18));
        domaine.add(new Investissement(c.getString(R.string.balle), 29000000, 8452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.maillot), 100000000, 45452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.chaussure), 250000000, 178452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.balle2), 700000000, 658452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.balle3), 4000000000L, 12000000000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.casque2), 99000000000L, 850000000000000000L,  1.18));
        gainClic.clear();
        gainClic.add(new Investissement(c.getString(R.string.pic), 7, 800, 2));
        gainClic.add(new Investissement(c.getString(R.string.ficelle), 30, 4000, 2));
        gainClic.add(new Investissement(c.getString(R.string.skotch), 50, 13000, 2));
        gainClic.add(new Investissement(c.getString(R.string.fourchette), 500, 51000, 2));
        gainClic.add(new Investissement(c.getString(R.string.couteau), 1500, 200000, 2));
        gainClic.add(new Investissement(c.getString(R.string.pince), 4500, 840000, 2));
        gainClic.add(new Investissement(c.getString(R.string.trident), 85000, 50000000, 2));
        gainClic.add(new Investissement(c.getString(R.string.pioche), 185000, 210000000, 2));
        gainClic.add(new Investissement(c.getString(R.string.camion), 780000, 888888888, 2));
        gainClic.add(new Investissement(c.getString(R.string.navette_spatiale), 1250000, 3500000000L, 2));
        gainClic.add(new Investissement(c.getString(R.string.soucoupe), 4000000, 25000000000L, 2));
        gainClic.add(new Investissement(c.getString(R.string.trou), 78000000, 455000000000L, 2));
        gainClic.add(new Investissement(c.getString(R.string.gainPourcent),5,1000000000L, 4));
        // Here championnat.prestige runs before score.prestige, whereas raz resets score first and
        // then the championship.
        championnat.prestige();
        score.prestige();
        // auto is not cleared, and domaineHors is kept, so a bought avion still sets it here and
        // automatic clicking goes on after prestige.
        calculateGain();
    }


    /**
     * Unlike prestige, this also rebuilds domaineHors and resets the championship. It clears each
     * list in place, so references taken from getInvess1, getInvess2 or getInvess3 stay valid.
     */
    public void raz() {
        domaine.clear();
        Context c = panel.getContext();
        domaine.add(new Investissement(c.getString(R.string.Ketchup), 1, 65, 1.15));
        domaine.add(new Investissement(c.getString(R.string.Mayonnaise), 2, 210, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Moutarde), 4, 850, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_soja), 15, 4000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Beurre), 67, 14500, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Bolognaise), 235, 53000, 1.185));
        domaine.add(new Investissement(c.getString(R.string.Sauce), 920, 203000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Caramel), 3550, 825000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Vin), 15000, 3300000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_champignons), 56000, 14000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Bearnaise), 225000, 52000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_barbecue), 950000, 215000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.Sauce_piquante), 3756000, 845000000, 1.18));
        domaine.add(new Investissement(c.getString(R.string.sifflet), 11756000, 52000000000L, 1.18));
        domaine.add(new Investissement(c.getString(R.string.casque), 23000000, 452000000000L, 1.18));
        domaine.add(new Investissement(c.getString(R.string.balle), 29000000, 8452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.maillot), 100000000, 45452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.chaussure), 250000000, 178452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.balle2), 700000000, 658452000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.balle3), 4000000000L, 12000000000000000L,  1.18));
        domaine.add(new Investissement(c.getString(R.string.casque2), 99000000000L, 850000000000000000L,  1.18));
        gainClic.clear();
        gainClic.add(new Investissement(c.getString(R.string.pic), 7, 800, 2));
        gainClic.add(new Investissement(c.getString(R.string.ficelle), 30, 4000, 2));
        gainClic.add(new Investissement(c.getString(R.string.skotch), 50, 13000, 2));
        gainClic.add(new Investissement(c.getString(R.string.fourchette), 500, 51000, 2));
        gainClic.add(new Investissement(c.getString(R.string.couteau), 1500, 200000, 2));
        gainClic.add(new Investissement(c.getString(R.string.pince), 4500, 840000, 2));
        gainClic.add(new Investissement(c.getString(R.string.trident), 85000, 50000000, 2));
        gainClic.add(new Investissement(c.getString(R.string.pioche), 185000, 210000000, 2));
        gainClic.add(new Investissement(c.getString(R.string.camion), 780000, 888888888, 2));
        gainClic.add(new Investissement(c.getString(R.string.navette_spatiale), 1250000, 3500000000L, 2));
        gainClic.add(new Investissement(c.getString(R.string.soucoupe), 4000000, 25000000000L, 2));
        gainClic.add(new Investissement(c.getString(R.string.trou), 78000000, 455000000000L,2));
        gainClic.add(new Investissement(c.getString(R.string.gainPourcent),5,1000000000L,4));

        // Clearing the list here, rather than replacing it, keeps the same object that the field
        // and getInvess2 refer to.
        domaineHors.clear();

        domaineHors.add(new Investissement(c.getString(R.string.Kiosque), 15, 1, 2, c.getString(R.string.Kiosque2)));
        domaineHors.add(new Investissement(c.getString(R.string.Kebab), 25, 3, 2, c.getString(R.string.Kebab2)));
        domaineHors.add(new Investissement(c.getString(R.string.Cafe), 50, 5, 2, c.getString(R.string.Cafe2)));
        domaineHors.add(new Investissement(c.getString(R.string.magasin), 5000000, 10, 2, c.getString(R.string.magasin2)));
        domaineHors.add(new Investissement(c.getString(R.string.Cirque), 10000000, 18, 2, c.getString(R.string.Cirque2)));
        domaineHors.add(new Investissement(c.getString(R.string.Casino), 15000000, 40, 2, c.getString(R.string.Casino2)));
        domaineHors.add(new Investissement(c.getString(R.string.avion), 1, 5, 2, c.getString(R.string.avion2)));
        domaineHors.add(new Investissement(c.getString(R.string.or), 1, 30, 2, c.getString(R.string.or2)));
        domaineHors.add(new Investissement(c.getString(R.string.uranium), 3, 50, 2, c.getString(R.string.uranium2)));
        domaineHors.add(new Investissement(c.getString(R.string.charbon), 9, 100, 2, c.getString(R.string.charbon2)));
        domaineHors.add(new Investissement(c.getString(R.string.petrole), 1000, 1, 2, c.getString(R.string.petrole2)));
        domaineHors.add(new Investissement(c.getString(R.string.Banque), 15000, 4, 2, c.getString(R.string.Banque2)));
        domaineHors.add(new Investissement(c.getString(R.string.phone), 50000, 25, 2, c.getString(R.string.phone2)));
        // raz resets score with the same score.prestige call that prestige uses.
        score.prestige();
        championnat.raz();
        // Cleared before calculateGain, which sets it again only if an avion entry has a level
        // above zero.
        auto = false;
        calculateGain();
    }

    /**
     * Stops the automatic click and the championship countdown once the screen is gone.
     */
    public void stop() {
        // A cancelled java.util.Timer cannot take new tasks, so automatic clicking cannot restart
        // on this Game after stop.
        timer.cancel();
        championnat.stop();
    }

    /**
     * This and the getters that follow only forward to championnat.
     */
    public ArrayList<Equipe> getEquipe() {
        return championnat.getEquipe();
    }

    public Equipe getEquipeVal(int i) {
        return championnat.getEquipeVal(i);
    }

    public ArrayList<Match> getMatchs() {
        return championnat.getMatchs();
    }

    public Match getMatchsVal(int id) {
        return championnat.getMatch(id);
    }

    public ArrayList<Match> getMatchsFinish() {
        return championnat.getMatchsFinish();
    }

    public Long gainVictoireEquipe() {
        // Credits 120 times ajoutSeconde and returns it; for example 50 gives 6000.
        Long nb = score.ajoutSeconde * 60L * 2L;
        score.increment2(nb);
        return nb;


    }
}
