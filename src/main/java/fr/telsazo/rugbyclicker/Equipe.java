/*
 * Holds one team's ratings and its running counts of wins, defeats and draws. It also maps the
 * team's id to a crest image and orders teams by points for the league table.
 */
package fr.telsazo.rugbyclicker;

public class Equipe implements Comparable<Equipe>{

    public int id;
    public float attaque;
    public float defense;
    public float popularite;
    public int nbVictoire;
    public int nbDefaite;
    public int nbEga;
    public String nom;

    /**
     * The int ratings are widened to float, and all three counters start at zero.
     */
    public Equipe(int id,int att,int def,int pop,String name){
        this.id=id;
        this.attaque=att;
        this.defense=def;
        this.popularite=pop;
        this.nbVictoire=0;
        this.nbDefaite=0;
        this.nbEga=0;
        this.nom=name;
    }

    public int getRessourceId(){
        // Ids 0 to 18 each pick their own drawable. Any other id, whether negative or above 18,
        // falls through to the last one.
        return (id==0 ? R.drawable.england:(id==1 ? R.drawable.australia:(id==2 ? R.drawable.fiji:
        (id==3 ? R.drawable.wales:(id==4 ? R.drawable.uru:(id==5 ? R.drawable.south:(id==6 ? R.drawable.scot:
        (id==7 ? R.drawable.usa:(id==8 ? R.drawable.japan:(id==9 ? R.drawable.samoa:(id==10 ? R.drawable.ar:
        (id==11 ? R.drawable.geo:(id==12 ? R.drawable.nami:(id==13 ? R.drawable.zeland:(id==14 ? R.drawable.tonga:
        (id==15 ? R.drawable.canada:(id==16 ? R.drawable.fr:(id==17 ? R.drawable.ireland:(id==18 ? R.drawable.italy:
        R.drawable.rom)))))))))))))))))));
    }

    // Sorts by points, descending: 3 per win, 1 per draw
    @Override
    public int compareTo(Equipe another) {

        // Defeats add nothing. 2 wins and 1 draw give 7 points, beating 1 win and 3 draws at 6, so
        // the first team compares as -1 and sorts ahead.
        int nb=this.nbVictoire*3+this.nbEga;
        int nb2=another.nbVictoire*3+another.nbEga;

       return nb>nb2 ? -1 : (nb==nb2 ? 0 : 1);
    }
}
