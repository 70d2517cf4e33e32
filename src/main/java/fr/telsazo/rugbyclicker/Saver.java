package fr.telsazo.rugbyclicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Wrapper around the "config" SharedPreferences and the three investment files. Every write uses
 * commit(), which writes synchronously before returning.
 */
public class Saver {

    public static Saver saver;

    private  SharedPreferences pref;
    private Context context;

    /**
     * Single shared instance. It keeps the Context from the first call, and contexts passed later
     * are ignored.
     */
    public static Saver getInstance(Context context) {
        if (saver == null) {
            saver = new Saver(context);
        }
        return saver;
    }
    /**
     * Constructeur de la calsse
     * @param context le cotnexte appelant
     */
    public Saver (Context context) {
        this.context = context;
        pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private MainActivity act;

    /**
     * Fonction qui sauvegarde un String
     * @param key la clé de la sauvegarde
     * @param value la valeur du string
     */
    public  void putString(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Fonction qui donne le temps sauvegardé lors de la dernière pause
     * @return le temps sauvegardé, ou -1 s'il n'y en a pas
     */

    public Long getTime () {
        return pref.getLong("time", -1);
    }

    /**
     * Fonction qui charge un String
     * @param key la clé de la sauvegarde
     * @return le string
     */
    public String getString (String key) {
        return pref.getString(key, "");
    }

    /**
     * Fonction qui sauvegarde le temps de la pause et marque que ce n'est plus la premiere ouverture
     * @param time le tepms passé
     */
    public void putTime  (long time) {
        Log.v("time pause", Long.toString(time));
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", time);
        // Saving a pause time is also what ends the first-launch state read by isFirst.
        editor.putBoolean("first", false);
        editor.commit();
    }

    /**
     * Fonction qui teste si c'est la premiere ouverture du jeu
     * @return si oui ou non
     */

    public Boolean isFirst () {
        return pref.getBoolean("first", true);
    }

    /**
     * Fonction qui sauvegarde le score courant et le meuilleur scored
     * @param score le score courant
     * @param scoreMax le meilleur score
     */

    public void saveScore (long score, Long scoreMax) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("score", score);
        editor.putLong("scoreMax", scoreMax);
        editor.commit();
    }

    /**
     * Fonction qui donne le nombre de points de prestige
     * @return le nombre de points de prestige
     */

    public int getPointPrestige () {
        return pref.getInt("pointP", 0);
    }

    /**
     * Fonction qui sauvegarde le nombre de points de prestige
     * @param nb le nombre de points de presrtige
     */

    public void changePointPrestige (int nb) {
        // Negative counts are dropped without writing, so the old value stays.
        if (nb >= 0){
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("pointP", nb);
            editor.commit();
        }
    }

    /**
     * Prestige reset: points go to 0 and the level back to 1, the same value getNiveauPrestige
     * returns when nothing is stored.
     */
    public void removePrestige () {
        changePointPrestige(0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("prestige", 1);
        editor.commit();
    }


    /**
     * Fonction qui donne le niveau de prestige actuelle
     * @return le niveau de prestige
     */
    public int getNiveauPrestige () {
        return pref.getInt("prestige", 1);
    }

    /**
     * Fonction qui incrémente le niveau de prestige de 1
     */
    public void incrementPrestige () {
        int current = getNiveauPrestige();

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("prestige", current+1);
        editor.commit();
    }

    /**
     * Fonction qui donne le score courant
     * @return le score courant
     */
    public long getCurrentScore () {
        return pref.getLong("score",0);
    }

    /**
     * Fonction qui ddonnele meuilleur scored
     * @return le meilleur score
     */
    public Long getMaxScore () {
        return pref.getLong("scoreMax",0);
    }

    /**
     * Fonction qui donne le nombre de points  diamants
     * @return le nombre de diamants
     */
    public int getNbDiamants() {
        return pref.getInt("diamant", 0);
    }

    /**
     * Fonction qui décrémente le nombre de points diamans
     * @param value le nombre de diamants a soustraire
     * @return si oui ou non on a assez de diamants
     */

    public boolean decrementDiamant(int value) {
        int current = getNbDiamants();

        // Deducts only when the balance covers the cost. Otherwise nothing is written and false is
        // returned, e.g. 12 diamonds with a cost of 15 gives false and the balance stays 12.
        if (current >= value) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("diamant", current-value);
            editor.commit();
            return true;
        }
        else
            return false;
    }

    /**
     * Fonction qui sauvegarde les investissement de la page 1
     * @param invs arraylist  des investissemnets
     */
    public void storeInvestissements1(ArrayList<Investissement> invs) {
        // Page 1 has its own preference file, and pages 2 and 3 use "invess2" and "invess3", so
        // names only need to be unique within a page.
        SharedPreferences sh = context.getSharedPreferences("invess1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        // Each investment is keyed by its getNom(). When two entries share a name, only the last
        // one is kept.
        for (int i=0;i<invs.size();i++) {
            Gson gson = new Gson();
            String json = gson.toJson(invs.get(i));
            editor.putString(invs.get(i).getNom(), json);
        }
        editor.commit();
    }

    /**
     * Fonction qui charge les investissements de la page 1, les nom sont en pargamautre
     * @param tmp les noms des investissements
     * @return les investissements trouvés
     */
    public ArrayList<Investissement> getInvestissement (ArrayList<String> tmp) {
        SharedPreferences sh = context.getSharedPreferences("invess1", Context.MODE_PRIVATE);
        ArrayList<Investissement> res = new ArrayList<>();
        for (int i=0;i<tmp.size();i++) {
            Gson gson = new Gson();
            String json = sh.getString(tmp.get(i), "");
            // Names with no stored entry are skipped, so the result can be shorter than tmp and
            // its indexes need not match.
            if (!json.equals("")) {
                res.add(gson.fromJson(json, Investissement.class));
            }
        }
        return res;
    }

    /**
     * Fonction qui sauvegarde les investissement de la page 2
     * @param invs arraylist  des investissemnets
     */
    public void storeInvestissements2(ArrayList<Investissement> invs) {
        SharedPreferences sh = context.getSharedPreferences("invess2", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        for (int i=0;i<invs.size();i++) {
            Gson gson = new Gson();
            String json = gson.toJson(invs.get(i));
            editor.putString(invs.get(i).getNom(), json);
        }
        editor.commit();
    }
    /**
     * Fonction qui charge les investissements de la page 2, les nom sont en pargamautre
     * @param tmp les noms des investissements
     * @return les investissements trouvés
     */

    public ArrayList<Investissement> getInvestissement2 (ArrayList<String> tmp) {
        SharedPreferences sh = context.getSharedPreferences("invess2", Context.MODE_PRIVATE);
        ArrayList<Investissement> res = new ArrayList<>();
        for (int i=0;i<tmp.size();i++) {
            Gson gson = new Gson();
            String json = sh.getString(tmp.get(i), "");
            // Same skip rule as getInvestissement: missing names leave no entry.
            if (!json.equals("")) {
                res.add(gson.fromJson(json, Investissement.class));
            }
        }
        return res;
    }


    /**
     * Fonction qui sauvegarde les investissement de la page 3
     * @param invs arraylist  des investissemnets
     */

    public void storeInvestissements3(ArrayList<Investissement> invs) {
        SharedPreferences sh = context.getSharedPreferences("invess3", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        for (int i=0;i<invs.size();i++) {
            Gson gson = new Gson();
            String json = gson.toJson(invs.get(i));
            editor.putString(invs.get(i).getNom(), json);
        }
        editor.commit();
    }

    /**
     * Fonction qui charge les investissements de la page 3, les noms sont en paramètre
     * @param tmp les noms des investissements
     * @return les investissements trouvés
     */

    public ArrayList<Investissement> getInvestissement3 (ArrayList<String> tmp) {
        SharedPreferences sh = context.getSharedPreferences("invess3", Context.MODE_PRIVATE);
        ArrayList<Investissement> res = new ArrayList<>();
        for (int i=0;i<tmp.size();i++) {
            Gson gson = new Gson();
            String json = sh.getString(tmp.get(i), "");
            // Same skip rule as getInvestissement: missing names leave no entry.
            if (!json.equals("")) {
                res.add(gson.fromJson(json, Investissement.class));
            }
        }
        return res;
    }


    /**
     * Adds with no cap. An int sum past Integer.MAX_VALUE wraps negative.
     */
    public void incrementDiamant(int nb) {
        int current = getNbDiamants();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("diamant", current+nb);
        editor.commit();
    }

    public int getPercent() {
        return pref.getInt("percent", 0);
    }

    public void addPercent(int nb) {
        int current = getPercent();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("percent", current+nb);
        editor.commit();
    }

    /**
     * Diamonds granted per reward. It starts at 5, and each addDiamantAppui adds 2 (5, 7, 9, ...).
     */
    public int getDiamantAppui() {
        return pref.getInt("diamantAppui", 5);
    }

    public void addDiamantAppui() {
        int current = getDiamantAppui();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("diamantAppui", current+2);
        editor.commit();
    }

    /**
     * Needs at least four entries; only indexes 0 to 3 are saved.
     */
    public void storeStats (ArrayList<Long> tmp) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("stats0", tmp.get(0));
        editor.putLong("stats1", tmp.get(1));
        editor.putLong("stats2", tmp.get(2));
        editor.putLong("stats3", tmp.get(3));
        editor.commit();
    }

    /**
     * Always returns four values, with 0 for any that was never stored.
     */
    public ArrayList<Long> loadStats () {
        ArrayList<Long> stats = new ArrayList<>();
        stats.add(0, pref.getLong("stats0",  0));
        stats.add(1, pref.getLong("stats1",  0));
        stats.add(2, pref.getLong("stats2",  0));
        stats.add(3, pref.getLong("stats3",  0));
        return stats;
    }



    /**
     * Subtracts without the nb >= 0 check of changePointPrestige, so the result can go below zero.
     * The long difference is narrowed to int, e.g. 10 points with tm 3 gives 7.
     */
    public void decrementPointPrestige (Long tm) {
        int nb = getPointPrestige();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("pointP", (int) (nb-tm));
        editor.commit();

    }


    /**
     * Needs at least two entries: index 0 is the main color and index 1 the second.
     */
    public void saveColor(ArrayList<Integer> s) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("color1",s.get(0));
        editor.putInt("color2", s.get(1));
        editor.commit();
    }

    /**
     * The defaults are the base color #dd8d37 and a lighter shade from Formatter.lighter at 0.5f.
     * Rebuilding through Color.rgb keeps only red, green and blue, giving a fully opaque color.
     */
    public ArrayList<Integer> getColor() {
        ArrayList<Integer> colors = new ArrayList<>();
        int base = Color.parseColor("#dd8d37");
        int light = Formatter.lighter (base, 0.5f);
        colors.add(pref.getInt("color1",Color.rgb(Color.red(base ), Color.green(base), Color.blue(base))));
        colors.add(pref.getInt("color2",Color.rgb(Color.red(light), Color.green(light), Color.blue(light))));
        return colors;
    }


    public void rated() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("ratefirst", false);
        editor.commit();
    }


    /**
     * True until rated() has been called once.
     */
    public boolean firstRated() {
        return pref.getBoolean("ratefirst",true);
    }


    public void saveBourse (SaveBourse sa) {
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(sa);

        editor.putString("bourseS", json);
        editor.commit();
    }

    /**
     * Returns null when no market state was ever saved, so callers must handle null.
     */
    public SaveBourse loadBourse() {
        Gson gson = new Gson();
        String json = pref.getString("bourseS", "");
        if (!json.equals("")) {
            return gson.fromJson(json, SaveBourse.class);
        }
        else
            return null;

    }


    /**
     * Returns null when nothing is stored under "championnat".
     */
    public SaverChampionnat getEquipes() {
        Gson gson = new Gson();
        String json = pref.getString("championnat", "");
        if (!json.equals("")) {
            return gson.fromJson(json, SaverChampionnat.class);
        }
        else
            return null;
    }

    public void saveEquipe(SaverChampionnat ch) {
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(ch);

        editor.putString("championnat", json);
        editor.commit();
    }

    /**
     * -1 means no team has been chosen yet.
     */
    public int getEquipe() {
        return pref.getInt("equi", -1);
    }

    public void changeEquipe(int i) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("equi", i);
        editor.commit();
    }


    public void setRechercheMode(int mode) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("rechercheMode", mode);
        editor.commit();
    }

    /**
     * Research state is a pair: the mode (-1 when none) and the progress. endRecherche sets both
     * back to -1.
     */
    public int getRechercheMode() {
        return pref.getInt("rechercheMode", -1);
    }

    public int getRecherche() {
        return pref.getInt("recherche", -1);
    }

    /**
     * Adds one to the stored progress, capped at 100. From the unset value -1 it gives 0.
     */
    public void incrementRecherche() {
        int nb = getRecherche();
        nb = Math.min(100, nb+1);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("recherche", nb);
        editor.commit();
    }

    public void endRecherche() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("recherche", -1);
        editor.putInt("rechercheMode", -1);
        editor.commit();
    }

    /**
     * Writes the progress only; the mode is left unchanged.
     */
    public void setRecherche(int i) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("recherche", i);
        editor.commit();
    }

    public void saveNbVictoires (int nb) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("nbOk", nb);
        editor.commit();
    }

    public int getNbVictoires() {
        return pref.getInt("nbOk", 0);
    }

    public void saveNbDefaites (int nb) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("nbFalse", nb);
        editor.commit();
    }

    public int getNbDefaites () {
        return pref.getInt("nbFalse", 0);
    }
}
