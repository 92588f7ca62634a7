/*
 * Locally stored list of key/value dictionary entries, kept in one file per type and read through
 * FileManager with the type as the storage key. load never returns null: a type with nothing
 * stored yields a new bean whose list is empty.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.core.LocalData;
import com.garvenix.client.core.QuickApplication;
import com.garvenix.client.core.utils.FileManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 字典（车长、车型），按类型保存在本地
 */
public class DicsBean extends LocalData {
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty so getDics never returns null for a new bean; getDics returns this same list,
     * so edits to it change the bean.
     */
    private List<DicBean> dics = new ArrayList<>();

    public List<DicBean> getDics() {
        return dics;
    }

    /** 读取本地字典，未同步过时为空字典 */
    public static DicsBean load(String type) {
        DicsBean data = FileManager.loadData(QuickApplication.getInstance(), DicsBean.class, type);
        return data == null ? new DicsBean() : data;
    }

    /**
     * Serializable so it can be stored inside DicsBean. attr has no setter or constructor
     * argument, so it stays null unless filled when stored data is read.
     */
    public static class DicBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String key;
        private String value;
        private String attr;

        public DicBean() {
        }

        public DicBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getAttr() {
            return attr;
        }
    }
}
