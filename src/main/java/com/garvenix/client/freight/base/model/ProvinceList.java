/*
 * Builds the option lists for a two-level day and time picker from the current clock. Level one is
 * up to three days, and level two holds one half-hour list per day. Today is dropped from both
 * levels when the current hour is 23, which keeps index i of each list aligned, so callers should
 * rebuild both together. Each method clears and refills a static list and returns that same
 * object, so a later call changes lists handed out earlier.
 */
package com.garvenix.client.freight.base.model;

import com.garvenix.client.core.utils.DateUtil;
import com.garvenix.client.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ProvinceList {

    /**
     * Static and reused across calls; the returned reference is this field itself, not a fresh
     * copy.
     */
    private static ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private static ArrayList<ArrayList<ProvinceBean>> options2Items = new ArrayList<ArrayList<ProvinceBean>>();

    public static ArrayList<ProvinceBean> getOptions1Items() {
        options1Items.clear();
        String today = DateUtil.getCurrentDate(DateUtil.dateFormatYMD);
        String tomorrow = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, Calendar.DATE, 1);
        String dayAfterTomorrow = DateUtil.getCurrentDateByOffset(DateUtil.dateFormatYMD, Calendar.DATE, 2);
        String hourTemp = DateUtil.getCurrentDate(DateUtil.dateFormatH);

        // At hour 23 no slot is left today, because today's times start at the next whole hour;
        // getOptions2Items skips today's list in the same case.
        if (StringUtils.parseInt(hourTemp) != 23) {
            options1Items.add(new ProvinceBean(0, today, "今天", ""));
        }

        // The first constructor argument stays 1 and 2 even when today is skipped, so it marks the
        // day offset, not the position in the list.
        options1Items.add(new ProvinceBean(1, tomorrow, "明天", ""));
        options1Items.add(new ProvinceBean(2, dayAfterTomorrow, "后天", ""));
        return options1Items;
    }

    public static ArrayList<ArrayList<ProvinceBean>> getOptions2Items() {
        options2Items.clear();

        ArrayList<ProvinceBean> firstDayTimes = new ArrayList<ProvinceBean>();
        String hourTemp = DateUtil.getCurrentDate(DateUtil.dateFormatH);

        // Today's slots start one hour ahead. For example, at 21:40 the hour is 22, giving 22:00,
        // 22:30, 23:00 and 23:30. At 23:xx the hour is 24, so no list is added for today.
        int hour = StringUtils.parseInt(hourTemp) + 1;
        if (hour < 24) {
            for (int i = hour; i < 24; i++) {
                String tempHour = StringUtils.makeGdPeriod(i);
                // j takes only 0 and 30, giving two slots per hour and 48 for a full day.
                for (int j = 0; j < 60; j += 30) {
                    String temp = tempHour + ":" + StringUtils.makeGdPeriod(j);
                    // The value is the label plus ":00", so the label "22:30" carries the value
                    // "22:30:00". The leading 0 tags the slot as belonging to today.
                    firstDayTimes.add(new ProvinceBean(0, temp + ":00", temp, ""));
                }
            }

            options2Items.add(firstDayTimes);
        }

        ArrayList<ProvinceBean> secondDayTimes = new ArrayList<ProvinceBean>();
        for (int i = 0; i < 24; i++) {
            String tempHour = StringUtils.makeGdPeriod(i);
            for (int j = 0; j < 60; j += 30) {
                String temp = tempHour + ":" + StringUtils.makeGdPeriod(j);
                secondDayTimes.add(new ProvinceBean(1, temp + ":00", temp, ""));
            }
        }

        ArrayList<ProvinceBean> thirdDayTimes = new ArrayList<ProvinceBean>();
        for (int i = 0; i < 24; i++) {
            String tempHour = StringUtils.makeGdPeriod(i);
            for (int j = 0; j < 60; j += 30) {
                String temp = tempHour + ":" + StringUtils.makeGdPeriod(j);
                thirdDayTimes.add(new ProvinceBean(2, temp + ":00", temp, ""));
            }
        }

        // Tomorrow and the day after are appended after today's optional list. They sit at indices
        // 1 and 2 normally, or at 0 and 1 when today was skipped, which matches getOptions1Items.
        options2Items.add(secondDayTimes);
        options2Items.add(thirdDayTimes);

        return options2Items;
    }
}
