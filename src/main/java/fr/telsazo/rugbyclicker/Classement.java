/*
 * Shows the finished matches as rows. Each row has both teams' crests and names, the score and,
 * for a side the player bet on, the money won or lost. onCreateView gets the matches through the
 * activity's game object in loadAndAct and passes that list to the inner adapter. The adapter's
 * getView looks up each row's two teams by id and colours the result. Tapping a crest asks the
 * activity to open that team's details, and the back button asks it to hide this screen. The three
 * colour fields are shared with the adapter: color1 marks the winning side, color2 the losing side
 * and color3 a draw.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Classement extends Fragment {

    /**
     * Cast from getActivity in onCreateView. loadAndAct and every row binding reach the game
     * through it, so it must be set before either runs.
     */
    private MainActivity act;
    private ListView listview;
    private InvestissementAdapter adapter;
    /**
     * Finished matches in the order getMatchsFinish returned them; never null once loadAndAct has
     * run.
     */
    private ArrayList<Match> matchs;
    private TextView title;
    private Typeface font;
    private Typeface font2;
    private Typeface font3;
    private int color1;
    private int color2;
    private int color3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){



        View view=inflater.inflate(R.layout.classement, container, false);
        listview=(ListView)view.findViewById(R.id.listview);

        act=((MainActivity)getActivity());
        // Must come after the cast above, since loadAndAct reads the game through act. Must also
        // come before the adapter is built, since the adapter takes matchs.
        loadAndAct();


       // Parsed before any row is bound, since getView reads these three fields for every score
       // and gain line.
       color1= Color.parseColor("#69D258");
       color2= Color.parseColor("#EC7551");
      color3= Color.parseColor("#7B6CE1");

        // The adapter indexes matchs once here, so the rows show the list as it stood at this point.
        adapter = new Classement.InvestissementAdapter(
                getActivity().getApplicationContext(),
                R.layout.element_classement,
                matchs,getActivity().getLayoutInflater()
        );


        listview.setAdapter(adapter);

        // Rows are only bound when the list lays out, after onCreateView returns, so font2 loaded
        // here after setAdapter is already set when getView first uses it.
        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "delius.ttf");
        font3 = Typeface.createFromAsset(getActivity().getAssets(), "credit.otf");

        title=(TextView)view.findViewById(R.id.title);
        title.setTypeface(font3);

        ImageButton back2=(ImageButton)view.findViewById(R.id.back);

        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                act.hideClassement();
            }
        });


        return view;
    }


    /**
     * Replaces matchs with the game's finished matches. A null result becomes an empty list, so
     * the adapter and its index loop still work with zero rows.
     */
    public void loadAndAct(){
        matchs=act.panel.g.getMatchsFinish();

        if(matchs==null)
            matchs=new ArrayList<Match>();

    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    /**
     * Binds one Match per row. The constructor records each match's index in two maps: match to
     * index for getItemId, and index to match for getView.
     */
    public class InvestissementAdapter extends ArrayAdapter<Match> {

        private List<Match> s;
        private Context c;
        HashMap<Match, Integer> mIdMap = new HashMap<Match, Integer>();
        HashMap<Integer, Match> mIdMap2 =new HashMap<Integer, Match>();
        private LayoutInflater inflater=null;

        public InvestissementAdapter(Context context, int textViewResourceId, List<Match> objects, LayoutInflater infl){
            super(context, textViewResourceId, objects);

            s= objects;

            mIdMap = new HashMap<Match, Integer>();
            mIdMap2=new HashMap<Integer,Match>();



            // If two entries are equal as map keys, the later index overwrites the earlier one in
            // mIdMap.
            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
                mIdMap2.put(i,objects.get(i));
            }
            c=context;

            inflater=infl;
        }

        @Override
        public long getItemId(int position) {
            Match item = getItem(position);
            // The id is the item's index at construction. For an item missing from the map, the
            // null Integer cannot be unboxed and the call throws.
            return mIdMap.get(item);
        }

        @Override
        public boolean hasStableIds() {
            // Matches the ids being construction-time indices, which do not change while this
            // adapter lives.
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            View vi = convertView;

            // A recycled row keeps its old colours and visibility, which is why every branch below
            // sets both again.
            if(vi==null)
                vi = inflater.inflate(R.layout.element_classement, null);

            Match tmp = mIdMap2.get(position);

            // Both teams are fetched by id from the game on each bind. Tapping either crest passes
            // the fetched Equipe to showInfosEquipe.
            final Equipe c = act.panel.g.getEquipeVal(tmp.idEquipe1);
            final Equipe c2 = act.panel.g.getEquipeVal(tmp.idEquipe2);


            CircleImageView image1=(CircleImageView)vi.findViewById(R.id.profile_image);
            image1.setImageResource(c.getRessourceId());

            CircleImageView image2=(CircleImageView)vi.findViewById(R.id.profile_image2);
            image2.setImageResource(c2.getRessourceId());

            TextView equi=(TextView)vi.findViewById(R.id.equipe);
            equi.setText(c.nom);
            equi.setTypeface(font2);

            TextView equi2=(TextView)vi.findViewById(R.id.equipe2);
            equi2.setText(c2.nom);
            equi2.setTypeface(font2);

            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.showInfosEquipe(c);
                }
            });

            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    act.showInfosEquipe(c2);
                }
            });


            TextView score1=(TextView)vi.findViewById(R.id.score);
            TextView score2=(TextView)vi.findViewById(R.id.score2);

            score1.setText(Integer.toString(tmp.score1));
            score2.setText(Integer.toString(tmp.score2));

            score1.setTypeface(font2);
            score2.setTypeface(font2);

            // The higher score gets color1 and the lower gets color2. Equal scores, for example 12
            // to 12, paint both with color3.
            if(tmp.score1>tmp.score2) {
                score1.setTextColor(color1);
                score2.setTextColor(color2);
            }
            else if(tmp.score1<tmp.score2){
                score2.setTextColor(color1);
                score1.setTextColor(color2);
            }
            else{
                score1.setTextColor(color3);
                score2.setTextColor(color3);
            }






            TextView gain1=(TextView)vi.findViewById(R.id.gain);
            TextView gain2=(TextView)vi.findViewById(R.id.gain2);

            // A draw pays back half of the winning gain
            if(tmp.pari1==0)
                gain1.setVisibility(View.GONE);
            else{
                // longValue drops any fractional part of the odds before multiplying. A stake of
                // 100 at odds 3 shows + 300 on a win, - 100 (the stake) on a loss and + 150 on a
                // draw, the halving being integer division.
                Long gainTmp=tmp.pari1*BigDecimal.valueOf(tmp.cote1).longValue();
                gain1.setVisibility(View.VISIBLE);
                if(tmp.score1>tmp.score2) {
                    gain1.setTextColor(color1);
                    gain1.setText("+ "+Formatter.format(gainTmp));
                }
                else if(tmp.score1<tmp.score2){
                    gain1.setTextColor(color2);
                    gain1.setText("- "+Formatter.format(tmp.pari1));
                }
                else{
                    gain1.setTextColor(color3);
                    gain1.setText("+ "+Formatter.format(gainTmp/2));
                }
            }

            // Same rules from the second team's side. pari2 is the stake on team 2, which wins
            // when score2 is the higher score; a zero stake hides the line.
            if(tmp.pari2==0)
                gain2.setVisibility(View.GONE);
            else {
                gain2.setVisibility(View.VISIBLE);
                Long gainTmp=tmp.pari2*BigDecimal.valueOf(tmp.cote2).longValue();
                if(tmp.score2>tmp.score1) {
                    gain2.setTextColor(color1);
                    gain2.setText("+ "+Formatter.format(gainTmp));
                }
                else if(tmp.score1>tmp.score2){
                    gain2.setTextColor(color2);
                    gain2.setText("- "+Formatter.format(tmp.pari2));
                }
                else{
                    gain2.setTextColor(color3);
                    gain2.setText("+ "+Formatter.format(gainTmp/2));
                }
            }



            return vi;
        }

    }


}
