// Stand-in for the Fenvezo ad server (strategy, splash channel config and report beacons), on loopback.
// Its configs name only Pangle, whose stand-in never fills, so every slot ends in no fill.
package com.fenvezo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvirex.adocker.stub.server.LoopbackServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServerStub extends LoopbackServer {
    /** Pangle's channel code in the ad server's configs. */
    static final int PANGLE = 57;

    /** Path and query of every request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The splash channel config's answer when a test sets one (else one Pangle placement). */
    public volatile String splashConfigReply;

    public AdServerStub(int port) throws IOException {
        super(port);
    }

    public AdServerStub start() {
        startServer();
        return this;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestURI().toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        if (path.equals("/strategy/frequency")) {
            JsonObject media = body(exchange).getAsJsonObject("media");
            String appId = media.get("appId").getAsString();
            String slotId = media.get("slotId").getAsString();
            JsonArray dspSlots = new JsonArray();
            dspSlots.add(pangleSlot(appId, slotId, "appId", "slotId", "channel"));
            JsonObject result = new JsonObject();
            result.add("dspSlots", dspSlots);
            result.addProperty("searchId", UUID.randomUUID().toString());
            result.addProperty("dspCode", 0);
            result.addProperty("criteriaId", 1);
            answer.addProperty("guid", UUID.nameUUIDFromBytes(appId.getBytes(StandardCharsets.UTF_8)).toString());
            answer.add("result", result);
        } else if (path.equals("/get/product/fix/conf")) {
            JsonObject request = body(exchange);
            JsonArray productAd = new JsonArray();
            productAd.add(pangleSlot(request.get("appId").getAsString(), request.get("slotId").getAsString(),
                    "channelAppId", "channelSlotId", "channelCode"));
            JsonObject data = new JsonObject();
            data.add("productAd", productAd);
            answer.add("data", data);
        }
        String text = splashConfigReply != null && path.equals("/get/product/fix/conf") ? splashConfigReply : answer.toString();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        reply(exchange, 200, "application/json; charset=utf-8", bytes);
    }

    /** The slot's Pangle placement: ids made from the app's ids. */
    private static JsonObject pangleSlot(String appId, String slotId, String appKey, String slotKey, String channelKey) {
        JsonObject slot = new JsonObject();
        slot.addProperty(appKey, "pangle-" + appId);
        slot.addProperty(slotKey, "pangle-" + slotId);
        slot.addProperty(channelKey, PANGLE);
        return slot;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        AdServerStub stub = new AdServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8091).start();
        System.out.println("ad server stand-in at " + stub.baseUrl());
    }
}
