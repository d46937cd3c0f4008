/*
 * Stand-in for the app's REST API server (what Constants.API points at; every endpoint of
 * api/ApiInterface.java) together with its live-support Socket.IO server (Constants.SOCKET_ENDPOINT,
 * see SupportChat). The production hosts can't be reached from here; this keeps users, institutes,
 * areas and catalogues seeded from a data file (stubs/server-data.json), hands out tokens on login,
 * keeps everything that is posted and answers from it. Binds 127.0.0.1 only.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StandInServer {
    private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter YMD_HM = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter YMD_HMS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /**
     * One accepted POST: who sent it, when it arrived, its form fields (a repeated key keeps
     * every value, in order) and the URLs of the images it carried.
     */
    public static final class Posted {
        public final int userId;
        public final LocalDateTime time;
        public final Map<String, List<String>> form;
        public final List<String> imageUrls;
        /** The institute as it was when the report arrived (inspection reports). */
        final JsonObject institute;

        Posted(int userId, LocalDateTime time, Map<String, List<String>> form, List<String> imageUrls, JsonObject institute) {
            this.userId = userId;
            this.time = time;
            this.form = form;
            this.imageUrls = imageUrls;
            this.institute = institute;
        }

        public String get(String key) {
            List<String> values = form.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    /** A message thread: the first entry is the composed message, then the replies. */
    private static final class Conversation {
        int id;
        String subject;
        int senderId;
        List<Integer> receiverIds = new ArrayList<>();
        List<JsonObject> entries = new ArrayList<>();
    }

    private final JsonObject data;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> institutes = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, List<Posted>> posted = new HashMap<>();
    private final List<byte[]> images = new ArrayList<>();
    private final List<Conversation> conversations = new ArrayList<>();
    private int entryIds;

    private HttpServer http;
    private ExecutorService executor;
    private SupportChat chat;

    private StandInServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("users")) users.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("institutes")) institutes.add(e.getAsJsonObject());
        if (data.has("messages")) {
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                Conversation c = newConversation(s(m, "subject"), userByName(s(m, "from")));
                c.receiverIds.add(i(userByName(s(m, "to")), "user_id"));
                c.entries.add(entry(userByName(s(m, "from")), s(m, "message"), s(m, "created_at")));
            }
        }
    }

    /**
     * Starts both servers on 127.0.0.1 (a port of 0 takes a free one), seeded from dataFile.
     */
    public static StandInServer start(int httpPort, int socketPort, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        StandInServer server = new StandInServer(data);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        server.http.createContext("/", server::handle);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        server.chat = new SupportChat(socketPort);
        return server;
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String socketUrl() {
        return "http://127.0.0.1:" + chat.port() + "/";
    }

    public void stop() {
        chat.stop();
        http.stop(0);
        executor.shutdownNow();
    }

    /** The accepted POSTs to an endpoint path (e.g. "mmc/school_report"), oldest first. */
    public synchronized List<Posted> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(path, Collections.emptyList()));
    }

    /** The live-support history of a user (entries with sender_id, sender_name, message, sending_at), oldest first. */
    public List<Map<String, Object>> chatHistory(int userId) {
        return chat.history(userId);
    }

    public static void main(String[] args) throws IOException {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int socketPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        File dataFile = new File(args.length > 2 ? args[2] : "stubs/server-data.json");
        StandInServer server = start(httpPort, socketPort, dataFile);
        System.out.println("API: " + server.apiUrl());
        System.out.println("SOCKET: " + server.socketUrl());
    }

    // ---------------------------------------------------------------------------------------
    // HTTP plumbing

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, List<String>> query = parseForm(exchange.getRequestURI().getRawQuery());
            Map<String, List<String>> form = "POST".equals(method)
                    ? parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    : new LinkedHashMap<>();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                reply = route(method, path, query, form, token);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, status(0, e.toString()));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return form;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return form;
    }

    private static Reply json(int code, JsonObject body) {
        return new Reply(code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(JsonObject body) {
        return json(200, body);
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private Reply route(String method, String path, Map<String, List<String>> q, Map<String, List<String>> f, String token) {
        if (path.startsWith("images/") && "GET".equals(method)) return image(path);
        String call = method + " " + path;
        switch (call) {
            case "POST auth/login":
                return login(f);
            case "POST auth/forgot":
                return forgot(f);
            case "GET home/contact":
                return contact();
        }
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) return json(401, status(0, "অনুমতি নেই! অনুগ্রহ করে আবার লগইন করুন।"));
        JsonObject user = userById(userId);

        if ("GET".equals(method) && path.startsWith("mmc/daily_report/")) return dailyReport(user, path.substring(17));
        if ("GET".equals(method) && path.startsWith("mmc/zillas/")) return areas("zillas", "division_id", path.substring(11));
        if ("GET".equals(method) && path.startsWith("mmc/upazillas/")) return areas("upazillas", "zilla_id", path.substring(14));
        switch (call) {
            case "POST my/device_id": return deviceId(user, f);
            case "GET my/performance_report": return performanceReport(user);
            case "GET my/class_reports": return classReports(user);
            case "GET my/class_inspection_reports": return classInspectionReports(user);
            case "GET my/institute_inspection_reports": return instituteInspectionReports(user);
            case "GET mmc/init": return dashboard(user);
            case "GET my/profile": return profile(user);
            case "POST my/profile_picture": return profilePicture(user, f);
            case "POST my/profile": return updateProfile(user, f);
            case "POST my/password_change": return passwordChange(user, f);
            case "GET notice/list": return notices();
            case "GET message/inbox": return messageList(user, q, true);
            case "GET message/sent": return messageList(user, q, false);
            case "GET message/view": return messageView(user, q);
            case "POST message/replies": return messageReply(user, f);
            case "POST message/composes": return messageCompose(user, f);
            case "POST mmc/institute_by_eiin": return instituteByEiin(user, f);
            case "POST mmc/school_inspection_report": return schoolInspectionReport(user, f);
            case "GET mmc/problems": return catalogue("problems", null);
            case "POST mmc/questions": return questions(user, f);
            case "POST mmc/class_inspection_report": return classInspectionReport(user, f);
            case "GET mmc/divisions": return areas("divisions", null, null);
            case "POST visit/institute": return instituteVisit(user, f);
            case "POST visit/office": return officeVisit(user, f);
            case "POST mmc/school_report": return schoolReport(user, f);
        }
        return json(404, status(0, "Not found: " + path));
    }

    // ---------------------------------------------------------------------------------------
    // records

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static String field(Map<String, List<String>> f, String key) {
        List<String> values = f.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    private static int intField(Map<String, List<String>> f, String key) {
        try {
            return Integer.parseInt(field(f, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double doubleField(Map<String, List<String>> f, String key) {
        try {
            return Double.parseDouble(field(f, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject userById(int id) {
        for (JsonObject u : users) if (i(u, "user_id") == id) return u;
        return null;
    }

    private JsonObject userByName(String name) {
        for (JsonObject u : users) if (s(u, "user_name").equalsIgnoreCase(name)) return u;
        return null;
    }

    private JsonObject instituteById(String id) {
        for (JsonObject in : institutes) if (s(in, "institute_id").equals(id)) return in;
        return null;
    }

    private JsonObject instituteOf(JsonObject user) {
        return instituteById(s(user, "institute_id"));
    }

    private JsonObject instituteByCode(String code) {
        if (code.isEmpty()) return null;
        for (JsonObject in : institutes)
            if (s(in, "eiin_number").equals(code) || s(in, "emis_code").equals(code)) return in;
        return null;
    }

    private static String instituteCode(JsonObject in) {
        return s(in, "eiin_number").isEmpty() ? s(in, "emis_code") : s(in, "eiin_number");
    }

    private String areaName(String list, String id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (s(e.getAsJsonObject(), "id").equals(id)) return s(e.getAsJsonObject(), "name");
        return "";
    }

    private String catalogueName(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (i(e.getAsJsonObject(), "id") == id) return s(e.getAsJsonObject(), "name");
        return "";
    }

    /** {division, zilla, upazila} ids: an institute user's are its institute's. */
    private String[] areaOf(JsonObject user) {
        if (i(user, "user_group_id") == 20) {
            JsonObject in = instituteOf(user);
            return new String[]{s(in, "division_id"), s(in, "zilla_id"), s(in, "upazilla_id")};
        }
        return new String[]{s(user, "division_id"), s(user, "zila_id"), s(user, "upazila_id")};
    }

    private static boolean isOfficer(JsonObject user) {
        return i(user, "user_group_id") == 13;
    }

    /** Whether an area lies within an officer's jurisdiction (by his role). */
    private static boolean covers(JsonObject officer, String divisionId, String zillaId, String upazillaId) {
        switch (s(officer, "role")) {
            case "ministry-admin": return true;
            case "division-admin": return s(officer, "division_id").equals(divisionId);
            case "zilla-admin": return s(officer, "zila_id").equals(zillaId);
            case "upazilla-admin": return s(officer, "upazila_id").equals(upazillaId);
            default: return false;
        }
    }

    /** An institute is an officer's when it is in his area and of his level (primary-only officers: primary institutes). */
    private static boolean covers(JsonObject officer, JsonObject institute) {
        return (i(officer, "education_level") == 1) == b(institute, "is_primary")
                && covers(officer, s(institute, "division_id"), s(institute, "zilla_id"), s(institute, "upazilla_id"));
    }

    private List<Posted> list(String path) {
        return posted.computeIfAbsent(path, k -> new ArrayList<>());
    }

    private void store(String path, JsonObject user, Map<String, List<String>> f, List<String> imageUrls, JsonObject institute) {
        list(path).add(new Posted(i(user, "user_id"), LocalDateTime.now(), f, imageUrls, institute == null ? null : institute.deepCopy()));
    }

    /** Decodes base64 JPEG/PNG images into served URLs; null when one is not an image. */
    private List<String> saveImages(List<String> encoded) {
        List<byte[]> decoded = new ArrayList<>();
        for (String e : encoded) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(e.replaceAll("\\s", ""));
            } catch (IllegalArgumentException x) {
                return null;
            }
            boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
            boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
            if (!jpeg && !png) return null;
            decoded.add(bytes);
        }
        List<String> urls = new ArrayList<>();
        for (byte[] bytes : decoded) {
            images.add(bytes);
            urls.add(apiUrl() + "images/" + images.size() + ".jpg");
        }
        return urls;
    }

    private Reply image(String path) {
        try {
            int n = Integer.parseInt(path.substring(7, path.indexOf('.')));
            byte[] bytes = images.get(n - 1);
            return new Reply(200, (bytes[0] & 0xff) == 0x89 ? "image/png" : "image/jpeg", bytes);
        } catch (RuntimeException e) {
            return json(404, status(0, "Not found: " + path));
        }
    }

    private static JsonArray urls(List<String> urls) {
        JsonArray a = new JsonArray();
        for (String u : urls) a.add(u);
        return a;
    }

    private static String banglaDigits(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) sb.append(c >= '0' && c <= '9' ? (char) ('০' + (c - '0')) : c);
        return sb.toString();
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------------------------------
    // class reports and the numbers computed from them

    private static LocalDate reportDate(Posted p) {
        return LocalDate.parse(p.get("datetime").substring(0, 10), YMD);
    }

    private String reportInstituteId(Posted p) {
        return s(userById(p.userId), "institute_id");
    }

    /** The institutes whose class reports count for a user: his own, or those in an officer's area. */
    private List<JsonObject> institutesFor(JsonObject user) {
        List<JsonObject> result = new ArrayList<>();
        if (isOfficer(user)) {
            for (JsonObject in : institutes) if (covers(user, in)) result.add(in);
        } else if (instituteOf(user) != null) {
            result.add(instituteOf(user));
        }
        return result;
    }

    private List<Posted> classReportsOn(List<JsonObject> institutesOfUser, LocalDate day) {
        Set<String> ids = new HashSet<>();
        for (JsonObject in : institutesOfUser) ids.add(s(in, "institute_id"));
        List<Posted> result = new ArrayList<>();
        for (Posted p : list("mmc/school_report"))
            if (reportDate(p).equals(day) && ids.contains(reportInstituteId(p))) result.add(p);
        return result;
    }

    /**
     * Performance of a day in percent: an institute's class reports against its daily target
     * (active MMCs × classes_per_active_mmc, at least 1), at most 100; an officer's share of the
     * institutes in his area that sent at least one class report.
     */
    private double performance(JsonObject user, List<JsonObject> institutesOfUser, List<Posted> reports) {
        if (isOfficer(user)) {
            if (institutesOfUser.isEmpty()) return 0;
            Set<String> reporting = new HashSet<>();
            for (Posted p : reports) reporting.add(reportInstituteId(p));
            return round2(100.0 * reporting.size() / institutesOfUser.size());
        }
        int target = Math.max(1, i(instituteOf(user), "total_active_mmc") * i(data, "classes_per_active_mmc"));
        return Math.min(100, round2(100.0 * reports.size() / target));
    }

    private int countThisMonth(String path, JsonObject user) {
        LocalDate today = LocalDate.now();
        int n = 0;
        for (Posted p : list(path))
            if (p.userId == i(user, "user_id") && p.time.getYear() == today.getYear() && p.time.getMonth() == today.getMonth()) n++;
        return n;
    }

    private Reply dashboard(JsonObject user) {
        List<JsonObject> ins = institutesFor(user);
        LocalDate today = LocalDate.now();
        JsonObject body = status(1, "");
        body.addProperty("todays_class", classReportsOn(ins, today).size());
        JsonObject visits = new JsonObject();
        visits.addProperty("school_inspection", countThisMonth("mmc/school_inspection_report", user));
        visits.addProperty("class_inspection", countThisMonth("mmc/class_inspection_report", user));
        visits.addProperty("institute_visit", countThisMonth("visit/institute", user));
        visits.addProperty("office_visit", countThisMonth("visit/office", user));
        body.add("visits", visits);
        JsonObject report = new JsonObject();
        for (int n = 1; n <= 7; n++) {
            LocalDate day = today.minusDays(7 - n);
            List<Posted> reports = classReportsOn(ins, day);
            JsonObject d = new JsonObject();
            d.addProperty("date", day.format(YMD));
            d.addProperty("class", reports.size());
            d.addProperty("performance", performance(user, ins, reports));
            report.add("day" + n, d);
        }
        body.add("report", report);
        return ok(body);
    }

    /** Yesterday's class reports of the user's institute(s) as a sentence; "" when there were none. */
    private String yesterdaySummary(JsonObject user) {
        List<JsonObject> ins = institutesFor(user);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        List<Posted> reports = classReportsOn(ins, yesterday);
        if (reports.isEmpty()) return "";
        String day = banglaDigits(yesterday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        String count = banglaDigits(String.valueOf(reports.size()));
        String percent = banglaDigits(String.valueOf(performance(user, ins, reports)));
        if (isOfficer(user))
            return day + " তারিখে আপনার এলাকার প্রতিষ্ঠানগুলো থেকে " + count + "টি মাল্টিমিডিয়া ক্লাসের রিপোর্ট এসেছে। রিপোর্ট পাঠানো প্রতিষ্ঠানের হার " + percent + "%।";
        return day + " তারিখে আপনার প্রতিষ্ঠান থেকে " + count + "টি মাল্টিমিডিয়া ক্লাসের রিপোর্ট পাঠানো হয়েছে। কর্মদক্ষতা " + percent + "%।";
    }

    private Reply dailyReport(JsonObject user, String id) {
        JsonObject body = new JsonObject();
        if (!String.valueOf(i(user, "user_id")).equals(id)) {
            body.addProperty("error", true);
            body.addProperty("message", "ব্যবহারকারী মেলেনি।");
            return ok(body);
        }
        body.addProperty("error", false);
        body.addProperty("message", yesterdaySummary(user));
        return ok(body);
    }

    private Reply performanceReport(JsonObject user) {
        String message = yesterdaySummary(user);
        if (message.isEmpty()) return ok(status(0, "গতকালের কোনো রিপোর্ট নেই।"));
        JsonObject body = status(1, message);
        body.addProperty("title", "দৈনিক কর্মদক্ষতা প্রতিবেদন");
        return ok(body);
    }

    private Reply schoolReport(JsonObject user, Map<String, List<String>> f) {
        if (i(user, "user_group_id") != 20) return ok(status(0, "শুধু প্রতিষ্ঠান ক্লাসের রিপোর্ট পাঠাতে পারে।"));
        try {
            LocalDateTime.parse(field(f, "datetime"), YMD_HM);
        } catch (RuntimeException e) {
            return ok(status(0, "ক্লাসের সময় সঠিক নয়।"));
        }
        if (intField(f, "no_of_students") <= 0) return ok(status(0, "শিক্ষার্থীর সংখ্যা সঠিক নয়।"));
        List<String> urls = saveImages(f.getOrDefault("images[]", Collections.emptyList()));
        if (urls == null || urls.isEmpty()) return ok(status(0, "কমপক্ষে ১টি সঠিক ছবি দিন।"));
        store("mmc/school_report", user, f, urls, null);
        return ok(status(1, "আপনার ক্লাসের রিপোর্ট সফলভাবে জমা হয়েছে।"));
    }

    private Reply classReports(JsonObject user) {
        LocalDate today = LocalDate.now();
        List<JsonObject> ins = institutesFor(user);
        JsonObject body = status(1, "");
        JsonArray days = new JsonArray();
        int week = 0;
        for (int back = 0; back < 7; back++) {
            LocalDate day = today.minusDays(back);
            List<Posted> reports = classReportsOn(ins, day);
            if (back == 0) body.addProperty("today", reports.size());
            week += reports.size();
            if (reports.isEmpty()) continue;
            reports.sort(Comparator.comparing((Posted p) -> p.get("datetime")).reversed());
            JsonArray rows = new JsonArray();
            for (Posted p : reports) {
                JsonObject r = new JsonObject();
                r.addProperty("id", list("mmc/school_report").indexOf(p) + 1);
                r.addProperty("class", p.get("class_name"));
                r.addProperty("class_id", intField(p.form, "class_id"));
                r.addProperty("subject", p.get("subject_name"));
                r.addProperty("subject_id", intField(p.form, "subject_id"));
                r.addProperty("students", p.get("no_of_students"));
                r.addProperty("date", day.format(YMD));
                r.addProperty("time", p.get("datetime").substring(11));
                r.add("images", urls(p.imageUrls));
                rows.add(r);
            }
            JsonObject d = new JsonObject();
            d.addProperty("date", day.format(YMD));
            d.add("reports", rows);
            days.add(d);
        }
        body.addProperty("week", week);
        body.add("data", days);
        return ok(body);
    }

    // ---------------------------------------------------------------------------------------
    // auth, profile, contact, notices

    private JsonObject userFields(JsonObject user) {
        JsonObject o = new JsonObject();
        String[] area = areaOf(user);
        JsonObject in = instituteOf(user);
        o.addProperty("user_id", i(user, "user_id"));
        o.addProperty("user_name", s(user, "user_name"));
        o.addProperty("name_bn", s(user, "name_bn"));
        o.addProperty("name_en", s(user, "name_en"));
        o.addProperty("profile_name", s(user, "profile_name"));
        o.addProperty("mobile", s(user, "mobile"));
        o.addProperty("email", s(user, "email"));
        o.addProperty("user_group_id", i(user, "user_group_id"));
        o.addProperty("role", s(user, "role"));
        o.addProperty("title", s(user, "title"));
        o.addProperty("designation_id", i(user, "designation_id"));
        o.addProperty("designation_name", s(user, "designation_name"));
        o.addProperty("education_level", i(user, "education_level"));
        o.addProperty("education_level_name", s(user, "education_level_name"));
        o.addProperty("education_type", i(user, "education_type"));
        o.addProperty("education_type_name", s(user, "education_type_name"));
        // a user without a photo has none: null, not an empty string
        o.addProperty("photo", s(user, "photo").isEmpty() ? null : s(user, "photo"));
        o.addProperty("division_id", area[0]);
        o.addProperty("zila_id", area[1]);
        o.addProperty("upazila_id", area[2]);
        o.addProperty("division_name", areaName("divisions", area[0]));
        o.addProperty("zilla_name", areaName("zillas", area[1]));
        o.addProperty("upazila_name", areaName("upazillas", area[2]));
        o.addProperty("institute_id", i(in, "institute_id"));
        o.addProperty("institute_name", s(in, "name"));
        o.addProperty("institute_code", in == null ? "" : instituteCode(in));
        o.addProperty("is_primary", b(in, "is_primary") ? 1 : 0);
        o.addProperty("is_secondary", b(in, "is_secondary") ? 1 : 0);
        o.addProperty("is_higher", b(in, "is_higher") ? 1 : 0);
        return o;
    }

    private Reply login(Map<String, List<String>> f) {
        JsonObject user = userByName(field(f, "username").trim());
        if (user == null || !s(user, "password").equals(field(f, "password")))
            return ok(status(0, "ইউজার নেম অথবা পাসওয়ার্ড সঠিক নয়।"));
        int group = i(user, "user_group_id");
        if (group != 13 && group != 20) return ok(status(0, "এই অ্যাপে আপনার প্রবেশাধিকার নেই।"));
        String token = UUID.randomUUID().toString();
        tokens.put(token, i(user, "user_id"));
        JsonObject body = status(1, "লগইন সফল হয়েছে।");
        for (Map.Entry<String, JsonElement> e : userFields(user).entrySet()) body.add(e.getKey(), e.getValue());
        body.addProperty("token", token);
        return ok(body);
    }

    private Reply forgot(Map<String, List<String>> f) {
        String email = field(f, "email").trim();
        for (JsonObject u : users) {
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) {
                store("auth/forgot", u, f, Collections.emptyList(), null);
                return ok(status(1, email + " ঠিকানায় পাসওয়ার্ড পুনরুদ্ধারের নির্দেশনা পাঠানো হয়েছে।"));
            }
        }
        return ok(status(0, "এই ইমেইল ঠিকানার কোনো ব্যবহারকারী পাওয়া যায়নি।"));
    }

    private Reply contact() {
        JsonObject body = status(1, "");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("contact").entrySet()) body.add(e.getKey(), e.getValue());
        return ok(body);
    }

    private Reply deviceId(JsonObject user, Map<String, List<String>> f) {
        if (field(f, "device_id").isEmpty()) return ok(status(0, "ডিভাইস আইডি পাওয়া যায়নি।"));
        user.addProperty("device_id", field(f, "device_id"));
        store("my/device_id", user, f, Collections.emptyList(), null);
        return ok(status(1, "ডিভাইস আইডি সংরক্ষণ করা হয়েছে।"));
    }

    private Reply profile(JsonObject user) {
        JsonObject body = status(1, "");
        for (Map.Entry<String, JsonElement> e : userFields(user).entrySet()) body.add(e.getKey(), e.getValue());
        return ok(body);
    }

    private Reply profilePicture(JsonObject user, Map<String, List<String>> f) {
        List<String> urls = saveImages(f.getOrDefault("image_string", Collections.emptyList()));
        if (urls == null || urls.size() != 1) return ok(status(0, "ছবিটি পড়া যায়নি।"));
        user.addProperty("photo", urls.get(0));
        store("my/profile_picture", user, f, urls, null);
        JsonObject body = status(1, "প্রোফাইল ছবি হালনাগাদ হয়েছে।");
        body.addProperty("photo", urls.get(0));
        return ok(body);
    }

    private Reply updateProfile(JsonObject user, Map<String, List<String>> f) {
        if (field(f, "name_bn").trim().isEmpty()) return ok(status(0, "বাংলায় নাম লিখুন।"));
        user.addProperty("name_en", field(f, "name_en"));
        user.addProperty("name_bn", field(f, "name_bn"));
        user.addProperty("mobile", field(f, "mobile"));
        store("my/profile", user, f, Collections.emptyList(), null);
        return ok(status(1, "প্রোফাইল হালনাগাদ হয়েছে।"));
    }

    private Reply passwordChange(JsonObject user, Map<String, List<String>> f) {
        if (!s(user, "password").equals(field(f, "old_password"))) return ok(status(0, "পুরনো পাসওয়ার্ড সঠিক নয়।"));
        if (field(f, "password").isEmpty() || !field(f, "password").equals(field(f, "password_confirm")))
            return ok(status(0, "নতুন পাসওয়ার্ড দুটি মেলেনি।"));
        user.addProperty("password", field(f, "password"));
        store("my/password_change", user, new LinkedHashMap<>(), Collections.emptyList(), null);
        return ok(status(1, "পাসওয়ার্ড পরিবর্তন হয়েছে।"));
    }

    private Reply notices() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("notices")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparing((JsonObject n) -> s(n, "created_at")).reversed());
        JsonObject body = status(1, "");
        JsonArray array = new JsonArray();
        for (JsonObject n : list) array.add(n);
        body.add("data", array);
        return ok(body);
    }

    // ---------------------------------------------------------------------------------------
    // messages

    private Conversation newConversation(String subject, JsonObject sender) {
        Conversation c = new Conversation();
        c.id = conversations.size() + 1;
        c.subject = subject;
        c.senderId = i(sender, "user_id");
        conversations.add(c);
        return c;
    }

    private JsonObject entry(JsonObject sender, String message, String createdAt) {
        JsonObject e = new JsonObject();
        e.addProperty("id", ++entryIds);
        e.addProperty("sender_id", i(sender, "user_id"));
        e.addProperty("sender_name", s(sender, "name_bn"));
        e.addProperty("message", message);
        e.addProperty("created_at", createdAt);
        return e;
    }

    private static String lastActivity(Conversation c) {
        return s(c.entries.get(c.entries.size() - 1), "created_at");
    }

    private Reply messageList(JsonObject user, Map<String, List<String>> q, boolean inbox) {
        int me = i(user, "user_id");
        List<Conversation> mine = new ArrayList<>();
        for (Conversation c : conversations)
            if (inbox ? c.receiverIds.contains(me) : c.senderId == me) mine.add(c);
        mine.sort(Comparator.comparing(StandInServer::lastActivity)
                .thenComparing(c -> i(c.entries.get(c.entries.size() - 1), "id")).reversed());
        if (!field(q, "page").isEmpty()) {
            int size = i(data, "page_size");
            int from = Math.max(0, (intField(q, "page") - 1) * size);
            mine = mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()));
        }
        JsonArray array = new JsonArray();
        for (Conversation c : mine) {
            JsonObject first = c.entries.get(0);
            StringBuilder receivers = new StringBuilder();
            for (int id : c.receiverIds) receivers.append(receivers.length() > 0 ? ", " : "").append(s(userById(id), "name_bn"));
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("subject", c.subject);
            o.addProperty("message", s(first, "message"));
            o.addProperty("sender_id", c.senderId);
            o.addProperty("sender_name", s(userById(c.senderId), "name_bn"));
            o.addProperty("receiver_name", receivers.toString());
            o.addProperty("created_at", lastActivity(c));
            array.add(o);
        }
        JsonObject body = status(1, "");
        body.add("data", array);
        return ok(body);
    }

    private Conversation conversationFor(JsonObject user, int id) {
        int me = i(user, "user_id");
        for (Conversation c : conversations)
            if (c.id == id && (c.senderId == me || c.receiverIds.contains(me))) return c;
        return null;
    }

    private Reply messageView(JsonObject user, Map<String, List<String>> q) {
        Conversation c = conversationFor(user, intField(q, "message_id"));
        if (c == null) return ok(status(0, "বার্তাটি পাওয়া যায়নি।"));
        JsonObject body = status(1, "");
        body.addProperty("subject", c.subject);
        JsonArray array = new JsonArray();
        for (int n = c.entries.size() - 1; n >= 0; n--) array.add(c.entries.get(n));
        body.add("data", array);
        return ok(body);
    }

    private Reply messageReply(JsonObject user, Map<String, List<String>> f) {
        Conversation c = conversationFor(user, intField(f, "message_id"));
        if (c == null) return ok(status(0, "বার্তাটি পাওয়া যায়নি।"));
        if (field(f, "message").trim().isEmpty()) return ok(status(0, "বার্তা লিখুন।"));
        c.entries.add(entry(user, field(f, "message"), LocalDateTime.now().format(YMD_HMS)));
        store("message/replies", user, f, Collections.emptyList(), null);
        return ok(status(1, "বার্তা পাঠানো হয়েছে।"));
    }

    private Reply messageCompose(JsonObject user, Map<String, List<String>> f) {
        if (field(f, "subject").trim().isEmpty() || field(f, "message").trim().isEmpty())
            return ok(status(0, "বিষয় ও বার্তা লিখুন।"));
        List<Integer> receivers = new ArrayList<>();
        if ("upazila".equals(field(f, "to"))) {
            // the upazila officer of the institute's own level (primary or not)
            String upazila = areaOf(user)[2];
            boolean primary = b(instituteOf(user), "is_primary");
            for (JsonObject u : users)
                if (isOfficer(u) && "upazilla-admin".equals(s(u, "role")) && s(u, "upazila_id").equals(upazila)
                        && (i(u, "education_level") == 1) == primary)
                    receivers.add(i(u, "user_id"));
        } else if ("support".equals(field(f, "to"))) {
            receivers.add(i(userByName(s(data, "support_user")), "user_id"));
        } else {
            return ok(status(0, "প্রাপক নির্বাচন করুন।"));
        }
        if (receivers.isEmpty()) return ok(status(0, "প্রাপক পাওয়া যায়নি।"));
        Conversation c = newConversation(field(f, "subject"), user);
        c.receiverIds.addAll(receivers);
        c.entries.add(entry(user, field(f, "message"), LocalDateTime.now().format(YMD_HMS)));
        store("message/composes", user, f, Collections.emptyList(), null);
        return ok(status(1, "বার্তা পাঠানো হয়েছে।"));
    }

    // ---------------------------------------------------------------------------------------
    // areas, institutes, catalogues

    private Reply areas(String list, String parentKey, String parentId) {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject a = e.getAsJsonObject();
            if (parentKey != null && !s(a, parentKey).equals(parentId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", s(a, "id"));
            o.addProperty("name", s(a, "name"));
            array.add(o);
        }
        JsonObject body = status(1, "");
        body.add("data", array);
        return ok(body);
    }

    private Reply instituteByEiin(JsonObject user, Map<String, List<String>> f) {
        JsonObject in = instituteByCode(field(f, "eiin").trim());
        if (in == null || !isOfficer(user) || !covers(user, in))
            return ok(status(0, "প্রতিষ্ঠানটি পাওয়া যায়নি অথবা আপনার পরিদর্শন এলাকার অন্তর্ভুক্ত নয়।"));
        JsonObject body = status(1, "");
        body.add("data", in.deepCopy());
        return ok(body);
    }

    /** The institute an officer's form names by code, if it is in his area. */
    private JsonObject officersInstitute(JsonObject user, String code) {
        JsonObject in = instituteByCode(code.trim());
        return in != null && isOfficer(user) && covers(user, in) ? in : null;
    }

    private Reply catalogue(String list, Integer subjectId) {
        JsonArray array = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (subjectId != null && o.has("subject_ids") && !forSubject(o.getAsJsonArray("subject_ids"), subjectId))
                continue;
            JsonObject copy = o.deepCopy();
            copy.remove("subject_ids");
            array.add(copy);
        }
        JsonObject body = status(1, "");
        body.add("fields", array);
        return ok(body);
    }

    private static boolean forSubject(JsonArray subjectIds, int subjectId) {
        for (JsonElement e : subjectIds) if (e.getAsInt() == subjectId) return true;
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // inspections and visits

    private Reply schoolInspectionReport(JsonObject user, Map<String, List<String>> f) {
        JsonObject in = officersInstitute(user, field(f, "eiin"));
        if (in == null || !s(in, "institute_id").equals(field(f, "institute_id")))
            return ok(status(0, "প্রতিষ্ঠানটি আপনার পরিদর্শন এলাকার অন্তর্ভুক্ত নয়।"));
        LocalDate today = LocalDate.now();
        for (Posted p : list("mmc/school_inspection_report"))
            if (p.userId == i(user, "user_id") && s(p.institute, "institute_id").equals(s(in, "institute_id"))
                    && p.time.getYear() == today.getYear() && p.time.getMonth() == today.getMonth())
                return ok(status(0, "এই মাসে এই প্রতিষ্ঠানের রিপোর্ট আগেই জমা হয়েছে।"));
        List<String> urls = saveImages(f.getOrDefault("images[]", Collections.emptyList()));
        if (urls == null) return ok(status(0, "ছবি পড়া যায়নি।"));
        store("mmc/school_inspection_report", user, f, urls, in);
        in.addProperty("total_active_mmc", intField(f, "active_mmc"));
        // only the instruments form (primary-only officers) sends the laptop/projector/dongle counts
        if (i(user, "education_level") == 1) {
            in.addProperty("active_laptop", intField(f, "active_laptop"));
            in.addProperty("active_projector", intField(f, "active_projector"));
            in.addProperty("active_dongle", intField(f, "active_dongle"));
        }
        return ok(status(1, "রিপোর্ট জমা হয়েছে।"));
    }

    private boolean classInspectedToday(JsonObject user, Map<String, List<String>> f) {
        LocalDate today = LocalDate.now();
        for (Posted p : list("mmc/class_inspection_report"))
            if (p.userId == i(user, "user_id") && p.get("eiin").trim().equals(field(f, "eiin").trim())
                    && p.get("class_id").equals(field(f, "class_id")) && p.get("subject_id").equals(field(f, "subject_id"))
                    && p.time.toLocalDate().equals(today))
                return true;
        return false;
    }

    private Reply questions(JsonObject user, Map<String, List<String>> f) {
        if (classInspectedToday(user, f)) return ok(status(0, "এই ক্লাসের রিপোর্ট আজ আগেই জমা হয়েছে।"));
        store("mmc/questions", user, f, Collections.emptyList(), null);
        return catalogue("questions", intField(f, "subject_id"));
    }

    private Reply classInspectionReport(JsonObject user, Map<String, List<String>> f) {
        JsonObject in = officersInstitute(user, field(f, "eiin"));
        if (in == null) return ok(status(0, "প্রতিষ্ঠানটি আপনার পরিদর্শন এলাকার অন্তর্ভুক্ত নয়।"));
        if (classInspectedToday(user, f)) return ok(status(0, "এই ক্লাসের রিপোর্ট আজ আগেই জমা হয়েছে।"));
        List<String> urls = saveImages(f.getOrDefault("image_string", Collections.emptyList()));
        if (urls == null || urls.isEmpty()) return ok(status(0, "ছবি পড়া যায়নি।"));
        store("mmc/class_inspection_report", user, f, urls, in);
        return ok(status(1, "রিপোর্ট জমা হয়েছে।"));
    }

    private Reply instituteVisit(JsonObject user, Map<String, List<String>> f) {
        JsonObject in = officersInstitute(user, field(f, "eiin_number"));
        if (in == null) return ok(status(0, "প্রতিষ্ঠানটি আপনার পরিদর্শন এলাকার অন্তর্ভুক্ত নয়।"));
        List<String> urls = saveImages(f.getOrDefault("images[]", Collections.emptyList()));
        if (urls == null || urls.isEmpty()) return ok(status(0, "কমপক্ষে ১টি সঠিক ছবি দিন।"));
        store("visit/institute", user, f, urls, in);
        in.addProperty("name", field(f, "institute_name"));
        in.addProperty("institute_address", field(f, "institute_address"));
        in.addProperty("institute_head", field(f, "institute_head"));
        in.addProperty("designation_of_head", field(f, "designation_of_head"));
        in.addProperty("mobile", field(f, "institute_mobile"));
        in.addProperty("email", field(f, "institute_email"));
        return ok(status(1, "পরিদর্শন রিপোর্ট জমা হয়েছে।"));
    }

    private Reply officeVisit(JsonObject user, Map<String, List<String>> f) {
        String role = s(user, "role");
        if (!isOfficer(user) || !(role.equals("ministry-admin") || role.equals("division-admin") || role.equals("zilla-admin")))
            return ok(status(0, "অফিস পরিদর্শনের অনুমতি নেই।"));
        if (!covers(user, field(f, "division_id"), field(f, "zilla_id"), field(f, "upazilla_id")))
            return ok(status(0, "অফিসটি আপনার পরিদর্শন এলাকার অন্তর্ভুক্ত নয়।"));
        List<String> urls = saveImages(f.getOrDefault("images[]", Collections.emptyList()));
        if (urls == null || urls.isEmpty()) return ok(status(0, "কমপক্ষে ১টি সঠিক ছবি দিন।"));
        store("visit/office", user, f, urls, null);
        return ok(status(1, "পরিদর্শন রিপোর্ট জমা হয়েছে।"));
    }

    /** An officer's reports of this month from one endpoint, grouped by day (newest first). */
    private Reply monthly(JsonObject user, String path, Function<Posted, JsonObject> row) {
        LocalDate today = LocalDate.now();
        Map<LocalDate, JsonArray> byDay = new TreeMap<>(Comparator.reverseOrder());
        int todays = 0, month = 0;
        List<Posted> reports = new ArrayList<>(list(path));
        Collections.reverse(reports);
        for (Posted p : reports) {
            if (p.userId != i(user, "user_id") || p.time.getYear() != today.getYear() || p.time.getMonth() != today.getMonth())
                continue;
            month++;
            if (p.time.toLocalDate().equals(today)) todays++;
            byDay.computeIfAbsent(p.time.toLocalDate(), d -> new JsonArray()).add(row.apply(p));
        }
        JsonObject body = status(1, "");
        body.addProperty("today", todays);
        body.addProperty("month", month);
        JsonArray array = new JsonArray();
        for (Map.Entry<LocalDate, JsonArray> e : byDay.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey().format(YMD));
            d.add("reports", e.getValue());
            array.add(d);
        }
        body.add("data", array);
        return ok(body);
    }

    private void addInstitute(JsonObject row, JsonObject in) {
        row.addProperty("institute_id", s(in, "institute_id"));
        row.addProperty("institute_name", s(in, "name"));
        row.addProperty("institute_code", instituteCode(in));
        row.addProperty("division_id", s(in, "division_id"));
        row.addProperty("zilla_id", s(in, "zilla_id"));
        row.addProperty("upazilla_id", s(in, "upazilla_id"));
        row.addProperty("divname", areaName("divisions", s(in, "division_id")));
        row.addProperty("zillaname", areaName("zillas", s(in, "zilla_id")));
        row.addProperty("upazilaname", areaName("upazillas", s(in, "upazilla_id")));
    }

    private Reply classInspectionReports(JsonObject user) {
        return monthly(user, "mmc/class_inspection_report", p -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", list("mmc/class_inspection_report").indexOf(p) + 1);
            addInstitute(row, p.institute);
            row.addProperty("latitude", doubleField(p.form, "latitude"));
            row.addProperty("longitude", doubleField(p.form, "longitude"));
            row.addProperty("location_time", p.time.atZone(ZoneId.systemDefault()).toEpochSecond());
            row.addProperty("class_id", p.get("class_id"));
            row.addProperty("class_name", catalogueName("classes", intField(p.form, "class_id")));
            row.addProperty("subject_id", p.get("subject_id"));
            row.addProperty("subject_name", catalogueName("subjects", intField(p.form, "subject_id")));
            String type = s(data.getAsJsonObject("content_types"), field(p.form, "content_type"));
            if (!type.isEmpty()) row.addProperty("content_type", type);
            String variant = field(p.form, "content_variant");
            row.addProperty("content_variant", s(data.getAsJsonObject("content_variants"), variant.isEmpty() ? "2" : variant));
            row.addProperty("total_students", intField(p.form, "total_students"));
            row.addProperty("average_rating", p.get("average_rating"));
            row.addProperty("image_string", p.imageUrls.get(0));
            row.addProperty("submit_time", p.time.format(YMD_HMS));
            return row;
        });
    }

    private Reply instituteInspectionReports(JsonObject user) {
        return monthly(user, "mmc/school_inspection_report", p -> {
            JsonObject in = p.institute;
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(list("mmc/school_inspection_report").indexOf(p) + 1));
            addInstitute(row, in);
            row.addProperty("education_type", i(in, "education_type_id"));
            row.addProperty("education_level", b(in, "is_primary") ? 1 : 2);
            row.addProperty("user_id", String.valueOf(p.userId));
            row.addProperty("username", s(userById(p.userId), "user_name"));
            row.addProperty("officer_name", s(userById(p.userId), "name_bn"));
            row.addProperty("designation_id", String.valueOf(i(userById(p.userId), "designation_id")));
            row.addProperty("total_mmc", String.valueOf(i(in, "total_mmc")));
            row.addProperty("active_mmc", p.get("active_mmc"));
            row.addProperty("inactive_mmc", String.valueOf(i(in, "total_mmc") - intField(p.form, "active_mmc")));
            for (String kind : new String[]{"laptop", "projector", "dongle"}) {
                row.addProperty("total_" + kind, String.valueOf(i(in, "total_" + kind)));
                row.addProperty("active_" + kind, p.get("active_" + kind));
            }
            JsonArray problems;
            try {
                problems = new JsonParser().parse(field(p.form, "problem")).getAsJsonArray();
            } catch (RuntimeException e) {
                problems = new JsonArray();
            }
            row.add("problem", problems);
            row.addProperty("remark", field(p.form, "remark"));
            row.addProperty("latitude", doubleField(p.form, "latitude"));
            row.addProperty("longitude", doubleField(p.form, "longitude"));
            row.addProperty("location_time", p.time.atZone(ZoneId.systemDefault()).toEpochSecond());
            row.addProperty("submit_date", p.time.format(YMD));
            row.addProperty("submit_time", p.time.format(HM));
            JsonArray attachments = new JsonArray();
            for (String url : p.imageUrls) {
                JsonObject a = new JsonObject();
                a.addProperty("name", url);
                attachments.add(a);
            }
            row.add("attachments", attachments);
            return row;
        });
    }
}
