/*
 * Fragment where the player picks a team from the list returned by act.panel.g.getEquipe().
 * Tapping a row stores that team's id in selected and redraws the list so the row shows the
 * selected background. The confirm button then asks for confirmation in a dialog, and on OK it
 * saves the id through Saver.changeEquipe before the activity hides this screen and reloads the
 * team. Pressing confirm with nothing selected shows a warning instead.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Choix extends Fragment {


    private InvestissementAdapter adapter;
    private ImageButton button,button2;
    private ListView listview;
    private ArrayList<Equipe> equipes;
    private MainActivity act;
    private Typeface font;
    /**
     * Holds a team id, not a list position, and -1 means no row has been tapped yet.
     */
    private int selected = -1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment3, container, false);

        listview = (ListView) view.findViewById(R.id.Listview);
        act = (MainActivity) getActivity();
        // The adapter gets this same list object, so rows show the teams' current fields each time
        // the list is redrawn.
        equipes = act.panel.g.getEquipe();

        adapter = new InvestissementAdapter(getActivity().getApplicationContext(), R.layout.choix, equipes,getActivity().getLayoutInflater());
        listview.setAdapter(adapter);
        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");

        button = (ImageButton) view.findViewById(R.id.imageButton);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(selected != -1){

                    Equipe c = null;
                    // selected holds an id, so the team is found by comparing ids instead of
                    // indexing equipes.
                    for(Equipe e: equipes){
                        if(e.id == selected){
                            c = e;
                            break;
                        }
                    }
                    if(c != null){

                        String tmp = getString(R.string.choix6) + " : " + c.nom;
                        new SweetAlertDialog(act, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.choix5))
                                .setContentText(tmp)
                                .setConfirmText(getString(R.string.dialog_ok))
                                .setCancelText(getString(R.string.dialog_cancel))
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.cancel();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();

                                        Saver.getInstance(act).changeEquipe(selected);
                                        act.hideChoix();
                                        act.loadEquipe();

                                    }
                                })
                                .show();

                    }
                }else{
                    alertWarning(getString(R.string.choix2), getString(R.string.choix3), getString(R.string.choix4));
                }
            }});

        // The second button only opens an information dialog.
        button2 = (ImageButton) view.findViewById(R.id.imageButton2);
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertWarning(getString(R.string.info), getString(R.string.info4), getString(R.string.info3));
            }});

        return view;
    }

    /**
     * Shows a warning dialog with a single confirm button that only closes it. It is used for the
     * missing-selection message and the information message.
     */
    public void alertWarning(String title, String text,String confirm){
        new SweetAlertDialog(act, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText(confirm)
                .show();
    }

    public void alertSuccess(String title, String text,String confirm){
        new SweetAlertDialog(act, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText(title)
                .setContentText(text)
                .setConfirmText(confirm)
                .show();
    }



    /**
     * Redraws the list so the backgrounds follow the new selected id and the bars pick up changed
     * team values.
     */
    public void up(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Builds two maps once, from the list given at construction: item to position for getItemId,
     * and position to item for getView. They are never rebuilt, so rows keep the list's order and
     * size from that moment. Changes to fields of the same Equipe objects still show after
     * notifyDataSetChanged.
     */
    public class InvestissementAdapter extends ArrayAdapter<Equipe> {

        HashMap<Equipe, Integer> mIdMap = new HashMap<Equipe, Integer>();
        HashMap<Integer,Equipe> mIdMap2 = new HashMap<Integer,Equipe>();
        private List<Equipe> equipes;
        private LayoutInflater inflater=null;
        private Context context;

        public InvestissementAdapter(Context context, int textViewResourceId,List<Equipe> objects,LayoutInflater infl) {
            super(context, textViewResourceId, objects);
            equipes = objects;
            mIdMap = new HashMap<Equipe, Integer>();
            mIdMap2 = new HashMap<Integer,Equipe>();
            for (int i = 0; i < objects.size(); ++i) {
                mIdMap.put(objects.get(i), i);
                mIdMap2.put(i,objects.get(i));
            }
            this.context = context;
            inflater = infl;
        }

        @Override
        public long getItemId(int position) {
            Equipe item = getItem(position);
            return mIdMap.get(item);
        }

        /**
         * Ids are the positions recorded at construction, so each team keeps the same id across
         * redraws.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            // A recycled row is reused as it is. Every field and the background are set again
            // below because the row may still show another team.
            if (vi == null)
                vi = inflater.inflate(R.layout.choix, null);

            TextView nom = (TextView) vi.findViewById(R.id.FirstText);
            ImageView view = (ImageView) vi.findViewById(R.id.image);
            RoundCornerProgressBar prog1 = (RoundCornerProgressBar) vi.findViewById(R.id.prog1);
            RoundCornerProgressBar prog2 = (RoundCornerProgressBar) vi.findViewById(R.id.prog2);
            RoundCornerProgressBar prog3 = (RoundCornerProgressBar) vi.findViewById(R.id.prog3);


            // The team comes from the position map rather than from getItem.
            final Equipe equi = mIdMap2.get(position);


            nom.setText(equi.nom);
            prog1.setProgress(equi.attaque);
            prog2.setProgress(equi.defense);
            prog3.setProgress(equi.popularite);

            Log.v(Integer.toString(selected),Integer.toString(equi.id));
            LinearLayout fond = (LinearLayout) vi.findViewById(R.id.fond);
            // The selected row uses selected; every other row uses fond.
            if(selected != equi.id){
                fond.setBackgroundResource(R.drawable.fond);
            }else{
                fond.setBackgroundResource(R.drawable.selected);
            }

            CircleImageView img = (CircleImageView) vi.findViewById(R.id.profile_image);

            img.setImageResource(equi.getRessourceId());

            // The listener is replaced on each bind, so a recycled row selects the team it now
            // shows. up() then redraws all visible rows to move the highlight.
            vi.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    selected = equi.id;
                    up();
                }});




            return vi;
        }
    }
}
