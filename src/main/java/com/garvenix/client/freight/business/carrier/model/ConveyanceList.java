/*
 * List response whose "list" JSON array Gson fills with ConveyanceBean items; the other fields
 * come from ListResult.
 */
package com.garvenix.client.freight.business.carrier.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.base.request.result.ListResult;

import java.util.List;

public class ConveyanceList extends ListResult {

    @SerializedName("list")
    List<ConveyanceBean> list;

    public List<ConveyanceBean> getList() {
        return list;
    }

    public void setList(List<ConveyanceBean> list) {
        this.list = list;
    }
}
