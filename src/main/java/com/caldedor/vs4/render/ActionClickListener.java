/*
 * Click handler with two outcomes. While LineDeployer.sent is false, it applies the owner's
 * targets and reports the owner's remaining amount; otherwise it reports zero.
 */
package com.caldedor.vs4.render;

import android.view.View;

class ActionClickListener implements View.OnClickListener{
	final LineDeployer owner;

	ActionClickListener(LineDeployer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(!LineDeployer.sent){
			owner.applyTargets();
			owner.line.onValue(owner.remaining);
		}else{
			owner.line.onValue(0);
		}
	}	
}
