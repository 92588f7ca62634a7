/*
 * Paged list result that adds the waybill entries, read from the "list" key, to whatever
 * ListResult holds. Gson builds each entry as a plain WayBillBean, so detail-only fields are not
 * kept.
 */
package com.garvenix.client.freight.business.waybill.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.base.request.result.ListResult;

import java.util.List;

public class WayBillList extends ListResult {

    @SerializedName("list")
    List<WayBillBean> list;

    /**
     * Returns the stored list itself, which is null if the payload had no "list" key.
     */
    public List<WayBillBean> getList() {
        return list;
    }

    public void setList(List<WayBillBean> list) {
        this.list = list;
    }

}
