package fr.telsazo.rugbyclicker;

/**
 * Both odds and both scores of a match as Championnat.getCote draws them.
 */
public class TmpFinal {

    public double cote1, cote2;
    public int score1, score2;

    public TmpFinal(double cote1, double cote2, int score1, int score2) {
        this.cote1 = cote1;
        this.cote2 = cote2;
        this.score1 = score1;
        this.score2 = score2;
    }
}
