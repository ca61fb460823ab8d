/*
 * Callback contract for reporting a click on a view together with its position.
 */
package com.evsaria.android.mobile.adapters;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);

}
