/*
 * Stand-in for citypickerview's CityPicker (com.lljjcoder:citypickerview is not served by Maven
 * Central). A dialog with a title bar (取消 / title / 确定) and side-by-side lists of provinces,
 * cities and districts from a small built-in data set. 确定 calls the listener with
 * {province, city, district, postcode}; the district is "" when only province and city are shown.
 * The lists do not wrap around, so the *Cyclic settings have no effect.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chosen province, city and district as indexes into DATA. Each province row starts with
 * its name, and each city row holds its name, its postcode and then its districts, which gives the
 * +1 and +2 offsets used throughout. A click in a list resets the lower levels and refills them,
 * and 确定 reads the indexes back.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    // 省 -> {市, 邮编, 区县...}
    private static final String[][][] DATA = {
            {{"北京市"}, {"北京市", "100000", "东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {{"上海市"}, {"上海市", "200000", "黄浦区", "徐汇区", "静安区", "浦东新区", "闵行区"}},
            {{"江苏省"},
                    {"南京市", "210000", "玄武区", "秦淮区", "鼓楼区", "建邺区", "江宁区"},
                    {"常州市", "213000", "天宁区", "钟楼区", "新北区", "武进区", "金坛区"},
                    {"苏州市", "215000", "姑苏区", "吴中区", "相城区", "虎丘区", "吴江区"},
                    {"无锡市", "214000", "梁溪区", "锡山区", "惠山区", "滨湖区", "新吴区"}},
            {{"浙江省"},
                    {"杭州市", "310000", "上城区", "拱墅区", "西湖区", "滨江区", "萧山区"},
                    {"宁波市", "315000", "海曙区", "江北区", "北仑区", "镇海区", "鄞州区"},
                    {"温州市", "325000", "鹿城区", "龙湾区", "瓯海区", "洞头区"}},
            {{"安徽省"},
                    {"合肥市", "230000", "瑶海区", "庐阳区", "蜀山区", "包河区"},
                    {"芜湖市", "241000", "镜湖区", "弋江区", "鸠江区"}},
            {{"山东省"},
                    {"济南市", "250000", "历下区", "市中区", "槐荫区", "天桥区", "历城区"},
                    {"青岛市", "266000", "市南区", "市北区", "黄岛区", "崂山区", "李沧区", "城阳区"}},
            {{"广东省"},
                    {"广州市", "510000", "越秀区", "海珠区", "天河区", "白云区", "番禺区"},
                    {"深圳市", "518000", "罗湖区", "福田区", "南山区", "宝安区", "龙岗区"},
                    {"东莞市", "523000", "莞城街道", "南城街道", "东城街道", "虎门镇"}},
    };

    private final Builder mBuilder;
    private Dialog mDialog;
    private ListView mLvProvince, mLvCity, mLvDistrict;
    private int mProvince, mCity, mDistrict;
    private OnCityItemClickListener mListener;

    /**
     * A name missing from the small DATA leaves its index at 0, so a province outside these seven
     * opens on 北京市, and an unknown city opens on that province's first city.
     */
    private CityPicker(Builder builder) {
        mBuilder = builder;
        for (int p = 0; p < DATA.length; p++) {
            if (DATA[p][0][0].equals(builder.province)) {
                mProvince = p;
                for (int c = 1; c < DATA[p].length; c++) {
                    if (DATA[p][c][0].equals(builder.city)) {
                        mCity = c - 1;
                        String[] city = DATA[p][c];
                        for (int d = 2; d < city.length; d++) {
                            if (city[d].equals(builder.district)) {
                                mDistrict = d - 2;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        fillCities();
        mDialog.show();
    }

    private Dialog createDialog() {
        final Context ctx = mBuilder.context;
        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(Color.parseColor(mBuilder.titleBackgroundColor));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(ctx, 12);
        TextView cancel = barText(ctx, "取消", mBuilder.cancelTextColor, pad);
        TextView title = barText(ctx, mBuilder.title, mBuilder.titleTextColor, pad);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(ctx, "确定", mBuilder.confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(ctx);
        int height = mBuilder.visibleItemsCount * (dp(ctx, mBuilder.textSize + 2 * mBuilder.padding) + 1);
        // Plain single-choice ListViews stand in for the library's wheel views, so
        // visibleItemsCount only sets the list height: with the defaults at density 1, 5 × (28 +
        // 1) = 145 px.
        mLvProvince = newList(ctx);
        mLvCity = newList(ctx);
        mLvDistrict = newList(ctx);
        lists.addView(mLvProvince, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(mLvCity, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(mLvDistrict, new LinearLayout.LayoutParams(0, height, 1));
        mLvDistrict.setVisibility(mBuilder.showProvinceAndCity ? View.GONE : View.VISIBLE);
        root.addView(lists);

        List<String> provinces = new ArrayList<>();
        for (String[][] p : DATA) {
            provinces.add(p[0][0]);
        }
        setItems(mLvProvince, provinces, mProvince);
        mLvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != mProvince) {
                    mProvince = position;
                    mCity = 0;
                    mDistrict = 0;
                    fillCities();
                }
            }
        });
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != mCity) {
                    mCity = position;
                    mDistrict = 0;
                    fillDistricts();
                }
            }
        });
        mLvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDistrict = position;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mListener != null) {
                    String[] city = DATA[mProvince][mCity + 1];
                    String district = mBuilder.showProvinceAndCity ? "" : city[mDistrict + 2];
                    mListener.onSelected(DATA[mProvince][0][0], city[0], district, city[1]);
                }
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private void fillCities() {
        List<String> cities = new ArrayList<>();
        for (int c = 1; c < DATA[mProvince].length; c++) {
            cities.add(DATA[mProvince][c][0]);
        }
        setItems(mLvCity, cities, mCity);
        fillDistricts();
    }

    private void fillDistricts() {
        String[] city = DATA[mProvince][mCity + 1];
        List<String> districts = new ArrayList<>();
        for (int d = 2; d < city.length; d++) {
            districts.add(city[d]);
        }
        setItems(mLvDistrict, districts, mDistrict);
    }

    private ListView newList(Context ctx) {
        ListView lv = new ListView(ctx);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return lv;
    }

    private void setItems(ListView lv, List<String> items, int selected) {
        final Context ctx = mBuilder.context;
        final int pad = dp(ctx, mBuilder.padding);
        lv.setAdapter(new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_activated_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextSize(mBuilder.textSize);
                tv.setGravity(Gravity.CENTER);
                tv.setMinHeight(0);
                tv.setPadding(pad, pad, pad, pad);
                return tv;
            }
        });
        lv.setItemChecked(selected, true);
        lv.setSelection(selected);
    }

    private TextView barText(Context ctx, String text, String color, int pad) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private String title = "选择地区";
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "";
        private String city = "";
        private String district = "";
        private int visibleItemsCount = 5;
        private int padding = 5;
        private boolean showProvinceAndCity = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItemsCount = count;
            return this;
        }

        public Builder itemPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean flag) {
            this.showProvinceAndCity = flag;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
