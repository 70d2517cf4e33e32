package fr.telsazo.rugbyclicker;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the sign-in and leaderboard service, which is not rebuilt here: it keeps a
 * signed-in flag and shows the figures it is handed in a plain dialog.
 */
public class Connexion {

    private boolean connecte = false;

    public boolean estConnecte() {
        return connecte;
    }

    public void connecter() {
        connecte = true;
    }

    public void deconnecter() {
        connecte = false;
    }

    public void afficher(Activity activity, String titre, String texte) {
        new AlertDialog.Builder(activity).setTitle(titre).setMessage(texte)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
