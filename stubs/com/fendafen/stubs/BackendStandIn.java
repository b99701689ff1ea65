/*
 * Stand-in for the app's backend server (not available here), for runs and tests on this machine:
 * a plain HTTP server on 127.0.0.1 that answers each path, POST or GET, from data the run supplies,
 * wrapped in the {code, msg, data} envelope the app reads, and records each request it received.
 * An unknown path is a 404.
 */
package com.fendafen.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn implements HttpHandler {

	/** One request as the stand-in received it. */
	public static class Request {
		public final String method;
		public final String path;
		public final String query;
		public final String contentType;
		public final String body;

		Request(String method, String path, String query, String contentType, String body) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.contentType = contentType;
			this.body = body;
		}
	}

	private static final class Answer {
		final String contentType;
		final byte[] body;

		Answer(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}
	}

	private final Map<String, Answer> answers = new ConcurrentHashMap<String, Answer>();
	private final List<Request> requests = new ArrayList<Request>();
	private final Gson gson = new Gson();
	private HttpServer server;

	public static BackendStandIn start(int port) throws IOException {
		BackendStandIn backend = new BackendStandIn();
		backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		backend.server.createContext("/", backend);
		backend.server.start();
		return backend;
	}

	/** Answers path with {"code":1,"msg":"","data":data}. */
	public BackendStandIn answer(String path, Object data) {
		return answer(path, 1, "", data);
	}

	/** Answers path with the envelope {"code":code,"msg":msg,"data":data}. */
	public BackendStandIn answer(String path, int code, String msg, Object data) {
		Map<String, Object> envelope = new java.util.LinkedHashMap<String, Object>();
		envelope.put("code", code);
		envelope.put("msg", msg);
		envelope.put("data", data);
		return answerRaw(path, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
	}

	/** Answers path with the given bytes as they are (an image, a page). */
	public BackendStandIn answerRaw(String path, String contentType, byte[] body) {
		answers.put(path, new Answer(contentType, body));
		return this;
	}

	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** The last request received on path, or null. */
	public synchronized Request last(String path) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).path.equals(path)) {
				return requests.get(i);
			}
		}
		return null;
	}

	public synchronized void clear() {
		requests.clear();
		answers.clear();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		synchronized (this) {
			requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
					exchange.getRequestHeaders().getFirst("Content-Type"), body.toString("UTF-8")));
		}
		Answer answer = answers.get(path);
		if (answer == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", answer.contentType);
		exchange.sendResponseHeaders(200, answer.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer.body);
		out.close();
	}
}
