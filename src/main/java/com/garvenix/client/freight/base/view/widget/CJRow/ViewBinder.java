/*
 * Callback that fills a row view itself, returning whether it handled it.
 */
package com.garvenix.client.freight.base.view.widget.CJRow;

import android.view.View;

public interface ViewBinder {

	public boolean setViewValue(View view, Object data, int position, String name);

}
