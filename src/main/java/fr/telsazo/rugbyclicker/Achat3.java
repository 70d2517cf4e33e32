/*
 * Builds a shop screen listing the Investissement objects returned by the activity's
 * getInvestissement3, each row showing name, level, next-level price and gain, and buys one level
 * on a tap when the activity's money covers that price. onCreateView inflates the layout and
 * attaches the adapter. It then sets up the title font and the close and research buttons, reads
 * two saved colors and paints the layouts through loadElements. The inner adapter fills its index
 * maps once in its constructor. getView uses them to fill and tint each row. After a successful
 * purchase it calls achat on the item, charges the activity through achat, and calls up so every
 * visible row is redrawn.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Fragment that lists the techniques to buy
 */
public class Achat3 extends Fragment {

	private ListView listview;
	private InvestissementAdapter adapter;

	private Typeface font;

	private TextView title;
	private ImageButton close;
	private MainActivity act;

	/**
	 * color1 fills the top and middle blocks and the row backgrounds, and color2 fills the outer
	 * layouts and the list dividers.
	 */
	private int color1, color2;

	private Long argent;
	private RelativeLayout layout2, layout3;
	private LinearLayout layout, layout4;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment, container, false);

		this.listview = (ListView) view.findViewById(R.id.Listview);

		this.act = (MainActivity) getActivity();

		// This same list object is handed to the adapter, so achat on a row changes the activity's
		// own Investissement instances.
		final ArrayList<Investissement> investissements = this.act.getInvestissement3();

		// The application context goes to ArrayAdapter, but rows are inflated with the activity's
		// inflater passed as the last argument.
		this.adapter = new InvestissementAdapter(getActivity()
				.getApplicationContext(), android.R.layout.simple_list_item_1,
				investissements, getActivity().getLayoutInflater());

		this.listview.setAdapter(this.adapter);
		
		this.font = Typeface.createFromAsset(getActivity().getAssets(),
				"blenda.otf");
		
		this.title = (TextView) view.findViewById(R.id.title);
		this.title.setTypeface(this.font);
		this.title.setText(this.getString(R.string.achata_diamant));
		this.close = (ImageButton) view.findViewById(R.id.imageButton);

		this.close.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Achat3.this.act.hideAchat3();
			}
		});
		
		
		// The saved colors must hold at least two entries; they are read before loadElements,
		// which applies them.
		final ArrayList<Integer> colors = Saver.getInstance(this.act).getColor();
		this.color1 = colors.get(0);
		this.color2 = colors.get(1);
		
		// Must run after listview is assigned and both colors are read, because loadElements sets
		// the list divider from color2.
		this.loadElements(view);
		/*
		 * Button that opens the research screen
		 */
		final ImageButton bp = (ImageButton) view
				.findViewById(R.id.imageButton3);
		bp.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Achat3.this.act.showRecherche();
			}
		});

	

		return view;
	}

	/*
	 * Refresh the list because the data changed
	 */
	public void up() {
		// notifyDataSetChanged makes the ListView call getView again for its visible rows, so
		// level, price and the grey unaffordable background are recomputed against the current
		// money.
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Finds the four containers of the fragment layout and paints them, then gives the list a
	 * color2 divider.
	 */
	private void loadElements(View view) {
		layout = (LinearLayout) view.findViewById(R.id.tiop);
		layout2 = (RelativeLayout) view.findViewById(R.id.tiop2);
		layout3 = (RelativeLayout) view.findViewById(R.id.top);
		layout4 = (LinearLayout) view.findViewById(R.id.midde);
			
		
		layout.setBackgroundColor(this.color2);
		layout2.setBackgroundColor(this.color2);
		layout3.setBackgroundColor(this.color1);
		layout4.setBackgroundColor(color1);
		
		this.listview.setDivider(new ColorDrawable(this.color2));
    	// Divider height is in pixels.
    	this.listview.setDividerHeight(6);
		this.listview.invalidate();
	}
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Row adapter for the technique list; row content comes from mIdMap2 by position rather than
	 * from ArrayAdapter's own lookup.
	 */
	public class InvestissementAdapter extends ArrayAdapter<Investissement> {

		/**
		 * mIdMap maps item to list index and serves getItemId; mIdMap2 maps index to item and
		 * serves getView and the click handler. Items that are equal under equals/hashCode share
		 * one mIdMap key, which keeps the last index.
		 */
		HashMap<Investissement, Integer> mIdMap = new HashMap<Investissement, Integer>();
		HashMap<Integer, Investissement> mIdMap2 = new HashMap<Integer, Investissement>();
		private LayoutInflater inflater = null;
		private List<Investissement> items;
		private Context appContext;

		public InvestissementAdapter(final Context context,
				final int textViewResourceId,
				final List<Investissement> objects,
				final LayoutInflater infl) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			// Replaces the maps created by the field initializers, then fills both from the list
			// as it is at construction time.
			this.mIdMap = new HashMap<Investissement, Integer>();
			this.mIdMap2 = new HashMap<Integer, Investissement>();
			for (int i = 0; i < objects.size(); ++i) {
				this.mIdMap.put(objects.get(i), i);
				this.mIdMap2.put(i, objects.get(i));
			}

			this.appContext = context;
			inflater = infl;
		}

		/**
		 * Returns the index recorded at construction; if the item has no entry, unboxing the null
		 * result throws NullPointerException.
		 */
		public long getItemId(final int position) {
			final Investissement item = this.getItem(position);
			return this.mIdMap.get(item);
		}

		/**
		 * Ids are stable because they come from the fixed map, not from the current position.
		 */
		public boolean hasStableIds() {
			return true;
		}

		public View getView(final int position,
				final View convertView, final ViewGroup parent) {
			View vi = convertView;
			// Recycled rows are reused as they are; a fresh row is inflated only when the ListView
			// has none to give.
			if (convertView == null) {
				
				vi = inflater.inflate(R.layout.element_menu, null);
			}

			final TextView nom = (TextView) vi.findViewById(R.id.FirstText);
			final TextView niveau = (TextView) vi.findViewById(R.id.SecondText);
			final TextView prix = (TextView) vi.findViewById(R.id.ThirdText);
			final TextView gain = (TextView) vi.findViewById(R.id.FourthText);

			final ImageView image = (ImageView) vi.findViewById(R.id.image);

			final Investissement tmp = this.mIdMap2.get(position);
			// Defaults for positions above 12: the ImageView is left untouched and the info screen
			// gets the centre drawable with an empty description.
			int id = R.drawable.centre;
			String dec = "";
			if (position == 0) {
				image.setImageResource(R.drawable.centre);
				id = R.drawable.centre;
				dec = Achat3.this.act.getString(R.string.centre);
			} else if (position == 1) {
				image.setImageResource(R.drawable.melee);
				id = R.drawable.melee;
				dec = Achat3.this.act.getString(R.string.melee);
			} else if (position == 2) {
				image.setImageResource(R.drawable.croisee);
				id = R.drawable.croisee;
				dec = Achat3.this.act.getString(R.string.croisee);
			} else if (position == 3) {
				image.setImageResource(R.drawable.drop);
				id = R.drawable.drop;
				dec = Achat3.this.act.getString(R.string.drop);
			} else if (position == 4) {
				image.setImageResource(R.drawable.essai);
				id = R.drawable.essai;
				dec = Achat3.this.act.getString(R.string.essai);
			} else if (position == 5) {
				image.setImageResource(R.drawable.horsjeu);
				id = R.drawable.horsjeu;
				dec = Achat3.this.act.getString(R.string.hors_jeu);
			} else if (position == 6) {
				image.setImageResource(R.drawable.caramel);
				id = R.drawable.caramel;
				dec = Achat3.this.act.getString(R.string.caramel);
			} else if (position == 7) {
				image.setImageResource(R.drawable.maul);
				id = R.drawable.maul;
				dec = Achat3.this.act.getString(R.string.maul);
			} else if (position == 8) {
				image.setImageResource(R.drawable.drop);
				id = R.drawable.drop;
				dec = Achat3.this.act.getString(R.string.drop);
			} else if (position == 9) {
				image.setImageResource(R.drawable.touche);
				id = R.drawable.touche;
				dec = Achat3.this.act.getString(R.string.touche);
			} else if (position == 10) {
				image.setImageResource(R.drawable.chandelle);
				id = R.drawable.chandelle;
				dec = Achat3.this.act.getString(R.string.chandelle);
			} else if (position == 11) {
				image.setImageResource(R.drawable.en_avant);
				id = R.drawable.en_avant;
				dec = Achat3.this.act.getString(R.string.en_avant);
			} else if (position == 12) {
				image.setImageResource(R.drawable.cuilliere);
				id = R.drawable.cuilliere;
				dec = Achat3.this.act.getString(R.string.cuilliere);
			}
			vi.setBackgroundColor(Achat3.this.color1);
			// Final copies let the image click listener capture the drawable and description
			// chosen for this position.
			final int finalId=id;
			final String finalDec=dec;
			image.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					Achat3.this.act.showInfosTechnique(finalId,
							tmp.getNom(), finalDec);
				}
			});
			// The row is greyed with alpha 180 when money is below the price of the next level,
			// getPrix(niveau + 1); otherwise it gets color1.
			if (Achat3.this.act.getArgent() < tmp.getPrix(tmp.getNiveau() + 1)) {
				vi.setBackgroundColor(Color.argb(180, 198, 198, 198));
			} else {
				vi.setBackgroundColor(Achat3.this.color1);
			}

			nom.setText(tmp.getNom());
			niveau.setText(Long.toString(tmp.getNiveau()));
			
			// Prices up to 9,999,999 are shown as plain digits. 12,000,000 goes through
			// Formatter.format instead.
			if (tmp.getPrix(tmp.getNiveau() + 1) <= 9999999) {
				prix.setText(Long.toString(tmp
						.getPrix(tmp.getNiveau() + 1)) + " $");
			} else {
				prix.setText(Formatter.format(tmp
						.getPrix(tmp.getNiveau() + 1)) + " $");
			}

			// Gain uses a lower limit: 999,999 prints as digits and 1,000,000 is formatted.
			if (tmp.gain() <= 999999) {
				gain.setText(Long.toString(tmp.gain()));
			} else {
				gain.setText(Formatter.format(tmp.gain()));
			}
			vi.setFocusable(true);
			final View finalVi = vi;
			// Rows are recycled, so this listener is set again on every getView call, capturing
			// the current position and this row's TextViews.
			vi.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {

					// The item is looked up again at click time from the position captured when
					// the row was bound.
					final Investissement t = InvestissementAdapter.this.mIdMap2.get(position);
					if (Achat3.this.act.getArgent() >= t.getPrix(t
							.getNiveau() + 1)) {
						// The price is stored before achat, because achat raises the level, so
						// getPrix(getNiveau() + 1) afterwards returns the following level's price.
						final Long tm = t.getPrix(t.getNiveau() + 1);
						t.achat();
						
						
						// Texts are updated here for immediate feedback before up() rebinds every
						// row.
						niveau.setText(Long.toString(t.getNiveau()));
						
						if (t.getPrix(t.getNiveau() + 1) <= 9999999) {
							prix.setText(Long.toString(t
									.getPrix(t.getNiveau() + 1)) + " $");
						} else {
							prix.setText(Formatter.format(t
									.getPrix(t.getNiveau() + 1)) + " $");
						}

						if (t.gain() <= 999999) {
							gain.setText(Long.toString(t.gain()));
						} else {
							gain.setText(Formatter.format(t.gain()));
						}

						final MainActivity act = (MainActivity)getActivity();

						// The activity is charged the price saved before the level increase.
						act.achat(tm);
						finalVi.startAnimation(AnimationUtils.loadAnimation(act,
								R.anim.shakeachat));
						
						// Redrawing all rows lets the other techniques grey out if the spent money
						// left them unaffordable.
						Achat3.this.up();
					} else {
						// Not enough money: the row shakes and nothing changes.
						finalVi.startAnimation(AnimationUtils.loadAnimation(
								Achat3.this.act, R.anim.shakeanim2));
						
					}
				}
			});

			return vi;
		}

	}

}
