/*
 * Fragment that offers the player reward options. Three options close the panel through hideReward
 * and then call showAds, each with its own code. The close button only closes the panel. The
 * rating option calls rate and is hidden when Saver's firstRated returns false.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ChoixReward extends Fragment {

    private MainActivity main;
    private LinearLayout app,vid,layout4;
    private LinearLayout layout,layout3;
    private RelativeLayout layout2;
    private int color1,color2;
    private Button close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.publicitechoix, container, false);

        main = (MainActivity) getActivity();


        app = (LinearLayout) view.findViewById(R.id.pub1);
        vid = (LinearLayout) view.findViewById(R.id.pub2);
        layout3 = (LinearLayout) view.findViewById(R.id.pub3);
        layout4 = (LinearLayout) view.findViewById(R.id.pub4);
        close = (Button) view.findViewById(R.id.close);

        // The codes differ per option: vid passes 0, layout4 passes 1 and app passes 2. showAds is
        // called only after the panel is hidden.
        vid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                main.hideReward();
                main.showAds(0);
            }});

        app.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                main.hideReward();
                main.showAds(2);
            }});

        layout4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 main.hideReward();
                main.showAds(1);
            }});




        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                main.hideReward();
            }});

        // The rating listener is attached even when the view is hidden. A GONE view cannot be
        // tapped, so rate can only be reached when firstRated returns true.
        if(!Saver.getInstance(main).firstRated()){
            layout3.setVisibility(View.GONE);
        }
        layout3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                main.rate();
            }});




        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
