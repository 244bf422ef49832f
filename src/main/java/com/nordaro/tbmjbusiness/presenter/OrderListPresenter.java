/*
 * Order list actions: handle a clicked item with its place and statuses, and load a page of list
 * data from a URL with typed parameters.
 */
package com.nordaro.tbmjbusiness.presenter;

import com.nordaro.tbmjbusiness.bean.BaseEntity;

public interface OrderListPresenter<T> {
	
	void onItemClick(int position, BaseEntity entity, int entityplace, int entityposition, int orderStatus, int payStatus);
	
	void loadListData(String urlString, int tag, T params, int pageSize, boolean isFirst);
	
}
