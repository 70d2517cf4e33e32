/*
 * Runs a betting championship among 20 teams in rounds of fixed length. The constructor restores
 * teams and matches from Saver or rebuilds the roster, then startRound opens a round by handing
 * the current matches to the activity for betting and starting an eight-minute countdown. When the
 * countdown ends, the round's matches move into matchsFinish and majVictoire records wins, losses,
 * draws and popularity and settles the stakes. A new round is then generated and the cycle
 * repeats. The scores are drawn in getCote when a match is generated and passed to each Match, so
 * they exist while bets are still being taken.
 */
package fr.telsazo.rugbyclicker;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Chaque match donne lieu à un pari
 */

public class Championnat {


    /**
     * Every field is rebuilt or restored in the constructor; startRound expects matchs and
     * matchsFinish to be set up, or matchs to be null so it generates a new round.
     */
    private GamePanel panel;
    private Equipe current;
    private ArrayList<Equipe> equipes;
    private ArrayList<Match> matchs;
    private ArrayList<Match> matchsFinish;
    private CountDownTimer timer;
    private int left;

    public Championnat(GamePanel p){
        panel = p;
        SaverChampionnat tmp  = Saver.getInstance(p.getContext()).getEquipes();

        if(tmp != null){
            this.equipes = tmp.equipes;
            this.matchs = tmp.matchs;
            this.matchsFinish = tmp.finsh;
        }
        // Rebuilds the roster when nothing was saved or the saved list does not hold exactly 20
        // teams, since generateMatch draws ids from 0 to 19 and each drawn id must resolve through
        // getEquipeVal. The ids here run from 0 to 19 in list order.
        if(equipes == null || equipes.size() == 0 || equipes.size() != 20){

            Context c = p.getContext();

            equipes = new ArrayList<Equipe>();
            equipes.add(new Equipe(0,85,68,70,c.getString(R.string.anglette)));
            equipes.add(new Equipe(1,86,88,80,c.getString(R.string.australie)));
            equipes.add(new Equipe(2,74,21,30,c.getString(R.string.fidji)));
            equipes.add(new Equipe(3,80,70,60,c.getString(R.string.pays_galle)));
            equipes.add(new Equipe(4,65,25,70,c.getString(R.string.uruguay)));
            equipes.add(new Equipe(5,89,40,80,c.getString(R.string.affriq_sud)));
            equipes.add(new Equipe(6,75,65,60,c.getString(R.string.eccosse)));
            equipes.add(new Equipe(7,45,72,40,c.getString(R.string.usa)));
            equipes.add(new Equipe(8,40,55,30,c.getString(R.string.japon)));
            equipes.add(new Equipe(9,75,28,30,c.getString(R.string.samoa)));
            equipes.add(new Equipe(10,78,40,65,c.getString(R.string.argentine)));
            equipes.add(new Equipe(11,72,16,20,c.getString(R.string.georgie)));
            equipes.add(new Equipe(12,25,20,20,c.getString(R.string.namibie)));
            equipes.add(new Equipe(13,92,95,100,c.getString(R.string.nouvelle_zelande)));
            equipes.add(new Equipe(14,75,25,50,c.getString(R.string.tonga)));
            equipes.add(new Equipe(15,60,35,50,c.getString(R.string.canada)));
            equipes.add(new Equipe(16,80,70,75,c.getString(R.string.france)));
            equipes.add(new Equipe(17,85,86,65,c.getString(R.string.irlande)));
            equipes.add(new Equipe(18,65,68,65,c.getString(R.string.italie)));
            equipes.add(new Equipe(19,48,36,35,c.getString(R.string.roumanie)));
            // This empty, non-null list means startRound skips generateMatch for this first round.
            matchs = new ArrayList<>();
        }

        Log.v("TAILLE EQUIPE",Integer.toString(equipes.size()));
        // A restored save may lack finished matches, and onFinish calls clear and addAll on this
        // list, so it must not be null.
        if(matchsFinish == null){
            matchsFinish = new ArrayList<Match>();
        }
        startRound();
    }

    /**
     * Any earlier countdown is cancelled first, so calling this again restarts the round instead
     * of running two timers. left counts down the 480 one-second ticks and is what the UI shows.
     * matchs is only regenerated when it is null, so a restored or empty list is reused as the
     * current round.
     */
    public void startRound(){
            if(timer != null){
                timer.cancel();
                timer = null;
            }
            final MainActivity main = panel.main;
            left = 480;
            if(matchs == null) generateMatch();

            main.actParier(matchs);
            timer = new CountDownTimer(480000, 1000) {
                public void onTick(long millisUntilFinished) {
                    left--;
                    main.updateUIMatchTimer(left);
                }
                // matchsFinish must be filled before majVictoire reads it and before the clear
                // below. After that clear, this list is the only place here that still holds the
                // finished round's Match objects.
                public void onFinish() {
                    matchsFinish.clear();
                    matchsFinish.addAll(matchs);
                    majVictoire();
                    // The list handed to actParier is emptied here; setting matchs to null makes
                    // the recursive startRound generate a fresh round.
                    matchs.clear();
                    matchs = null;
                    startRound();
                }
            }.start();

    }

    /**
     * Works in two passes over the finished round. The first updates each team's record and
     * popularity, and the second settles the player's stakes and reports the totals through
     * panel.showGain. equi is the id saved as the player's team, and each match that team wins
     * calls victoireEquipe once.
     */
    private void majVictoire(){

        int equi = Saver.getInstance(panel.main).getEquipe();

        for(int i = 0; i != matchsFinish.size();i++) {
            Match c = matchsFinish.get(i);
            Equipe e1 = getEquipeVal(c.idEquipe1);
            Equipe e2 = getEquipeVal(c.idEquipe2);

            // Strength is attaque plus defense. A winner at least 1.25 times as strong as the
            // loser gains 3 popularity and the loser drops 3; otherwise the swing is 1. Example:
            // 85+68=153 against 74+21=95 gives 95×1.25=118.75, and 153 clears it, so the swing is
            // 3. Popularity is kept between 0 and 100.
            double nb1 = e1.attaque + e1.defense;
            double nb2 = e2.attaque + e2.defense;

            if(c.score1 > c.score2) {
                e1.nbVictoire++;
                e2.nbDefaite++;

                if(e1.id == equi){
                    panel.main.victoireEquipe();
                }

                if(nb1 >= nb2 * 1.25){

                    e1.popularite = Math.min(100,e1.popularite + 3);
                    e2.popularite = Math.max(0,e2.popularite - 3);

                }else{
                    e1.popularite = Math.min(100,e1.popularite + 1);
                    e2.popularite = Math.max(0,e2.popularite - 1);
                }


            }
            else if(c.score2 > c.score1){
                e1.nbDefaite++;
                e2.nbVictoire++;


                if(e2.id == equi){
                    panel.main.victoireEquipe();
                }

                if(nb2 >= nb1 * 1.25){


                    e2.popularite = Math.min(100,e2.popularite + 3);
                    e1.popularite  = Math.max(0,e1.popularite - 3);

                }else{
                    e2.popularite = Math.min(100,e2.popularite + 1);
                    e1.popularite  = Math.max(0,e1.popularite - 1);
                }

            }
            else{
                // A draw is counted for both teams and leaves popularity unchanged.
                e1.nbEga++;
                e2.nbEga++;
            }
        }

        // gain records whether any stake was placed this round, so the summary only appears when
        // the player bet.
        Boolean gain = false;
        Long total = 0l;
        int nbOk = 0;
        int nbFalse = 0;
        for(int i =0; i != matchsFinish.size();i++) {
            Match mm = matchsFinish.get(i);
            if (mm.pari1 > 0){

                gain = true;
                // A bet on team 1 pays on a win and also on a draw, where it pays half the win
                // amount after integer division.
                if(mm.score1 >= mm.score2) {

                    // longValue drops the fraction of the odds, so a stake of 100 at 2.7 pays 200
                    // on a win, or 100 on a draw.
                    Long gainTmp = mm.pari1 * BigDecimal.valueOf(mm.cote1).longValue();

                    if(mm.score1 == mm.score2){
                        nbOk++;
                        total = total + (gainTmp/2);

                    }else {
                        nbOk++;
                        total = total + gainTmp;
                    }


                }else{
                    nbFalse++;
                }

            }
            // Stakes on the two sides of one match are settled separately, so backing both teams
            // in a draw collects two half payouts.
            if(mm.pari2 > 0){
                gain = true;
                if(mm.score2 >= mm.score1) {
                    Long gainTmp = mm.pari2 * BigDecimal.valueOf(mm.cote2).longValue();

                    if(mm.score2 == mm.score1){
                        nbOk++;
                        total = total + (gainTmp/2);
                    }else {
                        nbOk++;
                        total = total + gainTmp;
                    }



                }else{
                    nbFalse++;
                }
            }
        }

        if(gain){
            panel.showGain(total,nbOk,nbFalse);
        }

    }


    /**
     * Returns a value from min up to max - 1. max must exceed min, or nextInt throws. A new Random
     * is made on every call.
     */
    public int getAleat(int min, int max){
        return min + new Random().nextInt(max - min);

    }


    /**
     * Draws between 2 and 7 matches. Team ids from 0 to 19 are kept in tmp, so no team appears
     * twice in a round. The first fresh id of a pair waits in aleat1, and the continue skips
     * count, which rises only once a pair becomes a match, so match ids run from 0 to nb - 1.
     * Seven matches use 14 of the 20 ids, so unused ids always remain and the loop can finish.
     */
    private void generateMatch(){
        int nb = getAleat(2,8);
        int count = 0;

        ArrayList<Integer> tmp = new ArrayList<>();
        int aleat1  = -1,aleat2;

        if(matchs == null) matchs= new ArrayList<>();
        while(count != nb) {
            aleat2 = getAleat(0, 20);
            if (!tmp.contains(aleat2)) {
                tmp.add(aleat2);
                if(aleat1 == -1){
                    aleat1 = aleat2;
                    continue;
                }else {
                    TmpFinal fin = getCote(aleat1,aleat2);
                    matchs.add(new Match(aleat1, aleat2, fin.cote1, fin.cote2, count, fin.score1,fin.score2));
                    aleat1 = -1;
                }
                count++;
            }
        }
    }

    /**
     * Each side's base odds compare the two records. A record is (wins + 1) / (losses + 1) plus 1,
     * and team 1's base is the opponent's record value over its own, so the team with the weaker
     * record gets the higher odds. The +1 terms keep the divisors away from zero for teams with no
     * results.
     */
    public TmpFinal getCote(int id1,int id2){

        Equipe e1 = getEquipeVal(id1);
        Equipe e2 = getEquipeVal(id2);

        double tmp1 = Math.max(0,(((e2.nbVictoire+ 1)/(e2.nbDefaite + 1)) + 1) /(((e1.nbVictoire+ 1)/(e1.nbDefaite + 1)) + 1));
        // getAleatFloat(1,2) adds a value in (1, 2].
        double cote1 = tmp1 + getAleatFloat(1,2);

        double tmp2 = Math.max(0,(((e1.nbVictoire+ 1)/(e1.nbDefaite + 1)) + 1) /(((e2.nbVictoire+ 1)/(e2.nbDefaite + 1)) + 1));
        double cote2 = tmp2 + getAleatFloat(1,2);

        // Each score is a base from 0 to 39 plus a bonus drawn below the side's attaque minus the
        // opponent's defense. That range is never under 2, so a weak attacker still gets a bonus
        // of 0 or 1. Example: attaque 92 against defense 21 gives 71, so the bonus runs from 0 to
        // 70.
        int score1  = getAleat(0,40) + getAleat(0,Math.max(2,(int)(e1.attaque - e2.defense)));
        int score2 =  getAleat(0,40) + getAleat(0,Math.max(2,(int)(e2.attaque - e1.defense)));

        Log.v("SCORE1",Integer.toString(score1));
        Log.v("SCORE2",Integer.toString(score2));

        return new  TmpFinal(cote1,cote2,score1,score2);
    }

    /**
     * Computes nextFloat() * (max - min) + min, so the result runs from the second argument toward
     * the first and never reaches the first.
     */
    public double getAleatFloat(float max, float min){

        return new Random().nextFloat() * (max - min) + min;

    }

    public void prestige(){

    }

    /**
     * Restores the initial roster with an empty current match list, then saves. The running
     * countdown and matchsFinish are left as they are, so the round in progress ends with no
     * matches to settle.
     */
    public void raz(){

        Context c = panel.getContext();
        equipes = new ArrayList<Equipe>();
        equipes.add(new Equipe(0,85,68,70,c.getString(R.string.anglette)));
        equipes.add(new Equipe(1,86,88,80,c.getString(R.string.australie)));
        equipes.add(new Equipe(2,74,21,30,c.getString(R.string.fidji)));
        equipes.add(new Equipe(3,80,70,60,c.getString(R.string.pays_galle)));
        equipes.add(new Equipe(4,65,25,70,c.getString(R.string.uruguay)));
        equipes.add(new Equipe(5,89,40,80,c.getString(R.string.affriq_sud)));
        equipes.add(new Equipe(6,75,65,60,c.getString(R.string.eccosse)));
        equipes.add(new Equipe(7,45,72,40,c.getString(R.string.usa)));
        equipes.add(new Equipe(8,40,55,30,c.getString(R.string.japon)));
        equipes.add(new Equipe(9,75,28,30,c.getString(R.string.samoa)));
        equipes.add(new Equipe(10,78,40,65,c.getString(R.string.argentine)));
        equipes.add(new Equipe(11,72,16,20,c.getString(R.string.georgie)));
        equipes.add(new Equipe(12,25,20,20,c.getString(R.string.namibie)));
        equipes.add(new Equipe(13,92,95,100,c.getString(R.string.nouvelle_zelande)));
        equipes.add(new Equipe(14,75,25,50,c.getString(R.string.tonga)));
        equipes.add(new Equipe(15,60,35,50,c.getString(R.string.canada)));
        equipes.add(new Equipe(16,80,70,75,c.getString(R.string.france)));
        equipes.add(new Equipe(17,85,86,65,c.getString(R.string.irlande)));
        equipes.add(new Equipe(18,65,68,65,c.getString(R.string.italie)));
        equipes.add(new Equipe(19,48,36,35,c.getString(R.string.roumanie)));
        matchs = new ArrayList<>();
        save();
    }

    public void stop(){
        timer.cancel();
    }

    public void save(){
        // Stores the three lists as they stand so the constructor can restore them. The countdown
        // is not stored, and a restored round starts again from 480 seconds.
        SaverChampionnat tmp = new SaverChampionnat(equipes,matchs,matchsFinish);
        Saver.getInstance(panel.getContext()).saveEquipe(tmp);
    }

    public ArrayList<Equipe> getEquipe(){
        return equipes;
    }

    /**
     * Searches by team id rather than by list index, and returns null for an id not in the roster.
     */
    public Equipe getEquipeVal(int equipe){

        for(Equipe e: equipes){
            if(e.id == equipe){
                return e;
            }
        }
        return null;
    }

    public ArrayList<Match> getMatchs() {
        return matchs;
    }

    /**
     * Finds a match of the current round by its id, which is the order in which generateMatch drew
     * it, and returns null when none matches.
     */
    public Match getMatch(int id){
        for(Match match: matchs){
            if(match.id == id){
                return match;
            }
        }
        return null;
    }

    public ArrayList<Match> getMatchsFinish() {
        return matchsFinish;
    }

}
