package com.nordaro.tbmjbusiness.bean;

import java.util.List;

public class ResponceProjectList extends BaseResponce {
    /**
     * "1" while further pages exist, "0" on the last page.
     */
    String more;
    List<ProjectEntity> data;

    public String getMore() {
        return more;
    }

    public List<ProjectEntity> getData() {
        return data;
    }
}
