/*
 * Holder of teams plus pending and finished match lists, stored by Saver as one Gson JSON string
 * under a single preference key.
 */
package fr.telsazo.rugbyclicker;

import java.util.ArrayList;

public class SaverChampionnat {
    public ArrayList<Equipe> equipes;
    public ArrayList<Match> matchs;
    public ArrayList<Match> finsh;

    public SaverChampionnat (ArrayList<Equipe> equipe, ArrayList<Match> matchs, ArrayList<Match> finish) {
        equipes = equipe;
        this.matchs = matchs;
        finsh = finish;
    }
}
