/*
 * Plain holder of stock-market state that Saver writes as JSON with Gson under one preference key
 * and reads back, or null when absent.
 */
package fr.telsazo.rugbyclicker;

import java.util.ArrayList;

public class SaveBourse {
    public ArrayList<Float> tmp;
    public int nb = 0;
    public int nbAchatMax,  nbAchat = 0;
    public int value;

    public SaveBourse (ArrayList<Float> tmp2, int nb, int nbAchatMax, int nbachat, int value) {
        tmp = tmp2;
        this.nb = nb;

        this.nbAchatMax = nbAchatMax;
        this.nbAchat = nbachat;
        this.value = value;
    }

}
