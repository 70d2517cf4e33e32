/*
 * Shows a league table of all teams, sorted by points, with each team's rank, crest, name and
 * counts of wins, draws and defeats. loadAndAct copies the game's team list and sorts the copy
 * with Equipe.compareTo. The inner adapter then binds one team per row in that order. Tapping a
 * crest asks the activity to show that team's details, and the close button asks it to hide this
 * table.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Classement2 extends Fragment {

    private MainActivity act;
    private ListView listview;
    private InvestissementAdapter adapter;
    private ArrayList<Equipe> equipes;
    private HashMap<Equipe,Integer> hash;
    private TextView title;
    private Typeface font;
    private Typeface font2;
    private Typeface font3;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){



        View view=inflater.inflate(R.layout.classement2, container, false);
        listview=(ListView)view.findViewById(R.id.listview);

        act=((MainActivity)getActivity());
        // Loaded after act is set, since the team list comes through it, and before the adapter is
        // built from equipes.
        loadAndAct();

        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "delius.ttf");
        font3 = Typeface.createFromAsset(getActivity().getAssets(), "credit.otf");

        // Column headers of the table, given the same font as the row cells under them.
        TextView rang=(TextView)view.findViewById(R.id.rang);
        TextView eq=(TextView)view.findViewById(R.id.equipe);
        TextView nbVictoire=(TextView)view.findViewById(R.id.nbVictoires);
        TextView nbNul=(TextView)view.findViewById(R.id.nbNuls);
        TextView nbDefaite=(TextView)view.findViewById(R.id.nbDefaites);

        rang.setTypeface(font2);
        eq.setTypeface(font2);
        nbDefaite.setTypeface(font2);
        nbNul.setTypeface(font2);
        nbVictoire.setTypeface(font2);

        adapter = new Classement2.InvestissementAdapter(
                getActivity().getApplicationContext(),
                R.layout.element_classement2,
                equipes,getActivity().getLayoutInflater()
        );

        listview.setAdapter(adapter);

        title=(TextView)view.findViewById(R.id.title);
        title.setTypeface(font3);

        Button back2=(Button)view.findViewById(R.id.close);
        back2.setTypeface(font2);

        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.hideClassement2();
            }
        });

        return view;
    }


    /**
     * The game's list is copied before sorting. The sort therefore reorders only this screen's
     * copy, not the list getEquipe returned.
     */
    public void loadAndAct(){
        ArrayList<Equipe> tmp=act.panel.g.getEquipe();

        equipes=new ArrayList<Equipe>();
        equipes.addAll(tmp);

        if(equipes==null)
            equipes=new ArrayList<Equipe>();
        else{

            // Uses Equipe.compareTo, so most points come first. Collections.sort is stable, so
            // teams level on points keep the order getEquipe returned.
            Collections.sort(equipes);
            Log.v("TAILLE testFin",Integer.toString(equipes.size()));

        }

    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Uses the same two index maps as the match list adapter. Each team's position in the sorted
     * list becomes its id, and getView reads the team back by position.
     */
    public class InvestissementAdapter extends ArrayAdapter<Equipe> {

        private List<Equipe> s;
        private Context c;
        HashMap<Equipe, Integer> mIdMap = new HashMap<Equipe, Integer>();
        HashMap<Integer, Equipe> mIdMap2 =new HashMap<Integer, Equipe>();
        private LayoutInflater inflater=null;

        public InvestissementAdapter(Context context, int textViewResourceId, List<Equipe> objects, LayoutInflater infl){
            super(context, textViewResourceId, objects);

            s= objects;

            mIdMap = new HashMap<Equipe, Integer>();
            mIdMap2=new HashMap<Integer,Equipe>();



            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
                mIdMap2.put(i,objects.get(i));
            }
            c=context;

            inflater=infl;
        }

        @Override
        public long getItemId(int position) {
            Equipe item = getItem(position);
            return mIdMap.get(item);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            // Reusing a recycled row is fine here because every bind sets the crest, the click
            // listener and all texts again.
            View vi = convertView;

            if(vi==null)
                vi = inflater.inflate(R.layout.element_classement2, null);


            // Final so the click listener below can capture this row's team.
            final Equipe tmp = mIdMap2.get(position);

            CircleImageView image1=(CircleImageView)vi.findViewById(R.id.profile_image);
            image1.setImageResource(tmp.getRessourceId());

            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.showInfosEquipe(tmp);
                }
            });



            TextView rang=(TextView)vi.findViewById(R.id.rang);
            // The rank is the position counted from 1, so the leader shows 1, and teams level on
            // points still get distinct ranks.
            rang.setText(Integer.toString(position + 1));

            TextView eq=(TextView)vi.findViewById(R.id.equipe);
            TextView nbVictoire=(TextView)vi.findViewById(R.id.nbVictoires);
            TextView nbNul=(TextView)vi.findViewById(R.id.nbNuls);
            TextView nbDefaite=(TextView)vi.findViewById(R.id.nbDefaites);

            eq.setTypeface(font2);
            nbVictoire.setTypeface(font2);
            nbNul.setTypeface(font2);
            nbDefaite.setTypeface(font2);
            rang.setTypeface(font2);

            eq.setText(tmp.nom);
            // nbEga is the draw count and fills the draws column.
            nbVictoire.setText(Integer.toString(tmp.nbVictoire));
            nbNul.setText(Integer.toString(tmp.nbEga));
            nbDefaite.setText(Integer.toString(tmp.nbDefaite));



            return vi;
        }

    }


}
