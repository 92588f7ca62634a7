// In-memory replacement of the app's backend, for runs and tests. 应用后端的内存替代品: 全部数据都在这里, 测试可以直接读取和预置.
package backend;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    public static final int PAGE_SIZE = 10;
    public static final BigDecimal DEPOSIT = new BigDecimal(100);      // 司机押金
    public static final BigDecimal MIN_CASHOUT = new BigDecimal(100);  // 钱包最低提现
    public static final BigDecimal AWARD_FIRST = new BigDecimal(10);   // 邀请奖励: 首单完成
    public static final BigDecimal AWARD_TRUCK = new BigDecimal(5);    // 邀请奖励: 首次发布回程车
    public static final int MARK_SCORE = 5, MARK_CYCLE = 7, MARK_BONUS = 20; // 签到积分, 连续7天奖励

    public static class User {
        public String id, mobile, type = "", nick = "", img = "", icode, inviterId = "", createTime;
        public String payPwd = "", idCard = "", name = "", bankType = "", bankCard = "", bankMobile = "";
        public String authStatus = "0"; // 0 未认证, 2 审核中, 1 已认证
        public String lng = "", lat = "";
        public BigDecimal balance = BigDecimal.ZERO, bonus = BigDecimal.ZERO, bonusTotal = BigDecimal.ZERO;
        public int score, markCount;
        public String markDay = "";
        public final List<String> authFiles = new ArrayList<String>();
    }

    public static class Supply {
        public String id, userId, status = "1"; // 1 待接单, 2 已被接单, 3 已完成, 0 已撤销
        public String goods = "", loadTime = "", start_ssq = "", end_ssq = "", startPlace = "", endPlace = "";
        public String startLon = "", startLat = "", endLon = "", endLat = "";
        public String carLength = "", carModels = "", weights = "", dulk = "", message = "", createTime;
        public BigDecimal freight = BigDecimal.ZERO, sjPrice = BigDecimal.ZERO;
    }

    public static class Conveyance {
        public String id, userId, carId, status = "1"; // 1 待接单, 2 已接单, 0 已撤销
        public String loadTime = "", start_ssq = "", end_ssq = "", startPlace = "", endPlace = "";
        public String startLon = "", startLat = "", endLon = "", endLat = "", createTime;
    }

    public static class Car {
        public String id, userId, plateno = "", length = "", model = "", carLoad = "", dulk = "", address = "";
        public String img1 = "", img2 = "", img3 = "", img4 = "";
    }

    public static class Waybill {
        public String id, supplyId, conveyanceId, shipperId, driverId, carId, createTime;
        public int state;
        public BigDecimal cost = BigDecimal.ZERO, sjPrice = BigDecimal.ZERO;
        public boolean freightPaid, depositPaid, huidan, shipperCommented, driverCommented;
        public String cancelledBy = "";
        public final List<Map<String, Object>> logs = new ArrayList<Map<String, Object>>();
    }

    public static class Comment {
        public String id, waybillId, userId, targetId, contents, createtime;
        public int score;
    }

    public static class Message {
        public String id, userId, title, content, date;
        public boolean read;
    }

    /** 钱包流水(account = "+100"/"-100") 和积分流水共用 */
    public static class Record {
        public String userId, amount, detail, date;
    }

    public static class Withdrawal {
        public String id, userId, kind, money, state = "2", memo = "", sTime, cTime = "", wTime = "";
        public final Map<String, String> account = new LinkedHashMap<String, String>();
    }

    public static class Award {
        public String id, userId, fromUserId, awards, money, time;
    }

    public static class Policy {
        public String id, waybillId, goodId, userId, flag = "0", time; // 0 待审核, 1 投保成功
        public final Map<String, String> fields = new LinkedHashMap<String, String>();
    }

    public static class Order {
        public String no, userId, kind, waybillId, channel, time; // kind: recharge / freight / deposit
        public BigDecimal amount;
        public boolean paid;
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final List<Supply> supplies = new ArrayList<Supply>();
    public final List<Conveyance> conveyances = new ArrayList<Conveyance>();
    public final List<Car> cars = new ArrayList<Car>();
    public final List<Waybill> waybills = new ArrayList<Waybill>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Record> walletRecords = new ArrayList<Record>();
    public final List<Record> scoreRecords = new ArrayList<Record>();
    public final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    public final List<Award> awards = new ArrayList<Award>();
    public final List<Policy> policies = new ArrayList<Policy>();
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Map<String, String>> complaints = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> feedbacks = new ArrayList<Map<String, String>>();
    /** 上传的文件(头像, 车辆照片, 认证照片, 回单): 文件名 → 文件 */
    public final Map<String, File> files = new HashMap<String, File>();

    // 种子数据: 真实后端也会有的字典, 常见问题, 关于, 广告, 版本
    public final Map<String, List<Map<String, String>>> dicts = new LinkedHashMap<String, List<Map<String, String>>>();
    public final List<Map<String, String>> faq = new ArrayList<Map<String, String>>();
    public final List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
    public String aboutTitle = "关于回程车货运平台";
    public String aboutContent = "回程车货运平台是连接货主与货车司机的物流信息平台: 货主发布货源, 司机发布回程车, "
            + "双方在线下单、支付运费、跟踪运输、确认收货并互相评价。";
    /** 最新版本号; null 表示与客户端相同(不提示更新) */
    public String appVersion = null;
    public String appUrl = "https://api.freight.example/download/freight.apk";

    private int seq;
    private final Random random = new Random();

    public Store() {
        String[][] lengths = {{"4.2", "4.2米", "载重2-3吨"}, {"5.2", "5.2米", "载重3-5吨"}, {"6.8", "6.8米", "载重8-10吨"},
                {"7.6", "7.6米", "载重10-12吨"}, {"9.6", "9.6米", "载重15-18吨"}, {"13", "13米", "载重25-30吨"},
                {"17.5", "17.5米", "载重30-35吨"}};
        String[][] models = {{"1", "平板车", "无护栏, 装卸方便"}, {"2", "高栏车", "有护栏, 适合散货"},
                {"3", "厢式车", "全封闭, 防雨防盗"}, {"4", "冷藏车", "恒温运输"}, {"5", "自卸车", "适合砂石"},
                {"6", "危险品车", "需危险品资质"}};
        dicts.put("car-length", dic(lengths));
        dicts.put("car-model", dic(models));
        faq.add(map("title", "如何发布货源?", "content", "在首页选择“发布货源”, 填写装货时间、出发地、目的地、车型和货物信息后提交。"));
        faq.add(map("title", "运费如何支付?", "content", "司机接单且货主确认后, 货主可用钱包、支付宝或微信把运费支付到平台, 确认收货后平台结算给司机。"));
        faq.add(map("title", "司机为什么要交押金?", "content", "为保证货物安全, 货主支付运费后司机需交100元押金, 货主确认收货后押金退回司机钱包。"));
        faq.add(map("title", "怎样提现?", "content", "在“我的钱包”中选择提现, 绑定银行卡并设置支付密码后, 单次可提现100元以上, 1-3个工作日到账。"));
        banners.add(map("id", "1", "img", "banner1.png", "url", "https://api.freight.example/", "title", "回程车货运平台 邀请好友赢奖励"));
    }

    static List<Map<String, String>> dic(String[][] rows) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        for (String[] r : rows) {
            list.add(map("key", r[0], "value", r[1], "attr", r[2]));
        }
        return list;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    public synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** 最后一次“发送”到该手机的验证码 */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    public User userByIcode(String icode) {
        for (User u : users.values()) {
            if (u.icode.equalsIgnoreCase(icode)) return u;
        }
        return null;
    }

    public User newUser(String mobile) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.icode = "SL" + String.format("%04d", Integer.parseInt(u.id));
        u.createTime = now();
        users.put(u.id, u);
        return u;
    }

    /** 货源和车源成交的运单, 处于 state; 两者从此不再接单 */
    public Waybill newWaybill(Supply sp, Conveyance c, int state) {
        Waybill w = new Waybill();
        w.id = nextId();
        w.supplyId = sp.id;
        w.conveyanceId = c.id;
        w.shipperId = sp.userId;
        w.driverId = c.userId;
        w.carId = c.carId;
        w.cost = sp.freight;
        w.sjPrice = sp.sjPrice;
        w.state = state;
        w.createTime = now();
        sp.status = "2";
        c.status = "2";
        waybills.add(w);
        return w;
    }

    public Supply supply(String id) {
        for (Supply s : supplies) if (s.id.equals(id)) return s;
        return null;
    }

    public Conveyance conveyance(String id) {
        for (Conveyance c : conveyances) if (c.id.equals(id)) return c;
        return null;
    }

    public Car car(String id) {
        for (Car c : cars) if (c.id.equals(id)) return c;
        return null;
    }

    public Waybill waybill(String id) {
        for (Waybill w : waybills) if (w.id.equals(id)) return w;
        return null;
    }

    public Withdrawal withdrawal(String id) {
        for (Withdrawal w : withdrawals) if (w.id.equals(id)) return w;
        return null;
    }

    public Order order(String no) {
        for (Order o : orders) if (o.no.equals(no)) return o;
        return null;
    }

    /** 有进行中或已完成运单的货源/车源 */
    public Waybill activeWaybillOfSupply(String supplyId) {
        for (Waybill w : waybills) if (w.supplyId.equals(supplyId) && w.state != 8 && w.state != 9) return w;
        return null;
    }

    public void message(String userId, String title, String content) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.date = now();
        messages.add(m);
    }

    public void wallet(User u, BigDecimal amount, String detail) {
        u.balance = u.balance.add(amount);
        Record r = new Record();
        r.userId = u.id;
        r.amount = (amount.signum() >= 0 ? "+" : "") + money(amount);
        r.detail = detail;
        r.date = now();
        walletRecords.add(r);
    }

    public void points(User u, int score, String detail) {
        u.score += score;
        Record r = new Record();
        r.userId = u.id;
        r.amount = (score >= 0 ? "+" : "") + score;
        r.detail = detail;
        r.date = now();
        scoreRecords.add(r);
    }

    public void award(User inviter, User from, String code, BigDecimal money) {
        Award a = new Award();
        a.id = nextId();
        a.userId = inviter.id;
        a.fromUserId = from.id;
        a.awards = code;
        a.money = money(money);
        a.time = now();
        awards.add(a);
        inviter.bonus = inviter.bonus.add(money);
        inviter.bonusTotal = inviter.bonusTotal.add(money);
    }

    /** 运单日志(物流信息)并通知另一方 */
    public void event(Waybill w, String actorId, String log, String img) {
        Map<String, Object> l = new LinkedHashMap<String, Object>();
        l.put("date", now());
        l.put("log", log);
        l.put("img", img == null ? "" : img);
        w.logs.add(l);
        String other = actorId.equals(w.shipperId) ? w.driverId : w.shipperId;
        message(other, "运单" + w.id + "动态", log);
    }

    // ---- 统计 ----

    public int countAsShipper(String userId) {
        int n = 0;
        for (Waybill w : waybills) if (w.shipperId.equals(userId) && w.state != 8 && w.state != 9) n++;
        return n;
    }

    public int countAsDriver(String userId) {
        int n = 0;
        for (Waybill w : waybills) if (w.driverId.equals(userId) && w.state != 8 && w.state != 9) n++;
        return n;
    }

    public int countCancelled(String userId) {
        int n = 0;
        for (Waybill w : waybills) if (userId.equals(w.cancelledBy)) n++;
        return n;
    }

    public int countCompleted(String userId) {
        int n = 0;
        for (Waybill w : waybills) if (w.state == 10 && (w.shipperId.equals(userId) || w.driverId.equals(userId))) n++;
        return n;
    }

    /** 收到评价的平均分, 没有评价时为 "" */
    public String rate(String userId) {
        int n = 0, sum = 0;
        for (Comment c : comments) {
            if (c.targetId.equals(userId)) {
                n++;
                sum += c.score;
            }
        }
        return n == 0 ? "" : String.format("%.1f", sum / (double) n);
    }

    // ---- 工具 ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String money(BigDecimal m) {
        BigDecimal s = m.stripTrailingZeros();
        return s.scale() < 0 ? s.setScale(0).toPlainString() : s.toPlainString();
    }

    public static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /** 两点间直线距离(公里), 坐标缺失时为 NaN */
    public static double km(String lon1, String lat1, String lon2, String lat2) {
        double a = num(lon1), b = num(lat1), c = num(lon2), d = num(lat2);
        if (Double.isNaN(a + b + c + d)) return Double.NaN;
        double p1 = Math.toRadians(b), p2 = Math.toRadians(d);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(c - a) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    public static String kmText(double km) {
        return Double.isNaN(km) ? "" : String.format("%.1f", km);
    }
}
