/*
 * Stand-in backend for the app's GM_Services/app server, because the real one can't be had.
 * A JDK HttpServer on a free loopback port; useAsProxy() points the JVM's http.proxyHost/Port at
 * it, so the app's own URLs (www.fieldvisits.example, www.media-upload.example, upload-host.example)
 * reach it unchanged and are routed by path. Every answer is computed from seed.json and what was
 * posted, with the JSON keys of the app's models; changes are kept in memory.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    static final String HOST = "http://www.fieldvisits.example";
    /** Upload calls; the index is the FileInfoModel type the sent-documents list shows (0: profile photo). */
    static final List<String> UPLOADS = List.of("gm_kendi_foto", "Upload_resim_fis", "Upload_resim_slip",
            "Upload_resim_diger", "Upload_video", "gm_burda_app", "Upload_ses");

    record Part(String filename, String type, byte[] data) {}

    record Upload(String gmNo, String refNo, int type, String url, String date) {}

    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray agents;
    private final List<Upload> uploads = new ArrayList<>();
    private final List<Map<String, String>> suggestions = new ArrayList<>();
    private final Map<String, Part> files = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    private BackendServer() throws IOException {
        try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        agents = data.getAsJsonArray("agents");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Sends the JVM's plain http traffic (the app's URLs) to this server. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** The data the answers are computed from; tests may change it before the app calls. */
    public JsonObject data() {
        return data;
    }

    /** The fields of each request the named call received, oldest first (a file part gives its file name). */
    public synchronized List<Map<String, String>> received(String name) {
        return new ArrayList<>(received.getOrDefault(name, List.of()));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.split("/");
        try {
            Map<String, String> f = new LinkedHashMap<>();
            Part file = parseBody(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), f);
            if (path.startsWith("/GM_Services/app/") && path.endsWith(".php")) {
                String name = path.substring(17, path.length() - 4);
                received.computeIfAbsent(name, k -> new ArrayList<>()).add(f);
                JsonElement answer = call(name, f, file);
                if (answer != null) {
                    send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(UTF_8));
                    return;
                }
            } else if (files.containsKey(path)) {
                send(ex, 200, files.get(path).type(), files.get(path).data());
                return;
            } else if (seg.length == 3 && seg[1].equals("forms") && visit(seg[2].replace(".pdf", "")) != null) {
                JsonObject v = visit(seg[2].replace(".pdf", ""));
                send(ex, 200, "application/pdf", pdf(str(v, "UNVAN") + " - " + str(v, "REFNO"), str(v, "SENARYO")));
                return;
            } else if (seg.length == 4 && seg[1].equals("web") && visit(seg[3]) != null) {
                send(ex, 200, "text/html; charset=utf-8", web(ex.getRequestMethod(), seg[2], seg[3], f).getBytes(UTF_8));
                return;
            } else if (seg.length == 3 && seg[1].equals("avatar") && find(agents, "gmno", seg[2].replace(".png", "")) != null) {
                send(ex, 200, "image/png", avatar(seg[2]));
                return;
            }
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private JsonElement call(String name, Map<String, String> f, Part file) {
        switch (name) {
            case "checkVersion":
                return data.get("version");
            case "getAboutUs": {
                JsonObject o = ok("OK");
                data.getAsJsonObject("about").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            case "LoginCheck": {
                JsonObject a = agent(f);
                JsonObject o = a == null ? error("GM no veya şifre hatalı") : ok("OK");
                o.addProperty("LOGIN", a != null);
                if (a != null) {
                    o.addProperty("GMADSOYAD", fullName(a));
                    o.add("ziyaretler", visits(a));
                }
                return o;
            }
            case "resetPass":
                return find(agents, "gmno", f.get("gmno")) == null ? error("GM numarası bulunamadı")
                        : ok("Yeni şifreniz kayıtlı telefonunuza gönderildi");
        }
        JsonObject a = agent(f);
        if (a == null) return error("GM no veya şifre hatalı");
        switch (name) {
            case "getPersonalInfo":
                return with(ok("OK"), "gm_bilgi", array(profile(a)));
            case "updatePersonalInfo":
                return updateProfile(a, f);
            case "getInstants": {
                JsonArray list = a.getAsJsonArray("instants").deepCopy();
                float balance = 0;
                for (JsonElement e : list) {
                    balance += e.getAsJsonObject().get("TUTAR").getAsFloat();
                    e.getAsJsonObject().addProperty("BAKIYE", balance);
                }
                return with(ok("OK"), "gm_cari", list);
            }
            case "getMyVehicles":
                return with(ok("OK"), "tasit_bilgileri", a.get("vehicles"));
            case "getMyAddresses": {
                JsonObject o = ok("OK");
                a.getAsJsonObject("addresses").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            case "getMyBankAccounts":
                return with(ok("OK"), "banka_bilgileri", a.get("banks"));
            case "getCanceledVisits":
                return with(ok("OK"), "gm_cari_iptal_neden", a.get("canceled"));
            case "getUnapprovedVisits":
                return with(new JsonObject(), "onaysiz_ziyaretler", a.get("unapproved"));
            case "readChat":
                return with(ok("OK"), "chat_array", a.get("chat"));
            case "sendMessage": {
                if (blank(f.get("message"))) return error("Mesaj boş");
                JsonObject m = new JsonObject();
                m.addProperty("mesaj", f.get("message"));
                m.addProperty("tarih", now("MM/dd/yy HH:mm:ss"));
                m.addProperty("from_customer", true);
                a.getAsJsonArray("chat").add(m);
                return ok("Mesajınız iletildi");
            }
            case "getVisitables": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("firms")) {
                    if (str(e.getAsJsonObject(), "ILCE_ID").equals(f.get("countyid"))) list.add(named(e.getAsJsonObject().deepCopy()));
                }
                return with(ok("OK"), "talep_edilebilir", list);
            }
            case "sendVisitRequest": {
                JsonObject firm = find(data.getAsJsonArray("firms"), "ZNKOD", f.get("zncode"));
                if (firm == null || !str(firm, "PROJEKOD").equals(f.get("projectcode"))) return error("Firma bulunamadı");
                if (firm.get("TALEP_EDILEMEZ").getAsBoolean()) return error("Bu firma için talep alınmış");
                firm.addProperty("TALEP_EDILEMEZ", true);
                return ok("Ziyaret talebiniz alındı");
            }
            case "suggestCustomer": {
                String phone = f.getOrDefault("phone", "");
                if (blank(f.get("name")) || blank(f.get("surname")) || !phone.startsWith("05") || phone.length() != 11
                        || county(f.get("cityid"), f.get("countyid")) == null) return error("Eksik ya da hatalı bilgi");
                for (Map<String, String> s : suggestions) {
                    if (s.get("phone").equals(phone)) return error("Bu telefon numarası daha önce önerildi");
                }
                suggestions.add(f);
                return ok("Öneriniz alındı");
            }
            case "sendVisitDetail":
                return find(a.getAsJsonArray("visits"), "REFNO", f.get("refno")) == null || blank(f.get("detail"))
                        ? error("Ziyaret bulunamadı") : ok("OK");
            case "getReceiptPhotos":
                return links(a, f.get("refno"), 1);
            case "getSlipPhotos":
                return links(a, f.get("refno"), 2);
            case "getVisitOtherPhotos":
                return links(a, f.get("refno"), 3);
            case "getVisitSendDocuments": {
                JsonArray list = new JsonArray();
                for (Upload u : uploads(a, f.get("refno"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", u.date());
                    o.addProperty("type", u.type());
                    list.add(o);
                }
                return with(ok("OK"), "files", list);
            }
            case "getCities":
                return with(ok("OK"), "il", data.get("cities"));
            case "getCounties":
                return with(new JsonObject(), "ilce", data.get("counties"));
            case "getEducations":
                return with(ok("OK"), "egitimler", data.get("educations"));
            case "getProfessions":
                return with(ok("OK"), "meslekler", data.get("professions"));
            case "getVehicleBrands":
                return with(ok("OK"), "meslekler", data.get("vehicleBrands"));
        }
        int type = UPLOADS.indexOf(name);
        if (type < 0) return null;
        if (file == null) return error("Dosya gönderilmedi");
        if (type > 0 && find(a.getAsJsonArray("visits"), "REFNO", f.get("refno")) == null) return error("Ziyaret bulunamadı");
        String url = "/uploads/" + (files.size() + 1) + "-" + file.filename().replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(url, file);
        if (type == 0) a.getAsJsonObject("profile").addProperty("profil_link", HOST + url);
        else uploads.add(new Upload(str(a, "gmno"), f.get("refno"), type, HOST + url, now("dd.MM.yyyy HH:mm")));
        return ok("Dosya yüklendi");
    }

    private JsonObject updateProfile(JsonObject a, Map<String, String> f) {
        String birth;
        try {
            birth = LocalDate.of(Integer.parseInt(f.get("year")), Integer.parseInt(f.get("month")),
                    Integer.parseInt(f.get("day"))).format(DateTimeFormatter.ofPattern("dd-MM-yy"));
        } catch (RuntimeException e) {
            return error("Doğum tarihi hatalı");
        }
        if (blank(f.get("name")) || blank(f.get("surname")) || county(f.get("cityid"), f.get("countyid")) == null) {
            return error("Eksik ya da hatalı bilgi");
        }
        JsonObject p = a.getAsJsonObject("profile");
        String[][] keys = {{"AD", "name"}, {"IKINCIAD", "secondname"}, {"SOYAD", "surname"}, {"TCKIMLIKNO", "tc"},
                {"CINSIYET", "gender"}, {"DOGUMYERI", "hometown"}, {"MEDENIHAL", "marital"}, {"ADRES", "address"},
                {"IL_ID", "cityid"}, {"ILCE_ID", "countyid"}};
        for (String[] k : keys) p.addProperty(k[0], f.getOrDefault(k[1], ""));
        p.addProperty("DOGUMTARIHI", birth);
        return ok("Bilgileriniz güncellendi");
    }

    /** The visit's question form and finish pages; posting the finish page sends the visit for approval. */
    private String web(String method, String page, String refNo, Map<String, String> f) {
        JsonObject v = visit(refNo);
        boolean post = method.equals("POST");
        if (post) {
            received.computeIfAbsent("web/" + page, k -> new ArrayList<>()).add(f);
            if (page.equals("finish")) {
                for (JsonElement e : agents) {
                    if (e.getAsJsonObject().getAsJsonArray("visits").remove(v)) {
                        JsonObject u = new JsonObject();
                        u.addProperty("TARIH", now("dd.MM.yyyy"));
                        u.addProperty("FIRMA", str(v, "FIRMA"));
                        u.addProperty("ACIKLAMA", str(v, "UNVAN") + " ziyareti tamamlandı.");
                        u.addProperty("DURUM", "Onay bekliyor");
                        e.getAsJsonObject().getAsJsonArray("unapproved").add(u);
                    }
                }
            }
        }
        boolean form = page.equals("form");
        return "<html><head><meta charset='utf-8'></head><body><h3>" + str(v, "UNVAN") + "</h3>"
                + (post ? "<p>Kaydedildi.</p>" : "<form method='post'>"
                + (form ? "<p>" + str(v, "SENARYO") + "</p><textarea name='cevap'></textarea>" : "")
                + "<button>" + (form ? "Gönder" : "Ziyareti bitir") + "</button></form>") + "</body></html>";
    }

    private JsonArray visits(JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("visits")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            String ref = str(v, "REFNO");
            v.addProperty("SORU_FORMU", HOST + "/forms/" + ref + ".pdf");
            v.addProperty("FORM_URL", HOST + "/web/form/" + ref);
            v.addProperty("ZIYARET_BITIR", HOST + "/web/finish/" + ref);
            list.add(v);
        }
        return list;
    }

    private JsonObject visit(String refNo) {
        for (JsonElement e : agents) {
            JsonObject v = find(e.getAsJsonObject().getAsJsonArray("visits"), "REFNO", refNo);
            if (v != null) return v;
        }
        return null;
    }

    private JsonObject profile(JsonObject a) {
        JsonObject p = named(a.getAsJsonObject("profile").deepCopy());
        if (blank(str(p, "profil_link"))) p.addProperty("profil_link", HOST + "/avatar/" + str(a, "gmno") + ".png");
        return p;
    }

    /** Adds the names (IL, ILCE) of the city and county ids it holds. */
    private JsonObject named(JsonObject o) {
        JsonObject city = find(data.getAsJsonArray("cities"), "IL_ID", str(o, "IL_ID"));
        JsonObject county = find(data.getAsJsonArray("counties"), "ILCE_ID", str(o, "ILCE_ID"));
        o.addProperty("IL", city == null ? "" : str(city, "IL_ADI"));
        o.addProperty("ILCE", county == null ? "" : str(county, "ILCE_ADI"));
        return o;
    }

    private JsonObject county(String cityId, String countyId) {
        JsonObject county = find(data.getAsJsonArray("counties"), "ILCE_ID", countyId);
        return county != null && str(county, "IL_ID").equals(cityId) ? county : null;
    }

    private String fullName(JsonObject a) {
        JsonObject p = a.getAsJsonObject("profile");
        return (str(p, "AD") + " " + str(p, "IKINCIAD")).trim() + " " + str(p, "SOYAD");
    }

    private JsonObject agent(Map<String, String> f) {
        JsonObject a = find(agents, "gmno", f.get("gmno"));
        return a != null && str(a, "pass").equals(f.get("pass")) ? a : null;
    }

    private List<Upload> uploads(JsonObject a, String refNo) {
        List<Upload> list = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.gmNo().equals(str(a, "gmno")) && u.refNo().equals(refNo)) list.add(u);
        }
        return list;
    }

    private JsonObject links(JsonObject a, String refNo, int type) {
        JsonArray list = new JsonArray();
        for (Upload u : uploads(a, refNo)) {
            if (u.type() != type) continue;
            JsonObject link = new JsonObject();
            link.addProperty("LINK", u.url());
            list.add(link);
        }
        return with(ok("OK"), "LINKS", list);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject ok(String statu) {
        JsonObject o = new JsonObject();
        o.addProperty("statu", statu);
        o.addProperty("isError", false);
        return o;
    }

    private static JsonObject error(String statu) {
        JsonObject o = ok(statu);
        o.addProperty("isError", true);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, JsonElement value) {
        o.add(key, value);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray list = new JsonArray();
        list.add(e);
        return list;
    }

    private static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    /** Form fields into f; a multipart body's file part (any name) is returned, its field holding the file name. */
    private static Part parseBody(String type, byte[] body, Map<String, String> f) {
        if (type != null && type.startsWith("multipart/form-data")) {
            byte[] delim = ("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")).getBytes(ISO_8859_1);
            Part file = null;
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length + 2;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, UTF_8);
                byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "\\bname=\"([^\"]*)\""), filename = attr(head, "filename=\"([^\"]*)\"");
                if (filename == null) {
                    f.put(name, new String(value, UTF_8));
                } else {
                    f.put(name, filename);
                    String partType = attr(head, "(?i)content-type: *([^\r\n]+)");
                    file = new Part(filename, partType == null ? "application/octet-stream" : partType, value);
                }
                at = next;
            }
            return file;
        }
        for (String pair : new String(body, UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) f.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return null;
    }

    private static String attr(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A one-page PDF showing the title and text (in ASCII, as the standard Helvetica font allows). */
    static byte[] pdf(String title, String text) {
        String content = "BT /F1 14 Tf 40 800 Td (" + ascii(title) + ") Tj /F1 10 Tf";
        for (String line : text.split("(?<=\\G.{90})")) {
            content += " 0 -18 Td (" + ascii(line) + ") Tj";
        }
        content += " ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", sb.length()));
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = sb.length();
        sb.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return sb.toString().getBytes(ISO_8859_1);
    }

    private static String ascii(String s) {
        return Normalizer.normalize(s.replace('ı', 'i').replace('İ', 'I'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replaceAll("[^ -~]", "?").replaceAll("([()\\\\])", "\\\\$1");
    }

    /** A placeholder profile picture, its colour taken from the GM no. */
    private static byte[] avatar(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0x7f7f7f | 0x303030));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(30, 14, 36, 36);
        g.fillOval(16, 56, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
