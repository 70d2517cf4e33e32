package fr.telsazo.rugbyclicker;

/**
 * One match of a round, saved by Gson inside SaverChampionnat. pari1 and pari2 are the amounts bet
 * on team 1 and team 2.
 */
public class Match {

    public int idEquipe1, idEquipe2;
    public double cote1, cote2;
    public int id;
    public int score1, score2;
    public long pari1 = 0, pari2 = 0;

    public Match(int idEquipe1, int idEquipe2, double cote1, double cote2, int id, int score1, int score2) {
        this.idEquipe1 = idEquipe1;
        this.idEquipe2 = idEquipe2;
        this.cote1 = cote1;
        this.cote2 = cote2;
        this.id = id;
        this.score1 = score1;
        this.score2 = score2;
    }
}
