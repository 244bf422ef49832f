/*
 * Declares city-choosing operations: an alphabet index, hot cities, a stored city list, the
 * located city, a search and cancelling location. Each call takes an int event tag, and four of
 * them also take a Context.
 */
package com.nordaro.tbmjbusiness.interactor;

import android.content.Context;

/**
 * ===============================
 * 描    述：获取城市列表数据和字母索引
 * ===============================
 */

public interface ChooseCityInteractor {

    void getAlphaIndexer(int event_Tag);

    void getHotCityList(int event_Tag);

    void getCityListFromDataBase(Context context, int event_Tag);

    void getLocationCity(Context context, int event_Tag);

    void getSearchCityList(Context context,String query, int event_Tag);

    void cancelLocation(Context context, int event_Tag);


}
