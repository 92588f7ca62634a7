/*
 * Shared reply wrapper for the invitation list requests: the list key holds the rows, and data
 * holds one InvitDetailBean.
 */
package com.garvenix.client.freight.invitation.model;

import com.google.gson.annotations.SerializedName;
import com.garvenix.client.freight.base.request.result.ListResult;

import java.util.List;

public class InvitDetailListBean extends ListResult {
    private InvitDetailBean data;

    public InvitDetailBean getData() {
        return data;
    }

    public void setData(InvitDetailBean data) {
        this.data = data;
    }

    /**
     * Gson binds this to the JSON key list; it stays null when that key is absent.
     */
    @SerializedName("list")
    List<InvitDetailBean> list;

    public List<InvitDetailBean> getList() {
        return list;
    }

    public void setList(List<InvitDetailBean> list) {
        this.list = list;
    }
}
