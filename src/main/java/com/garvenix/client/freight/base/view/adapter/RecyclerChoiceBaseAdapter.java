/*
 * Adds checked-state tracking to RecyclerBaseAdapter, keyed by position in the SparseBooleanArray
 * sp. The constructor installs its own item click listener to toggle rows, so callers get tap
 * callbacks through setChoiceListener; calling setOnItemClickListener would replace the toggling.
 * Row views must implement Checkable, as taps cast them. makeCache or syncSP stores a snapshot
 * that rollback restores.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import java.util.List;

public abstract class RecyclerChoiceBaseAdapter<T> extends RecyclerBaseAdapter<T> {


	/**
	 * Multiple choice is the default.
	 */
	protected int choiseMode = ListView.CHOICE_MODE_MULTIPLE;
	// 仅作为缓存副本使用
	private SparseBooleanArray spTemp;
	protected SparseBooleanArray sp = new SparseBooleanArray();
	protected String key;
	private RecyclerBaseAdapter.OnItemClickListener choiceListener;

	public RecyclerChoiceBaseAdapter(Context mContext, List<T> datas) {
		super(mContext, datas);
		setOnItemClickListener(new OnItemClickListener<T>() {
			@Override
			public void onItemClick(View view, int position, T data) {
				// In single mode a tap on the checked row returns early, so it cannot be unchecked
				// by tapping. Otherwise all marks are cleared and a redraw unchecks the others.
				// Multiple mode only toggles the tapped view, so no redraw is needed.
				if (isCheckable(position)) {
					if (choiseMode == ListView.CHOICE_MODE_SINGLE) {
						for (int i = 0; i < sp.size(); i++) {
							int key = sp.keyAt(i);
							if (position == key && sp.get(key)) {
								return;
							}
						}
						sp.clear();
						((Checkable) view).toggle();
						sp.put(position, ((Checkable) view).isChecked());
						notifyDataSetChanged();
						if (choiceListener != null) {
							choiceListener.onItemClick(view, position, data);
						}
					} else if (choiseMode == ListView.CHOICE_MODE_MULTIPLE) {
						((Checkable) view).toggle();
						sp.put(position, ((Checkable) view).isChecked());
						if (choiceListener != null) {
							choiceListener.onItemClick(view, position, data);
						}
					}
				}
			}
		});
	}

	public String getKey() {
		return key;
	}

	public boolean isCheckable(int position) {
		return true;
	}

	public void setChoiceListener(OnItemClickListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	public void syncSP() {
		// This keeps a reference, not a copy, so later changes to sp show in the snapshot.
		// makeCache takes an independent clone.
		spTemp = getSp();
	}

	public void makeCache() {
		spTemp = getSp().clone();
	}

	public void rollback() {
		sp = spTemp;
		notifyDataSetChanged();
	}

	public SparseBooleanArray getSp() {
		return sp;
	}

	public void setSp(SparseBooleanArray sp) {
		if (sp == null) {
			this.sp = new SparseBooleanArray();
		} else {
			this.sp = sp;
		}
	}

	public void setItemChecked(int position, boolean value) {
		if (choiseMode == ListView.CHOICE_MODE_SINGLE) {
			for (int i = 0; i < sp.size(); i++) {
				int key = sp.keyAt(i);
				if (position == key && sp.get(key) && value) {
					return;
				}
			}
			// Setting false here also clears every other mark, as sp is cleared first.
			sp.clear();
			sp.put(position, value);
			notifyDataSetChanged();
		} else if (choiseMode == ListView.CHOICE_MODE_MULTIPLE) {
			sp.put(position, value);
			notifyDataSetChanged();
		}
	}

	public void allChecked() {
		// No notify is made here, so visible rows show the change only when next bound.
		for (int i = 0; i < getItemCount(); i++) {
			sp.put(i, true);
		}
	}

	public void cleanChecked() {
		sp.clear();
		notifyDataSetChanged();
	}

	public boolean isItemChecked(int position) {
		boolean result = false;
		for (int i = 0; i < sp.size(); i++) {
			int key = sp.keyAt(i);
			if (position == key) {
				result = sp.get(position);
				break;
			}
		}
		return result;
	}

	public void setChoiseMode(int choiseMode) {
		this.choiseMode = choiseMode;
	}

	public int getChoiseMode() {
		return choiseMode;
	}
}
