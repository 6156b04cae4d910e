/*
 * Sends an empty message with what value 1 to the owning fragment's handler.
 */
package com.zenvonex.official.ui.home;

class ChoicenessStartRunnable implements Runnable {
	
	final ChoicenessFragment owner;
	ChoicenessStartRunnable(ChoicenessFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.sendEmptyMessage(1);
	}
}
