/*
 * Replacement for the NetEase pomelo client's PomeloClient (not served; obfuscated name `c` as the
 * code calls it). It speaks a simple protocol of its own over one TCP socket, one JSON object per
 * line (UTF-8):
 *   request  (client -> server)  {"id":n,"route":"...","body":{...}}
 *   response (server -> client)  {"id":n,"body":{...}}      -> the request's callback gets body
 *   push     (server -> client)  {"route":"OnMsg","body":{...}} -> the route's listeners get the frame
 * a() connects on a background thread, which then reads the frames; requests made before the
 * socket is up are sent once it is. Callbacks and listeners run on that reader thread. When the
 * socket closes or fails (also after b()), the "disconnect" listeners get an event.
 * The server side for runs and tests is com.fendafen.stubs.GateStandIn.
 */
package com.netease.pomelo;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {

	private static final String TAG = "PomeloClient";
	private static final int CONNECT_TIMEOUT = 10 * 1000;

	private final String host;
	private final int port;
	private final Map<String, List<b>> listeners = new HashMap<String, List<b>>();
	private final Map<Integer, a> callbacks = new HashMap<Integer, a>();
	private final List<String> pending = new ArrayList<String>();
	private int lastId;
	private Socket socket;
	private OutputStream out;
	private volatile boolean connected;
	private boolean started;
	private boolean closed;

	public c(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** init: connects in the background and starts reading. */
	public c a() {
		synchronized (this) {
			if (started) {
				return this;
			}
			started = true;
		}
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "pomelo-" + host + ":" + port);
		reader.setDaemon(true);
		reader.start();
		return this;
	}

	/** request: sends body on route; callback gets the reply body. */
	public void a(String route, JSONObject msg, a callback) {
		JSONObject frame = new JSONObject();
		String line;
		synchronized (this) {
			int id = ++lastId;
			try {
				frame.put("id", id);
				frame.put("route", route);
				frame.put("body", msg == null ? new JSONObject() : msg);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
			if (callback != null) {
				callbacks.put(id, callback);
			}
			line = frame.toString();
			if (out == null) {
				if (!closed) {
					pending.add(line);
				}
				return;
			}
		}
		send(line);
	}

	/** on: adds a listener for route. */
	public void a(String route, b listener) {
		synchronized (listeners) {
			List<b> list = listeners.get(route);
			if (list == null) {
				list = new ArrayList<b>();
				listeners.put(route, list);
			}
			list.add(listener);
		}
	}

	/** Removes every listener of route. */
	public void a(String route) {
		synchronized (listeners) {
			listeners.remove(route);
		}
	}

	/** disconnect: closes the socket; the "disconnect" listeners still registered are told. */
	public void b() {
		Socket s;
		synchronized (this) {
			closed = true;
			pending.clear();
			s = socket;
		}
		connected = false;
		closeQuietly(s);
	}

	/** isConnected */
	public boolean c() {
		return connected;
	}

	private void readLoop() {
		String reason = "closed";
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			List<String> toSend;
			synchronized (this) {
				socket = s;
				if (closed) {
					throw new IOException("disconnected before connect");
				}
				out = s.getOutputStream();
				connected = true;
				toSend = new ArrayList<String>(pending);
				pending.clear();
			}
			for (String line : toSend) {
				send(line);
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					dispatch(line);
				}
			}
		} catch (IOException e) {
			reason = String.valueOf(e.getMessage());
		} finally {
			synchronized (this) {
				closed = true;
				out = null;
				callbacks.clear();
			}
			connected = false;
			closeQuietly(s);
		}
		JSONObject message = new JSONObject();
		try {
			message.put("route", "disconnect");
			message.put("reason", reason);
		} catch (JSONException ignored) {
		}
		emit("disconnect", message);
	}

	private void dispatch(String line) {
		JSONObject frame;
		try {
			frame = new JSONObject(line);
		} catch (JSONException e) {
			Log.w(TAG, "bad frame: " + line);
			return;
		}
		try {
			if (frame.has("id")) {
				a callback;
				synchronized (this) {
					callback = callbacks.remove(frame.getInt("id"));
				}
				if (callback != null) {
					JSONObject body = frame.optJSONObject("body");
					callback.a(body == null ? new JSONObject() : body);
				}
			} else if (frame.has("route")) {
				emit(frame.getString("route"), frame);
			}
		} catch (JSONException e) {
			Log.w(TAG, "bad frame: " + line);
		} catch (RuntimeException e) {
			Log.e(TAG, "callback failed", e);
		}
	}

	private void emit(String route, JSONObject message) {
		List<b> list;
		synchronized (listeners) {
			List<b> registered = listeners.get(route);
			if (registered == null) {
				return;
			}
			list = new ArrayList<b>(registered);
		}
		DataEvent event = new DataEvent(this, message);
		for (b listener : list) {
			try {
				listener.a(event);
			} catch (RuntimeException e) {
				Log.e(TAG, "listener failed", e);
			}
		}
	}

	private void send(String line) {
		OutputStream o;
		synchronized (this) {
			o = out;
		}
		if (o == null) {
			return;
		}
		try {
			synchronized (o) {
				o.write((line + "\n").getBytes(StandardCharsets.UTF_8));
				o.flush();
			}
		} catch (IOException e) {
			Log.w(TAG, "send failed: " + e.getMessage());
			closeQuietly(socket);
		}
	}

	private static void closeQuietly(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}
}
