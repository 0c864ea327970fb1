/*
 * Callback that Button and LableList invoke when a touch is released.
 */
package com.callevex.airhockey.assets;

public interface OnClickListener {
	void up();

}
