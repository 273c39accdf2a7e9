package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, for running and testing the app on this machine. It listens
 * on the port of the app's server_url, reads the form params model / method (and customerId) and
 * answers {"result": .., "message": .., "data": {..}}, computed from what it holds in memory.
 * Start: java stubs/standin/ApiServer.java [showMall true|false] [expiring points]
 * [componentName] [platformUrl]
 */
public class ApiServer {
    public static final int PORT = 18080;
    static final String MALL = "http://mall.example/";
    static final int SIGN_IN_POINTS = 5;
    final boolean showMall;
    final int expiringPoints;
    final String componentName;
    final String platformUrl;
    final Map<String, Integer> scores = new HashMap<>();
    final Map<String, String> signInDays = new HashMap<>();
    HttpServer server;

    public ApiServer(boolean showMall, int expiringPoints, String componentName, String platformUrl) {
        this.showMall = showMall;
        this.expiringPoints = expiringPoints;
        this.componentName = componentName;
        this.platformUrl = platformUrl;
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length < 1 || Boolean.parseBoolean(args[0]),
                args.length < 2 ? 0 : Integer.parseInt(args[1]),
                args.length < 3 ? "示例社区" : args[2],
                args.length < 4 ? MALL + "platform/your_app_id" : args[3]).start();
        System.out.println("stand-in API server on port " + PORT);
    }

    public ApiServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        for (int b = in.read(); b != -1; b = in.read()) {
            body.write(b);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        byte[] answer = answer(form).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(Map<String, String> form) {
        String customer = form.get("customerId");
        String today = LocalDate.now().toString();
        switch (form.get("model") + "/" + form.get("method")) {
            case "common/showMall":
                return json(showMall, "", null);
            case "component/info":
                return json(true, "", "{\"componentName\":" + quote(componentName)
                        + ",\"platformUrl\":" + quote(platformUrl) + "}");
            case "customer/register":
                if (customer == null) {
                    return json(false, "请先登录", null);
                }
                if (today.equals(signInDays.get(customer))) {
                    return json(false, "今日已签到", null);
                }
                signInDays.put(customer, today);
                scores.merge(customer, SIGN_IN_POINTS, Integer::sum);
                String message = "签到成功，积分+" + SIGN_IN_POINTS;
                return json(true, message, "{\"message\":" + quote(message) + "}");
            case "customer/scoreInfo":
                if (customer == null) {
                    return json(false, "请先登录", null);
                }
                return json(true, "", "{\"totalScore\":" + scores.getOrDefault(customer, 0)
                        + ",\"guoqiScore\":" + expiringPoints
                        + ",\"isRegister\":\"" + (today.equals(signInDays.get(customer)) ? 1 : 0)
                        + "\",\"indexUrl\":" + quote(MALL + "integral/your_app_id")
                        + ",\"centerUrl\":" + quote(MALL + "integralcenter/your_app_id") + "}");
            default:
                return json(false, "no such method", null);
        }
    }

    private static String json(boolean result, String message, String data) {
        return "{\"result\":" + result + ",\"message\":" + quote(message)
                + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
