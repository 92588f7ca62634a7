/*
 * Base for serializable objects that persist themselves through FileManager, using the application
 * instance as context.
 */
package com.garvenix.client.core;

import com.garvenix.client.core.utils.FileManager;

import java.io.Serializable;

public abstract class LocalData implements Serializable {
	/**
	 * A fixed serialVersionUID lets saved files still load after compatible class changes.
	 */
	private static final long serialVersionUID = -820162908040522850L;

	public void save() {
		FileManager.saveData(QuickApplication.getInstance(), this);
	}

	public void save(String suffix) {
		FileManager.saveData(QuickApplication.getInstance(), this, suffix);
	}

	public void update() {
		FileManager.saveData(QuickApplication.getInstance(), this);
	}

}
