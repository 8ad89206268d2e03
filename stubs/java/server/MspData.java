/*
 * Stand-in for the app's server: the data of server.MspServer and the figures computed from it.
 *
 * The data file has one entry a line, fields separated by '|'; blank lines and '#' lines are
 * skipped:
 *   account|name|password|userId|userType|tags|ezAppKey|ezToken
 *   park|parkId|account|parkingName|parkingType|berths|berthsLeft|bookSpaces|bookSpacesLeft
 *   camera|parkId|deviceSerial|channelNo|areaName
 *   record|parkId|daysAgo|HH:mm|entranceName|manual/online/other|amount in fen
 *   version|versionCode|versionName|isForce|updateLog ("\n" stands for a new line)
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's server: accounts, parks, cameras, parking records and versions read from
 * the data file, and the statistics and camera lists computed from them.
 */
class MspData {

    /** Days counted by the "many days" figures, today included. */
    static final int MANY_DAYS = 7;
    static final List<String> PAY_TYPES = List.of("manual", "online", "other");

    static class Account {
        String name, password, tags, ezAppKey, ezToken;
        long userId;
        int userType;
    }

    static class Park {
        int id, type, berths, berthsLeft, bookSpaces, bookSpacesLeft;
        String account, name;
        final List<Map<String, Object>> monitors = new ArrayList<>();
        final List<String[]> records = new ArrayList<>();
        final List<String> entrances = new ArrayList<>();
    }

    static class Version {
        int code, isForce;
        String name, updateLog, apkPath, apkMd5;
    }

    final Map<String, Account> accounts = new HashMap<>();
    final Map<Integer, Park> parks = new LinkedHashMap<>();
    final List<Version> versions = new ArrayList<>();
    /** path under /msp/ -> APK bytes */
    final Map<String, byte[]> apkFiles = new HashMap<>();

    static MspData load(File file) throws IOException {
        MspData data = new MspData();
        int lineNo = 0;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            lineNo++;
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            try {
                data.add(f);
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": bad entry: " + line, e);
            }
        }
        return data;
    }

    private void add(String[] f) {
        switch (f[0]) {
            case "account":
                Account a = new Account();
                a.name = f[1];
                a.password = f[2];
                a.userId = Long.parseLong(f[3]);
                a.userType = Integer.parseInt(f[4]);
                a.tags = f[5];
                a.ezAppKey = f[6];
                a.ezToken = f[7];
                accounts.put(a.name, a);
                break;
            case "park":
                Park p = new Park();
                p.id = Integer.parseInt(f[1]);
                p.account = f[2];
                p.name = f[3];
                p.type = Integer.parseInt(f[4]);
                p.berths = Integer.parseInt(f[5]);
                p.berthsLeft = Integer.parseInt(f[6]);
                p.bookSpaces = Integer.parseInt(f[7]);
                p.bookSpacesLeft = Integer.parseInt(f[8]);
                parks.put(p.id, p);
                break;
            case "camera":
                Map<String, Object> monitor = new LinkedHashMap<>();
                monitor.put("deviceSerial", f[2]);
                monitor.put("channelNo", Integer.parseInt(f[3]));
                monitor.put("areaName", f[4]);
                park(f[1]).monitors.add(monitor);
                break;
            case "record":
                Park park = park(f[1]);
                // the fields are checked here and read when figures are computed
                Integer.parseInt(f[2]);
                LocalTime.parse(f[3]);
                Integer.parseInt(f[6]);
                if (!PAY_TYPES.contains(f[5])) {
                    throw new IllegalArgumentException("pay type " + f[5]);
                }
                park.records.add(f);
                if (!park.entrances.contains(f[4])) {
                    park.entrances.add(f[4]);
                }
                break;
            case "version":
                Version v = new Version();
                v.code = Integer.parseInt(f[1]);
                v.name = f[2];
                v.isForce = Integer.parseInt(f[3]);
                v.updateLog = f[4].replace("\\n", "\n");
                v.apkPath = "apk/merchant_" + v.name + ".apk";
                byte[] apk = buildApk(v);
                v.apkMd5 = md5(apk);
                apkFiles.put(v.apkPath, apk);
                versions.add(v);
                break;
            default:
                throw new IllegalArgumentException("kind " + f[0]);
        }
    }

    private Park park(String id) {
        Park park = parks.get(Integer.parseInt(id));
        if (park == null) {
            throw new IllegalArgumentException("park " + id + " must come before its cameras and records");
        }
        return park;
    }

    /** A small APK-like zip naming its version; its MD5 is what checkVersion reports. */
    private static byte[] buildApk(Version v) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("assets/version.txt");
                entry.setTime(1534237440000L);
                zip.putNextEntry(entry);
                zip.write(("versionCode=" + v.code + "\nversionName=" + v.name + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Compares dotted version names number by number ("1.10" > "1.9"; a missing part is 0). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    Version newestVersion() {
        Version newest = null;
        for (Version v : versions) {
            if (newest == null || compareVersions(v.name, newest.name) > 0) {
                newest = v;
            }
        }
        return newest;
    }

    private List<Park> parksOf(Account account) {
        List<Park> list = new ArrayList<>();
        for (Park p : parks.values()) {
            if (p.account.equals(account.name)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The account's parks that have cameras, with their monitors. */
    List<Object> monitoringDevices(Account account) {
        List<Object> list = new ArrayList<>();
        for (Park p : parksOf(account)) {
            if (!p.monitors.isEmpty()) {
                Map<String, Object> info = parkInfo(p.id, p.name);
                info.put("monitors", p.monitors);
                list.add(info);
            }
        }
        return list;
    }

    private static Map<String, Object> parkInfo(int id, String name) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("parkId", id);
        info.put("parkingName", name);
        return info;
    }

    /**
     * Operation statistics of all the account's parks (parkId 0) or of one of them, as a one-item
     * list. For all parks the parking type is 1 (flow by time), or none when the account has no
     * park, and the park list starts with an "all parks" entry of id 0, so that the app finds its
     * selection in it.
     */
    List<Object> statistics(Account account, int parkId, LocalDateTime now) throws MspServer.ApiError {
        List<Park> scope;
        Integer parkingType;
        if (parkId == 0) {
            scope = parksOf(account);
            parkingType = scope.isEmpty() ? null : 1;
        } else {
            Park park = parks.get(parkId);
            if (park == null || !park.account.equals(account.name)) {
                throw new MspServer.ApiError(1004, "停车场不存在：" + parkId);
            }
            scope = List.of(park);
            parkingType = park.type;
        }
        boolean byEntrance = parkId != 0 && (parkingType == 2 || parkingType == 3);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("parkingType", parkingType);
        info.put("currentStatisticsTime", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        info.put("todayData", period(scope, 1, byEntrance, now));
        info.put("manyDaysData", period(scope, MANY_DAYS, byEntrance, now));
        int berths = 0, berthsLeft = 0, bookSpaces = 0, bookSpacesLeft = 0;
        for (Park p : scope) {
            berths += p.berths;
            berthsLeft += p.berthsLeft;
            bookSpaces += p.bookSpaces;
            bookSpacesLeft += p.bookSpacesLeft;
        }
        info.put("totalParkingSpaceNum", berths);
        info.put("leftParkingSpaceNum", berthsLeft);
        info.put("totalBookSpaceNum", bookSpaces);
        info.put("leftBookSpaceNum", bookSpacesLeft);
        if (parkId == 0) {
            List<Object> parkList = new ArrayList<>();
            if (!scope.isEmpty()) {
                parkList.add(parkInfo(0, "全部停车场"));
            }
            for (Park p : scope) {
                parkList.add(parkInfo(p.id, p.name));
            }
            info.put("parkingInfoList", parkList);
        }
        List<Object> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /**
     * Revenue and flow of the records of the last {@code days} days: flow by entrance, or by
     * two-hour slot (one day) or by date (several days), and the parks ranked by flow (top five).
     */
    private Map<String, Object> period(List<Park> scope, int days, boolean byEntrance, LocalDateTime now) {
        int[] amounts = new int[PAY_TYPES.size()];
        Map<String, Integer> flow = new LinkedHashMap<>();
        if (!byEntrance && days == 1) {
            for (int hour = 0; hour < 24; hour += 2) {
                flow.put(String.format("%02d:00", hour), 0);
            }
        } else if (!byEntrance) {
            for (int ago = days - 1; ago >= 0; ago--) {
                flow.put(now.toLocalDate().minusDays(ago).format(DateTimeFormatter.ofPattern("MM-dd")), 0);
            }
        }
        List<Map<String, Object>> ranking = new ArrayList<>();
        for (Park p : scope) {
            if (byEntrance) {
                for (String entrance : p.entrances) {
                    flow.put(entrance, 0);
                }
            }
            int parkFlow = 0;
            for (String[] r : p.records) {
                int ago = Integer.parseInt(r[2]);
                if (ago >= days) {
                    continue;
                }
                amounts[PAY_TYPES.indexOf(r[5])] += Integer.parseInt(r[6]);
                String key = byEntrance ? r[4] : days == 1
                        ? String.format("%02d:00", LocalTime.parse(r[3]).getHour() / 2 * 2)
                        : now.toLocalDate().minusDays(ago).format(DateTimeFormatter.ofPattern("MM-dd"));
                flow.merge(key, 1, Integer::sum);
                parkFlow++;
            }
            Map<String, Object> rank = new LinkedHashMap<>();
            rank.put("parkingName", p.name);
            rank.put("vehicleFlow", parkFlow);
            ranking.add(rank);
        }
        ranking.sort(Comparator.comparing(r -> -(Integer) r.get("vehicleFlow")));
        List<Object> totalQuantityList = new ArrayList<>();
        for (Map.Entry<String, Integer> e : flow.entrySet()) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put(byEntrance ? "entranceName" : "statisticalTime", e.getKey());
            q.put("vehicleFlow", e.getValue());
            totalQuantityList.add(q);
        }
        Map<String, Object> quantity = new LinkedHashMap<>();
        quantity.put("totalQuantityList", totalQuantityList);
        quantity.put("rankingList", new ArrayList<Object>(ranking.subList(0, Math.min(5, ranking.size()))));
        Map<String, Object> revenue = new LinkedHashMap<>();
        revenue.put("manualAmount", amounts[0]);
        revenue.put("onlineAmount", amounts[1]);
        revenue.put("otherAmount", amounts[2]);
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("revenue", revenue);
        figures.put("quantity", quantity);
        return figures;
    }
}
