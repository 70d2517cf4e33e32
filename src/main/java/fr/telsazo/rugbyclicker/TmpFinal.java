package fr.telsazo.rugbyclicker;

/**
 * Both odds and both scores of a match as Championnat.getCote draws them.
 */
public class TmpFinal {

    public double cote, cote2;
    public int nb, nb2;

    public TmpFinal(double cote, double cote2, int nb, int nb2) {
        this.cote = cote;
        this.cote2 = cote2;
        this.nb = nb;
        this.nb2 = nb2;
    }
}
