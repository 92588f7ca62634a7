/*
 * Groups Field objects under one table. It keeps them both in a map keyed by field name, for
 * lookup, and in a list that getFieldList sorts for display.
 */
package com.garvenix.client.freight.utils.dic.impl;

import com.garvenix.client.freight.utils.dic.IField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 功能描述：表信息(字段分组信息)
 */
public class Table implements Serializable {

    private static final long serialVersionUID = -5762018049671827945L;
    private long id;
    private String tableName;
    private String lable;
    /**
     * Keys are field names, so adding a second field with the same name replaces the map entry
     * while the list keeps both.
     */
    private HashMap<String, Field> fields = new HashMap<String, Field>();
    //字段顺序
    private ArrayList<Field> fieldList = new ArrayList<Field>();

    public Table() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /** 添加字段 */
    public void addField(Field field) {
        if (fieldList == null) {
            fieldList = new ArrayList<Field>();
        }
        fields.put(field.getFieldName(), field);
        fieldList.add(field);
    }

    /** 获取字段信息 */
    public Field getField(String key) {
        return this.fields.get(key);
    }

    /** 根据字段顺序排列 */
    public ArrayList<Field> getFieldList() {
        // Sorts the stored list in place on each call and returns that same list, so callers see,
        // and can change, the table's own order.
        Comparator comp = new ComparatorUser();
        Collections.sort(fieldList, comp);
        return fieldList;
    }

    @SuppressWarnings("rawtypes")
    class ComparatorUser implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Lower order comes first, and equal orders fall back to field name. For example,
            // orders 2 and 1 put the order-1 field first, and two order-0 fields named b and a put
            // a first.
            int flag = ((Field) lhs).getOrder() - ((Field) rhs).getOrder();
            if (flag == 0) {
                flag = ((IField) lhs).getFieldName().compareTo(((IField) rhs).getFieldName());
            }
            return flag;
        }
    }
}
