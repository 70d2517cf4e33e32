/*
 * Shows one team's details: crest, name, counts of wins, defeats and draws, and three progress
 * bars for attack, defence and popularity. newInstance stores only the team id in the fragment
 * arguments. onCreateView reads the id back and fetches the current Equipe from the game through
 * the activity. The close button asks the activity to hide this panel.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailsEquipe extends Fragment {

    private CircleImageView image;
    private TextView pays;
    private TextView vict;
    private TextView def;
    private TextView nul;
    private TextView attaque;
    private TextView defense;
    private TextView popularite;

    private RoundCornerProgressBar prog1;
    private RoundCornerProgressBar prog2;
    private RoundCornerProgressBar prog3;


    private Button close;
    private MainActivity act;
    private Equipe c;
    private Typeface font;
    private Typeface font2;
    private Typeface font3;



    /**
     * Only the id is stored, so the view shows the team as the game holds it when the view is
     * built. The id is kept in the arguments Bundle, which travels with the fragment if it is
     * recreated.
     */
    public static DetailsEquipe newInstance(Equipe equipe) {
        DetailsEquipe myFragment = new DetailsEquipe();

        Bundle args = new Bundle();
        args.putInt("equipe", equipe.id);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // -1 marks a missing id. In that case, and when the game has no team for the id, the views
        // keep their layout defaults.
        final int id=getArguments().getInt("equipe",-1);




        View view=inflater.inflate(R.layout.equipe, container, false);

        image=(CircleImageView)view.findViewById(R.id.profile_image2);
        pays=(TextView)view.findViewById(R.id.nom);
        vict=(TextView)view.findViewById(R.id.victoire);
        def=(TextView)view.findViewById(R.id.defaire);
        nul=(TextView)view.findViewById(R.id.nul);
        attaque=(TextView)view.findViewById(R.id.att);
        defense=(TextView)view.findViewById(R.id.att2);
        popularite=(TextView)view.findViewById(R.id.att3);

        close=(Button)view.findViewById(R.id.close);

        prog1=(RoundCornerProgressBar)view.findViewById(R.id.prog1);
        prog2=(RoundCornerProgressBar)view.findViewById(R.id.prog2);
        prog3=(RoundCornerProgressBar)view.findViewById(R.id.prog3);

        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "delius.ttf");
        font3 = Typeface.createFromAsset(getActivity().getAssets(), "credit.otf");

        // The name uses font3 like the other screens' titles; the rest use font2.
        pays.setTypeface(font3);
        vict.setTypeface(font2);
        def.setTypeface(font2);
        nul.setTypeface(font2);
        attaque.setTypeface(font2);
        defense.setTypeface(font2);
        popularite.setTypeface(font2);
        close.setTypeface(font2);

        act=((MainActivity)getActivity());

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                act.hideInfosEquipe();
            }
        });

        if(id!=-1){
          Equipe c=act.panel.g.getEquipeVal(id);

            if(c!=null){

                image.setImageResource(c.getRessourceId());
                pays.setText(c.nom);
                // Each line joins a string resource label and the count with a space between them.
                vict.setText(getString(R.string.victo)+" "+Integer.toString(c.nbVictoire));
                def.setText(getString(R.string.victo2)+" "+c.nbDefaite);

                nul.setText(getString(R.string.victo3)+" "+c.nbEga);

                // The team's float ratings go to the bars as they are, with no scaling here.
                prog1.setProgress(c.attaque);
                prog2.setProgress(c.defense);
                prog3.setProgress(c.popularite);


            }



        }
        return view;
    }

}
