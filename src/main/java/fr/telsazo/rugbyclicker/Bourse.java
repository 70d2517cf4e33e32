/*
 * Simulates a stock price. A Timer task, started in the constructor, runs every 5 seconds. Each
 * run appends a new price to a history capped at 210 values and hands the list to the activity.
 * Each price is a random step from the last value; rarely it is cut down with a crash call, and
 * every value ticks it is raised by part of the per-second income. History is restored from Saver
 * at construction and written back by endScore and raz. The static nbAchat and nbAchatMax limit
 * purchases to 30 per prestige level, and stop cancels the timer.
 */
package fr.telsazo.rugbyclicker;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/*
 * This class manage the stock market
 */
public class Bourse {
	private ArrayList<Float> tmp;

	private static float MIN_PRICE = 0.0f;
	private static float MAX_PRICE = Float.MAX_VALUE;

	private Random _random = new Random();

	private int nb = 0;
	private int value;
	public static int nbAchat = 0;
	public static int nbAchatMax;
	private MainActivity act;

	private Timer timer;

	public Bourse(MainActivity act) {
		this.act = act;
		timer = new Timer();
		SaveBourse sa = Saver.getInstance(act).loadBourse();
		if (sa == null) {
			this.tmp = new ArrayList<Float>();
			this.value = this.getAleat(30, 50);
			
			nbAchat = 0;
			// The cap is 30 purchases per prestige level, so level 0 allows none.
			nbAchatMax = Saver.getInstance(act).getNiveauPrestige() * 30;
		} else {
			this.tmp = sa.tmp;
			this.value = sa.value;
			nbAchat = sa.nbAchat;
			nbAchatMax = Saver.getInstance(act).getNiveauPrestige() * 30;
		}
		// The first run happens immediately and then every 5000 ms, on the Timer's own thread
		// rather than the UI thread.
		timer.scheduleAtFixedRate(timerTask, 0, 5000);
	}

	/*
	 * The main method, called every 5 second to get a new value and set this to
	 * the ArratList
	 */
	private TimerTask timerTask = new TimerTask() {
		@Override
		public void run() {

			// Seed price used only when the history is empty: per-second income divided by 1 or 2,
			// raised to at least 30000. For example, income 40000 divided by 2 gives 20000, which
			// becomes 30000.
			float old_price = act.panel.g.score.ajoutSeconde
					/ Bourse.this.getAleat(1, 3);

			if (old_price <= 30000)
				old_price = 30000;
			if (tmp.size() > 0) {
				old_price = tmp.get(tmp.size() - 1);
			}
			final float tmp2 = getNextPrice(old_price);
		
			// If we have a krach
			if (getAleat(1, 79) == 9) {
				// During a crash the new price is divided by 3 to 8 before being stored.
				tmp.add(tmp2 / getAleat(3, 9));
				act.krach();
				// Boost of income
			} else {
				nb++;
				// Every value ticks the boost fires, and a new interval of 30 to 69 ticks is then
				// drawn.
				if (nb % value == 0) {
					
					nb = 0;
					value = getAleat(30, 70);
					long ml = act.panel.g.score.ajoutSeconde;
					// Income below 30000 counts as 35000, and the result is halved or kept. For
					// example, 20000 becomes 35000, which adds 35000 or 17500 to the price.
					if(ml<30000) ml= 35000;
					ml = (ml) / getAleat(1, 3);
					tmp.add(ml + tmp2);
					act.upBourse();
				} else
					tmp.add(tmp2);
			}

			// Dropping the oldest value keeps the history at 210 entries.
			if (tmp.size() > 210) {
				tmp.remove(0);
			}

			act.updateBourse(tmp);

		}

	};



	private float getNextPrice(final float oldPrice) {

		// Volatility is 2 to 15 percent, and changePercent falls in [-volatility, volatility). For
		// example, volatility 10 with rnd 0.8 gives 16, which is above 10, so the price changes by
		// -4 percent.
		final float volatility = 2.0f + this._random.nextFloat() * 13.0f;
		final float rnd = this._random.nextFloat();
		float changePercent = 2.0f * volatility * rnd;
		if (changePercent > volatility) {
			changePercent -= 2.0f * volatility;
		}
		final float changeAmount = oldPrice * changePercent / 100.0f;
		float newPrice = oldPrice + changeAmount;

		// A price pushed below zero is moved back by twice the change, which turns the step into a
		// rise of the same size.
		if (newPrice < MIN_PRICE) {
			newPrice = newPrice + Math.abs(changeAmount) * 2.0f;
		} else if (newPrice > MAX_PRICE) {
			newPrice = newPrice - Math.abs(changeAmount) * 2.0f;
		}

		return newPrice;
	}

	public int getAleat(final int min, final int max) {
		// Returns a value in [min, max), with max excluded; max must exceed min, because nextInt
		// throws IllegalArgumentException for a bound of zero or less.
		return min + new Random().nextInt(max - min);
	}

	public void prestige() {
		nbAchatMax = Saver.getInstance(act).getNiveauPrestige() * 30;
	}


	public void raz() {
		this.tmp = new ArrayList<Float>();
		this.value = this.getAleat(30, 50);
		nbAchat = 0;
		nbAchatMax = Saver.getInstance(act).getNiveauPrestige() * 30;
		// Stores the emptied history with the reset counters so a later load starts fresh.
		SaveBourse sa = new SaveBourse(tmp, nb, nbAchatMax, nbAchat, value);
		Saver.getInstance(act).saveBourse(sa);
	}

	public void endScore() {
		SaveBourse sa = new SaveBourse(tmp, nb, nbAchatMax, nbAchat, value);
		Saver.getInstance(act).saveBourse(sa);
	}

	public void stop() {
		timer.cancel();
	}

	public boolean canBuy(int i) {
		// True when i more purchases still fit under the cap. With prestige level 2 the cap is 60,
		// so at nbAchat 55 canBuy(5) is true and canBuy(6) is false.
		return (nbAchat + i <= nbAchatMax);
	}

	public int canBuyNumber() {
		return (nbAchatMax - nbAchat);
	}

	public ArrayList<Float> getTmp() {
		return tmp;
	}

}
