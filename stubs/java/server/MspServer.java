/*
 * Stand-in for the app's server (the "msp" service that com.cloud.api.ApiService talks to).
 * A small HTTP server on the JDK's com.sun.net.httpserver that answers the six form-post
 * endpoints under http://127.0.0.1:<port>/msp/ from a line-based data file (format: see the
 * head of stubs/server/msp-data.txt and {@link MspData}).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server: checks the sign of every request, logs accounts in with tokens
 * kept in memory, computes parking statistics from the records of the data file, lists cameras,
 * compares versions (and serves the APK of each version), keeps device registrations in memory,
 * and appends them and feedback to files in the store folder.
 * Answers are JSON envelopes {"code":..,"msg":..,"data":..}; code 0 is success.
 */
public class MspServer {

    private static final String SUCCESS_MSG = "成功";

    private final HttpServer http;
    private final MspData data;
    private final File storeDir;
    /** token -> account name */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** deviceId -> "deviceType|deviceName" */
    private final Map<String, String> devices = new ConcurrentHashMap<>();

    private MspServer(HttpServer http, MspData data, File storeDir) {
        this.http = http;
        this.data = data;
        this.storeDir = storeDir;
    }

    /**
     * Loads the data file and starts serving on 127.0.0.1.
     *
     * @param port     the port, 0 for a free one
     * @param dataFile the data file (accounts, parks, cameras, records, versions)
     * @param storeDir the folder where feedback and registrations are appended (created if needed)
     * @return the running server
     * @throws IOException when the data file cannot be read or the port cannot be bound
     */
    public static MspServer start(int port, File dataFile, File storeDir) throws IOException {
        MspData data = MspData.load(dataFile);
        if (!storeDir.isDirectory() && !storeDir.mkdirs()) {
            throw new IOException("cannot create " + storeDir);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MspServer server = new MspServer(http, data, storeDir);
        http.createContext("/msp/", server::handle);
        http.start();
        return server;
    }

    /**
     * @return the port the server listens on
     */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * @return the base URL of the service, http://127.0.0.1:port/msp/
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/msp/";
    }

    /**
     * Stops serving.
     */
    public void stop() {
        http.stop(0);
    }

    /**
     * Starts the server and prints its base URL.
     *
     * @param args [port (default 8180) [data file (default stubs/server/msp-data.txt)
     *             [store folder (default java.io.tmpdir/msp-server-store)]]]
     * @throws IOException when it cannot start
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
        File dataFile = new File(args.length > 1 ? args[1] : "stubs/server/msp-data.txt");
        File storeDir = args.length > 2 ? new File(args[2])
                : new File(System.getProperty("java.io.tmpdir"), "msp-server-store");
        MspServer server = start(port, dataFile, storeDir);
        System.out.println(server.getBaseUrl());
    }

    /** An answer with an error code. */
    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/msp/".length());
            byte[] apk = data.apkFiles.get(path);
            if (apk != null && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod()) || !path.startsWith("v1/mobile/")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                checkSign(form);
                Object result = call(path.substring("v1/mobile/".length()), form);
                answer.put("code", 0);
                answer.put("msg", SUCCESS_MSG);
                answer.put("data", result);
            } catch (ApiError e) {
                answer.put("code", e.code);
                answer.put("msg", e.getMessage());
                answer.put("data", null);
            }
            send(ex, 200, "application/json;charset=UTF-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** sign = MD5 of every other field, sorted by name, joined as name=value with '&'. */
    private static void checkSign(Map<String, String> form) throws ApiError {
        String sign = form.get("sign");
        if (sign == null || !form.containsKey("sr") || !form.containsKey("ts") || !form.containsKey("appId")) {
            throw new ApiError(1003, "签名校验失败");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (!MspData.md5(text.toString().getBytes(StandardCharsets.UTF_8)).equals(sign)) {
            throw new ApiError(1003, "签名校验失败");
        }
    }

    private Object call(String name, Map<String, String> form) throws ApiError {
        switch (name) {
            case "login":
                return login(form.get("account"), form.get("password"));
            case "registerMobileDevice":
                return register(form);
            case "feedback":
                account(form);
                return feedback(form);
            case "checkVersion":
                return checkVersion(form.get("versionName"));
            case "getParkingOperationInfo":
                return list(data.statistics(account(form), intParam(form, "parkId"), LocalDateTime.now()));
            case "getParkingMonitoringDevices":
                return list(data.monitoringDevices(account(form)));
            default:
                throw new ApiError(1004, "未知接口：" + name);
        }
    }

    private static Map<String, Object> list(Object items) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", items);
        return list;
    }

    private static int intParam(Map<String, String> form, String name) throws ApiError {
        try {
            return Integer.parseInt(form.get(name));
        } catch (NumberFormatException e) {
            throw new ApiError(1004, "参数错误：" + name);
        }
    }

    private MspData.Account account(Map<String, String> form) throws ApiError {
        String account = form.get("token") == null ? null : tokens.get(form.get("token"));
        if (account == null) {
            throw new ApiError(1002, "登录已过期，请重新登录");
        }
        return data.accounts.get(account);
    }

    private Object login(String name, String passwordMd5) throws ApiError {
        MspData.Account account = name == null ? null : data.accounts.get(name);
        if (account == null || passwordMd5 == null
                || !MspData.md5(account.password.getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(passwordMd5)) {
            throw new ApiError(1001, "账号或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.name);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("userId", account.userId);
        userInfo.put("userName", account.name);
        userInfo.put("userType", account.userType);
        userInfo.put("tags", account.tags);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("ezToken", account.ezToken);
        info.put("ezAppKey", account.ezAppKey);
        info.put("userInfo", userInfo);
        return info;
    }

    private Object register(Map<String, String> form) throws ApiError {
        String deviceId = form.get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            throw new ApiError(1004, "参数错误：deviceId");
        }
        String line = form.get("deviceType") + "|" + deviceId + "|" + form.get("deviceName");
        devices.put(deviceId, line);
        append("devices.txt", line);
        return null;
    }

    private Object feedback(Map<String, String> form) throws ApiError {
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(1004, "反馈内容不能为空");
        }
        String line = LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "|" + form.get("userId")
                + "|" + form.get("advisor") + "|" + content.replace("\\", "\\\\").replace("\n", "\\n");
        append("feedback.txt", line);
        return null;
    }

    private Object checkVersion(String versionName) throws ApiError {
        if (versionName == null || !versionName.matches("\\d+(\\.\\d+)*")) {
            throw new ApiError(1004, "参数错误：versionName");
        }
        MspData.Version newest = data.newestVersion();
        if (newest == null || MspData.compareVersions(newest.name, versionName) <= 0) {
            return null;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionCode", String.valueOf(newest.code));
        info.put("versionName", newest.name);
        info.put("downloadUrl", getBaseUrl() + newest.apkPath);
        info.put("apkMd5", newest.apkMd5);
        info.put("isForce", newest.isForce);
        info.put("updateLog", newest.updateLog);
        return info;
    }

    private synchronized void append(String fileName, String line) {
        try {
            Files.write(new File(storeDir, fileName).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + fileName, e);
        }
    }
}
