/*
 * Supplies static option lists for pickers: three fixed days, 48 half-hour time labels, and
 * vehicle model and length choices read from locally loaded dictionaries. Unlike ProvinceList,
 * today is always offered and times are not limited by the current hour. Each method clears and
 * refills a static list and returns that list itself. getOptions1Items and getOptionsModelItems
 * both use options1Items, so calling one replaces the contents of the list returned by the other.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.core.utils.DateUtil;
import com.garvenix.client.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProvinceTimeList {

    private static ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private static ArrayList<String> options2Items = new ArrayList<String>();
    private static ArrayList<String> options3Items = new ArrayList<String>();
    private static ArrayList<ProvinceBean> optionsLengthItems = new ArrayList<ProvinceBean>();

    public static ArrayList<ProvinceBean> getOptions1Items() {
        options1Items.clear();
        String today = DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
        String tomorrow = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, Calendar.DATE, 1);
        String dayAfterTomorrow = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, Calendar.DATE, 2);
        options1Items.add(new ProvinceBean(0, today, "今天", ""));
        options1Items.add(new ProvinceBean(1, tomorrow, "明天", ""));
        options1Items.add(new ProvinceBean(2, dayAfterTomorrow, "后天", ""));
        return options1Items;
    }

    public static ArrayList<String> getOptions2Items() {
        options2Items.clear();
        DateUtil.getCurrentDate(DateUtil.dateFormatH);
        // Produces plain "HH:MM" labels from hour 0 slot 0 through hour 23 slot 30, 48 in all,
        // with no ":00" seconds suffix, unlike ProvinceList.
        for (int i = 0; i < 24; i++) {
            String tempHour = StringUtils.makeGdPeriod(i);
            for (int j = 0; j < 60; j += 30) {
                String temp = tempHour + ":" + StringUtils.makeGdPeriod(j);
                options2Items.add(temp);
            }
        }

        return options2Items;
    }

    public static ArrayList<ProvinceBean> getOptionsModelItems() {
        options1Items.clear();
        // Each dictionary entry becomes a bean whose value is the entry key and whose label is the
        // entry value, all tagged 0. An empty dictionary yields an empty list.
        List<DicsBean.DicBean> datas = DicsBean.load(BaseDic.DicsType.MODEL_TYPE).getDics();
        for (DicsBean.DicBean bean : datas) {
            options1Items.add(new ProvinceBean(0, bean.getKey(), bean.getValue(), ""));
        }

        return options1Items;
    }

    public static ArrayList<ProvinceBean> getOptionsLengthItems() {
        optionsLengthItems.clear();
        // Uses its own static list, so unlike the model list it is not overwritten by
        // getOptions1Items.
        List<DicsBean.DicBean> datas = DicsBean.load(BaseDic.DicsType.LENGTH_TYPE).getDics();
        for (DicsBean.DicBean bean : datas) {
            optionsLengthItems.add(new ProvinceBean(0, bean.getKey(), bean.getValue(), ""));
        }
        return optionsLengthItems;
    }
}
