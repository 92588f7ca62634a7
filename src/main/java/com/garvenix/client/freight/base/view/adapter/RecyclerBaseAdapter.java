/*
 * Generic list adapter in which a subclass names a layout in getLayoutId and fills each row in
 * onBind. This class inflates rows, wraps them in BaseRecyclerViewHolder and attaches the item
 * click listener. mDatas holds the list passed in, not a copy, and the add, set and remove helpers
 * change it and notify the RecyclerView. setOnItemClickListener must be called before rows are
 * bound, because a row bound with no listener gets no click handler until it is bound again.
 */
package com.garvenix.client.freight.base.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Context mContext;
	protected List<T> mDatas;
	public OnItemClickListener<T> mOnItemClickListener;

	public RecyclerBaseAdapter() {
		this(null);
	}

	public RecyclerBaseAdapter(Context mContext) {
		this(mContext, null);
	}

	public RecyclerBaseAdapter(Context mContext, List<T> mDatas) {
		this.mContext = mContext;
		this.mDatas = mDatas;
	}

	public List<T> getDatas() {
		return mDatas;
	}

	/**
	 * When a list is already held, its contents are replaced in place and all rows redrawn, but a
	 * null or empty argument is ignored and the old rows stay. When no list is held, the argument
	 * itself is adopted with no notify.
	 */
	public void syncDatas(List<T> datas) {
		if (mDatas != null) {
			if (datas != null && datas.size() > 0) {
				mDatas.clear();
				mDatas.addAll(datas);
				notifyDataSetChanged();
			}
		} else {
			mDatas = datas;
		}
	}

	protected abstract int getLayoutId();

	protected abstract void onBind(BaseRecyclerViewHolder holder, int position, T data);

	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * Each row's click handler keeps the position it was bound with, so after a removal every
	 * remaining row is rebound. Removing index 1 of 4 leaves 3 rows, rebound as 0 to 2. An index
	 * at or past the size is ignored.
	 */
	public void removeData(int position) {
		if (mDatas.size() > position) {
			mDatas.remove(position);
			notifyItemRemoved(position);
			notifyItemRangeChanged(0, mDatas.size());
		}

	}

	public void setItem(T model, int positionToSet) {
		mDatas.set(positionToSet, model);
		notifyItemChanged(positionToSet);
		notifyItemRangeChanged(0, mDatas.size());
	}

	public void addItem(T model, int positionToAdd) {
		mDatas.add(positionToAdd, model);
		notifyItemInserted(positionToAdd);
		notifyItemRangeChanged(0, mDatas.size());
	}

	@Override
	public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attachToRoot false lets the layout's own width and height params
		// take effect.
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
		return new BaseRecyclerViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final T data = getItemData(position);
		BaseRecyclerViewHolder viewHolder = (BaseRecyclerViewHolder) holder;
		onBind(viewHolder, position, data);
		if (mOnItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(v, position, data);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		int count = 0;
		if (mDatas != null && mDatas.size() > 0) {
			count = mDatas.size();
		}
		return count;
	}

	public T getItemData(int position) {
		return mDatas.get(position);
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View view, int position, T data);
	}

	public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

		private SparseArray<View> views;

		public BaseRecyclerViewHolder(View itemView) {
			super(itemView);
			views = new SparseArray<>();
		}

		/**
		 * Views are cached by id, so findViewById runs once per id per holder. The cast is
		 * unchecked, so asking for the wrong view type fails at the caller.
		 */
		private <T extends View> T converToViewFromId(int resId) {
			View view = views.get(resId);
			if (view == null) {
				view = this.itemView.findViewById(resId);
			}
			views.put(resId, view);
			return (T) view;

		}

		public View getView(int id) {
			return converToViewFromId(id);
		}

		public TextView getTextView(int id) {
			return converToViewFromId(id);
		}

		public ImageView getImageView(int id) {
			return converToViewFromId(id);
		}

		public BaseRecyclerViewHolder setText(int id, int charSequence) {
			getTextView(id).setText(charSequence);
			return this;
		}

		public BaseRecyclerViewHolder setText(int id, CharSequence charSequence) {
			getTextView(id).setText(charSequence);
			return this;
		}

		public BaseRecyclerViewHolder setTextColor(int id, int color) {
			getTextView(id).setTextColor(color);
			return this;
		}

		public BaseRecyclerViewHolder setImageResource(int viewId, int imageResId) {
			ImageView view = getImageView(viewId);
			view.setImageResource(imageResId);
			return this;
		}

		public void setBackgroundColor(int id, int color) {
			View view = converToViewFromId(id);
			view.setBackgroundColor(color);
		}

	}
}
