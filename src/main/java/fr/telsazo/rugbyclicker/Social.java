/*
 * Social menu screen that inflates its layout and routes each tap to MainActivity. The three
 * panels open quests, leaderboard or ranking screens, the close button hides the menu, and the
 * second button logs out and then hides it. The host activity must be MainActivity, because the
 * cast fails otherwise.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class Social extends Fragment {


    private LinearLayout classement, app,vid;

    private Button close, close2;

    private MainActivity main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.social, container, false);

        main = (MainActivity) getActivity();

        app = (LinearLayout) view.findViewById(R.id.pub1);
        vid = (LinearLayout) view.findViewById(R.id.pub2);
        classement = (LinearLayout) view.findViewById(R.id.pub3);

        close = (Button) view.findViewById(R.id.close);
        close2 = (Button) view.findViewById(R.id.close2);

        vid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.showQuests();
            }
        });

        app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.showLeader();
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.hideSocial();
            }
        });

        classement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.showClassement2();
            }
        });

        // Sign-in state is checked only once, when the view is built, so a later sign-in or
        // sign-out does not change this button until the view is rebuilt.
        if (!main.isSignedIn())
            close2.setVisibility(View.GONE);

        // Logs out first and then closes the menu through the same hideSocial call as the plain
        // close button.
        close2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                main.logout();
                main.hideSocial();
            }
        });




        return view;
    }


    /**
     * Only passes the saved state on to super; all setup happens in onCreateView.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
