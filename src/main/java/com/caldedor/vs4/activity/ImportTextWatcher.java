package com.caldedor.vs4.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the coupon field. The code is sent with the keyboard's done key
 * (CouponEditorActionListener); typing itself changes nothing.
 */
class ImportTextWatcher implements TextWatcher {
	ImportTextWatcher(InfoActivity infoActivity) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
