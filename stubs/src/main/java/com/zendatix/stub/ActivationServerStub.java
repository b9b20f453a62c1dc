// Stand-in for the activation (card-key) server Danma asks, on loopback: it refuses every code.
package com.zendatix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivationServerStub {
    /** The server's answer for a wrong activation code. */
    static final String REFUSED = "-401";

    private final HttpServer server;
    /** Form body of every request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ActivationServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public ActivationServerStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give the app (Danma.serverUrl or -Ddanma.server). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(new String(body, StandardCharsets.UTF_8));
        byte[] bytes = (REFUSED + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        ActivationServerStub stub = new ActivationServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8093).start();
        System.out.println("activation server stand-in at " + stub.baseUrl());
    }
}
