// In-memory replacement of the app's backend, for runs and tests. 应用后端的内存替代品: JDK HttpServer + Gson, 数据全部在 Store 里.
// 每个接口: POST /api/<名称> (表单或 multipart), 回复 {"code":1,"message":"…","result":…};
// 图片: GET /img/<文件>, /carimg/<文件>; 邀请活动页: GET /active.html?userid=…;
// 保险接口 /sula/appserver/… 通过 JVM 的 http.proxyHost/http.proxyPort 代理到这里.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class FreightServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset ISO = Charset.forName("ISO-8859-1");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** 一个接口: 返回 result, 拒绝时抛 Refuse */
    interface Handler {
        Object handle(Req r);
    }

    /** 拒绝请求: code 0 + 提示 */
    static class Refuse extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refuse(String message) {
            super(message);
        }
    }

    /** 一次请求: 表单/multipart 字段, 上传的文件, 成功时的提示 */
    static class Req {
        final Store store;
        final Map<String, String> params = new LinkedHashMap<String, String>();
        final List<String[]> files = new ArrayList<String[]>(); // {字段名, 保存的文件名}
        String msg = "成功";

        Req(Store store) {
            this.store = store;
        }

        String opt(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String req(String key) {
            String v = opt(key);
            if (v.isEmpty()) throw new Refuse("缺少参数: " + key);
            return v;
        }

        /** 按给出的键依次取用户 id, 用户必须存在 */
        Store.User user(String... keys) {
            for (String k : keys) {
                String id = opt(k);
                if (!id.isEmpty()) {
                    Store.User u = store.user(id);
                    if (u == null) throw new Refuse("用户不存在, 请重新登录");
                    return u;
                }
            }
            throw new Refuse("请先登录");
        }
    }

    public final Store store = new Store();
    final Map<String, Handler> api = new HashMap<String, Handler>();
    final Map<String, Handler> sula = new HashMap<String, Handler>();
    final File dir;
    private final HttpServer server;
    private final ExecutorService pool;

    private FreightServer(int port) throws IOException {
        dir = File.createTempFile("freight-server", "");
        dir.delete();
        dir.mkdirs();
        dir.deleteOnExit();
        writeBanner();
        BaseApi.register(this);
        TradeApi.register(this);
        InviteApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "freight-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    public static FreightServer start(int port) throws IOException {
        return new FreightServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] a) throws Exception {
        FreightServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8080);
        System.out.println("FreightServer listening on 127.0.0.1:" + s.port());
        new CountDownLatch(1).await();
    }

    void on(String name, Handler h) {
        api.put(name, h);
    }

    void onSula(String path, Handler h) {
        sula.put(path, h);
    }

    // ---- HTTP ----

    void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && (path.startsWith("/img/") || path.startsWith("/carimg/"))) {
                File f = store.files.get(path.substring(path.indexOf('/', 1) + 1));
                if (f == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(UTF8));
                } else {
                    send(ex, 200, imageType(f.getName()), read(new FileInputStream(f)));
                }
            } else if ("GET".equals(method) && path.equals("/active.html")) {
                Req r = new Req(store);
                parseForm(ex.getRequestURI().getRawQuery(), r);
                String html;
                synchronized (store) {
                    html = InviteApi.activePage(store, r.opt("userid"));
                }
                send(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF8));
            } else if ("POST".equals(method) && path.startsWith("/api/") && api.containsKey(path.substring(5))) {
                sendJson(ex, call(api.get(path.substring(5)), ex, true));
            } else if ("POST".equals(method) && path.startsWith("/sula/appserver/") && sula.containsKey(path.substring(16))) {
                sendJson(ex, call(sula.get(path.substring(16)), ex, false));
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("code", 0);
                o.addProperty("message", "接口不存在: " + method + " " + path);
                send(ex, 404, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("message", "服务器错误: " + e);
            send(ex, 500, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    /** 解析请求并调用接口; envelope 为 false 时(保险接口)接口自己给出完整回复 */
    Object call(Handler h, HttpExchange ex, boolean envelope) throws IOException {
        Req r = new Req(store);
        parseForm(ex.getRequestURI().getRawQuery(), r);
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else {
            parseForm(new String(body, UTF8), r);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            if (envelope && !r.params.containsKey("sign")) throw new Refuse("签名错误");
            Object result;
            synchronized (store) {
                result = h.handle(r);
            }
            if (!envelope) return result;
            reply.put("code", 1);
            reply.put("message", r.msg);
            reply.put("result", result);
        } catch (Refuse e) {
            reply.put("code", 0);
            reply.put("message", e.getMessage());
            reply.put("result", null);
        }
        return reply;
    }

    static void parseForm(String text, Req r) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            r.params.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s.replace('+', ' '); // 保险接口的正文没有编码
        }
    }

    static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    static final Pattern CHARSET = Pattern.compile("charset=([\\w-]+)", Pattern.CASE_INSENSITIVE);

    void parseMultipart(byte[] body, String contentType, Req r) throws IOException {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO);
        byte[] crlf2 = "\r\n\r\n".getBytes(ISO);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, UTF8);
            int from = hdrEnd + 4, len = next - 2 - from;
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                String saved = saveFile(f.group(1), body, from, len);
                r.files.add(new String[]{name, saved});
            } else {
                Matcher c = CHARSET.matcher(headers);
                r.params.put(name, new String(body, from, len, c.find() ? Charset.forName(c.group(1)) : UTF8));
            }
            pos = next;
        }
    }

    /** 保存上传的文件, 返回图片地址里用的文件名 */
    String saveFile(String original, byte[] data, int off, int len) throws IOException {
        String ext = "";
        int dot = original.lastIndexOf('.');
        if (dot >= 0 && original.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = original.substring(dot).toLowerCase();
        }
        String name = "f" + store.nextId() + ext;
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data, off, len);
        } finally {
            out.close();
        }
        file.deleteOnExit();
        synchronized (store) {
            store.files.put(name, file);
        }
        return name;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static void sendJson(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(UTF8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    static String imageType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    /** 广告图: 一张纯色 PNG(真实后端的运营图片) */
    void writeBanner() throws IOException {
        int w = 720, h = 240;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) 0xFF;
                raw[i++] = (byte) 0x8C;
                raw[i++] = (byte) 0x22;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        saveBannerFile("banner1.png", png.toByteArray());
    }

    private void saveBannerFile(String name, byte[] data) throws IOException {
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        file.deleteOnExit();
        store.files.put(name, file);
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(ISO);
        int n = data.length;
        out.write(n >>> 24);
        out.write(n >>> 16);
        out.write(n >>> 8);
        out.write(n);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write((int) (c >>> 24));
        out.write((int) (c >>> 16));
        out.write((int) (c >>> 8));
        out.write((int) c);
    }
}
