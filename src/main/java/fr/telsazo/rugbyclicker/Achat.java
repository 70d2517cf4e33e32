/*
 * Runs the money shop screen. onCreateView binds an InvestissementAdapter to the activity's first
 * investment list and wires the close, colour picker and search buttons. It then paints the
 * layouts with the two saved colours. Each row from getView is greyed when the player cannot pay
 * the next level, and a click on it raises the level, passes the price to act.achat and calls up()
 * so rows are redrawn. The colour picker saves a new pair of colours and repaints through
 * reloadElements, which relies on the layout fields that loadElements filled.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pes.androidmaterialcolorpickerdialog.ColorPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shop fragment for the investments from getInvestissement1(), paid with the activity's money. It
 * also hosts the colour picker button.
 */
public class Achat extends Fragment{
	
	
	private TextView title;
	private ImageButton close;
	private Typeface font;
	private ListView listview;
	private MainActivity act;
	private InvestissementAdapter adapter;
	private Long argent;
	private int color1;
	private int color2;
	private LinearLayout layout;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private LinearLayout layout4;
	private ImageButton button;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment, container, false);
		listview = (ListView) view.findViewById(R.id.Listview);
		act = (MainActivity) getActivity();
		// Rows read and change the Investissement objects of this list directly, so a purchase
		// changes the activity's own items.
		ArrayList<Investissement> investissements = act.getInvestissement1();
		adapter = new InvestissementAdapter(getActivity().getApplicationContext(),
				android.R.layout.simple_list_item_1, investissements, getActivity().getLayoutInflater());
		listview.setAdapter(adapter);
		
		// Only the title gets this font here.
		font = Typeface.createFromAsset(getActivity().getAssets(),"blenda.otf");
		title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(font);
        
        close = (ImageButton)view.findViewById(R.id.imageButton);
        close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				act.hideAchat();
			}});
        
        // Index 0 is the main colour and index 1 the secondary one, matching the order the OK
        // handler saves. Both must be read before loadElements(), which paints with them.
        ArrayList<Integer> colors = Saver.getInstance(act).getColor();
        color1 = colors.get(0);
        color2 = colors.get(1);
        loadElements(view);
        
        
        button = (ImageButton)view.findViewById(R.id.imageButton2);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The picker opens on the current main colour, split into its red, green and blue
				// parts, so any alpha in color1 is dropped.
				final ColorPicker cp = new ColorPicker(act, Color.red(color1), Color.green(color1), Color.blue(color1));
				cp.show();

				// The picker's own OK button gets a new listener, so the choice is saved by this
				// fragment.
				final Button ok = (Button) cp.findViewById(R.id.okColorButton);
				

				ok.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						int selectedColorRGB = cp.getColor();
						ArrayList<Integer> tmp = new ArrayList<Integer>();
						tmp.add(selectedColorRGB);
						// The secondary colour is always derived from the chosen one by
						// Formatter.lighter with 0.5, so the user picks only one colour.
						tmp.add(Formatter.lighter(selectedColorRGB, 0.5f));
						Saver.getInstance(act).saveColor(tmp);

						// saveColor must come first, because reloadElements reads the colours back
						// from Saver instead of from the picker.
						reloadElements();
						act.hideAchat();
						cp.dismiss();
						act.showFragment();
					}});
				
			}});
        
        ImageButton bp = (ImageButton) view.findViewById(R.id.imageButton3);
        bp.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				act.showRecherche();
			}});
        
		return view;
		
	}
	
	/**
	 * notifyDataSetChanged makes the ListView call getView again for its rows, which recomputes
	 * each background against the current money.
	 */
	public void up() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Indexes the list twice: mIdMap gives each item its position for getItemId, and mIdMap2 gives
	 * the item at a position for getView. Both maps are filled only once, in the constructor.
	 */
	public class InvestissementAdapter extends ArrayAdapter<Investissement> {
		
		HashMap<Investissement, Integer> mIdMap = new HashMap<Investissement, Integer>();
		HashMap<Integer, Investissement> mIdMap2 = new HashMap<Integer, Investissement>();
		private LayoutInflater inflater = null;
		private List<Investissement> items;
		private Context context;

		public InvestissementAdapter(Context context, int textViewResourceId,
				List<Investissement> objects, LayoutInflater infl) {
			super(context, textViewResourceId, objects);
			items=objects;
			mIdMap = new HashMap<Investissement, Integer>();
			mIdMap2 = new HashMap<Integer, Investissement>();
			// With three items A, B and C, mIdMap holds A→0, B→1, C→2, and mIdMap2 holds the
			// reverse.
			for (int i = 0; i < objects.size(); ++i) {
				mIdMap.put(objects.get(i), i);
				mIdMap2.put(i, objects.get(i));
			}
			this.context=context;
			inflater=infl;
		}

		@Override
		public long getItemId(int position) {
			Investissement item = getItem(position);
			// The map value is unboxed, so the item must be one of those indexed in the
			// constructor.
			return mIdMap.get(item);
		}

		@Override
		public boolean hasStableIds() {
			// Ids are list indices, so they stay stable only while the order of the list stays the
			// same.
			return true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.v("GETV IEW0","VIEWSSS");
			View vi=convertView;
			// A recycled row keeps its old views, but every field and the click listener below are
			// set again for the new position.
			if (vi==null)
				vi = inflater.inflate(R.layout.element_menu, null);
			
			final TextView nom=(TextView) vi.findViewById(R.id.FirstText);
			final TextView niveau=(TextView) vi.findViewById(R.id.SecondText);
			final TextView prix=(TextView) vi.findViewById(R.id.ThirdText);
			final TextView gain=(TextView) vi.findViewById(R.id.FourthText);
			ImageView image= (ImageView) vi.findViewById(R.id.image);
			
			// The icon depends only on the position. A row past 20 keeps whatever image it already
			// had, whether from the layout or from a recycled row.
			if(position == 0)
				image.setImageResource(R.drawable.sifflet);
			else if(position == 1)
				image.setImageResource(R.drawable.carte);
			else if(position == 2)
				image.setImageResource(R.drawable.poster);
			else if(position == 3)
				image.setImageResource(R.drawable.tambour);
			else if(position == 4)
				image.setImageResource(R.drawable.echartpe);
			else if(position == 5)
				image.setImageResource(R.drawable.vuvuzela);
			else if(position == 6)
				image.setImageResource(R.drawable.tv);
			else if(position == 7)
				image.setImageResource(R.drawable.maillot);
			else if(position == 8)
				image.setImageResource(R.drawable.mug);
			else if(position == 9)
				image.setImageResource(R.drawable.casquette);
			else if(position == 10)
				image.setImageResource(R.drawable.toy);
			else if(position == 11)
				image.setImageResource(R.drawable.drapeau2);
			else if(position == 12)
				image.setImageResource(R.drawable.tv);
			else if(position == 13)
				image.setImageResource(R.drawable.sifflet);
			else if(position == 14)
				image.setImageResource(R.drawable.casque2);
			else if(position == 15)
				image.setImageResource(R.drawable.ball1);
			else if(position == 16)
				image.setImageResource(R.drawable.maillot);
			else if(position == 17)
				image.setImageResource(R.drawable.chaussure);
			else if(position == 18)
				image.setImageResource(R.drawable.ball2);
			else if(position == 19)
				image.setImageResource(R.drawable.ball3);
			else if(position == 20)
				image.setImageResource(R.drawable.casque);
			
			Investissement tmp = mIdMap2.get(position);
			// The next level's price is getPrix(niveau + 1). With 50 money and a next price of
			// 100, the row turns semi-transparent grey. Otherwise it gets the main colour.
			if(act.getArgent() < tmp.getPrix(tmp.getNiveau()+1))
            	vi.setBackgroundColor(Color.argb(180, 198, 198, 198));
            else
    			vi.setBackgroundColor(color1);
            
			nom.setText(tmp.getNom());
			niveau.setText(Long.toString(tmp.getNiveau()));
			
			// Prices up to 9,999,999 show all their digits. Larger ones go through
			// Formatter.format, and both get a " $" suffix.
			if(tmp.getPrix(tmp.getNiveau()+1)<=9999999)
				prix.setText(Long.toString(tmp.getPrix(tmp.getNiveau()+1))+" $");
			else
				prix.setText(Formatter.format(tmp.getPrix(tmp.getNiveau()+1))+" $");
        	
        	// Gains use a lower threshold, 999,999, before switching to Formatter.format.
        	if(tmp.gain()<=999999)
        		gain.setText(Long.toString(tmp.gain()));
        	else
        		gain.setText(Formatter.format(tmp.gain()));
        		
        	vi.setFocusable(true);
            
			// The anonymous listener needs a final copy of vi for the animation.
			final View finalVi = vi;
        	
            vi.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Investissement t = mIdMap2.get(position);
					// The money is checked again at click time, since it may have changed since
					// the row was drawn.
					if(act.getArgent() >= t.getPrix(t.getNiveau()+1)) {
						// The price is saved before achat() raises the level. At level 2, tm is
						// getPrix(3), while the label then shows getPrix(4).
						Long tm = t.getPrix(t.getNiveau()+1);
						t.achat();
		            	niveau.setText(Long.toString(t.getNiveau()));
		            	
		            	if(t.getPrix(t.getNiveau()+1)<=9999999)
		    				prix.setText(Long.toString(t.getPrix(t.getNiveau()+1))+" $");
		    			else
		    				prix.setText(Formatter.format(t.getPrix(t.getNiveau()+1))+" $");
		            	
			        	if(t.gain()<=999999)
			        		gain.setText(Long.toString(t.gain()));
			        	else
			        		gain.setText(Formatter.format(t.gain()));
			        	
		        		// The current activity is fetched again and shadows the field of the same
		        		// name.
		        		MainActivity act = (MainActivity) getActivity();
		        		
		        		// The activity receives the price of the level just bought.
		        		act.achat(tm);

		        		finalVi.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeachat));
						
		        		// Other rows depend on the money too, so the whole list is refreshed, not
		        		// just this row.
		        		up();
					}
					else
						finalVi.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeanim2));
					
				}});
            
			return vi;
		}
	}
	
	/**
	 * Also stores the layouts in fields, which reloadElements() later repaints. It must therefore
	 * run first.
	 */
	private void loadElements(View view) {
		// tiop, tiop2 and the dividers take the secondary colour, while top and midde take the
		// main one.
		layout = (LinearLayout) view.findViewById(R.id.tiop);
		layout2 = (RelativeLayout) view.findViewById(R.id.tiop2);
		layout3 = (RelativeLayout) view.findViewById(R.id.top);
		layout4 = (LinearLayout) view.findViewById(R.id.midde);
		
		layout.setBackgroundColor(color2);
		layout2.setBackgroundColor(color2);
		layout3.setBackgroundColor(color1);
		layout4.setBackgroundColor(color1);
		
		listview.setDivider(new ColorDrawable(color2));
		// setDivider replaces the divider height with the drawable's own, so the 6 px height is
		// set after it.
		listview.setDividerHeight(6);
		listview.invalidate();
	}

	private void reloadElements() {
		// The colours are read again from Saver so the fields match what the OK handler just
		// saved.
		ArrayList<Integer> colors = Saver.getInstance(act).getColor();
        color1 = colors.get(0);
        color2 = colors.get(1);
		layout.setBackgroundColor(color2);
		layout2.setBackgroundColor(color2);
		layout3.setBackgroundColor(color1);
		layout4.setBackgroundColor(color1);
		
		listview.setDivider(new ColorDrawable(color2));
		listview.setDividerHeight(6);
		listview.invalidate();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
