/*
 * Runs per-type one-second countdowns, such as verification-code timers, from a shared singleton.
 * Each type string maps to a CountDownRunnable, a tick count and a duration in seconds, held in
 * three maps. A type must be registered with initRunnable(handler, type) before the per-type
 * calls, because getRunnable returns null for unknown keys. Only VERIFIY_TYPE is registered at
 * construction. The caller runs the runnable on a thread of its choosing, and that thread blocks
 * for the whole countdown.
 */
package com.garvenix.client.core.utils;

import android.os.Handler;

import java.util.HashMap;

public class CountDownUtil {
	public static final String VERIFIY_TYPE = "VERIFIY_TYPE";
	public static final String VERIFIY_PASSWORD_TYPE = "VERIFIY_PASSWORD_TYPE";
	/**
	 * Keyed by type string. The counts and durations maps use the same keys.
	 */
	HashMap<String, CountDownRunnable> runables=new HashMap<>();
	HashMap<String, Integer> countdowns;
	HashMap<String, Integer> durations;
	static final int DEF_DURATION=60;
	private static CountDownUtil instance;

	public static CountDownUtil getInstance() {
		if(instance==null)instance=new CountDownUtil();
		return instance;
	}
	
	public CountDownUtil() {
		// The pre-registered runnable has no handler until initRunnable(handler, VERIFIY_TYPE)
		// supplies one.
		runables.put(VERIFIY_TYPE, new CountDownRunnable(null,VERIFIY_TYPE));
		durations=new HashMap<>();
		durations.put(VERIFIY_TYPE, DEF_DURATION);
		countdowns=new HashMap<>();
		countdowns.put(VERIFIY_TYPE,0);
	}
	public void initRunnable(Handler handler,String type) {
		CountDownRunnable runRegisterCode = runables.get(type);
		if(runRegisterCode==null) {
			// On first registration the duration is 60 and the count is 0. A repeated call only
			// swaps the handler and leaves a running count in place.
			runables.put(type, new CountDownRunnable(handler,type));
			durations.put(type, DEF_DURATION);
			countdowns.put(type, 0);
		}else {
			runRegisterCode.setHandler(handler);
		}
	}
	public void initRunnable(String type) {
		getRunnable(type).init();
	}
	public void setDuration(String type,int duration) {
		durations.put(type,duration);
	}
	
	public CountDownRunnable getRunnable(String type) {
		return runables.get(type);
	}
	/**
	 * Posts message 0 to its handler after each counted second and message 1 when it finishes.
	 */
	public class CountDownRunnable implements Runnable{
		volatile boolean isPause;
		Handler handler;
    	volatile boolean isRun;
    	String type;

    	public CountDownRunnable(Handler handler,String type) {
    		this.handler=handler;
    		this.type=type;
    	}
    	void setHandler(Handler handler) {
			this.handler=handler;		
		}
		@Override
    	public void run() {
    		// A second call while running returns at once, so only one loop drives each type. The
    		// flag is set once, before the loop, so a stop is not overwritten.
    		synchronized (this) {
    			if(isRun)return;
    			isRun=true;
    		}
			// Each pass sleeps one second, and paused passes do not count. With duration 60, the
			// count climbs from 1 to 60, and the loop ends once the count is no longer below the
			// duration, after about 60 unpaused seconds. stop() ends the loop after the current
			// sleep.
			do {
	    		if(!isPause) {
	    			countdown();
	    			if(handler!=null)handler.sendEmptyMessage(0);
	    		}
	    		try {
    				Thread.sleep(1000);
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}
			} while (getCountDown()<getDuration()&&isRun);
			if(handler!=null)handler.sendEmptyMessage(1);
			// Resetting the count to 0 and clearing the flags lets the same runnable be started
			// again.
			init();
    		isRun=false;
    	}
    	private void countdown() {
    		int temp=countdowns.get(type);
    		countdowns.put(type, temp+1);
    		
    	}
    	void init() {
    		isRun=false;
    		isPause=false;
    		countdowns.put(type,0);
    	}
    	void setProgress(int progress) {
    		countdowns.put(type,progress);
    	}
    	int getCountDown() {
    		return countdowns.get(type);
    	}
    	int getDuration() {
    		return durations.get(type);
    	}
		public void play() {
			this.isPause = false;
		}
		public void pause() {
			this.isPause = true;
		}
		public void stop() {
			this.isRun = false;
		}
    }


	public void setProgress(String type,int progress) {
		getRunnable(type).setProgress(progress);
	}
	public void Pause(String type) {
		getRunnable(type).pause();
	}
	public void Stop(String type) {
		getRunnable(type).stop();
	}
	public void Play(String type) {
		getRunnable(type).play();
	}
	public int getCountDown(String type) {
		return getRunnable(type).getCountDown();
	}
	public int getDuration(String type) {
		return getRunnable(type).getDuration();
	}

}
