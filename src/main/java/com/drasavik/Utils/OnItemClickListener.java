/*
 * Generic callback that hands over the clicked view, its adapter position and the item, typed as
 * T.
 */
package com.drasavik.Utils;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T model);
}
