/*
 * Callback that receives an untyped object when a dismissal is reported.
 */
package com.dordelix.best_learn.timepicker;

public interface OnDismissListener {

	void onDismiss(Object o);
	
}
