/*
 * Stand-in for the AMap search SDK's Inputtips. The real SDK sends the keyword to AMap's servers,
 * which are not reachable here, so this one matches the keyword against a small built-in list of
 * places (name, district or address containing it; limited to the query's city when city limit is
 * on and a city is given) and answers onGetInputtips(list, 1000) on the main thread. Like the real
 * service, a city-level suggestion comes without a point.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the AMap SDK, which sends the keyword to AMap's servers, this stub answers from the fixed
 * PLACES table and ignores the Context. The search runs at once on the calling thread; only the
 * listener call is posted to the main looper, always with code 1000.
 */
public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    // poiId, 名称, 区域, adcode, 地址, 类型编码, 纬度, 经度 (城市级提示没有坐标)
    private static final String[][] PLACES = {
            {"", "常州市", "江苏省常州市", "320400", "", "", null, null},
            {"B00190YQ1A", "常州火车站", "江苏省常州市天宁区", "320402", "关河东路与竹林西路交叉口", "150200", "31.784906", "119.971512"},
            {"B00190B0KZ", "常州北站", "江苏省常州市新北区", "320411", "汉江路与龙城大道交叉口", "150200", "31.856572", "119.976847"},
            {"B00190AAQ4", "常州市人民政府", "江苏省常州市新北区", "320411", "龙城大道1280号", "130101", "31.810689", "119.974092"},
            {"B00190A3S2", "天宁禅寺", "江苏省常州市天宁区", "320402", "延陵东路636号", "110205", "31.778402", "119.965727"},
            {"B0FFG4KJ2X", "武进高新区物流园", "江苏省常州市武进区", "320412", "武宜南路与凤林路交叉口", "070000", "31.659132", "119.948233"},
            {"B00190C4UR", "南京南站", "江苏省南京市雨花台区", "320114", "玉兰路98号", "150200", "31.968789", "118.798042"},
            {"B00190B1D3", "新街口", "江苏省南京市秦淮区", "320104", "中山路与汉中路交叉口", "190700", "32.041544", "118.784405"},
            {"B00190B6OP", "南京禄口国际机场", "江苏省南京市江宁区", "320115", "禄口街道机场大道", "150104", "31.742042", "118.862025"},
            {"B0FFF5BEDH", "苏州火车站", "江苏省苏州市姑苏区", "320508", "苏站路27号", "150200", "31.330000", "120.610000"},
            {"B0FFG0Z5QK", "观前街", "江苏省苏州市姑苏区", "320508", "观前街", "060100", "31.311300", "120.626000"},
            {"B00155HQ1F", "上海虹桥站", "上海市闵行区", "310112", "申贵路1500号", "150200", "31.194514", "121.320500"},
            {"B00155L3BS", "人民广场", "上海市黄浦区", "310101", "人民大道120号", "110105", "31.231706", "121.475372"},
            {"B00155F1HA", "上海浦东国际机场", "上海市浦东新区", "310115", "启航路900号", "150104", "31.144300", "121.808300"},
            {"B0FFH1K7M5", "外高桥保税物流园区", "上海市浦东新区", "310115", "港建路1000号", "070000", "31.358000", "121.590000"},
            {"B023B08WKB", "杭州东站", "浙江省杭州市上城区", "330102", "天城路1号", "150200", "30.291000", "120.213000"},
            {"B023B0A7NE", "西湖", "浙江省杭州市西湖区", "330106", "龙井路1号", "110202", "30.246000", "120.143000"},
            {"B023B09ATE", "杭州萧山国际机场", "浙江省杭州市萧山区", "330109", "萧山国际机场路", "150104", "30.229000", "120.434000"},
            {"B000A83M61", "北京南站", "北京市丰台区", "110106", "永外大街车站路12号", "150200", "39.865246", "116.378675"},
            {"B000A60DA1", "天安门", "北京市东城区", "110101", "东长安街", "110202", "39.908722", "116.397499"},
            {"B000A7BGMF", "北京新发地农产品批发市场", "北京市丰台区", "110106", "京开公路新发地桥西南", "060700", "39.818200", "116.369800"},
    };

    private final InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(mQuery);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    private static List<Tip> search(InputtipsQuery query) {
        String key = query.getKeyword() == null ? "" : query.getKeyword().trim();
        String city = query.getCity();
        boolean limit = query.getCityLimit() && city != null && city.length() > 0;
        List<Tip> tips = new ArrayList<>();
        if (key.length() == 0) {
            return tips;
        }
        for (String[] p : PLACES) {
            if (limit && !p[2].contains(city) && !p[3].startsWith(city)) {
                continue;
            }
            if (p[1].contains(key) || p[2].contains(key) || p[4].contains(key)) {
                tips.add(new Tip(p[0], p[1], p[2], p[3], p[4], p[5], p[6] == null ? null
                        : new LatLonPoint(Double.parseDouble(p[6]), Double.parseDouble(p[7]))));
            }
        }
        return tips;
    }
}
