/*
 * Turns touches on a hospital row into press feedback and a selection. A down event marks the text
 * as pressed and shows the check icon. An up event reverts both and reports the bound position
 * through the adapter's SelectListener. A cancel event reverts without selecting.
 */
package com.zenvonex.official.adapter;

import android.view.MotionEvent;
import android.view.View;

class HospitalIdTypeTouchListener implements View.OnTouchListener {
    final HospitalIdTypeAdapter adapter;
    final HospitalIdTypeAdapter.IdTypeHolder holder;
    final int position;

    HospitalIdTypeTouchListener(HospitalIdTypeAdapter adapter, HospitalIdTypeAdapter.IdTypeHolder holder, int position){
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                holder.typeText.setPressed(true);
                holder.checkIcon.setVisibility(View.VISIBLE);
                break;
            // Selection happens only on release, so a gesture that the parent takes over and
            // cancels never selects.
            case MotionEvent.ACTION_UP:
                holder.typeText.setPressed(false);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                adapter.selectListener.selectHospital(position);
                break;
            case MotionEvent.ACTION_CANCEL:
                holder.typeText.setPressed(false);
                holder.checkIcon.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning true consumes every event, including moves, so later events of the gesture
        // keep arriving here and the container's own click handling never runs.
        return true;
    }
}
