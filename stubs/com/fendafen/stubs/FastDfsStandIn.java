/*
 * Replacement for a FastDFS tracker and storage server (not available here), for runs and tests on
 * this machine: speaks the part of the FastDFS protocol the served org.csource client uses to store
 * a file (query store, upload, set metadata, active test, quit). The tracker sends every client to
 * the storage port beside it; the storage keeps the uploaded bytes and returns a file id.
 */
package com.fendafen.stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FastDfsStandIn {

	private static final byte CMD_RESP = 100;
	private static final byte CMD_QUIT = 82;
	private static final byte CMD_ACTIVE_TEST = 111;
	private static final byte CMD_QUERY_STORE_WITHOUT_GROUP_ONE = 101;
	private static final byte CMD_UPLOAD_FILE = 11;
	private static final byte CMD_SET_METADATA = 13;
	private static final int GROUP_NAME_LEN = 16;
	private static final int IP_ADDRESS_LEN = 15;
	private static final int EXT_NAME_LEN = 6;
	private static final byte ERROR_NOT_SUPPORTED = 22;
	private static final String GROUP = "group1";

	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private final Map<String, String> metadata = new ConcurrentHashMap<String, String>();
	private final List<java.io.Closeable> sockets = new ArrayList<java.io.Closeable>();
	private int fileCount;

	/** Starts the tracker on trackerPort and the storage on trackerPort + 1. */
	public static FastDfsStandIn start(int trackerPort) throws IOException {
		FastDfsStandIn dfs = new FastDfsStandIn();
		dfs.listen(trackerPort, trackerPort + 1);
		dfs.listen(trackerPort + 1, trackerPort + 1);
		return dfs;
	}

	/** The bytes stored under a file id ("group1/M00/..."), or null. */
	public byte[] file(String fileId) {
		return files.get(fileId);
	}

	/** The metadata sent for a file id, as "name=value" pairs joined by newlines, or null. */
	public String metadata(String fileId) {
		return metadata.get(fileId);
	}

	public List<String> fileIds() {
		return new ArrayList<String>(files.keySet());
	}

	/** Closes the listeners and the open connections, so the ports can be bound again at once. */
	public void stop() throws IOException {
		synchronized (sockets) {
			for (java.io.Closeable socket : sockets) {
				socket.close();
			}
		}
	}

	private void listen(int port, final int storagePort) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		sockets.add(server);
		Thread accept = new Thread("fastdfs-" + port) {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket client = server.accept();
						synchronized (sockets) {
							sockets.add(client);
						}
						new Thread("fastdfs-conn") {
							public void run() {
								serve(client, storagePort);
							}
						}.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	private void serve(Socket client, int storagePort) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			DataOutputStream out = new DataOutputStream(client.getOutputStream());
			while (true) {
				long length = in.readLong();
				byte cmd = in.readByte();
				in.readByte();
				byte[] body = new byte[(int) length];
				in.readFully(body);
				if (cmd == CMD_QUIT) {
					break;
				} else if (cmd == CMD_ACTIVE_TEST) {
					reply(out, (byte) 0, new byte[0]);
				} else if (cmd == CMD_QUERY_STORE_WITHOUT_GROUP_ONE) {
					byte[] store = new byte[GROUP_NAME_LEN + IP_ADDRESS_LEN + 8 + 1];
					put(store, 0, GROUP);
					put(store, GROUP_NAME_LEN, client.getLocalAddress().getHostAddress());
					long port = storagePort;
					for (int i = 0; i < 8; i++) {
						store[GROUP_NAME_LEN + IP_ADDRESS_LEN + i] = (byte) (port >>> (56 - 8 * i));
					}
					reply(out, (byte) 0, store);
				} else if (cmd == CMD_UPLOAD_FILE) {
					reply(out, (byte) 0, upload(body));
				} else if (cmd == CMD_SET_METADATA) {
					setMetadata(body);
					reply(out, (byte) 0, new byte[0]);
				} else {
					reply(out, ERROR_NOT_SUPPORTED, new byte[0]);
				}
			}
		} catch (IOException e) {
			// the client closed the connection
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Body: store path index (1), file size (8), extension (6), content. */
	private byte[] upload(byte[] body) {
		long size = 0;
		for (int i = 1; i < 9; i++) {
			size = (size << 8) | (body[i] & 0xff);
		}
		String ext = new String(body, 9, EXT_NAME_LEN, StandardCharsets.UTF_8).trim();
		byte[] content = new byte[(int) size];
		System.arraycopy(body, 9 + EXT_NAME_LEN, content, 0, content.length);
		String remote;
		synchronized (this) {
			remote = String.format("M00/00/00/file%06d%s", ++fileCount, ext.isEmpty() ? "" : "." + ext);
		}
		files.put(GROUP + "/" + remote, content);
		byte[] reply = new byte[GROUP_NAME_LEN + remote.length()];
		put(reply, 0, GROUP);
		put(reply, GROUP_NAME_LEN, remote);
		return reply;
	}

	/** Body: file name length (8), metadata length (8), flag (1), group (16), file name, metadata. */
	private void setMetadata(byte[] body) {
		int nameLength = (int) readLong(body, 0);
		int metaLength = (int) readLong(body, 8);
		int start = 8 + 8 + 1 + GROUP_NAME_LEN;
		String group = new String(body, 17, GROUP_NAME_LEN, StandardCharsets.UTF_8).trim();
		String name = new String(body, start, nameLength, StandardCharsets.UTF_8);
		String meta = new String(body, start + nameLength, metaLength, StandardCharsets.UTF_8);
		// pairs are separated by \u0001 and names from values by \u0002
		metadata.put(group + "/" + name, meta.replace('\u0001', '\n').replace('\u0002', '='));
	}

	private static long readLong(byte[] bytes, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			value = (value << 8) | (bytes[offset + i] & 0xff);
		}
		return value;
	}

	private static void put(byte[] target, int offset, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, target, offset, bytes.length);
	}

	/** The client reads the 10-byte header in one read, so header and body leave in one write. */
	private static void reply(DataOutputStream out, byte status, byte[] body) throws IOException {
		java.io.ByteArrayOutputStream packet = new java.io.ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(packet);
		data.writeLong(body.length);
		data.writeByte(CMD_RESP);
		data.writeByte(status);
		data.write(body);
		out.write(packet.toByteArray());
		out.flush();
	}
}
