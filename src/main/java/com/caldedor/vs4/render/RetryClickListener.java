/*
 * Click handler that only calls the owner's hideConfirm and changes nothing else.
 */
package com.caldedor.vs4.render;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
	final LineDeployer owner;

	RetryClickListener(LineDeployer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.hideConfirm();						
	}	
}
