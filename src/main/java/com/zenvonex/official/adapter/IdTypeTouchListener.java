/*
 * Gives an ID type row press feedback by hand and reports a selection when the finger lifts.
 * ACTION_DOWN saves the text's pressed state and the icon's visibility before marking the row, a
 * cancel restores what was saved, and ACTION_UP clears the marking and calls the host with the
 * position and the adapter's type.
 */
package com.zenvonex.official.adapter;

import android.view.MotionEvent;
import android.view.View;

class IdTypeTouchListener implements View.OnTouchListener {

    final IdTypeAdapter adapter;

	final IdTypeAdapter.IdTypeHolder holder;

	final int position;

	private boolean wasPressed;

	private int iconVisibility = View.INVISIBLE;

	IdTypeTouchListener(IdTypeAdapter adapter, IdTypeAdapter.IdTypeHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

    public boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_CANCEL:
            holder.text.setPressed(wasPressed);
            holder.icon.setVisibility(iconVisibility);
            break;
        case MotionEvent.ACTION_UP:
            // UP always clears the marking rather than restoring the saved state.
            holder.text.setPressed(false);
            holder.icon.setVisibility(View.INVISIBLE);
            adapter.host.selectIdType(position, adapter.getType());
            break;
        case MotionEvent.ACTION_DOWN:
            wasPressed = holder.text.isPressed();
            iconVisibility = holder.icon.getVisibility();
            holder.text.setPressed(true);
            holder.icon.setVisibility(View.VISIBLE);
            break;
        }
        // Returning true consumes every event, so the row keeps receiving the UP and CANCEL that
        // follow DOWN, and the view's own click handling never runs.
        return true;
    }
}
