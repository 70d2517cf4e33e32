/*
 * Diamond shop screen. Five of its seven choice blocks spend a fixed number of diamonds through
 * Saver.decrementDiamant and apply their effect only when that call returns true. Their effects
 * are an amount of money, a doubled income, a percentage bonus, a manager and a tap bonus, and
 * each is followed by a refresh of the diamond count. onCreateView reads the two saved colors and
 * paints the layouts before it reads the money reward from getGainDiamant and the prestige price.
 * It then binds all click listeners. The prestige choice compares money captured when the view was
 * built against a price that grows with the prestige level. The last choice resets the game only
 * after a confirmation dialog.
 */
package fr.telsazo.rugbyclicker;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * This fragment is the diamond purchase menu
 */
public class AchatDiamant extends Fragment {

	private TextView title;
	private ImageButton close;
	private MainActivity act;

	private Typeface font;
	private int color1, color2;
	private LinearLayout layout;
	private RelativeLayout layout2, layout3, layout4;

	private TextView gain;

	/**
	 * Read once in onCreateView, so the first choice keeps adding this amount even if the
	 * activity's figure changes while the screen stays open.
	 */
	private Long gainValue;

	// LinerLayout for choices
	private LinearLayout choix1, choix2, choix3, choix4, choix5, choix6, choix7;

	private Animation shake;

	private Saver saver;

	// The String that display the number of diamonds
	private TextView nbDiamants;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragmentdiamant, container, false);

		act = (MainActivity) getActivity();
		close = (ImageButton) view.findViewById(R.id.imageButton);
		title = (TextView) view.findViewById(R.id.title);
		font = Typeface.createFromAsset(getActivity().getAssets(),
				"blenda.otf");
		shake = AnimationUtils.loadAnimation(act, R.anim.shakeanim);

		// The colors must be loaded before loadElements, which paints with them.
		final ArrayList<Integer> colors = Saver.getInstance(act).getColor();
		color1 = colors.get(0);
		color2 = colors.get(1);

		loadElements(view);
		title.setTypeface(font);

		// Close the menu button
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				act.hideAchat4();

			}
		});

		/*
		 * Display the reward given by the first choice
		 */
		gainValue = act.getGainDiamant();
		gain = (TextView) view.findViewById(R.id.ThirdText2);

		// Up to 999,999 the reward prints as digits; from 1,000,000 it goes through
		// Formatter.format.
		if (gainValue <= 999999) {
			gain.setText("+ " + Long.toString(gainValue));
		} else {
			gain.setText("+ " + Formatter.format(gainValue));
		}

		// Number of diamonds
		this.choix1 = (LinearLayout) view.findViewById(R.id.choix1);
		this.saver = Saver.getInstance(this.act);
		this.nbDiamants = (TextView) view.findViewById(R.id.possed);
		// Must follow the assignment of saver and nbDiamants, which actDiamants reads.
		this.actDiamants();

		// User choice : add money to the game
		choix1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Costs 100 diamonds; the reward and the count refresh happen only on a true
				// result, otherwise the block shakes.
				if (saver.decrementDiamant(100)) {
					act.panel.addArgent(gainValue);// We add it
					actDiamants();// Update the number of diamonds
					choix1.startAnimation(AnimationUtils.loadAnimation(act,
							R.anim.shakeachat));
				} else
					// Dont have enough
					choix1.startAnimation(shake);
			}
		});

		// User choice :double income
		this.choix2 = (LinearLayout) view.findViewById(R.id.choix2);
		choix2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Costs 100 diamonds.
				if (saver.decrementDiamant(100)) {

					act.doubleGain();
					actDiamants();
					choix2.startAnimation(AnimationUtils.loadAnimation(act,
							R.anim.shakeachat));
				} else
					choix2.startAnimation(shake);
			}
		});

		// User choice : increase percentage bonus
		this.choix3 = (LinearLayout) view.findViewById(R.id.choix3);
		choix3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Costs 70 diamonds. The gain is recalculated right after addPercent so the income
				// reflects the new 10 percent bonus.
				if (saver.decrementDiamant(70)) {
					saver.addPercent(10);
					act.panel.g.calculateGain();
					actDiamants();
					choix3.startAnimation(AnimationUtils.loadAnimation(act,
							R.anim.shakeachat));
				} else
					choix3.startAnimation(shake);
			}
		});

		// User choice : engage a manager
		this.choix4 = (LinearLayout) view.findViewById(R.id.choix4);
		choix4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Costs 80 diamonds.
				if (saver.decrementDiamant(80)) {
					act.engageManager();
					actDiamants();
					choix4.startAnimation(AnimationUtils.loadAnimation(act,
							R.anim.shakeachat));

				} else
					choix4.startAnimation(shake);
			}
		});

		// User choice, increase tap bonus
		this.choix5 = (LinearLayout) view.findViewById(R.id.choix5);
		choix5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Costs 150 diamonds.
				if (saver.decrementDiamant(150)) {
					saver.addDiamantAppui();
					actDiamants();
					choix5.startAnimation(AnimationUtils.loadAnimation(act,
							R.anim.shakeachat));
				} else
					choix5.startAnimation(shake);
			}
		});

		// User choice: go to prestige menu
		this.choix6 = (LinearLayout) view.findViewById(R.id.choix6);
		TextView scoreMin = (TextView) view.findViewById(R.id.SecondText666);
		int tmp = Saver.getInstance(act).getNiveauPrestige();
		Log.v("ITMTREL", Integer.toString(tmp));
		// Money is captured when the view is built; the prestige click compares against this
		// value, not the money at click time.
		final Long current = act.getArgent();
		// Computed in double, then truncated: level 1 gives 1e13, level 2 gives 1.8e13 and level 3
		// gives 3.24e13.
		final Long prix = (long) (10000000000000L * Math.pow(1.8, tmp - 1));
		// At level 0 the exponent is -1, so the price is 10000000000000 / 1.8 truncated to
		// 5555555555555.
		scoreMin.setText(Formatter.format(prix));
		Log.v("prestige", Integer.toString(tmp));
		choix6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (current >= prix) {
					// The diamond menu is hidden before the prestige screen is shown.
					act.hideAchat4();
					act.showFragmentsPrestige();

				}
				else
					choix6.startAnimation(shake);

			}
		});

		// User choice: dialog to reset the game
		this.choix7 = (LinearLayout) view.findViewById(R.id.choix7);
		choix7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cancelable dialog; only the positive button hides the menu and calls raz, while
				// the negative one just closes it.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(act);
				builder1.setMessage(getString(R.string.reload3));
				builder1.setTitle(R.string.reload4);
				builder1.setCancelable(true);
				builder1.setPositiveButton(AchatDiamant.this
						.getString(R.string.oui),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								act.hideAchat4();
								act.raz();
							}
						});

				builder1.setNegativeButton(AchatDiamant.this
						.getString(R.string.non),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

				AlertDialog alert11 = builder1.create();
				alert11.show();

			}
		});



		return view;
	}

	/**
	 * Set the color
	 * 
	 * @param view
	 */
	private void loadElements(View view) {
		// Paints layout and layout2 with color2 and the top and bottom blocks with color1; both
		// colors must already be set.
		layout = (LinearLayout) view.findViewById(R.id.tiop);
		layout2 = (RelativeLayout) view.findViewById(R.id.main);
		layout3 = (RelativeLayout) view.findViewById(R.id.top);
		layout4 = (RelativeLayout) view.findViewById(R.id.bottom);

		layout.setBackgroundColor(this.color2);
		layout2.setBackgroundColor(this.color2);
		layout3.setBackgroundColor(this.color1);
		layout4.setBackgroundColor(color1);
	}

	/*
	 * Display the number of diamonds of the user
	 */
	private void actDiamants() {
		// Shows the posses string followed by the current diamond count read from Saver.
		this.nbDiamants.setText(this.getString(R.string.posses) + " "
				+ Integer.toString(this.saver.getNbDiamants()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
