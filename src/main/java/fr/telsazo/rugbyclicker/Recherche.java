/*
 * Research screen: inflates its layout, applies asset fonts and shows three circular progress
 * buttons, one per research option. The running option and its progress are kept in the Saver
 * singleton under the research mode and counter keys, where a mode of -1 means none is running.
 * Both onCreateView and actua read these keys to fill the matching button. A click asks
 * MainActivity.recherche with the option index, and actua and finish need onCreateView to have set
 * the button fields first.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dd.CircularProgressButton;

public class Recherche extends Fragment {


    private Typeface font, font2, font3;

    private TextView descri,att,def,popu, title;

    private MainActivity act;

    private Button close;

    private CircularProgressButton circularButton1, circularButton2, circularButton3;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.research, container, false);

        // Fonts are loaded from assets each time the view is built. font3 goes only on the title
        // and font2 on every other text.
        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "delius.ttf");

        font3 = Typeface.createFromAsset(getActivity().getAssets(), "credit.otf");


        // The host must be MainActivity or this cast throws; the close and research handlers call
        // through it.
        act = (MainActivity) getActivity();


        close = (Button) view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                act.hideRecherche();
            }
        });

        title = (TextView) view.findViewById(R.id.text1);
        descri = (TextView) view.findViewById(R.id.foirs2);

        att = (TextView) view.findViewById(R.id.att);
        def = (TextView) view.findViewById(R.id.att2);
        popu = (TextView) view.findViewById(R.id.att3);


        title.setTypeface(font3);
        descri.setTypeface(font2);
        att.setTypeface(font2);
        def.setTypeface(font2);
        popu.setTypeface(font2);

        close.setTypeface(font2);

        circularButton1 = (CircularProgressButton) view.findViewById(R.id.circularButton1);
        circularButton1.setTypeface(font2);

        circularButton2 = (CircularProgressButton) view.findViewById(R.id.circularButton2);
        circularButton2.setTypeface(font2);

        circularButton3 = (CircularProgressButton) view.findViewById(R.id.circularButton3);
        circularButton3.setTypeface(font2);


        // Restores the running research. Mode 0 and 1 pick the first two buttons and any other
        // value except -1 picks the third. The counter is capped at 100, so mode 1 with a stored
        // 130 shows 100 on the second button.
        int mode = Saver.getInstance(act).getRechercheMode();
        if (mode != -1) {
            int nb = Saver.getInstance(act).getRecherche();
            nb = Math.min(100,  nb);

            if (mode == 0) {
                circularButton1.setProgress(nb);
            }
            else if (mode == 1) {
                circularButton2.setProgress(nb);
            }
            else {
                circularButton3.setProgress(nb);
            }
        }


        circularButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The counter is written as 1 before the activity decides, so it is stored even
                // when recherche(0) returns false and the button stays unmarked.
                Saver.getInstance(act).setRecherche(1);

                if (act.recherche(0)) {
                    circularButton1.setProgress(1);
                }

            }
        });


        circularButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Saver.getInstance(act).setRecherche(1);

                if (act.recherche(1)) {
                    circularButton2.setProgress(1);
                }


            }
        });

        circularButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Saver.getInstance(act).setRecherche(1);

                if (act.recherche(2)) {
                    circularButton3.setProgress(1);
                }




            }
        });









        return view;
    }

    /**
     * Same lookup as in onCreateView, used to refresh the active button while the screen is shown;
     * it logs the raw counter before capping it.
     */
    public void actua () {
        int mode = Saver.getInstance(act).getRechercheMode();
        if (mode != -1) {
            int nb = Saver.getInstance(act).getRecherche();
            Log.v("nb", Integer.toString(nb));
            nb = Math.min(100,  nb);
            if (mode == 0) {
                circularButton1.setProgress(nb);
            }
            else if (mode == 1) {
                circularButton2.setProgress(nb);
            }
            else {
                circularButton3.setProgress(nb);
            }
        }
    }


    /**
     * Sets all three buttons back to 0 but leaves the stored mode and counter as they are.
     */
    public void finish () {

        circularButton1.setProgress(0);
        circularButton2.setProgress(0);
        circularButton3.setProgress(0);
    }


}
