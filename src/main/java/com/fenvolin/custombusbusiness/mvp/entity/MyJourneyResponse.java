/*
 * Read-only wrapper around a list of UserJourneyBean entries, returned as stored.
 */
package com.fenvolin.custombusbusiness.mvp.entity;

import java.util.List;

public class MyJourneyResponse {
    private List<UserJourneyBean> list;
    public List<UserJourneyBean> getList() { return list; }
}
