/*
 * Shows a panel with an image, a title and a message, all passed in through newInstance and stored
 * in the fragment arguments. onCreateView reads them back and fills the views only when an image
 * id was given. The close button asks the activity to hide the panel.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DetailsTechnique extends Fragment {

    private ImageView img;
    private TextView title;
    private TextView message;

    private Button close;
    private MainActivity act;

    private Typeface font;
    private Typeface font2;
    private Typeface font3;



    /**
     * The image id is stored under the key "equipe", which onCreateView reads back with -1 as the
     * default.
     */
    public static DetailsTechnique newInstance(int id,String title,String message) {
        DetailsTechnique myFragment = new DetailsTechnique();

        Bundle args = new Bundle();
        args.putInt("equipe", id);
        args.putString("title", title);
        args.putString("message", message);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        final int id=getArguments().getInt("equipe",-1);
        // A missing title or message falls back to an empty string rather than null.
        final String title=getArguments().getString("title","");
        final String message=getArguments().getString("message","");



        View view=inflater.inflate(R.layout.technique, container, false);

        font = Typeface.createFromAsset(getActivity().getAssets(), "blenda.otf");
        font2 = Typeface.createFromAsset(getActivity().getAssets(), "delius.ttf");
        font3 = Typeface.createFromAsset(getActivity().getAssets(), "credit.otf");

        act=((MainActivity)getActivity());

        close=(Button)view.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                act.hideInfosTechnique();
            }
        });

        img=(ImageView)view.findViewById(R.id.image_view);
        // this. is needed because the local title and message strings shadow these fields.
        this.title=(TextView)view.findViewById(R.id.title);
        this.message=(TextView)view.findViewById(R.id.message);


        // Without an image id, the title and message are not set either, so the layout keeps its
        // defaults.
        if(id!=-1){

            // here "id" is a drawable resource id
            img.setImageResource(id);
            this.title.setText(title);
            this.message.setText(message);

        }
        return view;
    }

}
