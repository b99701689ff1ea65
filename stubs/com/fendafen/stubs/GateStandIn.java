/*
 * Stand-in for the pomelo gate and connector servers, for runs and tests (not part of the app's
 * own code). A plain ServerSocket server on 127.0.0.1 speaking the line protocol of the
 * replacement client com.netease.pomelo.c: one JSON object per line,
 *   request  {"id":n,"route":"...","body":{...}}  -> reply {"id":n,"body":<answer for route>}
 *   push     {"route":"OnMsg","body":{...}}         (sent by push(body))
 * The reply body for a route is the one the run set with answer(route, body); a route with no
 * answer gets {"code":500}. One instance can play both roles: answer "mgate.gateHandler.query"
 * with {"code":200,"host":"127.0.0.1","port":getPort()} and the client comes back to it as the
 * connector ("mconnector.entryHandler.enter", "mconnector.entryHandler.pushctrl", ...).
 * Every request is recorded: routes() in arrival order, requests(route) their bodies.
 */
package com.fendafen.stubs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GateStandIn {

	private final ServerSocket serverSocket;
	private final Map<String, JSONObject> answers = new HashMap<String, JSONObject>();
	private final List<String> routes = new ArrayList<String>();
	private final List<JSONObject> bodies = new ArrayList<JSONObject>();
	private final List<Socket> clients = new ArrayList<Socket>();
	private volatile boolean stopped;

	private GateStandIn(ServerSocket serverSocket) {
		this.serverSocket = serverSocket;
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port, see getPort()). */
	public static GateStandIn start(int port) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		final GateStandIn server = new GateStandIn(ss);
		Thread acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				server.acceptLoop();
			}
		}, "gate-stand-in-" + ss.getLocalPort());
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Sets the reply body for route. */
	public synchronized GateStandIn answer(String route, JSONObject body) {
		answers.put(route, body);
		return this;
	}

	/** Sends an "OnMsg" event with body to every connected client. */
	public void push(JSONObject body) {
		JSONObject frame = new JSONObject();
		try {
			frame.put("route", "OnMsg");
			frame.put("body", body);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		List<Socket> targets;
		synchronized (this) {
			targets = new ArrayList<Socket>(clients);
		}
		for (Socket s : targets) {
			write(s, frame.toString());
		}
	}

	/** The routes received so far, in order. */
	public synchronized List<String> routes() {
		return new ArrayList<String>(routes);
	}

	/** The request bodies received on route so far, in order. */
	public synchronized List<JSONObject> requests(String route) {
		List<JSONObject> result = new ArrayList<JSONObject>();
		for (int i = 0; i < routes.size(); i++) {
			if (routes.get(i).equals(route)) {
				result.add(bodies.get(i));
			}
		}
		return result;
	}

	/** How many clients are connected now. */
	public synchronized int clientCount() {
		return clients.size();
	}

	/** Closes the server and every client connection. */
	public void stop() {
		stopped = true;
		try {
			serverSocket.close();
		} catch (IOException ignored) {
		}
		List<Socket> targets;
		synchronized (this) {
			targets = new ArrayList<Socket>(clients);
			clients.clear();
		}
		for (Socket s : targets) {
			closeQuietly(s);
		}
	}

	private void acceptLoop() {
		while (!stopped) {
			final Socket s;
			try {
				s = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			synchronized (this) {
				clients.add(s);
			}
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					serve(s);
				}
			}, "gate-stand-in-client");
			t.setDaemon(true);
			t.start();
		}
	}

	private void serve(Socket s) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}
				JSONObject frame;
				try {
					frame = new JSONObject(line);
				} catch (JSONException e) {
					continue;
				}
				String route = frame.optString("route", "");
				JSONObject body = frame.optJSONObject("body");
				JSONObject reply;
				synchronized (this) {
					routes.add(route);
					bodies.add(body == null ? new JSONObject() : body);
					reply = answers.get(route);
				}
				if (frame.has("id")) {
					JSONObject response = new JSONObject();
					try {
						if (reply == null) {
							reply = new JSONObject().put("code", 500);
						}
						response.put("id", frame.getInt("id"));
						response.put("body", reply);
					} catch (JSONException e) {
						continue;
					}
					write(s, response.toString());
				}
			}
		} catch (IOException ignored) {
		} finally {
			synchronized (this) {
				clients.remove(s);
			}
			closeQuietly(s);
		}
	}

	private static void write(Socket s, String line) {
		try {
			OutputStream out = s.getOutputStream();
			synchronized (s) {
				out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				out.flush();
			}
		} catch (IOException e) {
			closeQuietly(s);
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}
}
