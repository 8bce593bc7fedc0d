/*
 * A callback that receives the position of a clicked item.
 */
package com.dordelix.best_learn.widget.banner;

public interface OnItemClickListener {
    void onItemClick(int position);
}
