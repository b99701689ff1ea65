/*
 * Stand-in for the app's backend server (not available here), for runs and tests on this machine:
 * a plain HTTP server on 127.0.0.1 that answers each path, POST or GET, from data the run supplies,
 * wrapped in the {code, msg, data} envelope the app reads, and records each request it received.
 * An unknown path is a 404. It also stands in for the outside reverse geocoder (/geocoder/v2/) and
 * short-link service (/short_url/shorten.json), answering in their own reply forms from the
 * addresses and short links the run supplies.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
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
	private final Map<String, String> addresses = new ConcurrentHashMap<String, String>();
	private final Map<String, String> shortUrls = new ConcurrentHashMap<String, String>();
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
		Map<String, Object> envelope = new LinkedHashMap<String, Object>();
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

	/** The geocoder's formatted_address for a location parameter "lat,lng". */
	public BackendStandIn address(String location, String address) {
		addresses.put(location, address);
		return this;
	}

	/** The short link the short-link service gives for longUrl. */
	public BackendStandIn shortUrl(String longUrl, String shortUrl) {
		shortUrls.put(longUrl, shortUrl);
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
		addresses.clear();
		shortUrls.clear();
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
		if ("/geocoder/v2/".equals(path)) {
			answer = geocode(exchange.getRequestURI().getQuery());
		} else if ("/short_url/shorten.json".equals(path)) {
			answer = shorten(body.toString("UTF-8"));
		}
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

	/** Baidu's reply: status 0 with result.formatted_address, or status 1 for an unknown location. */
	private Answer geocode(String query) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		String address = null;
		for (String param : query.split("&")) {
			if (param.startsWith("location=")) {
				address = addresses.get(param.substring("location=".length()));
			}
		}
		reply.put("status", address == null ? 1 : 0);
		if (address != null) {
			// Only formatted_address is put in result, while Baidu's reverse geocoder also sends
			// location, addressComponent and other fields there.
			reply.put("result", Collections.singletonMap("formatted_address", address));
		}
		return new Answer("application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	/** Sina's reply: one {url_short, url_long} a url_long sent; an unknown link gets an empty short form. */
	private Answer shorten(String form) throws IOException {
		List<Map<String, String>> reply = new ArrayList<Map<String, String>>();
		for (String param : form.split("&")) {
			if (param.startsWith("url_long=")) {
				String longUrl = URLDecoder.decode(param.substring("url_long=".length()), "UTF-8");
				Map<String, String> entry = new LinkedHashMap<String, String>();
				entry.put("url_short", shortUrls.containsKey(longUrl) ? shortUrls.get(longUrl) : "");
				entry.put("url_long", longUrl);
				reply.add(entry);
			}
		}
		return new Answer("application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}
}
