/*
 * Helpers shared by the invitation tests. `signIn` copies a backend `Store.User` into the locally
 * saved user bean. `invitee` creates a backend user linked to an inviter. `list`, `rows` and
 * `scrollTo` read a pull-to-refresh list after draining the main looper. `rows` reads only the
 * children currently attached to the `RecyclerView`, so `scrollTo` is how a test brings later
 * positions on screen before reading them.
 */
package com.garvenix.client.freight.invitation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Store;

import com.garvenix.client.freight.AppTest;
import com.garvenix.client.freight.UniApplication;
import com.garvenix.client.freight.base.model.UserBean;
import com.garvenix.client.freight.base.view.widget.PullToRefreshEmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/** 邀请测试的共用部分: 被邀请人, 列表行的文字 */
abstract class InvitationTestBase extends AppTest {

    /** 本机改以后端已有的这个用户登录 */
    protected static void signIn(Store.User u) {
        // Fills the application's current user bean in place rather than a new one, so screens
        // reading `getUserInfo` see these fields; `save` then persists them.
        UserBean bean = UniApplication.getInstance().getUserInfo();
        bean.setUserId(u.id);
        bean.setPhone(u.mobile);
        bean.setType(u.type);
        bean.setIcode(u.icode);
        bean.setAuthStatus(u.authStatus);
        bean.save();
    }

    /** 后端里一个被 inviter 邀请的用户 */
    protected Store.User invitee(Store.User inviter, String mobile, String type, String nick) {
        // Creation and field setup happen under the store lock, so other code synchronizing on
        // `store` sees the user only once type, nick and `inviterId` are set.
        synchronized (store) {
            Store.User u = store.newUser(mobile);
            u.type = type;
            u.nick = nick;
            u.inviterId = inviter.id;
            return u;
        }
    }

    protected static PullToRefreshEmptyRecyclerView list(Activity a, int id) {
        return (PullToRefreshEmptyRecyclerView) a.findViewById(id);
    }

    /** 列表里显示着的行上 textId 的文字 */
    protected static List<String> rows(PullToRefreshEmptyRecyclerView list, int textId) {
        // Draining the main looper first lets pending adapter updates and layout run, so the child
        // count reflects the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = list.getRefreshableView();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every attached row must hold a `TextView` with `textId`; a missing view throws
            // `NullPointerException`, another view type `ClassCastException`.
            texts.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected static void scrollTo(PullToRefreshEmptyRecyclerView list, int position) {
        list.getRefreshableView().scrollToPosition(position);
        // Idling after the scroll lets the layout pass bind the rows at the new position before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
