/*
 * Turns touches on a city row into a pressed name and a visible check icon on down, and clears
 * both on up or cancel. Only on up does it call selectCity with the row's position through the
 * adapter's callback.
 */
package com.zenvonex.official.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 城市选择适配器中按城市的监听器
 */
class CityTouchListener implements View.OnTouchListener {

	final CityAdapter adapter;
	final CityAdapter.CityViewHolder holder;
	final int position;

	CityTouchListener(CityAdapter adapter, CityAdapter.CityViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case android.view.MotionEvent.ACTION_DOWN:
			holder.cityNameView.setPressed(true);
			holder.checkIcon.setVisibility(View.VISIBLE);
			break;

		case android.view.MotionEvent.ACTION_UP:
			holder.cityNameView.setPressed(false);
			holder.checkIcon.setVisibility(View.INVISIBLE);
			
			//选中当前城市
			adapter.callback.selectCity(position);
			break;

		case android.view.MotionEvent.ACTION_CANCEL:
			holder.cityNameView.setPressed(false);
			holder.checkIcon.setVisibility(View.INVISIBLE);
			break;
		}
		// Returning true consumes every event, including the down, so this row goes on to receive
		// the up or cancel for the same gesture.
		return true;
	}
}
