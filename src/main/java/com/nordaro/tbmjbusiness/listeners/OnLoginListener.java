/*
 * Login callback that adds onFailed; it extends the raw listener type, so its onSuccess takes
 * Object.
 */
package com.nordaro.tbmjbusiness.listeners;

public interface OnLoginListener extends BaseSingleLoadedListener {
	
	void onFailed(String msg);
	
}
