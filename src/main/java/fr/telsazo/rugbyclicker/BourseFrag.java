/*
 * Shows a stock-market screen: a line chart of the price history in tmp, the shares owned and the
 * maximum, and six buttons that buy or sell 1, 10 or 100 shares at the latest price. onCreateView
 * wires everything once, taking the starting history from main.bourseGen. Later price lists arrive
 * through update, which rebuilds the chart through genereData and generateValue and refreshes the
 * price label on the UI thread. Trades change the static Bourse.nbAchat and move money through
 * main.panel.g.score, then actData redraws the counters; no button acts while the history is
 * empty.
 */
package fr.telsazo.rugbyclicker;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class BourseFrag extends Fragment {
    private LineChartView chart;
    private LineChartData data;
    private List<PointValue> values;
    private Line line;
    private List<Line> lines;
    private LinearLayout chartLayout;
    private MainActivity main;
    /**
     * Latest price truncated to a whole number; update sets it from the last element of the list
     * it receives.
     */
    private long dernier;
    private Typeface font;
    private TextView prix;
    private TextView possed2, max3;
    private FButton achat1, achat10, achat100, vente1, vente10, vente100;
    /**
     * Price history in chart order; its last element is the current price that every trade uses.
     */
    private ArrayList<Float> tmp;
    private ImageButton close;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bourse, container, false);

        main = (MainActivity) getActivity();
        close = (ImageButton) view.findViewById(R.id.imageButton);
        prix = (TextView) view.findViewById(R.id.prix);
        font = Typeface.createFromAsset(getActivity().getAssets(),"blenda.otf");
        prix.setTypeface(font);
        // An empty list replaces null so that the size checks in the buttons and the loop in
        // generateValue work before any price exists.
        tmp = main.bourseGen.getTmp();
        if(tmp==null)
            tmp = new ArrayList<Float>();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               main.hideBourse();
            }
        });

        max3      = (TextView)view.findViewById(R.id.possed3);
        possed2     = (TextView)view.findViewById(R.id.possed2);

        max3.setTypeface(font);
        possed2.setTypeface(font);

        // Must run after max3 and possed2 are looked up, because actData writes into both views.
        actData();


        chartLayout    = (LinearLayout) view.findViewById(R.id.chart);
        // The chart has to exist before genereData runs; otherwise genereData builds the data but
        // skips attaching it.
        chart = new LineChartView(main);
        dernier = 30000;
        genereData();
        chartLayout.addView(chart);

        achat1 = (FButton) view.findViewById(R.id.success_button);
        achat10  = (FButton) view.findViewById(R.id.success_button2);
        achat100 = (FButton) view.findViewById(R.id.success_button3);
        vente1 = (FButton) view.findViewById(R.id.success_button4);
        vente10  = (FButton) view.findViewById(R.id.success_button5);
        vente100 = (FButton) view.findViewById(R.id.success_button6);
        vente1.setButtonColor(Color.parseColor("#3C8A80"));
        vente10.setButtonColor(Color.parseColor("#3C8A80"));
        vente100.setButtonColor(Color.parseColor("#3C8A80"));

        achat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    // The price is truncated to a long for both the check and the debit, so at
                    // 12.7 a single share costs 12 and needs money of at least 12.
                    if(main.bourseGen.canBuy(1) && tmp.get(tmp.size() - 1).longValue() <= main.getArgent()) {
                        Bourse.nbAchat++;
                        // The cast applies before the multiplication, so the truncated price is
                        // what gets debited.
                        main.panel.g.score.decrement((long) (float) tmp.get(tmp.size() - 1));
                        achat1.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                         actData();

                    }else{
                         achat1.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                   }
                }
            }
        });

        achat10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    if(main.bourseGen.canBuy(10) && tmp.get(tmp.size() - 1).longValue()*10L <= main.getArgent()) {
                        Bourse.nbAchat+=10;
                        main.panel.g.score.decrement((long) (float) tmp.get(tmp.size() - 1) * 10);
                        achat10.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                         actData();
                    }else{
                        // The full batch of 10 failed, so this buys as many as both the stock
                        // limit and the money allow. Example: 7 available, money 50, price 12.7
                        // gives 50 / 12 = 4 in long division, then min(7, 4) = 4 shares for 48.
                        if(main.bourseGen.canBuyNumber() > 0){//Nombre action dispo
                            int nb = main.bourseGen.canBuyNumber();
                            nb = (int)Math.min(nb,Math.floor(main.getArgent()/tmp.get(tmp.size() - 1).longValue())); //Nombre de bourse possible

                            Bourse.nbAchat+= nb;
                            main.panel.g.score.decrement((long) (float) tmp.get(tmp.size() - 1) * nb);
                            achat10.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                            actData();

                        }else
                            achat10.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                    }
                }
            }
        });

        achat100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    // Same rule as the 10-share button, scaled to 100; the truncated price times
                    // 100 must not exceed the money.
                    if(main.bourseGen.canBuy(100) && tmp.get(tmp.size() - 1).longValue()*100L <= main.getArgent()) {
                        Bourse.nbAchat+=100;
                        main.panel.g.score.decrement((long) (float) tmp.get(tmp.size() - 1) * 100);
                        achat100.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                         actData();
                    }else{
                        // Same partial-purchase fallback as the 10-share button, capped by the
                        // available count and by money divided by the truncated price.
                        if(main.bourseGen.canBuyNumber() > 0){//Nombre action dispo
                            int nb = main.bourseGen.canBuyNumber();
                            nb = (int)Math.min(nb,Math.floor(main.getArgent()/tmp.get(tmp.size() - 1).longValue())); //Nombre de bourse possible

                            Bourse.nbAchat+= nb;
                            main.panel.g.score.decrement((long) (float) tmp.get(tmp.size() - 1) * nb);
                            achat100.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                            actData();
                        }else
                             achat100.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                    }
                }
            }
        });

        vente1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    // Selling only requires owning at least one share; the sale price is the same
                    // truncated latest price that buying uses.
                    if(Bourse.nbAchat > 0) {
                        Bourse.nbAchat--;
                        main.panel.g.score.increment2((long) (float) tmp.get(tmp.size() - 1));
                         actData();
                        vente1.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                    }else
                        vente1.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                }
            }
        });

        vente10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    if(Bourse.nbAchat > 0) {
                        // A sale never takes the count below zero: owning 3 and pressing this
                        // button sells 3 and credits three times the truncated price.
                        int nb = Math.min(10,Bourse.nbAchat);
                        Bourse.nbAchat-=nb;
                        main.panel.g.score.increment2((long) (float) tmp.get(tmp.size() - 1) * nb);
                        actData();
                        vente10.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                    }else
                        vente10.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                }
            }
        });

        vente100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tmp.size()!=0){
                    if(Bourse.nbAchat > 0) {
                        // Same capping as the 10-share sale: owning 40 sells 40, owning 250 sells
                        // 100.
                        int nb = Math.min(100,Bourse.nbAchat);
                        Bourse.nbAchat-=nb;
                        main.panel.g.score.increment2((long) (float) tmp.get(tmp.size() - 1) * nb);
                        actData();
                        vente100.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeachat2));
                    }else
                        vente100.startAnimation(AnimationUtils.loadAnimation(main, R.anim.shakeanim2));
                }
            }
        });

        RelativeLayout layout =(RelativeLayout)view.findViewById(R.id.main);
        // An empty listener on the root layout consumes taps on the background, so they stop here
        // instead of reaching views beneath this screen.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return view;
    }

    /**
     * Rewrites both counter labels from the static Bourse fields; every successful trade calls it
     * so the owned count shown matches Bourse.nbAchat.
     */
    public void actData(){
        max3.setText(getString(R.string.bourse3)+" "+Integer.toString(Bourse.nbAchatMax));
        possed2.setText(getString(R.string.bourse2) + " "+Integer.toString(Bourse.nbAchat));
    }
    /**
     * Rebuilds the whole chart model from tmp on every call instead of updating the old model: one
     * blue line without point markers, with a labelled left Y axis.
     */
    public void genereData(){
        generateValue();
        line = new Line(values).setColor(Color.parseColor("#4184f3")).setCubic(false).setStrokeWidth(2);
        line.setCubic(false);
        line.setShape(ValueShape.SQUARE);
        line.setHasPoints(false);

        lines = new ArrayList<Line>();
        lines.add(line);

        data = new LineChartData();
        Axis ax = new Axis().setLineColor(Color.rgb(222,105,105));
        ax.setName(getString(R.string.prix));
        data.setAxisYLeft(ax);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        data.setLines(lines);

        // While onCreateView has not yet created the chart, update can still call this; the data
        // is then built but not shown.
        if(chart!=null)
            if(data!=null)
                chart.setLineChartData(data);
    }

    /**
     * Each price becomes a point whose x value is its position in tmp, so the chart's x axis
     * counts samples from the start of the list.
     */
    private void generateValue(){
        values=new ArrayList<PointValue>();
        for(int i=0; i<tmp.size(); i++){
            values.add(new PointValue(i, tmp.get(i)));
        }
    }

   @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

   }

    /**
     * Expects a non-empty list, because the last element is read directly. The chart model is
     * rebuilt on the calling thread, while the price label is only set through runOnUiThread, and
     * only when the fragment is attached to an activity.
     */
    public void update(ArrayList<Float> tmp){
        this.tmp=tmp;
        // Kept final so the Runnable below can capture the price; the label shows it truncated to
        // a long and passed through Formatter.format.
        final float mm= tmp.get(tmp.size()-1);
        dernier = (long)mm;
        genereData();
        if(getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    prix.setText(Formatter.format((long)mm));
                }
            });
    }


}
