package com.nordaro.tbmjbusiness.presenter;

/**
 * Each call takes a tag that marks the request, so replies can be matched to the call that made
 * them.
 */
public interface ChooseCityPresenter {
	
	/**
	 * 调用定位服务
	 *
	 * @param tag 访问服务的标记
	 */
	void getLocationCity(int tag);
	
	/**
	 * 取消定位服务
	 *
	 * @param tag 访问服务的标记
	 */
	void cancelLocation(int tag);
	
	/**
	 * 请求所有的城市
	 *
	 * @param tag    访问服务的标记
	 */
	void getAllCityList(int tag);
	
	/**
	 * 请求热门城市的列表
	 *
	 * @param tag    访问服务的标记
	 */
	void getHotCityList(int tag);
	
	/**
	 * 获取搜索列表
	 *
	 * @param text   搜索的文字
	 * @param tag    访问服务的标记
	 */
	void getSearchCityList(String text, int tag);
	
	/**
	 * 请求字母列表
	 *
	 * @param tag    访问服务的标记
	 */
	void getAlphaIndexer(int tag);
	
}
