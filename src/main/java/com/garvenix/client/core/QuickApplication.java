/*
 * Base Application that exposes itself as a process-wide singleton once onCreate runs, and lets
 * subclasses add broadcast actions to the filter built there.
 */
package com.garvenix.client.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

abstract public class QuickApplication extends Application {

	private BroadcastReceiver appScopeReceiver;

	private static QuickApplication instance;

	/**
	 * Throws IllegalStateException until onCreate has stored the instance.
	 */
	public static QuickApplication getInstance() {
		checkInstance();
		return instance;
	}

	private static void checkInstance() {
		if (instance == null)
			throw new IllegalStateException("Application not created yet!");
	}

	/**
	 * Hook for subclasses: override it and call super to keep the base action while adding more.
	 */
	protected void initBroadcastFilter(IntentFilter filter) {
		filter.addAction("start.update.client");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appScopeReceiver = new ApplicationBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		initBroadcastFilter(filter);
		// Set last, so getInstance still throws while the receiver and filter are being built.
		instance = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	class ApplicationBroadcastReceiver extends BroadcastReceiver {

		public ApplicationBroadcastReceiver(QuickApplication application) {
			super();
		}

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}
}
