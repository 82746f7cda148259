/*
 * Click handler that hides the owner's confirm only while TutoActivity.tutorialStep is 0. At any
 * other step the click does nothing.
 */
package com.caldedor.vs4.render;

import android.view.View;

import com.caldedor.vs4.activity.TutoActivity;

class TutorialClickListener implements View.OnClickListener{
	final LineDeployer owner;

	TutorialClickListener(LineDeployer owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(TutoActivity.tutorialStep == 0){
			owner.hideConfirm();
		}
	}	
}
