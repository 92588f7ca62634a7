// In-memory replacement of the app's backend, for runs and tests. 应用后端的内存替代品: 货源、车源、搜索匹配、运单状态、支付和评价接口.
package backend;

import static backend.BaseApi.amount;
import static backend.BaseApi.dictValue;
import static backend.BaseApi.json;
import static backend.BaseApi.obj;
import static backend.BaseApi.str;

import backend.FreightServer.Handler;
import backend.FreightServer.Refuse;
import backend.FreightServer.Req;
import backend.Store.Car;
import backend.Store.Comment;
import backend.Store.Conveyance;
import backend.Store.Supply;
import backend.Store.User;
import backend.Store.Waybill;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class TradeApi {
    static final double RADIUS_KM = 100; // 搜索时出发地/目的地的范围

    static void register(final FreightServer s) {
        // ---- 货源 ----
        s.on("pubSupply", new Handler() {
            public Object handle(Req r) {
                JsonObject g = json(r.req("goodsInfo"));
                User u = r.store.user(str(g, "userId").isEmpty() ? r.opt("userId") : str(g, "userId"));
                if (u == null) throw new Refuse("请先登录");
                Supply sp = new Supply();
                sp.loadTime = need(g, "loadTime", "请选择装货时间");
                sp.start_ssq = str(g, "start_ssq");
                sp.startPlace = str(g, "startPlace").isEmpty() ? sp.start_ssq : str(g, "startPlace");
                sp.end_ssq = str(g, "end_ssq");
                sp.endPlace = str(g, "endPlace").isEmpty() ? sp.end_ssq : str(g, "endPlace");
                if (sp.startPlace.isEmpty()) throw new Refuse("请选择出发地");
                if (sp.endPlace.isEmpty()) throw new Refuse("请选择目的地");
                sp.goods = need(g, "goods", "请填写货物名称");
                sp.startLon = str(g, "startLon");
                sp.startLat = str(g, "startLat");
                sp.endLon = str(g, "endLon");
                sp.endLat = str(g, "endLat");
                sp.carLength = str(g, "carLength");
                sp.carModels = str(g, "carModels").isEmpty() ? str(g, "carModel") : str(g, "carModels");
                sp.weights = str(g, "weights");
                sp.dulk = str(g, "dulk");
                sp.message = str(g, "message");
                sp.freight = amount(need(g, "freight", "请填写运费"));
                sp.sjPrice = str(g, "sj_price").isEmpty() ? sp.freight : amount(str(g, "sj_price"));
                if (sp.sjPrice.compareTo(sp.freight) > 0) throw new Refuse("司机运费不能高于运费");
                sp.id = r.store.nextId();
                sp.userId = u.id;
                sp.createTime = Store.now();
                r.store.supplies.add(sp);
                r.msg = "货源发布成功";
                return obj("id", sp.id);
            }
        });
        s.on("goodsOffer", new Handler() {
            public Object handle(Req r) {
                double km = Store.km(r.opt("lonA"), r.opt("latA"), r.opt("lonB"), r.opt("latB"));
                if (Double.isNaN(km)) throw new Refuse("请先选择出发地和目的地");
                double len = Store.num(r.opt("key"));
                double perKm = 1.5 + 0.3 * (Double.isNaN(len) ? 4.2 : len);
                long freight = Math.max(200, Math.round(km * perKm / 10) * 10);
                long sj = Math.round(freight * 0.9);
                return obj("freight", String.valueOf(freight), "sj_price", String.valueOf(sj));
            }
        });
        s.on("modifyPrice", new Handler() {
            public Object handle(Req r) {
                Supply sp = supply(r, r.req("goodId"));
                BigDecimal add = amount(r.req("price"));
                Waybill w = r.store.activeWaybillOfSupply(sp.id);
                if (w != null && (w.state > 3 || w.freightPaid)) throw new Refuse("运费已支付, 不能再加价");
                sp.freight = sp.freight.add(add);
                sp.sjPrice = sp.sjPrice.add(add);
                if (w != null) {
                    w.cost = w.cost.add(add);
                    w.sjPrice = w.sjPrice.add(add);
                    r.store.event(w, sp.userId, "货主加价" + Store.money(add) + "元", null);
                }
                r.msg = "加价成功";
                return Store.money(sp.freight);
            }
        });
        s.on("goodsCancel", new Handler() {
            public Object handle(Req r) {
                Supply sp = supply(r, r.req("goodsId"));
                if (!sp.status.equals("1")) throw new Refuse("货源已被接单, 不能撤销");
                sp.status = "0";
                r.msg = "货源已撤销";
                return null;
            }
        });
        s.on("supplyDetail", new Handler() {
            public Object handle(Req r) {
                Supply sp = r.store.supply(r.req("goodsId"));
                if (sp == null) throw new Refuse("货源不存在");
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("goodsInfo", supplyBean(r.store, sp));
                m.put("replayList", comments(r.store, sp.userId, true));
                m.put("rateInfo", rateInfo(r.store, sp.userId));
                return m;
            }
        });
        s.on("findGoods", new Handler() {
            public Object handle(Req r) {
                Conveyance c = r.store.conveyance(r.req("trucksId"));
                if (c == null) throw new Refuse("车源不存在");
                List<Supply> list = openSupplies(r.store, c.userId);
                sortByDistance(list, c.startLon, c.startLat);
                List<Object> rows = new ArrayList<Object>();
                for (Supply sp : page(list, r)) rows.add(supplyBean(r.store, sp));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("trucksInfo", conveyanceBean(r.store, c, null, null));
                m.put("goodsInfos", obj("list", rows));
                return m;
            }
        });
        s.on("hasList2Match", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                int n = 0;
                for (Supply sp : r.store.supplies) if (sp.userId.equals(u.id) && sp.status.equals("1")) n++;
                return obj("status", n > 0 ? "1" : "0");
            }
        });
        s.on("truckList2Match", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Object> rows = new ArrayList<Object>();
                for (int i = r.store.supplies.size() - 1; i >= 0; i--) {
                    Supply sp = r.store.supplies.get(i);
                    if (sp.userId.equals(u.id) && sp.status.equals("1")) rows.add(supplyBean(r.store, sp));
                }
                return rows;
            }
        });
        s.on("searchGoods", new Handler() {
            public Object handle(Req r) {
                List<Supply> list = new ArrayList<Supply>();
                for (int i = r.store.supplies.size() - 1; i >= 0; i--) {
                    Supply sp = r.store.supplies.get(i);
                    // 已被接单的货源也列出: 列表里灰色显示"已被抢单"
                    if (!sp.status.equals("1") && !sp.status.equals("2") || sp.userId.equals(r.opt("userId"))) continue;
                    if (matches(r, sp.startLon, sp.startLat, sp.endLon, sp.endLat, sp.loadTime, sp.carLength, sp.carModels)) {
                        list.add(sp);
                    }
                }
                sortByDistance(list, r.opt("startLon"), r.opt("startLat"));
                List<Object> rows = new ArrayList<Object>();
                for (Supply sp : page(list, r)) rows.add(supplyBean(r.store, sp));
                return obj("list", rows);
            }
        });

        // ---- 车源 ----
        s.on("pubConveyance", new Handler() {
            public Object handle(Req r) {
                JsonObject t = json(r.req("truckInfo"));
                User u = r.store.user(str(t, "userId").isEmpty() ? r.opt("userId") : str(t, "userId"));
                if (u == null) throw new Refuse("请先登录");
                Conveyance c = new Conveyance();
                c.loadTime = need(t, "loadTime", "请选择出发时间");
                c.start_ssq = str(t, "start_ssq");
                c.startPlace = str(t, "startPlace").isEmpty() ? c.start_ssq : str(t, "startPlace");
                c.end_ssq = str(t, "end_ssq");
                c.endPlace = str(t, "endPlace").isEmpty() ? c.end_ssq : str(t, "endPlace");
                if (c.startPlace.isEmpty()) throw new Refuse("请选择出发地");
                if (c.endPlace.isEmpty()) throw new Refuse("请选择目的地");
                Car car = r.store.car(need(t, "truckId", "请选择车辆"));
                if (car == null || !car.userId.equals(u.id)) throw new Refuse("请选择自己的车辆");
                c.carId = car.id;
                c.startLon = str(t, "startLon");
                c.startLat = str(t, "startLat");
                c.endLon = str(t, "endLon");
                c.endLat = str(t, "endLat");
                boolean first = true;
                for (Conveyance o : r.store.conveyances) if (o.userId.equals(u.id)) first = false;
                c.id = r.store.nextId();
                c.userId = u.id;
                c.createTime = Store.now();
                r.store.conveyances.add(c);
                User inviter = r.store.user(u.inviterId);
                if (first && inviter != null) r.store.award(inviter, u, "2", Store.AWARD_TRUCK);
                r.msg = "回程车发布成功";
                return obj("id", c.id);
            }
        });
        s.on("trucksCancel", new Handler() {
            public Object handle(Req r) {
                Conveyance c = r.store.conveyance(r.req("trucksId"));
                if (c == null) throw new Refuse("车源不存在");
                if (!c.userId.equals(r.user("userId").id)) throw new Refuse("只能撤销自己发布的车源");
                if (!c.status.equals("1")) throw new Refuse("车源已接单, 不能撤销");
                c.status = "0";
                r.msg = "车源已撤销";
                return null;
            }
        });
        s.on("conveyanceDetail", new Handler() {
            public Object handle(Req r) {
                Conveyance c = r.store.conveyance(r.req("trucksId"));
                if (c == null) throw new Refuse("车源不存在");
                Car car = r.store.car(r.opt("driverId"));
                if (car == null) car = r.store.car(c.carId);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("trucksInfo", conveyanceBean(r.store, c, null, null));
                m.put("driverInfo", BaseApi.carBean(r.store, car));
                m.put("replayList", comments(r.store, c.userId, true));
                m.put("xiadanNumber", String.valueOf(r.store.countAsShipper(c.userId)));
                m.put("jiedanNumber", String.valueOf(r.store.countAsDriver(c.userId)));
                m.put("rateInfo", rateInfo(r.store, c.userId));
                return m;
            }
        });
        s.on("findDriver", new Handler() {
            public Object handle(Req r) {
                Supply sp = r.store.supply(r.req("goodId"));
                if (sp == null) throw new Refuse("货源不存在");
                List<Conveyance> list = openConveyances(r.store, sp.userId);
                sortByDistance(list, sp.startLon, sp.startLat);
                List<Object> rows = new ArrayList<Object>();
                for (Conveyance c : page(list, r)) rows.add(conveyanceBean(r.store, c, sp.startLon, sp.startLat));
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("goodInfo", supplyBean(r.store, sp));
                m.put("driverInfos", obj("list", rows));
                return m;
            }
        });
        s.on("hasTruckList2Match", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                int n = 0;
                for (Conveyance c : r.store.conveyances) if (c.userId.equals(u.id) && c.status.equals("1")) n++;
                return obj("status", n > 0 ? "1" : "0");
            }
        });
        s.on("list2Match", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Object> rows = new ArrayList<Object>();
                for (int i = r.store.conveyances.size() - 1; i >= 0; i--) {
                    Conveyance c = r.store.conveyances.get(i);
                    if (c.userId.equals(u.id) && c.status.equals("1")) rows.add(conveyanceBean(r.store, c, null, null));
                }
                return rows;
            }
        });
        s.on("searchDrivers", new Handler() {
            public Object handle(Req r) {
                List<Conveyance> list = new ArrayList<Conveyance>();
                for (Conveyance c : openConveyances(r.store, r.opt("userId"))) {
                    Car car = r.store.car(c.carId);
                    if (matches(r, c.startLon, c.startLat, c.endLon, c.endLat, c.loadTime, car.length, car.model)) list.add(c);
                }
                sortByDistance(list, r.opt("startLon"), r.opt("startLat"));
                List<Object> rows = new ArrayList<Object>();
                for (Conveyance c : page(list, r)) rows.add(conveyanceBean(r.store, c, r.opt("startLon"), r.opt("startLat")));
                return obj("list", rows);
            }
        });

        // ---- 运单 ----
        s.on("waybillCreate", new Handler() {
            public Object handle(Req r) {
                Supply sp = r.store.supply(r.req("goodId"));
                Conveyance c = r.store.conveyance(r.req("truckId"));
                if (sp == null) throw new Refuse("货源不存在");
                if (c == null) throw new Refuse("车源不存在");
                if (!r.opt("userId").isEmpty() && !r.opt("userId").equals(sp.userId)) throw new Refuse("只能用自己的货源下单");
                Waybill w = create(r.store, sp, c, 3);
                r.store.event(w, sp.userId, "货主已向司机下单, 等待货主支付运费", null);
                r.msg = "下单成功";
                return obj("id", w.id);
            }
        });
        s.on("waybillTrucksCreate", new Handler() {
            public Object handle(Req r) {
                Supply sp = r.store.supply(r.req("goodId"));
                Conveyance c = r.store.conveyance(r.req("truckId"));
                if (sp == null) throw new Refuse("货源不存在");
                if (c == null) throw new Refuse("车源不存在");
                if (!r.opt("userId").isEmpty() && !r.opt("userId").equals(c.userId)) throw new Refuse("只能用自己的车源接单");
                Waybill w = create(r.store, sp, c, 2);
                r.store.event(w, c.userId, "司机已接单, 等待货主确认", null);
                r.msg = "接单成功";
                return obj("id", w.id);
            }
        });
        s.on("waybill", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                String viewer = r.opt("userType");
                if (viewer.isEmpty()) viewer = r.opt("userId").equals(w.driverId) ? "2" : "1";
                return waybillDetail(r.store, w, viewer);
            }
        });
        s.on("hostWayBill", new Handler() {
            public Object handle(Req r) {
                return waybillList(r, true);
            }
        });
        s.on("hostWayBillSJ", new Handler() {
            public Object handle(Req r) {
                return waybillList(r, false);
            }
        });
        s.on("modifyWaybill", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                User u = r.user("userId");
                int to;
                try {
                    to = Integer.parseInt(r.req("state"));
                } catch (NumberFormatException e) {
                    throw new Refuse("运单状态错误");
                }
                changeState(r.store, w, u, to);
                r.msg = "操作成功";
                return null;
            }
        });
        s.on("waybillCancel", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                User u = r.user("userId");
                changeState(r.store, w, u, u.id.equals(w.driverId) ? 8 : 9);
                r.msg = "运单已取消";
                return null;
            }
        });
        s.on("waybilladdprice", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                BigDecimal add = amount(r.req("price"));
                if (!r.opt("userId").isEmpty() && !r.opt("userId").equals(w.shipperId)) throw new Refuse("只有货主可以加价");
                if (w.state != 3 || w.freightPaid) throw new Refuse("当前运单不能加价");
                w.cost = w.cost.add(add);
                w.sjPrice = w.sjPrice.add(add);
                Supply sp = r.store.supply(w.supplyId);
                sp.freight = sp.freight.add(add);
                sp.sjPrice = sp.sjPrice.add(add);
                r.store.event(w, w.shipperId, "货主加价" + Store.money(add) + "元", null);
                r.msg = "加价成功";
                return obj();
            }
        });
        s.on("waybillHuidan", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                String uid = r.opt("userId");
                if (!uid.isEmpty() && !uid.equals(w.driverId)) throw new Refuse("只有司机可以上传回单");
                if (w.state != 5 && w.state != 6 && w.state != 10) throw new Refuse("提货后才能上传回单");
                if (r.files.isEmpty()) throw new Refuse("请选择回单照片");
                w.huidan = true;
                String content = r.opt("content");
                r.store.event(w, w.driverId, content.isEmpty() ? "司机已上传回单" : "司机已上传回单: " + content, r.files.get(0)[1]);
                r.msg = "回单上传成功";
                return null;
            }
        });
        s.on("waybillReplay", new Handler() {
            public Object handle(Req r) {
                Waybill w = waybill(r, r.req("id"));
                User u = r.user("userId");
                boolean shipper = u.id.equals(w.shipperId);
                if (!shipper && !u.id.equals(w.driverId)) throw new Refuse("无权评价该运单");
                if (w.state != 10) throw new Refuse("运单完成后才能评价");
                if (shipper ? w.shipperCommented : w.driverCommented) throw new Refuse("您已评价过该运单");
                int score;
                try {
                    score = (int) Math.round(Double.parseDouble(r.req("score")));
                } catch (NumberFormatException e) {
                    throw new Refuse("评分错误");
                }
                if (score < 1 || score > 5) throw new Refuse("请选择1-5星评分");
                Comment c = new Comment();
                c.id = r.store.nextId();
                c.waybillId = w.id;
                c.userId = u.id;
                c.targetId = shipper ? w.driverId : w.shipperId;
                c.contents = r.req("contents");
                c.score = score;
                c.createtime = Store.now();
                r.store.comments.add(c);
                if (shipper) w.shipperCommented = true;
                else w.driverCommented = true;
                r.store.message(c.targetId, "收到新评价", "运单" + w.id + "收到" + score + "星评价: " + c.contents);
                r.msg = "评价成功";
                return null;
            }
        });

        s.on("myReplay", new Handler() {
            public Object handle(Req r) {
                return obj("list", comments(r.store, r.user("userId").id, false));
            }
        });
        s.on("myGetReplay", new Handler() {
            public Object handle(Req r) {
                return obj("list", comments(r.store, r.user("userId").id, true));
            }
        });

        // ---- 支付 ----
        s.on("alipay", new Handler() {
            public Object handle(Req r) {
                return orderParams(r, "alipay");
            }
        });
        s.on("wXpay", new Handler() {
            public Object handle(Req r) {
                return orderParams(r, "wxpay");
            }
        });
        s.on("qianbao", new Handler() {
            public Object handle(Req r) {
                User u = r.user("uid", "userId");
                Waybill w = waybill(r, r.req("id"));
                String type = r.req("type");
                BigDecimal sum;
                String status = "0", code;
                if (type.equals("1")) {
                    if (!u.id.equals(w.shipperId)) throw new Refuse("只有货主可以支付运费");
                    sum = w.cost;
                } else if (type.equals("3")) {
                    if (!u.id.equals(w.driverId)) throw new Refuse("只有司机可以支付押金");
                    sum = Store.DEPOSIT;
                } else {
                    throw new Refuse("支付类型错误");
                }
                if (u.payPwd.isEmpty()) {
                    code = "请先设置支付密码";
                } else if (!u.payPwd.equals(r.opt("zhifu_pwd"))) {
                    code = "支付密码错误";
                } else if (type.equals("1") ? w.state != 3 || w.freightPaid : w.state != 14 || w.depositPaid) {
                    code = type.equals("1") ? "当前运单不需要支付运费" : "当前运单不需要支付押金";
                } else if (u.balance.compareTo(sum) < 0) {
                    status = "2";
                    code = "钱包余额不足, 请选择其他支付方式";
                } else {
                    status = "1";
                    code = "支付成功";
                    if (type.equals("1")) {
                        r.store.wallet(u, sum.negate(), "支付运费(运单" + w.id + ")");
                        w.freightPaid = true;
                        w.state = 14;
                        r.store.event(w, u.id, "货主已支付运费" + Store.money(sum) + "元, 等待司机交押金", null);
                    } else {
                        r.store.wallet(u, sum.negate(), "支付押金(运单" + w.id + ")");
                        w.depositPaid = true;
                        w.state = 4;
                        r.store.event(w, u.id, "司机已交押金, 等待提货", null);
                    }
                }
                r.msg = code;
                return obj("status", status, "code", code);
            }
        });
    }

    // ---- 运单状态 ----

    static Waybill create(Store st, Supply sp, Conveyance c, int state) {
        for (Waybill w : st.waybills) {
            // 重试的重复请求返回同一运单
            if (w.supplyId.equals(sp.id) && w.conveyanceId.equals(c.id) && w.state != 8 && w.state != 9) return w;
        }
        if (!sp.status.equals("1")) throw new Refuse("该货源已被抢单");
        if (!c.status.equals("1")) throw new Refuse("该车源已接单");
        if (sp.userId.equals(c.userId)) throw new Refuse("不能与自己下单");
        return st.newWaybill(sp, c, state);
    }

    static void changeState(Store st, Waybill w, User u, int to) {
        boolean shipper = u != null && u.id.equals(w.shipperId), driver = u != null && u.id.equals(w.driverId);
        if (!shipper && !driver) throw new Refuse("无权操作该运单");
        if (to == w.state) return;
        switch (to) {
            case 3:
                if (w.state != 2 || !shipper) throw new Refuse("运单状态不允许此操作");
                w.state = 3;
                st.event(w, u.id, "货主已确认司机, 等待货主支付运费", null);
                break;
            case 14:
                throw new Refuse(w.state == 3 ? "请先支付运费" : "运单状态不允许此操作");
            case 4:
                throw new Refuse(w.state == 14 ? "请先支付押金" : "运单状态不允许此操作");
            case 5:
                if (w.state != 4 || !driver) throw new Refuse("运单状态不允许此操作");
                w.state = 5;
                st.event(w, u.id, "司机已提货, 运输中", null);
                break;
            case 6:
                if (w.state != 5 || !driver) throw new Refuse("运单状态不允许此操作");
                w.state = 6;
                st.event(w, u.id, "货已送达, 等待货主确认收货", null);
                break;
            case 10:
                if (w.state != 6 || !shipper) throw new Refuse("运单状态不允许此操作");
                complete(st, w);
                break;
            case 8:
            case 9:
                if (w.state != 2 && w.state != 3 && w.state != 14 && w.state != 4) throw new Refuse("司机提货后不能取消运单");
                cancel(st, w, u, driver);
                break;
            default:
                throw new Refuse("运单状态错误");
        }
    }

    static void complete(Store st, Waybill w) {
        User driver = st.user(w.driverId), shipper = st.user(w.shipperId);
        w.state = 10;
        st.supply(w.supplyId).status = "3";
        if (w.freightPaid) st.wallet(driver, w.sjPrice, "运费结算(运单" + w.id + ")");
        if (w.depositPaid) st.wallet(driver, Store.DEPOSIT, "押金退还(运单" + w.id + ")");
        st.event(w, w.shipperId, "货主已确认收货, 运费已结算给司机", null);
        for (User u : new User[]{shipper, driver}) {
            User inviter = st.user(u.inviterId);
            if (inviter != null && st.countCompleted(u.id) == 1) st.award(inviter, u, "1", Store.AWARD_FIRST);
        }
    }

    static void cancel(Store st, Waybill w, User u, boolean driver) {
        if (w.freightPaid) st.wallet(st.user(w.shipperId), w.cost, "运费退还(运单" + w.id + "取消)");
        if (w.depositPaid) st.wallet(st.user(w.driverId), Store.DEPOSIT, "押金退还(运单" + w.id + "取消)");
        w.freightPaid = false;
        w.depositPaid = false;
        w.state = driver ? 8 : 9;
        w.cancelledBy = u.id;
        st.supply(w.supplyId).status = "1";
        st.conveyance(w.conveyanceId).status = "1";
        st.event(w, u.id, (driver ? "司机" : "货主") + "已取消运单", null);
    }

    // ---- 支付订单 ----

    static Store.Order newOrder(Store st, User u, String kind, String waybillId, BigDecimal sum, String channel) {
        Store.Order o = new Store.Order();
        o.no = "FR" + System.currentTimeMillis() + st.nextId();
        o.userId = u.id;
        o.kind = kind;
        o.waybillId = waybillId;
        o.amount = sum;
        o.channel = channel;
        o.time = Store.now();
        st.orders.add(o);
        return o;
    }

    /** 支付宝/微信下单参数; 替身支付总是未付, 余额和运单不变 */
    static Object orderParams(Req r, String channel) {
        User u = r.user("uid", "userId");
        String type = r.req("type");
        Store.Order o;
        String subject;
        if (type.equals("2")) {
            o = newOrder(r.store, u, "recharge", null, amount(r.req("price")), channel);
            subject = "钱包充值";
        } else {
            Waybill w = waybill(r, r.req("id"));
            if (type.equals("1")) {
                if (!u.id.equals(w.shipperId)) throw new Refuse("只有货主可以支付运费");
                if (w.state != 3 || w.freightPaid) throw new Refuse("当前运单不需要支付运费");
                o = newOrder(r.store, u, "freight", w.id, w.cost, channel);
                subject = "运费(运单" + w.id + ")";
            } else if (type.equals("3")) {
                if (!u.id.equals(w.driverId)) throw new Refuse("只有司机可以支付押金");
                if (w.state != 14 || w.depositPaid) throw new Refuse("当前运单不需要支付押金");
                o = newOrder(r.store, u, "deposit", w.id, Store.DEPOSIT, channel);
                subject = "押金(运单" + w.id + ")";
            } else {
                throw new Refuse("支付类型错误");
            }
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> m = new TreeMap<String, String>();
        if (channel.equals("alipay")) {
            m.put("app_id", "2021000000000000");
            m.put("method", "alipay.trade.app.pay");
            m.put("charset", "utf-8");
            m.put("sign_type", "RSA2");
            m.put("timestamp", Store.now());
            m.put("version", "1.0");
            m.put("notify_url", "https://api.freight.example/notify/alipay");
            Map<String, String> biz = new LinkedHashMap<String, String>();
            biz.put("out_trade_no", o.no);
            biz.put("total_amount", Store.money(o.amount));
            biz.put("subject", subject);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            biz.put("timeout_express", "30m");
            m.put("biz_content", FreightServer.GSON.toJson(biz));
        } else {
            m.put("appid", "wx0000000000000000");
            m.put("partnerid", "1900000109");
            m.put("prepayid", "wx" + o.no);
            m.put("package", "Sign=WXPay");
            m.put("noncestr", BaseApi.md5(o.no).substring(0, 16));
            m.put("timestamp", ts);
        }
        // The sign here is a plain MD5 of the sorted map's printed form, such as "{charset=utf-8,
        // ...}", with no merchant key. Alipay's RSA2 sign is SHA256withRSA with the merchant's
        // private key, over the sorted key=value pairs joined by "&". WeChat Pay's app sign is an
        // uppercase MD5 of the sorted key=value pairs joined by "&", with the API key appended. So
        // a client or service that checks these signatures will reject what this stub returns.
        m.put("sign", BaseApi.md5(m.toString()));
        Map<String, Object> res = new LinkedHashMap<String, Object>(m);
        if (channel.equals("wxpay")) res.put("_package", "Sign=WXPay");
        res.put("out_trade_no", o.no);
        res.put("total_amount", Store.money(o.amount));
        r.msg = "订单已创建";
        return res;
    }

    // ---- 列表 ----

    static Object waybillList(Req r, boolean asShipper) {
        User u = r.user("userId");
        List<String> states = new ArrayList<String>();
        for (String x : r.opt("status").split(",")) if (!x.trim().isEmpty()) states.add(x.trim());
        List<Object[]> rows = new ArrayList<Object[]>(); // {排序 id, 行}
        if (states.isEmpty() || states.contains("1")) {
            if (asShipper) {
                for (Supply sp : r.store.supplies) {
                    if (sp.userId.equals(u.id) && sp.status.equals("1")) rows.add(new Object[]{sp.id, supplyRow(r.store, sp)});
                }
            } else {
                for (Conveyance c : r.store.conveyances) {
                    if (c.userId.equals(u.id) && c.status.equals("1")) rows.add(new Object[]{c.id, conveyanceRow(r.store, c)});
                }
            }
        }
        for (Waybill w : r.store.waybills) {
            if ((asShipper ? w.shipperId : w.driverId).equals(u.id) && (states.isEmpty() || states.contains(String.valueOf(w.state)))) {
                rows.add(new Object[]{w.id, waybillRow(r.store, w, asShipper ? "1" : "2")});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return Long.valueOf((String) b[0]).compareTo(Long.valueOf((String) a[0]));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (Object[] row : page(rows, r)) list.add(row[1]);
        return obj("list", list);
    }

    static List<Supply> openSupplies(Store st, String exceptUser) {
        List<Supply> list = new ArrayList<Supply>();
        for (Supply sp : st.supplies) if (sp.status.equals("1") && !sp.userId.equals(exceptUser)) list.add(sp);
        Collections.reverse(list);
        return list;
    }

    static List<Conveyance> openConveyances(Store st, String exceptUser) {
        List<Conveyance> list = new ArrayList<Conveyance>();
        for (Conveyance c : st.conveyances) if (c.status.equals("1") && !c.userId.equals(exceptUser)) list.add(c);
        Collections.reverse(list);
        return list;
    }

    /** 搜索条件: 出发地/目的地在范围内, 装货日期相同, 车长/车型相同; 未选的条件不限 */
    static boolean matches(Req r, String sLon, String sLat, String eLon, String eLat, String loadTime, String length, String model) {
        if (!near(r.opt("startLon"), r.opt("startLat"), sLon, sLat)) return false;
        if (!near(r.opt("endLon"), r.opt("endLat"), eLon, eLat)) return false;
        String day = r.opt("loadTime");
        if (day.length() >= 10 && !loadTime.startsWith(day.substring(0, 10))) return false;
        if (!r.opt("carLength").isEmpty() && !r.opt("carLength").equals(length)) return false;
        return r.opt("carModel").isEmpty() || r.opt("carModel").equals(model);
    }

    static boolean near(String lon, String lat, String lon2, String lat2) {
        if (Double.isNaN(Store.num(lon)) || Double.isNaN(Store.num(lat))) return true;
        double d = Store.km(lon, lat, lon2, lat2);
        return !Double.isNaN(d) && d <= RADIUS_KM;
    }

    static <T> void sortByDistance(List<T> list, final String lon, final String lat) {
        if (Double.isNaN(Store.num(lon)) || Double.isNaN(Store.num(lat))) return;
        Collections.sort(list, new Comparator<T>() {
            public int compare(T a, T b) {
                return Double.compare(dist(a), dist(b));
            }

            double dist(T o) {
                double d = o instanceof Supply ? Store.km(lon, lat, ((Supply) o).startLon, ((Supply) o).startLat)
                        : Store.km(lon, lat, ((Conveyance) o).startLon, ((Conveyance) o).startLat);
                return Double.isNaN(d) ? Double.MAX_VALUE : d;
            }
        });
    }

    static <T> List<T> page(List<T> list, Req r) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(r.opt("page")));
        } catch (NumberFormatException ignored) {
        }
        int from = (p - 1) * Store.PAGE_SIZE;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + Store.PAGE_SIZE));
    }

    // ---- 视图 ----

    /** SupplyBean: 车长、车型给字典里的显示名 */
    static Map<String, Object> supplyBean(Store st, Supply sp) {
        User o = st.user(sp.userId);
        Map<String, Object> m = obj("id", sp.id, "type", sp.status, "userId", sp.userId, "img", o.img, "nick", o.nick,
                "mobile", o.mobile, "xiadanNumber", String.valueOf(st.countAsShipper(o.id)),
                "jiedanNumber", String.valueOf(st.countAsDriver(o.id)), "loadTime", sp.loadTime, "create_time", sp.createTime,
                "goods", sp.goods, "carLength", dictValue(st, "car-length", sp.carLength),
                "carModels", dictValue(st, "car-model", sp.carModels), "weights", sp.weights,
                "dulk", sp.dulk, "message", sp.message);
        m.put("distance", Store.kmText(Store.km(sp.startLon, sp.startLat, sp.endLon, sp.endLat)));
        m.put("startPlace", sp.startPlace);
        m.put("endPlace", sp.endPlace);
        m.put("start_ssq", sp.start_ssq);
        m.put("end_ssq", sp.end_ssq);
        m.put("startLon", sp.startLon);
        m.put("startLat", sp.startLat);
        m.put("endLon", sp.endLon);
        m.put("endLat", sp.endLat);
        m.put("freight", Store.money(sp.freight));
        m.put("sj_price", Store.money(sp.sjPrice));
        return m;
    }

    /** ConveyanceBean: trucksId 是车辆 id; distance 是到参考点(货源出发地/搜索出发地)的距离, 没有参考点时为全程 */
    static Map<String, Object> conveyanceBean(Store st, Conveyance c, String refLon, String refLat) {
        User o = st.user(c.userId);
        Car car = st.car(c.carId);
        double d = refLon == null ? Double.NaN : Store.km(refLon, refLat, c.startLon, c.startLat);
        if (Double.isNaN(d)) d = Store.km(c.startLon, c.startLat, c.endLon, c.endLat);
        Map<String, Object> m = obj("id", c.id, "trucksId", c.carId, "image", o.img, "nick", o.nick, "phone", o.mobile,
                "loadTime", c.loadTime, "startPlace", c.startPlace, "endPlace", c.endPlace, "start_ssq", c.start_ssq,
                "end_ssq", c.end_ssq, "startLon", c.startLon, "startLat", c.startLat, "endLon", c.endLon, "endLat", c.endLat);
        m.put("carLength", dictValue(st, "car-length", car.length));
        m.put("carModels", dictValue(st, "car-model", car.model));
        m.put("carLoad", car.carLoad);
        m.put("dulk", car.dulk);
        m.put("message", "");
        m.put("distance", Store.kmText(d));
        return m;
    }

    static Map<String, Object> supplyRow(Store st, Supply sp) {
        Map<String, Object> m = row(st, "1", sp.createTime, "", sp.id, "", "", sp.startPlace, sp.endPlace, sp.start_ssq, sp.end_ssq,
                sp.loadTime, sp.weights, sp.carLength, sp.carModels, sp.dulk);
        m.put("type", "1");
        return m;
    }

    static Map<String, Object> conveyanceRow(Store st, Conveyance c) {
        Car car = st.car(c.carId);
        Map<String, Object> m = row(st, "1", c.createTime, "", "", c.id, c.carId, c.startPlace, c.endPlace, c.start_ssq, c.end_ssq,
                c.loadTime, car.carLoad, car.length, car.model, car.dulk);
        m.put("type", "2");
        return m;
    }

    static Map<String, Object> waybillRow(Store st, Waybill w, String viewer) {
        Supply sp = st.supply(w.supplyId);
        Car car = st.car(w.carId); // 方量: 接单车辆有的用车辆的
        Map<String, Object> m = row(st, String.valueOf(w.state), w.createTime, w.id, sp.id, w.conveyanceId, w.carId, sp.startPlace,
                sp.endPlace, sp.start_ssq, sp.end_ssq, sp.loadTime, sp.weights, sp.carLength, sp.carModels,
                car != null && !car.dulk.isEmpty() ? car.dulk : sp.dulk);
        m.put("type", viewer);
        return m;
    }

    static Map<String, Object> row(Store st, String state, String time, String orderid, String gid, String trucksId, String carId,
                                   String sp, String ep, String sssq, String essq, String load, String weights,
                                   String length, String models, String dulk) {
        Map<String, Object> m = obj("waystate", state, "createtime", time, "orderid", orderid, "gid", gid,
                "trucksId", trucksId, "carId", carId, "startplace", sp, "endplace", ep, "start_ssq", sssq, "end_ssq", essq);
        m.put("loadtime", load);
        m.put("weights", weights);
        m.put("carlength", dictValue(st, "car-length", length));
        m.put("carmodels", dictValue(st, "car-model", models));
        m.put("dulk", dulk);
        return m;
    }

    /** WayBillDetailBean: viewer "1" 货主看司机(sj*), "2" 司机看货主(hz*); score/次数都是对方的 */
    static Map<String, Object> waybillDetail(Store st, Waybill w, String viewer) {
        Map<String, Object> m = waybillRow(st, w, viewer);
        User d = st.user(w.driverId), h = st.user(w.shipperId), other = viewer.equals("2") ? h : d;
        m.put("cost", Store.money(w.cost));
        m.put("sj_price", Store.money(w.sjPrice));
        m.put("sjid", d.id);
        m.put("sjmobile", d.mobile);
        m.put("sjnick", d.nick);
        m.put("sjimg", d.img);
        m.put("sjlat", d.lat);
        m.put("sjlng", d.lng);
        m.put("hzmobile", h.mobile);
        m.put("hznick", h.nick);
        m.put("hzimg", h.img);
        m.put("score", st.rate(other.id));
        m.put("xiadanNumber", String.valueOf(st.countAsShipper(other.id)));
        m.put("jiedanNumber", String.valueOf(st.countAsDriver(other.id)));
        m.put("is_huidan", w.huidan ? "1" : "0");
        m.put("is_comment", (viewer.equals("2") ? w.driverCommented : w.shipperCommented) ? "1" : "0");
        m.put("wuliulist", w.logs);
        return m;
    }

    /** CommentBean 列表: received 为 true 时是 userId 收到的评价, 否则是他写的评价 */
    static List<Object> comments(Store st, String userId, boolean received) {
        List<Object> list = new ArrayList<Object>();
        for (int i = st.comments.size() - 1; i >= 0; i--) {
            Comment c = st.comments.get(i);
            if (!(received ? c.targetId : c.userId).equals(userId)) continue;
            User a = st.user(c.userId);
            String nick = a.nick.isEmpty() ? a.mobile.substring(0, 3) + "****" + a.mobile.substring(7) : a.nick;
            Map<String, Object> m = obj("id", c.id, "img", a.img, "nick", nick, "createtime", c.createtime,
                    "contents", c.contents, "score", c.score, "waybillid", c.waybillId, "userid", c.userId);
            m.put("b_userid", c.targetId);
            list.add(m);
        }
        return list;
    }

    /** 还没有评价的用户没有 rateInfo */
    static Map<String, Object> rateInfo(Store st, String userId) {
        return st.rate(userId).isEmpty() ? null : obj("rate", st.rate(userId));
    }

    // ---- 查找 ----

    static Supply supply(Req r, String id) {
        Supply sp = r.store.supply(id);
        if (sp == null) throw new Refuse("货源不存在");
        if (!r.opt("userId").isEmpty() && !r.opt("userId").equals(sp.userId)) throw new Refuse("只能修改自己的货源");
        return sp;
    }

    static Waybill waybill(Req r, String id) {
        Waybill w = r.store.waybill(id);
        if (w == null) throw new Refuse("运单不存在");
        String uid = r.opt("userId").isEmpty() ? r.opt("uid") : r.opt("userId");
        if (!uid.isEmpty() && !uid.equals(w.shipperId) && !uid.equals(w.driverId)) throw new Refuse("无权查看该运单");
        return w;
    }

    static String need(JsonObject o, String key, String message) {
        String v = str(o, key);
        if (v.isEmpty()) throw new Refuse(message);
        return v;
    }
}
