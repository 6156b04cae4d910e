/*
 * Groups hospital combo views; it declares nothing beyond AppointCardView.
 */
package com.zenvonex.official.ui.appointment.hospital;

import com.zenvonex.official.ui.appointment.card.AppointCardView;

public interface HospitalComboCallback extends AppointCardView {
}
