/*
 * Covers the receipt upload for a waybill in state 6 (待收货). The driver opens HuidanActivity from
 * the detail and is refused without a photo, then picks one and submits. The test checks the
 * backend flag and that the stored file matches the picked photo's size. It also checks that the
 * driver's refreshed detail and the shipper's log list both show the upload.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.business.waybill.view.activity.HuidanActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.io.File;
import java.util.Map;

import org.junit.Test;

/** 回单: 司机选照片上传, 两边的运单随后显示回单 */
public class ReceiptTest extends WaybillBase {

    @Test
    public void driverUploadsReceiptPhotoAndWaybillShowsIt() throws Exception {
        Store.Waybill w = waybill(6);
        as(driver);
        WayBillNewActivity a = detail(w, "待收货");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_pic).getVisibility());
        click(a, R.id.btn_pic);
        Activity h = openNext(a);
        assertEquals(HuidanActivity.class, h.getClass());
        click(h, R.id.btn_submit);
        assertEquals("请选择回单图片", waitToast());

        // 图片选择器(库里的界面)返回选中的照片
        click(h, R.id.iv_pic);
        File photo = pickImage(h, "huidan");
        click(h, R.id.btn_submit);
        waitFinish(h);
        assertTrue(w.huidan);
        Map<String, Object> log = w.logs.get(w.logs.size() - 1);
        // The upload's file key is read from the newest log entry under img, then compared by
        // length with the picked photo.
        assertEquals(photo.length(), store.files.get(log.get("img")).length());

        // 定时刷新后不再提示上传; 货主的物流信息里有回单照片
        waitVisibility(a, R.id.btn_pic, View.GONE);
        as(shipper);
        WayBillNewActivity b = detail(w, "待收货");
        // The upload appends the last log entry, so its row sits at the last logs index.
        View row = row((RecyclerView) b.findViewById(R.id.recycler), w.logs.size() - 1);
        assertEquals("司机已上传回单", text(row, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pic).getVisibility());
    }
}
