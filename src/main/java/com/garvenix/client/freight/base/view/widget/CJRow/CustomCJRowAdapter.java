/*
 * Displays each field of a Table as one row of a list, with its label and its value from an
 * ARResponse, and turns taps on a row into edits or listener callbacks. getView inflates a row,
 * bindView hides fields that can't show, and the rest get a label, a value and a corner
 * background. Values are shown read-only, with a hint, as an inline EditText or as a Switch,
 * depending on each field's editable flag, show type and input type. Typed text and commits go
 * back into the response through setFieldvalue, keyed by the shared index. The isloaded and isedit
 * flags carry state between binding and onClick.
 */
package com.garvenix.client.freight.base.view.widget.CJRow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garvenix.client.core.log.CCLog;
import com.garvenix.client.core.utils.SPUtil;
import com.garvenix.client.core.utils.StringUtils;
import com.garvenix.client.core.utils.SystemUtil;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.utils.dic.IField;
import com.garvenix.client.freight.utils.dic.impl.Field;
import com.garvenix.client.freight.utils.dic.impl.Table;
import com.umeng.message.PushAgent;

import java.util.List;

public class CustomCJRowAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Source of row values; it is replaced wholesale by refresh and written field by field by
	 * setFieldvalue.
	 */
	private ARResponse response = new ARResponse();

	private Activity activity;
	private List<Field> fields;
	private LayoutInflater inflater;
	private CJRow cjrow;

	/**
	 * Gets show types 1, 2 and 3 from onClick; its return value decides whether the adapter starts
	 * its own edit.
	 */
	protected CJRowListener seedListener;

	public void setCJRowListener(CJRowListener listener) {

		seedListener = listener;

	}

	/**
	 * Element 0 is the label view id and element 1 is the value view id inside the row layout.
	 */
	protected int[] mTo;

	private int layoutID;

	/**
	 * Row height in dp, converted to pixels for each row in createViewFromResource.
	 */
	private int height;

	private Table table = new Table();

	private boolean isedit = false;
	/**
	 * Position in fields of the field being edited, set by a tap or by an inline editor taking
	 * focus.
	 */
	private int index = -1;
	private View view = null;
	private InputMethodManager imm;
	/**
	 * Lowest and highest positions of visible fields, or -1 when no field is visible.
	 */
	int first = -1;
	int end = -1;

	public CustomCJRowAdapter(Activity activity_, CJRow cjrow_, Table table_,
			ARResponse response_) {
		// A failure here is only printed, so fields can stay null, which getCount and
		// setFirstandEndPosition treat as an empty list.
		try {
			activity = activity_;
			height = 46;
			inflater = LayoutInflater.from(activity_);
			cjrow = cjrow_;
			table = table_;
			response = response_;
			fields = table.getFieldList();

			layoutID = R.layout.cjitem2;
			mTo = new int[] { R.id.title, R.id.lablevalue };

			imm = (InputMethodManager) activity_
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		initFirstandEndPosition();
	}

	public CustomCJRowAdapter(Activity activity_, CJRow cjrow_, Table table_,
			ARResponse response_, int layoutID_, int[] to_) {

		this(activity_, cjrow_, table_, response_);
		// These run after the chained constructor, so they replace its default layout and view
		// ids.
		layoutID = layoutID_;
		mTo = to_;

	}

	public CustomCJRowAdapter(Activity activity_, CJRow cjrow_, Table table_,
			ARResponse response_, int layoutID_, int[] to_, int height_) {

		this(activity_, cjrow_, table_, response_, layoutID_, to_);
		height = height_;

	}

	/**
	 * The position indexes fields, so it must be within 0 to getCount() - 1.
	 */
	public void setFieldvalue(int position, String value) {

		response.update(fields.get(position).getFieldName(), value);

	}

	public void setFieldvalue(String fieldname, String value) {

		CCLog.e("ccqx", "setFieldvalue" + fieldname + "  ----  value" + value);
		response.update(fieldname, value);

	}

	/**
	 * Rows are bound again against the new response.
	 */
	public void refresh(ARResponse response_) {

		response = response_;
		notifyDataSetChanged();
	}

	/**
	 * It can take over label binding for a row by returning true.
	 */
	protected ViewBinder mLableBinder;

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	protected ViewBinder mViewBinder;

	public void setLableBinder(ViewBinder viewBinder) {

		mLableBinder = viewBinder;

	}

	public int getHeight() {

		return height;

	}

	public int getCount() {
		return (fields != null ? fields.size() : 0);
	}

	public int getGroup(int index) {

		return fields.get(index).getGroupId();
	}

	/**
	 * It counts runs of visible fields whose group id differs from the previous visible one, and
	 * hidden fields don't break a run. For visible groups [1,1,2,1] the result is 3.
	 */
	public int getGroupCount() {
		int groupid = -99;
		int groupcount = 0;
		for (int i = 0; i < fields.size(); i++) {

			if (fields.get(i).canShow() == true
					&& groupid != getGroup(i)) {
				groupid = getGroup(i);
				groupcount++;
			}
		}
		return groupcount;
	}

	/**
	 * The loops only set first and end while they are below zero, so initFirstandEndPosition must
	 * reset them beforehand. For visibility [no, yes, yes, no] this gives first=1 and end=2.
	 */
	private void setFirstandEndPosition() {
		if (fields != null) {
			for (int i = 0; i < fields.size(); i++) {
				if (first < 0 && fields.get(i).canShow() == true) {
					first = i;
				}
			}
			for (int j = fields.size() - 1; j >= 0; j--) {

				if (end < 0 && fields.get(j).canShow() == true) {
					end = j;
				}
			}
		}

	}

	private void initFirstandEndPosition() {
		first = -1;
		end = -1;
		setFirstandEndPosition();
	}

	private void setBackground(View view, int position, Field field) {

		// A single visible field takes the single-row background.
		if (first == end) {
			view.setBackgroundDrawable(cjrow.bgsingle);
		} else {

			if (position == first) {
				view.setBackgroundDrawable(cjrow.bgtop);
			} else if (position == end) {
				view.setBackgroundDrawable(cjrow.bgbottom);
			} else {
				view.setBackgroundDrawable(cjrow.bgcenter);
			}

		}

	}

	/**
	 * The boxed position is returned, not the Field.
	 */
	public Object getItem(int position) {

		return position;

	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		return createViewFromResource(position, convertView, parent, layoutID);
	}

	/**
	 * convertView is ignored and every call inflates a fresh row, so the view swaps done in
	 * bindValue never carry over to another position.
	 */
	protected View createViewFromResource(int position, View convertView,
			ViewGroup parent, int resource) {
		View v;

		v = inflater.inflate(resource, parent, false);

		v.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.dip2px(
						activity, height)));
		// The tag set during binding is what onClick reads back as the Field.
		bindView(position, v);
		v.setOnClickListener(this);

		return v;
	}

	private void bindView(int position, View view) {

		Field field = fields.get(position);
		boolean canshow = field.canShow();
		if (canshow == false) {
			view.setVisibility(View.GONE);

		} else {
			bindLable(position, view, field);
			bindValue(position, view, field);
			// onClick casts this tag back to Field.
			view.setTag(field);
			if (cjrow.hascorner)
				setBackground(view, position, field);
		}

	}

	private boolean isloaded = false;

	/**
	 * If the label binder declines, the label goes into the view mTo[0]: as text with an optional
	 * left icon, or as an image for an ImageView.
	 */
	private void bindLable(int position, View view, Field field) {

		if (mLableBinder != null) {

			boolean bound = mLableBinder.setViewValue(view, field.getLabel(),
					position, field.getFieldName());

			if (bound) {
				return;
			}
		}
		View v = view.findViewById(mTo[0]);
		if (v instanceof TextView) {

			setViewText((TextView) v, field.getLabel());
			if (field.getFieldIcon() != 0)
				((TextView) v).setCompoundDrawablesWithIntrinsicBounds(activity
						.getResources().getDrawable(field.getFieldIcon()),
						null, null, null);

		} else if (v instanceof ImageView) {
			setViewImage((ImageView) v, field.getLabel());
		}
		field.isNullable();

	}

	/**
	 * isloaded ends up reflecting only the most recently bound row, and onClick relies on it.
	 */
	@SuppressWarnings("deprecation")
	private void bindValue(int position, View view, Field field) {

		// With no response nothing is set, and with zero rows a fixed placeholder text is shown.
		if (response == null) {
			isloaded = false;
		} else if (response.getRowNum() == 0) {
			isloaded = false;
			((TextView) view.findViewById(mTo[1])).setText("请稍后...");
		} else {
			isloaded = true;
			View v = view.findViewById(mTo[1]);
			ViewBinder binder = mViewBinder;
			// A field with a function number shows the dictionary value for its raw key instead of
			// the key itself.
			Object value = StringUtils.isEmpty(field.getFunctionNo()) ? response
					.getValue(field.getFieldName()) : getValueByField(response
					.getValue(field.getFieldName()), field);
			String text = (value == null ? "" : value.toString());
			boolean canedit = field.isEditable();
			int editdtype = field.getShowType();
			int typeindex = field.getInputType();
			if (canedit == false) {

				((TextView) v).setText(text);
				// input type 0: single line, 1: multi line
				if (typeindex == 0) {

					((TextView) v).setSingleLine(true);

				} else if (typeindex == 1) {

					((TextView) v).setSingleLine(false);

				}
			} else {

				// Show type 2 adds a right arrow, other nonzero types get a hint, and type 0 swaps
				// in an input widget.
				if (editdtype == 2) {

					((TextView) v).setText(text);
					((TextView) v)
							.setCompoundDrawablesWithIntrinsicBounds(
									null,
									null,
									activity.getResources().getDrawable(
											R.mipmap.arrow_right1),
									null);

				} else if (editdtype != 0) {

					((TextView) v).setText(text);

					// A label of up to 6 characters is appended to the hint prefix, and longer or
					// null labels get the prefix alone.
					if (field.getLabel() != null
							&& field.getLabel().length() <= 6) {
						((TextView) v).setHint("请输入" + field.getLabel());

					} else {
						((TextView) v).setHint("请输入");
					}

				} else {
					View seed = null;
					// input type 0: inline text editor, 7: mute switch
					if (typeindex == 0) {
						((ViewGroup) view).removeViewInLayout(v);
						// The replacement reuses the value view's id and layout params, so later
						// lookups of mTo[1] find the new editor.
						v.setVisibility(View.GONE);
						ViewGroup.LayoutParams layoutparams = v.getLayoutParams();
						int inputstyle = field.getInputStyle();
						seed = new EditText(activity);

						layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;

						seed.setId(v.getId());
						seed.setLayoutParams(layoutparams);
						// setTextSize with unit 0 (pixels) copies the replaced view's pixel text
						// size exactly.
						seed.setBackgroundResource(R.color.transparent);

						((EditText) seed).setGravity(Gravity.RIGHT
								| Gravity.CENTER_VERTICAL);
						((EditText) seed).setTextSize(0,
								((TextView) v).getTextSize());
						((EditText) seed).setText(text);
						((EditText) seed).setSingleLine(true);
						// An input style of 0 leaves the EditText's default input type in place.
						if (inputstyle != 0) {

							((EditText) seed).setInputType(inputstyle);

						}
						// The position tag lets the focus listener set index, so typed text
						// reaches the right field. The listener is added after setText, so the
						// first value doesn't trigger a write.
						seed.setTag(position);
						if (field.getLabel() != null
								&& field.getLabel().length() <= 6) {
							((EditText) seed).setHint("请输入" + field.getLabel());

						} else {
							((EditText) seed).setHint("请输入");
						}
						((EditText) seed).addTextChangedListener(new TextWatcher() {

							public void onTextChanged(CharSequence s,
									int start, int before, int count) {

							}

							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {

							}

							// Every change is written to the field at the shared index, which the
							// focus listener below sets.
							@Override
							public void afterTextChanged(Editable s) {
								setFieldvalue(index, s.toString());

							}
						});
						((EditText) seed).setOnFocusChangeListener(new View.OnFocusChangeListener() {

							@Override
							public void onFocusChange(View v, boolean hasFocus) {
								if (hasFocus) {
									index = StringUtils.parseInt(v.getTag()
											.toString());
								}

							}
						});

					} else if (typeindex == 7) {

						((ViewGroup) view).removeViewInLayout(v);
						v.setVisibility(View.GONE);
						// The switch is placed right-aligned and vertically centred, 10 px from
						// the right edge.
						RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						seed = new Switch(activity);
						layoutparams.rightMargin = 10;
						layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
						layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

						seed.setLayoutParams(layoutparams);
						seed.setTag(position);

						seed.setId(v.getId());

						((Switch) seed).setSwitchMinWidth(SystemUtil.dip2px(
								activity, 40.0F));
						((Switch) seed).setTextOn(" ");
						((Switch) seed).setTextOff(" ");

						((Switch) seed).setThumbResource(R.drawable.thumb);

						((Switch) seed).setTrackResource(R.drawable.track);

						((Switch) seed).setChecked(SPUtil.getBoolean("mute",
								false));

						((Switch) seed)
								.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

									// The state is kept under the "mute" preference, which also
									// sets the switch's initial position.
									@Override
									public void onCheckedChanged(
											CompoundButton buttonView,
											boolean isChecked) {
										SPUtil.putBoolean("mute", isChecked);
										PushAgent mPushAgent = PushAgent
												.getInstance(UniApplication
														.getInstance());
										// PushAgent's notification sound setting is passed 2 when
										// checked and 1 otherwise.
										if (isChecked) {
											mPushAgent
													.setNotificationPlaySound(2);
										} else {
											mPushAgent
													.setNotificationPlaySound(1);
										}
									}
								});

					}

					// The widget is appended to the row after the original value view has been
					// removed.
					if (seed != null) {

						((ViewGroup) view).addView(seed);
					}

				}

			}

			// The view binder runs last for every loaded row, so it can override anything set
			// above.
			if (binder != null) {

				binder.setViewValue(view, text, position, field.getFieldName());

			}

		}

	}

	/**
	 * A numeric label is used as a resource id, and anything else is parsed as a Uri.
	 */
	private void setViewImage(ImageView v, String value) {
		try {
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}

	}

	private void setViewText(TextView v, String text) {
		v.setText(text);
	}

	/**
	 * Taps are ignored until a loaded row has been bound.
	 */
	public void onClick(View v) {
		CCLog.e("ccqx", "onclick");
		if (isloaded) {
			CCLog.e("ccqx", "onclick 1");
			// A pending edit is committed first and the keyboard is hidden, and that tap does
			// nothing else.
			if (updateAndNotify()) {

				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} else {
				CCLog.e("ccqx", "onclick 2");
				int editdtype = 0;
				Field field = (Field) v.getTag();
				editdtype = field.getShowType();
				CCLog.e("ccqx", "onclick " + editdtype);
				// It records which field later commits and listener calls refer to.
				index = fields.indexOf(field);
				v.setFocusable(true);
				v.setFocusableInTouchMode(true);
				v.requestFocus();
				switch (editdtype) {

				case 0:
					break;
				// If the listener is absent or returns false, the adapter marks an edit as pending
				// and redraws.
				case 1:

					if (seedListener == null
							|| !seedListener
									.seedAction(
											index,
											field,
											response.getValue(fields.get(index)
													.getFieldName()))) {

						isedit = true;
						notifyDataSetChanged();
					}

					break;
				// Show type 2 goes to makeActivityByField, and show type 3 asks the listener's
				// popupWindowAction.
				case 2:

					makeActivityByField(field);

					break;
				case 3:

					if (seedListener == null) {
					} else {
						if (seedListener.popupWindowAction(
								field,
								response.getValue(fields.get(index)
										.getFieldName()))) {

						}
					}

					break;

				default:
					break;
				}

			}
		}

	}

	/**
	 * It returns true only when an edit was pending, which clears the flag and redraws whether or
	 * not a value is written.
	 */
	private boolean updateAndNotify() {
		boolean ret = false;
		if (isedit) {

			isedit = false;
			String rlt = getResult();
			boolean isnullable = fields.get(index).isNullable();

			// An empty result is stored only for nullable fields, and input type 0 is never stored
			// here.
			if (isnullable || !rlt.equals("")) {
				IField field = fields.get(index);
				int inputtype = field.getInputType();
				switch (inputtype) {
				case 0:

					break;

				default:
					setFieldvalue(index, rlt);
					break;
				}

			}
			notifyDataSetChanged();

			ret = true;
		}
		return ret;
	}

	private String getResult() {

		String strRlt = "";
		if (view != null) {
			IField field = fields.get(index);
			int inputtype = field.getInputType();
			switch (inputtype) {

			default:
				break;
			}
		}

		return strRlt;

	}

	/**
	 * The dictionary is loaded by the field's function number and searched for the first entry
	 * with a matching key. For example, key "A" with entry A→Alpha gives "Alpha". With no
	 * dictionary or no match, the raw key comes back.
	 */
	private String getValueByField(String showkey, Field thefield) {

		String showValue = showkey;
		DicsBean data = DicsBean.load(thefield.getFunctionNo());
		if (data != null) {

			List<DicsBean.DicBean> list = data.getDics();

			for (DicsBean.DicBean v : list) {
				if (showkey.equals(v.getKey())) {

					showValue = v.getValue();
					break;
				}
			}

		}

		return showValue;

	}

	/**
	 * The listener gets the field with a null value, and its result is ignored.
	 */
	private void makeActivityByField(Field field) {
		CCLog.e("ccqx", "makeActivityByField");

		if (seedListener == null) {
		} else {

			if (seedListener.activityAction(field, null)) {

			}
		}

	}

}
