// Stand-in for the activation (card-key) server Danma asks, on loopback: it refuses every code.
package com.zendatix.stub;

import com.ixvirex.adocker.stub.server.LoopbackServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivationServerStub extends LoopbackServer {
    /** The server's answer for a wrong activation code. */
    static final String REFUSED = "-401";

    /** Form body of every request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ActivationServerStub(int port) throws IOException {
        super(port);
    }

    public ActivationServerStub start() {
        startServer();
        return this;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        requests.add(new String(body, StandardCharsets.UTF_8));
        byte[] bytes = (REFUSED + "\n").getBytes(StandardCharsets.UTF_8);
        reply(exchange, 200, "text/plain; charset=utf-8", bytes);
    }

    public static void main(String[] args) throws IOException {
        ActivationServerStub stub = new ActivationServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8093).start();
        System.out.println("activation server stand-in at " + stub.baseUrl());
    }
}
