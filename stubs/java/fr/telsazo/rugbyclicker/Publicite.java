package fr.telsazo.rugbyclicker;

import android.app.Activity;

/**
 * Stand-in for the ad service, which is not rebuilt here: it plays no ad and reports each one as
 * watched at once.
 */
public class Publicite {

    public interface Ecouteur {
        void vue();
    }

    public void montrer(Activity activity, int type, Ecouteur ecouteur) {
        ecouteur.vue();
    }
}
