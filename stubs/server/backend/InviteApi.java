// In-memory replacement of the app's backend, for runs and tests. 应用后端的内存替代品: 邀请(被邀请人、合伙人、奖励、奖励提现)、邀请活动页和货物保险(/sula/appserver)接口.
package backend;

import static backend.BaseApi.amount;
import static backend.BaseApi.obj;

import backend.FreightServer.Handler;
import backend.FreightServer.Refuse;
import backend.FreightServer.Req;
import backend.Store.Award;
import backend.Store.User;
import backend.Store.Waybill;
import backend.Store.Withdrawal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InviteApi {

    static void register(final FreightServer s) {
        s.on("appInvitDetails", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                int shipper = 0, driver = 0, partners = 0;
                BigDecimal bole = BigDecimal.ZERO;
                for (User i : invitees(r.store, u.id)) {
                    if (i.type.equals("1")) shipper++;
                    if (i.type.equals("2")) driver++;
                    if (!invitees(r.store, i.id).isEmpty()) partners++;
                }
                for (Award a : r.store.awards) if (a.userId.equals(u.id) && a.awards.equals("3")) bole = bole.add(new BigDecimal(a.money));
                Map<String, Object> m = obj("user_id", u.id, "mobile", u.mobile, "create_time", u.createTime, "time", Store.now(),
                        "surplus_money", Store.money(u.bonus), "total_income", Store.money(u.bonusTotal), "bole", Store.money(bole),
                        "score_id", "");
                m.put("shipper", shipper);
                m.put("car_ownerr", driver);
                m.put("invite_partners", partners);
                return m;
            }
        });
        s.on("invitListByTypes", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                String type = r.req("type");
                List<Object> rows = new ArrayList<Object>();
                for (User i : invitees(r.store, u.id)) {
                    if (i.type.equals(type) && inMonth(i.createTime, r.opt("time"))) rows.add(inviteeRow(r.store, i));
                }
                return obj("list", TradeApi.page(rows, r));
            }
        });
        s.on("invitByFellows", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Object> rows = new ArrayList<Object>();
                for (User i : invitees(r.store, u.id)) {
                    if (!inMonth(i.createTime, r.opt("time"))) continue;
                    int truck = 0, first = 0, f = 0, t = 0;
                    for (User x : invitees(r.store, i.id)) {
                        if (x.type.equals("1")) f++;
                        if (x.type.equals("2")) t++;
                        if (r.store.countCompleted(x.id) > 0) first++;
                        for (Store.Conveyance c : r.store.conveyances) {
                            if (c.userId.equals(x.id)) {
                                truck++;
                                break;
                            }
                        }
                    }
                    Map<String, Object> m = inviteeRow(r.store, i);
                    m.put("truck_award", truck);
                    m.put("first_single", first);
                    m.put("fbole", f);
                    m.put("tbole", t);
                    m.put("status", f + t > 0 ? "2" : "1");
                    rows.add(m);
                }
                return obj("list", TradeApi.page(rows, r));
            }
        });
        s.on("bonusDtails", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Object[]> rows = new ArrayList<Object[]>(); // {时间, 行}
                for (Award a : r.store.awards) {
                    if (!a.userId.equals(u.id) || !inMonth(a.time, r.opt("time"))) continue;
                    User from = r.store.user(a.fromUserId);
                    Map<String, Object> m = obj("id", Integer.parseInt(a.id), "nick", from.nick, "mobile", from.mobile,
                            "awards", a.awards, "money", a.money, "create_time", a.time, "user_id", from.id);
                    rows.add(new Object[]{a.time + String.format("%09d", Integer.parseInt(a.id)), m});
                }
                for (Withdrawal w : r.store.withdrawals) {
                    if (!w.userId.equals(u.id) || !w.kind.equals("bonus") || !inMonth(w.sTime, r.opt("time"))) continue;
                    rows.add(new Object[]{w.sTime + String.format("%09d", Integer.parseInt(w.id)), withdrawalRow(u, w)});
                }
                Collections.sort(rows, new Comparator<Object[]>() {
                    public int compare(Object[] a, Object[] b) {
                        return ((String) b[0]).compareTo((String) a[0]);
                    }
                });
                List<Object> list = new ArrayList<Object>();
                for (Object[] row : TradeApi.page(rows, r)) list.add(row[1]);
                return obj("list", list);
            }
        });
        s.on("dialogCom", new Handler() {
            public Object handle(Req r) {
                if (r.req("type").equals("1")) {
                    Withdrawal w = r.store.withdrawal(r.req("id"));
                    if (w == null) throw new Refuse("提现记录不存在");
                    return obj("data", withdrawalRow(r.store.user(w.userId), w));
                }
                // 被邀请人的运单记录(弹窗"运单记录"): 路线, 运费, 邀请人因此得到的奖励, 时间
                User u = r.user("userId");
                List<Object> rows = new ArrayList<Object>();
                for (Waybill w : r.store.waybills) {
                    if (w.state != 10 || !(w.shipperId.equals(u.id) || w.driverId.equals(u.id))) continue;
                    Store.Supply sp = r.store.supply(w.supplyId);
                    String amount = "0"; // 首单奖励记在第一张完成的运单上
                    if (rows.isEmpty()) for (Award a : r.store.awards) if (a.fromUserId.equals(u.id) && a.awards.equals("1")) amount = a.money;
                    rows.add(0, obj("start_ssq", sp.start_ssq, "end_ssq", sp.end_ssq, "freight", Store.money(w.cost),
                            "get_the_amount", amount, "o_time", w.createTime));
                }
                return obj("list", rows);
            }
        });
        s.on("cashOut", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                Withdrawal w = bonusWithdrawal(r.store, u, amount(r.req("cash")));
                if (!r.opt("zfb_no").isEmpty()) {
                    w.account.put("zfb_no", r.opt("zfb_no"));
                    w.account.put("zfb_name", r.req("zfb_name"));
                } else {
                    w.account.put("bank_name", r.req("bank_name"));
                    w.account.put("card_no", r.req("card_no"));
                    w.account.put("card_name", r.req("card_name"));
                }
                r.msg = "已提交申请, 等待审核";
                return null;
            }
        });

        // ---- 货物保险: 原样地址 http://203.0.113.10:8080/sula/appserver/... 经代理到达 ----
        s.onSula("pay/getBdList", new Handler() {
            public Object handle(Req r) {
                List<Object> list = new ArrayList<Object>();
                for (Waybill w : r.store.waybills) {
                    if (!w.shipperId.equals(r.opt("uid")) || w.state == 8 || w.state == 9 || w.state == 1) continue;
                    Store.Supply sp = r.store.supply(w.supplyId);
                    Store.Policy p = policy(r.store, w.id);
                    String flag = p != null ? p.flag : w.state == 5 || w.state == 6 || w.state == 10 ? "3" : "2";
                    list.add(obj("flag", flag, "ydid", w.id, "goodid", sp.id, "loadtime", sp.loadTime,
                            "startpalce", sp.startPlace, "endplace", sp.endPlace, "bdid", p == null ? "" : p.id));
                }
                Collections.reverse(list);
                return list;
            }
        });
        s.onSula("person/loadGoodsDetail", new Handler() {
            public Object handle(Req r) {
                Store.Supply sp = r.store.supply(r.opt("goodsId"));
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                if (sp == null) {
                    reply.put("code", 0);
                    reply.put("message", "货源不存在");
                    reply.put("result", null);
                    reply.put("str", null);
                    return reply;
                }
                reply.put("code", 1);
                reply.put("message", "成功");
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("goodsInfo", goodsInfo(r.store, sp));
                String rate = r.store.rate(sp.userId);
                result.put("rateInfo", obj("rate", rate.isEmpty() ? 0 : Double.parseDouble(rate),
                        "waybillTimes", r.store.countCompleted(sp.userId)));
                List<Object> replay = new ArrayList<Object>();
                for (Object o : TradeApi.comments(r.store, sp.userId, true)) {
                    @SuppressWarnings("unchecked") Map<String, Object> c = (Map<String, Object>) o;
                    c.put("id", Integer.parseInt((String) c.get("id")));
                    c.put("waybillid", Integer.parseInt((String) c.get("waybillid")));
                    c.put("userid", Integer.parseInt((String) c.get("userid")));
                    c.put("b_userid", Integer.parseInt((String) c.get("b_userid")));
                    replay.add(c);
                }
                result.put("replayList", replay);
                reply.put("result", result);
                reply.put("str", null);
                return reply;
            }
        });
        s.onSula("user/getSecureParam", new Handler() {
            public Object handle(Req r) {
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                Waybill w = r.store.waybill(r.opt("ydId"));
                String error = null;
                if (w == null || !w.supplyId.equals(r.opt("goodId"))) error = "运单不存在";
                else if (!w.shipperId.equals(r.opt("uId"))) error = "只有货主可以投保";
                else if (policy(r.store, w.id) != null) error = "该运单已投保";
                else if (w.state != 2 && w.state != 3 && w.state != 14 && w.state != 4) error = "司机已提货, 不可投保";
                else if (r.opt("bName").isEmpty() || r.opt("bPhone").isEmpty()) error = "请填写被保险人和手机号";
                if (error != null) {
                    reply.put("code", 0);
                    reply.put("message", error);
                    reply.put("result", null);
                    return reply;
                }
                Store.Policy p = new Store.Policy();
                p.id = r.store.nextId();
                p.waybillId = w.id;
                p.goodId = w.supplyId;
                p.userId = w.shipperId;
                p.time = Store.now();
                for (String k : new String[]{"startProvince", "startCity", "endProvince", "endCity", "bName", "goodType",
                        "packageType", "num", "bPhone"}) {
                    p.fields.put(k, r.opt(k));
                }
                r.store.policies.add(p);
                reply.put("code", 1);
                reply.put("message", "投保信息已提交, 等待保险公司审核");
                reply.put("result", obj());
                return reply;
            }
        });
    }

    /** 邀请活动页(HdActivity 打开) */
    static String activePage(Store st, String userId) {
        User u = st.user(userId);
        StringBuilder b = new StringBuilder();
        b.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>邀请有礼</title>")
                .append("<style>body{font-family:sans-serif;margin:0;background:#fff6ee;color:#333}")
                .append("h1{background:#ff7a22;color:#fff;margin:0;padding:24px 16px;font-size:22px}")
                .append("section{padding:12px 16px}.code{font-size:28px;color:#ff5522;font-weight:bold}</style></head><body>")
                .append("<h1>邀请好友, 一起赚奖励</h1><section><p>好友注册时填写您的邀请码, 即成为您邀请的货主或司机。</p><ul>")
                .append("<li>好友完成首单, 您得").append(Store.money(Store.AWARD_FIRST)).append("元</li>")
                .append("<li>司机好友首次发布回程车, 您得").append(Store.money(Store.AWARD_TRUCK)).append("元</li>")
                .append("<li>奖励可在“邀请记录”中提现到银行卡或支付宝</li></ul></section>");
        if (u != null) {
            b.append("<section><p>我的邀请码</p><p class=\"code\">").append(escape(u.icode)).append("</p>")
                    .append("<p>已邀请 ").append(invitees(st, u.id).size()).append(" 人, 累计奖励 ")
                    .append(Store.money(u.bonusTotal)).append(" 元</p></section>");
        }
        return b.append("</body></html>").toString();
    }

    // ---- 工具 ----

    static List<User> invitees(Store st, String userId) {
        List<User> list = new ArrayList<User>();
        for (User u : st.users.values()) if (u.inviterId.equals(userId)) list.add(u);
        Collections.reverse(list);
        return list;
    }

    /** 被邀请人行: state 1 已注册, 2 已认证, 5 回程车发布完成, 3 首单完成, 4 运单完成(两单以上) */
    static Map<String, Object> inviteeRow(Store st, User i) {
        int done = st.countCompleted(i.id);
        boolean truck = false;
        for (Store.Conveyance c : st.conveyances) if (c.userId.equals(i.id)) truck = true;
        String state = done >= 2 ? "4" : done == 1 ? "3" : truck ? "5" : i.authStatus.equals("1") ? "2" : "1";
        Map<String, Object> m = obj("user_id", i.id, "nick", i.nick, "mobile", i.mobile, "create_time", i.createTime,
                "state", state);
        m.put("type", done > 0 ? 1 : 0); // 1: 有运单记录, 点开看详情
        m.put("id", Integer.parseInt(i.id));
        return m;
    }

    static Map<String, Object> withdrawalRow(User u, Withdrawal w) {
        Map<String, Object> m = obj("nick", u.nick, "mobile", u.mobile, "awards", "", "money", w.money, "state", w.state,
                "memo", w.memo, "c_memo", w.memo, "s_time", w.sTime, "c_time", w.cTime, "w_time", w.wTime);
        m.put("create_time", w.sTime);
        m.put("id", Integer.parseInt(w.id));
        return m;
    }

    static Withdrawal bonusWithdrawal(Store st, User u, BigDecimal money) {
        if (money.compareTo(BigDecimal.TEN) < 0) throw new Refuse("每次提现金额不低于10元");
        if (money.compareTo(u.bonus) > 0) throw new Refuse("可提现奖励不足");
        u.bonus = u.bonus.subtract(money);
        return BaseApi.withdrawal(st, u, "bonus", money);
    }

    /** time 为 "yyyy-MM"; 为空时不限 */
    static boolean inMonth(String date, String time) {
        return time.isEmpty() || date.startsWith(time + "-");
    }

    static Store.Policy policy(Store st, String waybillId) {
        for (Store.Policy p : st.policies) if (p.waybillId.equals(waybillId)) return p;
        return null;
    }

    /** BaoDanBean.GoodsInfoBean: 数字字段按该 bean 的类型给出 */
    static Map<String, Object> goodsInfo(Store st, Store.Supply sp) {
        User o = st.user(sp.userId);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", Integer.parseInt(sp.id));
        m.put("type", Integer.parseInt(sp.status));
        m.put("goods", sp.goods);
        m.put("startplace", sp.startPlace);
        m.put("endplace", sp.endPlace);
        m.put("weights", sp.weights);
        m.put("carmodels", BaseApi.dictValue(st, "car-model", sp.carModels));
        m.put("carlength", BaseApi.dictValue(st, "car-length", sp.carLength));
        double km = Store.km(sp.startLon, sp.startLat, sp.endLon, sp.endLat);
        m.put("distance", Double.isNaN(km) ? 0 : Math.round(km * 10) / 10.0);
        m.put("img", o.img);
        m.put("nick", o.nick);
        m.put("state", Integer.parseInt(sp.status));
        m.put("sj_price", Store.money(sp.sjPrice));
        m.put("jj_price", null);
        m.put("loadtime", sp.loadTime);
        m.put("message", sp.message);
        m.put("mobile", o.mobile);
        m.put("start_ssq", sp.start_ssq);
        m.put("end_ssq", sp.end_ssq);
        m.put("create_time", sp.createTime);
        m.put("shstate", "");
        m.put("start_lat", coord(sp.startLat));
        m.put("start_lon", coord(sp.startLon));
        m.put("end_lat", coord(sp.endLat));
        m.put("end_lon", coord(sp.endLon));
        m.put("start_geo_code", "");
        m.put("end_geo_code", "");
        m.put("user_id", Integer.parseInt(sp.userId));
        m.put("freight", sp.freight.doubleValue());
        m.put("is_top", null);
        m.put("xiadanNumber", st.countAsShipper(o.id));
        m.put("jiedanNumber", st.countAsDriver(o.id));
        m.put("carLength", m.get("carlength"));
        m.put("carModel", m.get("carmodels"));
        m.put("dulk", sp.dulk);
        return m;
    }

    static double coord(String s) {
        double d = Store.num(s);
        return Double.isNaN(d) ? 0 : d;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
