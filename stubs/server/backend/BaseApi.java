// In-memory replacement of the app's backend, for runs and tests. 应用后端的内存替代品: 登录、用户、字典、消息、认证和“我的”(钱包、积分、签到、银行卡、车辆…)接口.
package backend;

import backend.FreightServer.Handler;
import backend.FreightServer.Refuse;
import backend.FreightServer.Req;
import backend.Store.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BaseApi {

    static void register(final FreightServer s) {
        s.on("verifyCode", new Handler() {
            public Object handle(Req r) {
                String mobile = mobile(r.req("mobile"));
                r.store.newSmsCode(mobile);
                r.msg = "验证码已发送";
                return null;
            }
        });
        s.on("login", new Handler() {
            public Object handle(Req r) {
                String mobile = mobile(r.req("mobile"));
                checkCode(r.store, mobile, r.req("messageCode"));
                User u = r.store.userByMobile(mobile);
                if (u == null) {
                    User inviter = null;
                    String icode = r.opt("invitationCode");
                    if (!icode.isEmpty()) {
                        inviter = r.store.userByIcode(icode);
                        if (inviter == null) throw new Refuse("邀请码不存在");
                    }
                    u = r.store.newUser(mobile);
                    if (inviter != null) u.inviterId = inviter.id;
                }
                r.msg = "登录成功";
                return userResult(r.store, u);
            }
        });
        s.on("userInfo", new Handler() {
            public Object handle(Req r) {
                return userResult(r.store, r.user("id", "userId"));
            }
        });
        s.on("dicts", new Handler() {
            public Object handle(Req r) {
                List<Map<String, String>> list = r.store.dicts.get(r.req("dictType"));
                return list == null ? new ArrayList<Object>() : list;
            }
        });
        s.on("version", new Handler() {
            public Object handle(Req r) {
                String client = r.opt("id");
                String latest = r.store.appVersion == null ? client : r.store.appVersion;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("is_version_new", newer(latest, client) ? 1 : 0);
                m.put("version_url", r.store.appUrl);
                return m;
            }
        });
        s.on("appUserPosition", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                u.lng = r.req("lng");
                u.lat = r.req("lat");
                return null;
            }
        });
        s.on("setType", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                String type = r.req("type");
                if (!type.equals("1") && !type.equals("2")) throw new Refuse("身份类型错误");
                u.type = type;
                r.msg = "身份设置成功";
                return null;
            }
        });
        s.on("banner", new Handler() {
            public Object handle(Req r) {
                return r.store.banners;
            }
        });
        s.on("isAuth", new Handler() {
            public Object handle(Req r) {
                return obj("authStatus", r.user("userId").authStatus);
            }
        });
        s.on("unReadCount", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                int n = 0;
                for (Store.Message m : r.store.messages) if (m.userId.equals(u.id) && !m.read) n++;
                return obj("count", n);
            }
        });
        s.on("updateReadAll", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                for (Store.Message m : r.store.messages) if (m.userId.equals(u.id)) m.read = true;
                return null;
            }
        });
        s.on("loadMessage", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Store.Message m : r.store.messages) {
                    if (m.userId.equals(u.id)) list.add(obj("title", m.title, "content", m.content, "date", m.date));
                }
                Collections.reverse(list);
                return list;
            }
        });
        Handler verify = new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId", "id");
                if (r.files.isEmpty()) throw new Refuse("请上传认证照片");
                for (String[] f : r.files) u.authFiles.add(f[1]);
                if (!r.opt("name").isEmpty()) u.name = r.opt("name");
                if (!r.opt("id_card").isEmpty()) u.idCard = r.opt("id_card");
                u.authStatus = "2";
                r.msg = "认证资料已提交, 请等待审核";
                return null;
            }
        };
        s.on("driverVerify", verify);
        s.on("shipperVerify", verify);

        // ---- 我的 ----
        s.on("about", new Handler() {
            public Object handle(Req r) {
                return obj("title", r.store.aboutTitle, "content", r.store.aboutContent);
            }
        });
        s.on("problem", new Handler() {
            public Object handle(Req r) {
                return r.store.faq;
            }
        });
        s.on("updateNick", new Handler() {
            public Object handle(Req r) {
                User u = r.user("id", "userId");
                String nick = r.req("nick");
                if (nick.length() > 20) throw new Refuse("昵称不能超过20个字");
                u.nick = nick;
                r.msg = "修改成功";
                return null;
            }
        });
        s.on("updateImg", new Handler() {
            public Object handle(Req r) {
                User u = r.user("id", "userId");
                if (r.files.isEmpty()) throw new Refuse("请选择头像图片");
                u.img = r.files.get(0)[1];
                r.msg = "头像已更新";
                return u.img;
            }
        });
        s.on("bindingBank", new Handler() {
            public Object handle(Req r) {
                User u = r.user("id", "userId");
                String card = r.req("bankCard").replace(" ", "");
                if (!card.matches("\\d{12,19}")) throw new Refuse("银行卡号格式不正确");
                String mobile = mobile(r.req("bankMobile"));
                u.bankType = r.req("bankType");
                u.name = r.req("name");
                u.bankCard = card;
                u.bankMobile = mobile;
                r.msg = "绑定银行卡成功";
                return null;
            }
        });
        s.on("setPaypwd", new Handler() {
            public Object handle(Req r) {
                User u = r.user("id", "userId");
                String mobile = mobile(r.req("mobile"));
                if (!mobile.equals(u.mobile)) throw new Refuse("手机号与登录手机号不一致");
                checkCode(r.store, mobile, r.req("yzm"));
                String card = r.req("id_card").toUpperCase();
                if (!card.matches("\\d{17}[\\dX]|\\d{15}")) throw new Refuse("身份证号格式不正确");
                if (!u.idCard.isEmpty() && !u.idCard.equalsIgnoreCase(card)) throw new Refuse("身份证号与已绑定的不一致");
                String pwd = r.req("pay_pwd");
                if (!pwd.matches("\\d{6}")) throw new Refuse("请输入6位数字密码");
                if (!pwd.equals(r.opt("pay_pwd1"))) throw new Refuse("两次输入密码不一致");
                u.idCard = card;
                u.payPwd = pwd;
                r.msg = "支付密码设置成功";
                return null;
            }
        });
        s.on("myWallet", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                return obj("balance", Store.money(u.balance), "list", records(r.store.walletRecords, u, "account"));
            }
        });
        s.on("cashout", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                BigDecimal cash = amount(r.req("cash"));
                checkPayPwd(u, r.opt("code"));
                if (cash.compareTo(Store.MIN_CASHOUT) < 0) throw new Refuse("低于100元无法提现");
                if (cash.compareTo(u.balance) > 0) throw new Refuse("余额不足");
                if (u.bankCard.isEmpty()) throw new Refuse("请先绑定银行卡");
                r.store.wallet(u, cash.negate(), "提现到" + u.bankType + "(尾号" + u.bankCard.substring(u.bankCard.length() - 4) + ")");
                Store.Withdrawal w = withdrawal(r.store, u, "wallet", cash);
                w.account.put("bank_name", u.bankType);
                w.account.put("card_no", u.bankCard);
                w.account.put("card_name", u.name);
                r.msg = "提现成功等待审核";
                return null;
            }
        });
        s.on("jiFen", new Handler() {
            public Object handle(Req r) {
                return records(r.store.scoreRecords, r.user("userId"), "score");
            }
        });
        s.on("myMark", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                int streak = streak(u);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("score", String.valueOf(u.score));
                m.put("number", String.valueOf(streak));
                m.put("number_sy", String.valueOf(Store.MARK_CYCLE - streak % Store.MARK_CYCLE));
                m.put("score_jl", Store.MARK_BONUS + "积分");
                m.put("remark", "每天签到得" + Store.MARK_SCORE + "积分; 连续签到" + Store.MARK_CYCLE + "天额外奖励"
                        + Store.MARK_BONUS + "积分; 中断后重新计算。");
                m.put("is_qiandao", Store.today().equals(u.markDay) ? "1" : "0");
                return m;
            }
        });
        s.on("mark", new Handler() {
            public Object handle(Req r) {
                User u = r.user("id", "userId");
                String today = Store.today();
                if (today.equals(u.markDay)) throw new Refuse("今天已经签到过了");
                u.markCount = yesterday().equals(u.markDay) ? u.markCount + 1 : 1;
                u.markDay = today;
                r.store.points(u, Store.MARK_SCORE, "每日签到");
                if (u.markCount % Store.MARK_CYCLE == 0) {
                    r.store.points(u, Store.MARK_BONUS, "连续签到" + Store.MARK_CYCLE + "天奖励");
                }
                r.msg = "签到成功";
                return userResult(r.store, u);
            }
        });
        s.on("addCar", new Handler() {
            public Object handle(Req r) {
                JsonObject info = json(r.req("carInfo"));
                String uid = str(info, "userId").isEmpty() ? r.opt("userId") : str(info, "userId");
                User u = r.store.user(uid);
                if (u == null) throw new Refuse("请先登录");
                Store.Car c = new Store.Car();
                c.plateno = str(info, "plateno").toUpperCase();
                if (c.plateno.isEmpty()) throw new Refuse("请填写车牌号");
                for (Store.Car o : r.store.cars) {
                    if (o.plateno.equals(c.plateno)) throw new Refuse("该车牌号已添加");
                }
                c.id = r.store.nextId();
                c.userId = u.id;
                c.length = str(info, "carLength");
                c.model = str(info, "carModels").isEmpty() ? str(info, "carModel") : str(info, "carModels");
                c.carLoad = str(info, "carLoad");
                c.dulk = str(info, "dulk");
                c.address = str(info, "address");
                int i = 0;
                for (String[] f : r.files) {
                    // 照片字段 14 行驶证, 15 车头, 16 车身, 17 车尾(CarDic.PhotoType); 其他名字按顺序
                    String n = f[0].replace("img", "");
                    int k = n.matches("1[4-7]") ? Integer.parseInt(n) - 13 : n.matches("[1-4]") ? Integer.parseInt(n) : ++i;
                    if (k == 1) c.img1 = f[1];
                    else if (k == 2) c.img2 = f[1];
                    else if (k == 3) c.img3 = f[1];
                    else if (k == 4) c.img4 = f[1];
                }
                r.store.cars.add(c);
                r.msg = "车辆添加成功";
                return null;
            }
        });
        s.on("carList", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                List<Object> list = new ArrayList<Object>();
                for (Store.Car c : r.store.cars) if (c.userId.equals(u.id)) list.add(carBean(r.store, c));
                return list;
            }
        });
        s.on("complain", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                Map<String, String> c = Store.map("id", r.store.nextId(), "userId", u.id, "type", r.opt("type"),
                        "sourceId", r.opt("sourceId"), "fk_id", r.opt("fk_id"), "mobile", r.opt("mobile"),
                        "content", r.req("content"), "time", Store.now());
                r.store.complaints.add(c);
                r.msg = "投诉已提交";
                return null;
            }
        });
        s.on("feedback", new Handler() {
            public Object handle(Req r) {
                User u = r.user("userId");
                r.store.feedbacks.add(Store.map("id", r.store.nextId(), "userId", u.id, "content", r.req("content"),
                        "time", Store.now()));
                r.msg = "感谢您的反馈";
                return null;
            }
        });
    }

    // ---- 视图 ----

    /** UserResult: 键与 UserUtils.makeUser 读取的 getter 同名 */
    static Map<String, Object> userResult(Store st, User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("type", u.type);
        m.put("img", u.img);
        m.put("nick", u.nick);
        m.put("balance", Store.money(u.balance));
        m.put("pay_pwd", u.payPwd.isEmpty() ? "" : md5(u.payPwd));
        m.put("password", "");
        m.put("mobile", u.mobile);
        m.put("create_time", u.createTime);
        m.put("bank_type", u.bankType);
        m.put("bank_card", u.bankCard);
        m.put("bank_mobile", u.bankMobile);
        m.put("id_card", u.idCard);
        m.put("name", u.name);
        m.put("qiandao_number", String.valueOf(streak(u)));
        m.put("qiandao_time", u.markDay);
        m.put("icode", u.icode);
        m.put("xiadanNumber", String.valueOf(st.countAsShipper(u.id)));
        m.put("jiedanNumber", String.valueOf(st.countAsDriver(u.id)));
        m.put("wy_number", String.valueOf(st.countCancelled(u.id)));
        m.put("score", String.valueOf(u.score));
        return m;
    }

    /** CarBean: carLength/carModels 是字典键, 其后的 length/model 是显示名(Gson 取后出现的, CarView 显示它) */
    static Map<String, Object> carBean(Store st, Store.Car c) {
        Map<String, Object> m = obj("id", c.id, "userId", c.userId, "plateno", c.plateno, "carLength", c.length,
                "length", dictValue(st, "car-length", c.length), "carModels", c.model,
                "model", dictValue(st, "car-model", c.model), "carLoad", c.carLoad, "dulk", c.dulk);
        m.put("img2", c.img2);
        m.put("img3", c.img3);
        m.put("img4", c.img4);
        return m;
    }

    static String dictValue(Store st, String type, String key) {
        for (Map<String, String> d : st.dicts.get(type)) if (d.get("key").equals(key)) return d.get("value");
        return key;
    }

    // ---- 工具 ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static String mobile(String m) {
        String s = m.replace(" ", "");
        if (!s.matches("1\\d{10}")) throw new Refuse("请输入正确的手机号");
        return s;
    }

    static void checkCode(Store st, String mobile, String code) {
        String sent = st.smsCode(mobile);
        if (sent == null) throw new Refuse("请先获取验证码");
        if (!sent.equals(code.trim())) throw new Refuse("验证码错误");
    }

    /** 用户的钱包或积分记录, 最新的在前; 金额放在 amountKey 下 */
    static List<Map<String, Object>> records(List<Store.Record> all, User u, String amountKey) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Store.Record rec : all) {
            if (rec.userId.equals(u.id)) list.add(obj(amountKey, rec.amount, "detail", rec.detail, "date", rec.date));
        }
        Collections.reverse(list);
        return list;
    }

    static void checkPayPwd(User u, String pwd) {
        if (u.payPwd.isEmpty()) throw new Refuse("请先设置支付密码");
        if (!u.payPwd.equals(pwd)) throw new Refuse("支付密码错误");
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal b = new BigDecimal(s.trim());
            if (b.signum() <= 0) throw new Refuse("金额必须大于0");
            return b;
        } catch (NumberFormatException e) {
            throw new Refuse("金额格式不正确");
        }
    }

    static Store.Withdrawal withdrawal(Store st, User u, String kind, BigDecimal money) {
        Store.Withdrawal w = new Store.Withdrawal();
        w.id = st.nextId();
        w.userId = u.id;
        w.kind = kind;
        w.money = Store.money(money);
        w.sTime = Store.now();
        st.withdrawals.add(w);
        return w;
    }

    /** 连续签到天数(今天或昨天签过才算连续) */
    static int streak(User u) {
        return Store.today().equals(u.markDay) || yesterday().equals(u.markDay) ? u.markCount : 0;
    }

    static String yesterday() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
    }

    static boolean newer(String latest, String client) {
        String[] a = latest.split("\\."), b = client.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? digits(a[i]) : 0, y = i < b.length ? digits(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
    }

    static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw new Refuse("数据格式错误");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(FreightServer.UTF8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
