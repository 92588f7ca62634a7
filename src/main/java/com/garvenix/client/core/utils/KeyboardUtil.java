/*
 * Connects ten digit keys and a delete key on a keypad view to one click handler that edits a list
 * owned by the caller. The constructor tags each digit key with its digit as text. A click then
 * appends that tag, up to six entries, or removes the last entry, and notifies the listener. The
 * caller keeps the same list object, so it reads the current input straight from it.
 */
package com.garvenix.client.core.utils;

import android.app.Activity;
import android.view.View;

import com.garvenix.client.freight.R;

import java.util.List;

/**
 * 支付密码数字键盘：按键在 popupRoot 中的 keyboard_pad（R.layout.keyboard_pad）里，
 * 输入的数字逐个追加到 digits（最多 6 位），删除键去掉最后一位。
 */
public class KeyboardUtil implements View.OnClickListener {
	private static final int MAX_LENGTH = 6;
	private static final int[] KEY_IDS = {R.id.keyboard_key_0, R.id.keyboard_key_1, R.id.keyboard_key_2,
			R.id.keyboard_key_3, R.id.keyboard_key_4, R.id.keyboard_key_5, R.id.keyboard_key_6,
			R.id.keyboard_key_7, R.id.keyboard_key_8, R.id.keyboard_key_9};

	private List<String> digits;
	private KeyBoardListener listener;

	public KeyboardUtil(View popupRoot, Activity act, List<String> digits) {
		this.digits = digits;
		for (int i = 0; i < KEY_IDS.length; i++) {
			View key = popupRoot.findViewById(KEY_IDS[i]);
			// Index i pairs with KEY_IDS[i], so keyboard_key_3 gets tag "3" and onClick appends
			// the tag without a lookup.
			key.setTag(String.valueOf(i));
			key.setOnClickListener(this);
		}
		popupRoot.findViewById(R.id.keyboard_key_delete).setOnClickListener(this);
	}

	public void setListener(KeyBoardListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.keyboard_key_delete) {
			// Delete on empty input does nothing and sends no callback.
			if (digits.isEmpty()) {
				return;
			}
			digits.remove(digits.size() - 1);
			if (listener != null) {
				listener.onChange();
			}
		} else {
			// Presses after the sixth digit are ignored and send no callback.
			if (digits.size() >= MAX_LENGTH) {
				return;
			}
			digits.add((String) v.getTag());
			if (listener != null) {
				listener.onChange();
				// onComplete follows onChange only on the press that goes from five to six digits;
				// both need a listener to have been set.
				if (digits.size() == MAX_LENGTH) {
					listener.onComplete();
				}
			}
		}
	}

	public interface KeyBoardListener {
		void onChange();

		void onComplete();
	}
}
