package fr.telsazo.rugbyclicker;

/**
 * One buyable item. Saved whole by Gson, so it keeps plain fields; it does not override equals or
 * hashCode, because the shop adapters key their maps on the object itself.
 */
public class Investissement {

    private String nom;
    private String description;
    private long gain;
    private long prix;
    private double coeff;
    private long niveau = 0;

    public Investissement(String nom, long gain, long prix, double coeff) {
        this(nom, gain, prix, coeff, "");
    }

    public Investissement(String nom, long gain, long prix, double coeff, String description) {
        this.nom = nom;
        this.gain = gain;
        this.prix = prix;
        this.coeff = coeff;
        this.description = description;
    }

    public String getNom() {
        return nom;
    }

    public String getDescription() {
        return description;
    }

    public long getNiveau() {
        return niveau;
    }

    /**
     * The price of reaching that level: level 1 costs prix, each level after it coeff times more.
     */
    public long getPrix(long niveau) {
        return (long) (prix * Math.pow(coeff, niveau - 1));
    }

    public void achat() {
        niveau++;
    }

    /**
     * What the item gives at its current level.
     */
    public long gainActuel() {
        return gain * niveau;
    }

    /**
     * What the item will give once the next level is bought.
     */
    public long gain() {
        return gain * (niveau + 1);
    }
}
