/*
 * Holds the list of menu entries for the home screen, set and read as a whole list.
 */
package com.nordaro.tbmjbusiness.bean;

import java.util.List;

public class HomeEntity {
    /**
     * Stays null until setHomeMenuEntities is called.
     */
    List<HomeMenuEntity> homeMenuEntities;

    public List<HomeMenuEntity> getHomeMenuEntities() {
        return homeMenuEntities;
    }

    public void setHomeMenuEntities(List<HomeMenuEntity> homeMenuEntities) {
        this.homeMenuEntities = homeMenuEntities;
    }
}
