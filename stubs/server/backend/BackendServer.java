/*
 * Stand-in for the app's backend server, which can't be had here: a JDK HttpServer on 127.0.0.1
 * that speaks the protocol of core/Task, Requestor and Response (a form-encoded POST answered with
 * JSON {"IsError", "Message", "Rows"}). Its tasks, products and spinner items come from data.xml
 * beside it; what the app sends (forms, sales reports, uploads) is kept and served back.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class BackendServer {
    private final HttpServer server;
    private final List<JsonObject> tasks = new ArrayList<>();
    private final JsonArray products = new JsonArray();
    private String items = "";
    /** What the app sent: every API call's path, the forms, the sales reports and the uploaded files. */
    public final List<String> calls = new ArrayList<>();
    public final List<JsonObject> forms = new ArrayList<>();
    public final List<JsonArray> reports = new ArrayList<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    private BackendServer() throws Exception {
        loadData();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start() throws Exception {
        return new BackendServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void loadData() throws Exception {
        Element root;
        try (InputStream in = BackendServer.class.getResourceAsStream("data.xml")) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
        }
        NodeList list = root.getElementsByTagName("Task");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            JsonObject task = attributes(e);
            task.addProperty("ID", Integer.parseInt(e.getAttribute("ID")));
            task.addProperty("OffLine", Boolean.parseBoolean(e.getAttribute("OffLine")));
            task.addProperty("Content", e.getTextContent().trim());
            tasks.add(task);
        }
        list = root.getElementsByTagName("Product");
        for (int i = 0; i < list.getLength(); i++) {
            products.add(attributes((Element) list.item(i)));
        }
        items = root.getElementsByTagName("Items").item(0).getTextContent().trim();
    }

    private static JsonObject attributes(Element e) {
        JsonObject o = new JsonObject();
        NamedNodeMap atts = e.getAttributes();
        for (int i = 0; i < atts.getLength(); i++) {
            o.addProperty(atts.item(i).getNodeName(), atts.item(i).getNodeValue());
        }
        return o;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (path.isEmpty()) {
                send(ex, "text/html", homePage());
            } else if (path.equals("page.html")) {
                send(ex, "text/html", "<html><head><title>公告</title></head><body><h3>公告</h3><p>"
                        + ex.getRequestURI().getQuery() + "</p><a href=\"javascript:event.ShowMaxImage('"
                        + (files.isEmpty() ? "" : files.keySet().iterator().next()) + "')\">查看图片</a></body></html>");
            } else if (files.containsKey(path)) {
                send(ex, "image/jpeg", files.get(path));
            } else {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                synchronized (this) {
                    calls.add(path);
                    send(ex, "application/json", api(path, type != null && type.startsWith("multipart/")
                            ? upload(type, body) : form(new String(body, StandardCharsets.UTF_8))).toString());
                }
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("IsError", false);
        switch (path) {
            case "Task/Home/GetMyTask": {
                JsonArray rows = new JsonArray();
                for (JsonObject task : tasks) {
                    if (task.get("CallKey").getAsString().equalsIgnoreCase(p.getOrDefault("key", ""))) rows.add(task);
                }
                answer.add("Rows", rows);
                break;
            }
            case "System/GetSysDate":
                answer.addProperty("Message", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                break;
            case "System/GetSysDateTime":
                answer.addProperty("Message", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                break;
            case "Project/Home/GetProductList":
                answer.add("Rows", products);
                break;
            case "Project/Home/SaveSalesReport": {
                JsonArray report = JsonParser.parseString(p.getOrDefault("Report", "[]")).getAsJsonArray();
                reports.add(report);
                answer.addProperty("Message", "任务" + p.get("TaskID") + "已上报" + report.size() + "条销量");
                break;
            }
            case "file/UploadFileApp":
                answer.addProperty("Message", p.get("path"));
                break;
            case "Form/Save": {
                JsonObject form = JsonParser.parseString(p.get("ContentEntity")).getAsJsonObject();
                forms.add(form);
                StringBuilder values = new StringBuilder();
                for (JsonElement v : form.getAsJsonArray("List")) {
                    JsonObject value = v.getAsJsonObject();
                    if (values.length() > 0) values.append(",");
                    values.append(value.get("Name").getAsString()).append("=").append(value.get("Value").getAsString());
                }
                answer.addProperty("Message", "已收到任务" + form.get("TaskID") + "的数据: " + values);
                break;
            }
            case "Form/List": {
                JsonArray rows = new JsonArray();
                for (JsonObject form : forms) {
                    JsonObject row = new JsonObject();
                    row.add("TaskID", form.get("TaskID"));
                    for (JsonElement v : form.getAsJsonArray("List")) {
                        row.add(v.getAsJsonObject().get("Name").getAsString(), v.getAsJsonObject().get("Value"));
                    }
                    // A list's search filters: every parameter but the user's id must match the row.
                    if (p.entrySet().stream().allMatch(f -> f.getKey().equals("id")
                            || row.has(f.getKey()) && row.get(f.getKey()).getAsString().equals(f.getValue()))) rows.add(row);
                }
                answer.add("Rows", rows);
                break;
            }
            case "Form/Items":
                answer.addProperty("Message", items);
                break;
            default:
                answer.addProperty("IsError", true);
                answer.addProperty("Message", "未知的方法: " + path);
        }
        return answer;
    }

    private String homePage() throws IOException {
        JsonObject order = new JsonObject();
        order.addProperty("appid", "wx0000000000000001");
        order.addProperty("partnerid", "1900000109");
        order.addProperty("prepayid", "wx" + System.currentTimeMillis());
        order.addProperty("package", "Sign=WXPay");
        order.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is only the upper-cased hex of the order JSON's String.hashCode, unlike WeChat
        // Pay, whose sign is a digest of the sorted order parameters together with the merchant
        // key.
        order.addProperty("sign", Integer.toHexString(order.toString().hashCode()).toUpperCase());
        return "<html><head><title>工作台</title></head><body><h3>工作台</h3>\n"
                + "<a href=\"exec:task(form)\">巡店检查</a>\n"
                + "<a href=\"exec:task(list)\">工作汇报</a>\n"
                + "<a href=\"exec:task(salesreport)\">销量上报</a>\n"
                + "<a href=\"loadwebpage(page.html?from=home)\">公告</a>\n"
                + "<a href=\"tel:4008001234\">客服电话</a>\n"
                + "<a href=\"exec:alipay(order_no=" + System.currentTimeMillis() + ")\">支付宝支付</a>\n"
                + "<a href=\"exec:alipay()\">支付宝空订单</a>\n"
                + "<a href=\"exec:weixinpay(" + URLEncoder.encode(order.toString(), "UTF-8") + ")\">微信支付</a>\n"
                + "<a href=\"exec:weixinpay()\">微信空订单</a>\n"
                + "</body></html>";
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return params;
    }

    /** Keeps the file part of a multipart/form-data body and gives the path it is served at. */
    private Map<String, String> upload(String type, byte[] body) {
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int headerEnd = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), headerEnd);
        String head = text.substring(0, headerEnd);
        int nameAt = head.indexOf("filename=\"") + 10;
        String path = "upload/" + (files.size() + 1) + "_" + head.substring(nameAt, head.indexOf('"', nameAt));
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(body, headerEnd, end - headerEnd);
        files.put(path, data.toByteArray());
        Map<String, String> params = new HashMap<>();
        params.put("path", path);
        return params;
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        send(ex, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
