/*
 * Stand-in for UC's account server (account.verifySession): an HTTP server on 127.0.0.1 that
 * checks the sign of a session with the cp id and api key of the game it serves.
 */
package com.talveto.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talveto.component.marketchannel.MarketChannelConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class UCAccountServer implements HttpHandler {
    private final String cpId;
    private final String apiKey;
    private final HttpServer server;

    public UCAccountServer(String cpId, String apiKey) throws IOException {
        this.cpId = cpId;
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cp/account.verifySession", this);
        server.start();
    }

    /** Serves the game of marketchannel.properties and points plugin.uc.usercenter.verifyUrl here. */
    public static UCAccountServer startForConfig() throws IOException {
        UCAccountServer s = new UCAccountServer(MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.cpid"),
                MarketChannelConfigManager.getConfig().get("plugin.uc.usercenter.apiKey"));
        MarketChannelConfigManager.getConfig().put("plugin.uc.usercenter.verifyUrl", s.url());
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cp/account.verifySession";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            String sid = request.getJSONObject("data").getString("sid");
            JSONObject state = new JSONObject().put("code", 10).put("msg", "sign error");
            // Only the sign is checked: any sid is accepted if its sign matches the MD5 of cpId,
            // "sid=", sid and apiKey, since no issued sessions are kept here.
            if (md5(cpId + "sid=" + sid + apiKey).equals(request.optString("sign"))) {
                state.put("code", 1).put("msg", "ok");
                answer.put("data", new JSONObject().put("accountId", accountId(sid)));
            }
            answer.put("state", state);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The account id that this server gives a session. */
    public static String accountId(String sid) {
        // Account ids are made up from the sid alone, as the first 12 hex digits of its MD5, so
        // one sid always gets the same id.
        return md5("account:" + sid).substring(0, 12);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
