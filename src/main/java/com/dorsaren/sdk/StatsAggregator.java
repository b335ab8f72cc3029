/*
 * Gathers segment load statistics into one running Traffic total. Each added stat raises the count
 * by one, adds its size and time, and recomputes the speed from the totals.
 */
package com.dorsaren.sdk;

import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;
import com.dorsaren.sdk.utils.CalculateUtils;
import com.dorsaren.sdk.utils.Logger;

public class StatsAggregator {
	public final Stats stats = new Stats();
	public long startTime;
	public long lastTime;
	public Engine engine;
	public volatile Traffic traffic;
	
	public StatsAggregator(final Engine engine) {
		this.engine = engine;
		traffic = new Traffic();
		startTime = System.currentTimeMillis();
		lastTime = System.currentTimeMillis();
	}
	
	public void resetWindow(final long newTime){
		startTime = newTime;
		lastTime = newTime;
	}
	
	/**
	 * Synchronized, so concurrent additions do not lose updates; null stats are skipped. Speed is
	 * computed from the running totals, so two stats give their combined size over their combined
	 * time.
	 */
	public synchronized void addStat(final SegmentLoadStat stat){
		if(stat == null) {
			return;
		}
		Logger.d("StatAggregator", "Add stat: " + stat.toString());
		traffic.setCount(traffic.getCount() + 1);
		traffic.setSize(traffic.getSize() + stat.getSize());
		traffic.setTime(traffic.getTime() + stat.getTime());
		traffic.setSpeed(CalculateUtils.calculateMbs(traffic.getSize(), traffic.getTime()));
	}
	

}
