/*
 * Keeps a list of place tips with no duplicate POI ids, which can be loaded from and cleared in
 * local storage through FileManager, keyed by this class.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.core.LocalData;
import com.garvenix.client.core.QuickApplication;
import com.garvenix.client.core.utils.FileManager;

import java.util.ArrayList;
import java.util.List;

public class TipListBean extends LocalData {
    List<TipTemp> tips = new ArrayList<>();

    public List<TipTemp> getTips() {
        return tips;
    }

    public void setTips(List<TipTemp> tips) {
        this.tips = tips;
    }

    /**
     * Appends the tip only when no stored tip has the same POI id. A duplicate is dropped rather
     * than replacing the stored entry, so the first tip added wins. The check is a linear scan
     * over the list.
     */
    public void add(TipTemp tip) {
        boolean isNew = true;
        for (TipTemp temp : tips) {
            if (temp.getPoiID().equals(tip.getPoiID())) {
                isNew = false;
                break;
            }
        }
        if (isNew) {
            tips.add(tip);
        }
    }

    /**
     * Returns whatever FileManager reads for this class using the application instance as context.
     */
    public static TipListBean load() {
        return FileManager.loadData(QuickApplication.getInstance(), TipListBean.class);
    }

    public static void clear() {
        FileManager.clearData(QuickApplication.getInstance(), TipListBean.class);
    }
}
