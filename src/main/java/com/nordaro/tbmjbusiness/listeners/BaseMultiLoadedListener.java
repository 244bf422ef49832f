/*
 * Callback for tagged loads: onSuccess gets the request's tag with its data, while failures carry
 * only a message.
 */
package com.nordaro.tbmjbusiness.listeners;

public interface BaseMultiLoadedListener<T> {

	void onSuccess(int tag, T data);

	void onError(String msg);

	void onException(String msg);
	
}
