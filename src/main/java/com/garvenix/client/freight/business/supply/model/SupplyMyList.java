/*
 * Gson model for a paged supply list: it inherits the list-result fields from ListResult and maps
 * the JSON key "list" to SupplyBean entries, and list stays null when that key is missing.
 */
package com.garvenix.client.freight.business.supply.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.base.request.result.ListResult;

import java.util.List;

public class SupplyMyList extends ListResult {

    @SerializedName("list")
    List<SupplyBean> list;

    public List<SupplyBean> getList() {
        return list;
    }

    public void setList(List<SupplyBean> list) {
        this.list = list;
    }
}
