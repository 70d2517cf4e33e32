/*
 * Runs the prestige shop screen, built from the activity's second investment list and paid with
 * prestige points. onCreateView shows the current point count, sets the title and close button,
 * and paints the layouts with the saved colours. Each row is greyed when the points are below the
 * next level's price. A click raises the level, passes the price to act.achat2, refreshes the
 * point label from the activity and calls up(). This screen has no colour picker, so the colours
 * are read only when the view is created.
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
import android.view.View.OnClickListener;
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

/**
 * Shop fragment for the investments from getInvestissement2(), paid with prestige points instead of
 * money.
 */
public class Achat2 extends Fragment {

	private TextView title;
	private ImageButton close;
	private Typeface font;
	private ListView listview;
	private MainActivity act;
	/**
	 * Shows the prestige point count. It is written at creation and again after each purchase.
	 */
	private TextView argent;
	private InvestissementAdapter adapter;
	private int color1;
	private int color2;
	private LinearLayout layout;
	private RelativeLayout layout2;
	private RelativeLayout layout3;
	private LinearLayout layout4;
	private RelativeLayout layout5;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment2, container, false);
		listview = (ListView) view.findViewById(R.id.Listview);
		act = (MainActivity) getActivity();
		ArrayList<Investissement> investissements = act.getInvestissement2();
		adapter = new InvestissementAdapter(getActivity().getApplicationContext(),
				android.R.layout.simple_list_item_1, investissements, getActivity().getLayoutInflater());
		font = Typeface.createFromAsset(getActivity().getAssets(),"blenda.otf");
		argent = (TextView)view.findViewById(R.id.valuer);
        argent.setTypeface(font);
        // getPointPrestige returns an int, formatted here with Integer.toString.
        argent.setText(getString(R.string.points) + " : " + Integer.toString(act.getPointPrestige()));
		listview.setAdapter(adapter);
		
		title = (TextView) view.findViewById(R.id.title);
        title.setTypeface(font);
        // The title text is replaced by the prestige shop string.
        title.setText(getString(R.string.invessPres));
        
        
        close = (ImageButton)view.findViewById(R.id.imageButton);
        close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				act.hideAchat2();
			}});
        // Colours must be loaded before loadElements(), which paints with them.
        ArrayList<Integer> colors = Saver.getInstance(act).getColor();
        color1 = colors.get(0);
        color2 = colors.get(1);
        loadElements(view);
		return view;
		
	}
	
	

	/**
	 * Also paints middle_top with the main colour. These layouts are painted only here, since
	 * nothing repaints them later.
	 */
	private void loadElements(View view) {
		layout = (LinearLayout) view.findViewById(R.id.tiop);
		layout2 = (RelativeLayout) view.findViewById(R.id.tiop2);
		layout3 = (RelativeLayout) view.findViewById(R.id.top);
		layout4 = (LinearLayout) view.findViewById(R.id.midde);
		layout5 = (RelativeLayout) view.findViewById(R.id.middle_top);
		
		layout.setBackgroundColor(color2);
		layout2.setBackgroundColor(color2);
		layout3.setBackgroundColor(color1);
		layout4.setBackgroundColor(color1);
		layout5.setBackgroundColor(color1);
		
		listview.setDivider(new ColorDrawable(color2));
		listview.setDividerHeight(6);
		listview.invalidate();
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Redraws the rows so their greyed state follows the new point count.
	 */
	public void up() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Uses the same indexing as Achat's adapter: item to position for ids, and position to item
	 * for drawing rows.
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
			return mIdMap.get(item);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi=convertView;
			if (vi==null)
				vi = inflater.inflate(R.layout.element_menu2, null);
			
			final TextView nom=(TextView) vi.findViewById(R.id.FirstText);
			final TextView niveau=(TextView) vi.findViewById(R.id.SecondText);
			final TextView prix=(TextView) vi.findViewById(R.id.ThirdText);
			final TextView gain=(TextView) vi.findViewById(R.id.FourthText);
			ImageView image= (ImageView) vi.findViewById(R.id.image);
			
			// The icon depends only on the position. A row past 12 keeps the image it already had.
			if(position == 0)
				image.setImageResource(R.drawable.news);
			else if(position == 1)
				image.setImageResource(R.drawable.keb);
			else if(position == 2)
				image.setImageResource(R.drawable.coff);
			else if(position == 3)
				image.setImageResource(R.drawable.toy);
			else if(position == 4)
				image.setImageResource(R.drawable.circ);
			else if(position == 5)
				image.setImageResource(R.drawable.casino);
			else if(position == 6)
				image.setImageResource(R.drawable.avion);
			else if(position == 7)
				image.setImageResource(R.drawable.gold);
			else if(position == 8)
				image.setImageResource(R.drawable.nuc);
			else if(position == 9)
				image.setImageResource(R.drawable.charbon);
			else if(position == 10)
				image.setImageResource(R.drawable.petrole);
			else if(position == 11)
				image.setImageResource(R.drawable.bank);
			else if(position == 12)
				image.setImageResource(R.drawable.phone);
			
			vi.setBackgroundColor(color1);
			
			Investissement tmp = mIdMap2.get(position);
			// The int point count is widened to long for the comparison with the price.
			if(act.getPointPrestige() < tmp.getPrix(tmp.getNiveau()+1))
            	vi.setBackgroundColor(Color.argb(180, 198, 198, 198));
			else
					vi.setBackgroundColor(color1);
            
			nom.setText(tmp.getNom());
			niveau.setText(Long.toString(tmp.getNiveau()));
			
			// Prices have no currency suffix here, since they are counted in points. Above
			// 9,999,999 they go through Formatter.format.
			if(tmp.getPrix(tmp.getNiveau()+1)<=9999999)
				prix.setText(Long.toString(tmp.getPrix(tmp.getNiveau()+1)));
			else
				prix.setText(Formatter.format(tmp.getPrix(tmp.getNiveau()+1)));
        	
        	// The last column shows the item's description instead of a gain number, so a purchase
        	// leaves it unchanged.
        	gain.setText(tmp.getDescription());
        	
        	vi.setFocusable(true);
            
			final View finalVi = vi;
        	
            vi.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Investissement t = mIdMap2.get(position);
					if(act.getPointPrestige() >= t.getPrix(t.getNiveau()+1)) {
						// The price is saved before achat() raises the level, since afterwards
						// getPrix(niveau + 1) gives the following level's price.
						Long tm = t.getPrix(t.getNiveau()+1);
						t.achat();
		            	niveau.setText(Long.toString(t.getNiveau()));
		            	
		            	if(t.getPrix(t.getNiveau()+1)<=9999999)
		    				prix.setText(Long.toString(t.getPrix(t.getNiveau()+1)));
		    			else
		    				prix.setText(Formatter.format(t.getPrix(t.getNiveau()+1)));
		            	
			        		MainActivity act = (MainActivity) getActivity();
			        		
			        		act.achat2(tm);
			        		// The label is read again after achat2, so it shows the count the
			        		// activity now holds.
			        		argent.setText(getString(R.string.points) + " : " + Integer.toString(act.getPointPrestige()));

			        		finalVi.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeachat));
			        		
			        		up();
						
					}
					else
						finalVi.startAnimation(AnimationUtils.loadAnimation(act, R.anim.shakeanim2));
				}});
            
			return vi;
		}
	}
}
