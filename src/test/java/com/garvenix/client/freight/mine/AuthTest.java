/*
 * Tests the identity-verification flow. `submit` resets a user to status "0" both in the backend
 * and locally, then taps a card in the auth centre. On the upload screen it checks the row count,
 * confirms an empty submit is refused, picks one image per row and submits. It finally checks
 * backend status "2" and one stored file per row. The driver test then clears the local status and
 * taps again to see the status re-read from the backend, and that the other card is refused; the
 * shipper test runs `submit` alone with three rows.
 */
package com.garvenix.client.freight.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import backend.Store;

import com.garvenix.client.freight.R;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.view.activity.AuthActivity;
import com.garvenix.client.freight.business.mine.view.activity.AuthHostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 认证: 按身份上传照片, 后端置为审核中, doAuth 读到审核中 */
public class AuthTest extends MineBase {

    /** 未认证的用户在认证中心点自己的卡片, 在上传页每行选一张图后提交 */
    AuthHostActivity submit(Store.User u, int card, int rows) throws Exception {
        // Both copies of the status are reset, so the auth centre sees an unverified user
        // whichever one it reads.
        u.authStatus = "0";
        UniApplication.getInstance().getUserInfo().setAuthStatus("0");
        AuthHostActivity host = start(AuthHostActivity.class, null);
        click(host, card);
        // The card tap starts the upload screen asynchronously, so the test waits for the started
        // intent before `next`.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        AuthActivity auth = (AuthActivity) next(host);
        RecyclerView rv = (RecyclerView) auth.findViewById(R.id.recycler);
        // `rows` must match the upload screen's item count: the tests pass 7 for `lyt_driving` and
        // 3 for `lyt_shipper`.
        assertEquals(rows, rv.getAdapter().getItemCount());
        click(auth, R.id.btn_submit);
        // Submitting with no pictures is refused with the message for the first missing photo.
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < rows; i++) {
            // Each row click starts a picker that `pickImage` answers with a file named p0, p1 and
            // so on.
            row(rv, i).performClick();
            pickImage(auth, "p" + i);
        }
        click(auth, R.id.btn_submit);
        // A successful submit finishes the upload screen; only then are the toast and the backend
        // fields checked.
        waitFinish(auth);
        assertEquals("认证资料已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("2", u.authStatus);
        assertEquals(rows, u.authFiles.size());
        return host;
    }

    @Test
    public void driverUploadsPhotosAndIsInReview() throws Exception {
        AuthHostActivity host = submit(login("13900000041", "2"), R.id.lyt_driving, 7);
        // 本机标记清掉后, doAuth 从后端读到审核中
        UniApplication.getInstance().getUserInfo().setAuthStatus("0");
        ShadowToast.reset();
        click(host, R.id.lyt_driving);
        assertEquals("您的认证资料正在审核中，请耐心等待", waitToast());
        assertEquals("2", UniApplication.getInstance().getUserInfo().getAuthStatus());
        // The second card on the same host is refused at once with a toast, so no wait is needed.
        click(host, R.id.lyt_shipper);
        assertEquals("司机无法进行货主认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shipperUploadsItsThreePhotos() throws Exception {
        submit(login("13900000042", "1"), R.id.lyt_shipper, 3);
    }
}
