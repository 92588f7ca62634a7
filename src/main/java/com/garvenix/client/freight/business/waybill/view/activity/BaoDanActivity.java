/*
 * Shows a form tied to a waybill id and a goods id, and posts it to the server. Both ids are split
 * out of ApiUrl.baoDanIds when the views are bound. onCreate binds the views, then starts an
 * asynchronous load of the goods details. The replies from this load and from the later form
 * submit both return through the handler as messages 1 and 2, so the view updates run on the main
 * thread. Cargo category and packaging are picked from pop-up lists that store a code and show a
 * label. The start and end province and city come from two city pickers, and the submit sends all
 * of this as one URL-encoded POST body.
 */
package com.garvenix.client.freight.business.waybill.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.garvenix.client.core.network.code.HandleCode;
import com.garvenix.client.freight.ApiUrl;
import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.business.waybill.model.BaoDanBean;
import com.garvenix.client.freight.utils.dic.zzkHttpUtils;

/**
 * The fields below are written by click listeners and network callbacks and read by the submit
 * code and the handler. Their values must be in place before the matching handler message is
 * processed.
 */
public class BaoDanActivity extends AppCompatActivity{

    /**
     * The first four of these show goods details filled in by handler message 1. tv_wcbd is the
     * submit control.
     */
    private TextView tv_zhdz, tv_xhdz,tv_zhsj,tv_mzcl,tv_wcbd;
    /**
     * These are the user-entered form inputs. et_whlb and et_bzfs only show the label of the item
     * picked in the pop-up lists.
     */
    private EditText et_sjh,et_bbr,et_whlb,et_bzfs,et_bzsl;
    /**
     * These initial ids are replaced in FindID from ApiUrl.baoDanIds before initData uses whID.
     */
    private String whID = "2313";
    private String ydID = "1234";
    /**
     * Parsed goods-detail reply, written on the network callback and read in handler case 1.
     */
    private BaoDanBean bdModel;
    private Button btn_whlb,btn_bzfs;
    private RelativeLayout rl_ysfw;
    private TextView tv_sheng,tv_shi;
    /**
     * Default start and end province and city. They are sent as-is unless the user picks new
     * places in selectAddress or selectAddre.
     */
    private String ks_sheng = "河南省";
    private String ks_shi = "商丘市";
    private String end_sheng = "山东省";
    private String end_shi = "济南市";

    /**
     * Raw submit reply, handed from the network callback to handler case 2 through this field.
     */
    private String strResult;
    /**
     * This panel is shown only after an accepted submit. iv_haode hides it again.
     */
    private RelativeLayout rl_tk;
    private ImageView iv_haode;

    /**
     * These two pop-up lists start as whatever the layout sets. The buttons make them visible, and
     * each item hides them again.
     */
    private ScrollView slv_hwfs,slv_bzfs;
    private TextView tv_hwfs_01,tv_hwfs_02,tv_hwfs_03,tv_hwfs_04,tv_hwfs_05,tv_hwfs_06,tv_hwfs_07,tv_hwfs_08,tv_hwfs_09,tv_hwfs_10,tv_hwfs_11;
    /**
     * Holds the code of the picked category, such as "HW00003". It stays null until a list item is
     * clicked.
     */
    private String s_hwlb;//物品类别
    private TextView tv_bzfs_1,tv_bzfs_2,tv_bzfs_3,tv_bzfs_4,tv_bzfs_5,tv_bzfs_6,tv_bzfs_7,tv_bzfs_8,tv_bzfs_9,tv_bzfs_10;
    /**
     * Holds the code of the picked packaging, such as "BZ00002". It stays null until a list item
     * is clicked, and that null state is what submit checks.
     */
    private String s_bzfs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_dan);
        // FindID must run first: initData reads whID set there, and the init methods attach
        // listeners to the views it binds.
        FindID();
        initData();
        initEvent();
        initHWlb();//物品类别
        initBZfs();//包装类别
    }

    /**
     * Wires the packaging list. Each of the ten items stores its code in s_bzfs, writes its label
     * into et_bzfs, and closes the list.
     */
    private void initBZfs() {
        btn_bzfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the soft keyboard opened by et_bzfs, so it does not cover the list that
                // is about to appear.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_bzfs.getWindowToken(), 0);
                slv_bzfs.setVisibility(View.VISIBLE);
            }
        });
        // Every item below follows the same pattern, and codes run BZ00001 to BZ00010 in item
        // order. Adding an item needs a new view id in FindID and a new listener here.
        tv_bzfs_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00001";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("木箱");
            }
        });
        tv_bzfs_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00002";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("纸箱");
            }
        });
        tv_bzfs_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00003";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("袋");
            }
        });
        tv_bzfs_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00004";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("金属桶");
            }
        });
        tv_bzfs_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00005";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("木桶");
            }
        });
        tv_bzfs_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00006";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("纸板桶");
            }
        });
        tv_bzfs_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00007";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("托盘");
            }
        });
        tv_bzfs_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00008";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("个、件");
            }
        });
        tv_bzfs_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00009";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("张");
            }
        });
        tv_bzfs_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_bzfs = "BZ00010";
                slv_bzfs.setVisibility(View.GONE);
                et_bzfs.setText("罐");
            }
        });

    }

    /**
     * Wires the cargo category list the same way as initBZfs. The eleven items store HW00001 to
     * HW00011 in s_hwlb and write the label into et_whlb.
     */
    private void initHWlb() {
        btn_whlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slv_hwfs.setVisibility(View.VISIBLE);
            }
        });
        // For example, clicking this item sets s_hwlb to "HW00001", hides the list, and fills
        // et_whlb with its label.
        tv_hwfs_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00001";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("木、木桨及木制口；纸、纸桨");
            }
        });
        tv_hwfs_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00002";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("医药类");
            }
        });
        tv_hwfs_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00003";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("动物及其产品");
            }
        });
        tv_hwfs_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00004";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("金属原料、矿产");
            }
        });
        tv_hwfs_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00005";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("电器、机械");
            }
        });
        tv_hwfs_06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00006";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("轻纺、文体、日用品、工艺品");
            }
        });
        tv_hwfs_07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00007";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("石油、化工原料及其制品");
            }
        });
        tv_hwfs_08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00008";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("植物产品");
            }
        });
        tv_hwfs_09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00009";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("车辆");
            }
        });
        tv_hwfs_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00010";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("玻璃及其制品似材料的制品");
            }
        });
        tv_hwfs_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s_hwlb = "HW00011";
                slv_hwfs.setVisibility(View.GONE);
                et_whlb.setText("艺术品");
            }
        });

    }


    /**
     *  初始化事件
     */
    private void initEvent() {
        // tv_sheng opens the start-place picker, and tv_shi opens the end-place picker.
        tv_sheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddress();
            }
        });
        tv_shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAddre();
            }
        });

        // Checks the fields in a fixed order and shows only the first missing one. Only when all
        // five pass does it call shangchu.
        tv_wcbd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s_sjh = et_sjh.getText().toString().trim();
                String s_bbr = et_bbr.getText().toString().trim();
                // 类别和包装只有从列表里选了才有代码, 手打的文字算没填
                String s_hwlb = BaoDanActivity.this.s_hwlb == null ? "" : et_whlb.getText().toString().trim();
                String s_bzfs = BaoDanActivity.this.s_bzfs == null ? "" : et_bzfs.getText().toString().trim();
                String s_bzsl = et_bzsl.getText().toString().trim();
                // Inputs are trimmed first, so a field holding only spaces counts as empty here.
                if(s_sjh.equals("")){
                    Toast.makeText(BaoDanActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if(s_bbr.equals("")){
                    Toast.makeText(BaoDanActivity.this,"姓名不能为空",Toast.LENGTH_SHORT).show();
                }else if(s_hwlb.equals("")){
                    Toast.makeText(BaoDanActivity.this,"货物类别不能为空",Toast.LENGTH_SHORT).show();
                }else if(s_bzfs.equals("")){
                    Toast.makeText(BaoDanActivity.this,"包装方式不能为空",Toast.LENGTH_SHORT).show();
                }else if(s_bzsl.equals("")){
                    Toast.makeText(BaoDanActivity.this,"包装数量不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    // Nothing disables tv_wcbd while a request is in flight, so each tap that
                    // passes the checks starts its own POST.
                    shangchu();
                }
            }
        });
        // Dismisses the success panel shown by handler case 2.
        iv_haode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_tk.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the form body from the current fields and posts it asynchronously. The reply is
     * passed on through strResult and handler message 2.
     */
    private void shangchu() {
        String uilsc = "http://203.0.113.10:8080/sula/appserver/user/getSecureParam";
        // Free text and place names pass through Uri.encode. The list codes and ids are appended
        // raw. Example: ydID "12" and whID "34" give a body starting
        // "ydId=12&goodId=34&startProvince=" followed by the encoded province. The uId at the end
        // comes from the signed-in user held by UniApplication.
        String ss = "ydId="+ydID+"&goodId="+whID+"&startProvince="+Uri.encode(ks_sheng)+"&startCity="+Uri.encode(ks_shi)+"&endProvince="+Uri.encode(end_sheng)+"&endCity="+Uri.encode(end_shi)+"&bName="+Uri.encode(et_bbr.getText().toString().trim())+"&goodType="+s_hwlb+"&packageType="+s_bzfs+"&num="+Uri.encode(et_bzsl.getText().toString().trim())+"&bPhone="+Uri.encode(et_sjh.getText().toString().trim()) + "&uId=" + UniApplication.getInstance().getUserInfo().getUserId();
        try {
            // The callback may run off the main thread, so it only stores the text and posts
            // message 2. It never touches views directly.
            zzkHttpUtils.doPostAsyn(uilsc,ss, new zzkHttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    // If a second submit completes before the handler runs, this field is
                    // overwritten and case 2 parses the newer reply.
                    strResult = result;
                    handler.sendEmptyMessage(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a province/city picker for the start place. Its initial wheel position is set by the
     * province, city and district passed here, not by ks_sheng and ks_shi.
     */
    private void selectAddress() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();
        // The listener is attached after show(), which still works because the selection only
        // arrives later, when the user confirms.
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];
                //为TextView赋值
                tv_sheng.setText( province.trim()+ city.trim() );
                // Only the trimmed province and city are kept. The district and code entries read
                // above are not used.
                ks_sheng = province.trim();
                ks_shi = city.trim();
            }
        });
    }

    /**
     * Same picker setup as selectAddress, but the result goes to tv_shi, end_sheng and end_shi.
     */
    private void selectAddre() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("江苏省")
                .city("常州市")
                .district("天宁区")
                .provinceCyclic(true)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .onlyShowProvinceAndCity(true)
                .build();
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县（如果设定了两级联动，那么该项返回空）
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];
                //为TextView赋值
                tv_shi.setText( province.trim()+ city.trim() );
                // These values replace the defaults and are read by the next shangchu call.
                end_sheng = province.trim();
                end_shi = city.trim();
            }
        });
    }

    /**
     *  初始化数据
     */
    private void initData() {
        //加载详情物品
        String url = "http://203.0.113.10:8080/sula/appserver/person/loadGoodsDetail";
        // The goods id comes from whID, already set by FindID. The sign value is a fixed literal
        // sent as-is.
        String dataUrl =  "goodsId="+whID+"&sign=gdf";
        try {
            // Parsing happens on the callback, and only the parsed bean is handed to the main
            // thread through message 1.
            zzkHttpUtils.doPostAsyn(url,dataUrl, new zzkHttpUtils.CallBack() {
                @Override
                public void onRequestComplete(String result) {
                    Gson gson = new Gson();
                    // If the reply text is not valid JSON for BaoDanBean, Gson throws here, inside
                    // the callback. The try block around doPostAsyn does not catch it, because
                    // this runs later.
                    bdModel = gson.fromJson(result,BaoDanBean.class);
                    handler.sendEmptyMessage(1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Binds every view by id and splits ApiUrl.baoDanIds into the two record ids. It must run
     * before any listener or load.
     */
    private void FindID() {
        tv_zhdz = (TextView) findViewById(R.id.bd_zhdi);
        tv_xhdz = (TextView) findViewById(R.id.bd_xhdz);
        tv_zhsj = (TextView) findViewById(R.id.bd_thsj);
        tv_mzcl = (TextView) findViewById(R.id.bd_wpcl);
        et_sjh = (EditText) findViewById(R.id.bd_sjh);
        et_bbr = (EditText) findViewById(R.id.bd_zsxm);
        et_whlb = (EditText) findViewById(R.id.bd_hulb);
        tv_wcbd = (TextView) findViewById(R.id.bd_bdcg);
        et_bzfs = (EditText) findViewById(R.id.bd_bzlb);
        et_bzsl = (EditText) findViewById(R.id.bd_bzsl);
        rl_ysfw = (RelativeLayout) findViewById(R.id.baodan_rl_ysfw);
        tv_sheng = (TextView) findViewById(R.id.baodan_tv_sheng);
        tv_shi = (TextView) findViewById(R.id.baodan_tv_shi);
        rl_tk = (RelativeLayout) findViewById(R.id.baodan_tk);
        iv_haode = (ImageView) findViewById(R.id.baodan_iv_haode);

        slv_hwfs = (ScrollView) findViewById(R.id.bd_sl_hwlb);
        slv_bzfs = (ScrollView) findViewById(R.id.ba_sl_bzfs);
        tv_hwfs_01 = (TextView) findViewById(R.id.hwlb_tv_01);
        tv_hwfs_02 = (TextView) findViewById(R.id.hwlb_tv_02);
        tv_hwfs_03 = (TextView) findViewById(R.id.hwlb_tv_03);
        tv_hwfs_04 = (TextView) findViewById(R.id.hwlb_tv_04);
        tv_hwfs_05 = (TextView) findViewById(R.id.hwlb_tv_05);
        tv_hwfs_06 = (TextView) findViewById(R.id.hwlb_tv_06);
        tv_hwfs_07 = (TextView) findViewById(R.id.hwlb_tv_07);
        tv_hwfs_08 = (TextView) findViewById(R.id.hwlb_tv_08);
        tv_hwfs_09 = (TextView) findViewById(R.id.hwlb_tv_09);
        tv_hwfs_10 = (TextView) findViewById(R.id.hwlb_tv_10);
        tv_hwfs_11 = (TextView) findViewById(R.id.hwlb_tv_11);

        tv_bzfs_1 = (TextView) findViewById(R.id.bzfz_tv_01);
        tv_bzfs_2 = (TextView) findViewById(R.id.bzfz_tv_02);
        tv_bzfs_3 = (TextView) findViewById(R.id.bzfz_tv_03);
        tv_bzfs_4 = (TextView) findViewById(R.id.bzfz_tv_04);
        tv_bzfs_5 = (TextView) findViewById(R.id.bzfz_tv_05);
        tv_bzfs_6 = (TextView) findViewById(R.id.bzfz_tv_06);
        tv_bzfs_7 = (TextView) findViewById(R.id.bzfz_tv_07);
        tv_bzfs_8 = (TextView) findViewById(R.id.bzfz_tv_08);
        tv_bzfs_9 = (TextView) findViewById(R.id.bzfz_tv_09);
        tv_bzfs_10 = (TextView) findViewById(R.id.bzfz_tv_10);

        btn_whlb = (Button) findViewById(R.id.bd_btn_hwlb);
        btn_bzfs = (Button) findViewById(R.id.bd_btn_bzlb);


        // baoDanIds needs at least one "-", or sffs[1] throws. Example: "77-91" sets ydID to "77"
        // and whID to "91", and anything after a second "-" is ignored.
        String[] sffs = ApiUrl.baoDanIds.split("-");
        whID = sffs[1];
        ydID = sffs[0];

    }

    /**
     * Built with the no-argument constructor while the activity is being created. It is therefore
     * bound to the main looper, and both message kinds update views safely from there.
     */
    private Handler handler =  new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 means the goods-detail load finished, and message 2 means the form submit
            // finished. Both read their data from fields set before the message was sent.
            switch (msg.what) {
                case 1:
                    //加载物品信息; 出错的回复没有 result, 只提示它的消息
                    if (bdModel == null || bdModel.getResult() == null) {
                        // A null bdModel shows nothing. An error reply shows the server message
                        // and leaves the detail views unchanged.
                        if (bdModel != null) Toast.makeText(BaoDanActivity.this, bdModel.getMessage(), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // These lines assume goodsInfo is present whenever result is, because only
                    // result is checked for null.
                    tv_zhdz.setText(bdModel.getResult().getGoodsInfo().getStart_ssq());
                    tv_xhdz.setText(bdModel.getResult().getGoodsInfo().getEnd_ssq());
                    tv_zhsj.setText(bdModel.getResult().getGoodsInfo().getLoadtime());
                    // The line is built from three goods fields. For example, goods "钢材", length
                    // "9.6" and model "平板" show "运输物品钢材, 车辆要求9.6,平板".
                    tv_mzcl.setText("运输物品"+bdModel.getResult().getGoodsInfo().getGoods()+", 车辆要求"+bdModel.getResult().getGoodsInfo().getCarLength()+","+bdModel.getResult().getGoodsInfo().getCarModel());
                    break;

                case 2:
                    //后台接受(code 1)才显示投保成功, 否则提示它的消息
                    BaoDanBean reply = new Gson().fromJson(strResult, BaoDanBean.class);
                    // The reply is parsed as the same BaoDanBean type as the detail load, but only
                    // its code and message are used. If the reply parses to null, nothing is
                    // shown.
                    if (reply != null && reply.getCode() == HandleCode.CodeType.Succ) {
                        // rl_tk holds the success panel, and it stays visible until iv_haode is
                        // tapped.
                        rl_tk.setVisibility(View.VISIBLE);
                    } else if (reply != null) {
                        Toast.makeText(BaoDanActivity.this, reply.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };


}
