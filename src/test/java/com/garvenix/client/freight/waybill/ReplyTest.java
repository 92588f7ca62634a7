/*
 * Tests rating a finished waybill (state 10, 已完成). The shipper submits a score and text through
 * ReplyActivity, and the driver later finds the text in CommentActivity. The second test covers
 * the two validation toasts and checks that the backend accepts only one comment per waybill.
 */
package com.garvenix.client.freight.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.business.mine.view.activity.CommentActivity;
import com.garvenix.client.freight.business.waybill.view.activity.ReplyActivity;
import com.garvenix.client.freight.business.waybill.view.activity.WayBillNewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** 评价: 完成的运单评分和评论, 对方的评价列表里看到 */
public class ReplyTest extends WaybillBase {

    /**
     * Sets score and text, then submits. Callers read the outcome from a toast or from the screen
     * finishing.
     */
    static void rate(Activity r, float score, String text) {
        ((RatingBar) r.findViewById(R.id.rating)).setRating(score);
        ((EditText) r.findViewById(R.id.et_content)).setText(text);
        click(r, R.id.btn_submit);
    }

    /**
     * Opens ReplyActivity directly, with the waybill id under the same waybillid extra the detail
     * screen passes.
     */
    Activity reply(Store.Waybill w) {
        return open(ReplyActivity.class, new Intent().putExtra("waybillid", w.id));
    }

    @Test
    public void shipperRatesFinishedWaybillAndDriverSeesTheComment() throws Exception {
        Store.Waybill w = waybill(10);
        WayBillNewActivity a = detail(w, "已完成");
        assertEquals("评论", text(a, R.id.btn_submit));
        click(a, R.id.btn_submit);
        Activity r = openNext(a);
        assertEquals(ReplyActivity.class, r.getClass());
        rate(r, 4, "司机准时送达, 服务很好");
        waitFinish(r);
        Store.Comment c = store.comments.get(0);
        // The shipper wrote the comment, so it targets the driver.
        assertEquals(driver.id, c.targetId);
        assertEquals(4, c.score);
        waitVisibility(a, R.id.btn_submit, View.GONE); // 刷新后不再提示评论

        as(driver);
        final CommentActivity list = open(CommentActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The comment rows exist only after layout, so each poll lays out the decor view
                // before searching for the text.
                layout(list.getWindow().getDecorView());
                return find(list.getWindow().getDecorView(), "司机准时送达, 服务很好") != null;
            }
        });
    }

    @Test
    public void ratingNeedsScoreTextAndOnlyOnce() throws Exception {
        Store.Waybill w = waybill(10);
        Activity r = reply(w);
        rate(r, 0, "很好");
        assertEquals("请评分", waitToast());
        rate(r, 5, "");
        assertEquals("请输入评价内容", waitToast());
        rate(r, 5, "很好");
        waitFinish(r);

        // A second rating of the same waybill is refused with a toast. The screen stays open, and
        // the store still holds one comment.
        Activity again = reply(w);
        rate(again, 3, "再评一次");
        assertEquals("您已评价过该运单", waitToast());
        assertFalse(again.isFinishing());
        assertEquals(1, store.comments.size());
    }
}
