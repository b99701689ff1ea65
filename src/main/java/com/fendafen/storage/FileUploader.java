/*
 * Uploads local files to a FastDFS storage cluster. The caller builds an instance with a tracker
 * host and port, or without them to use the library's default tracker group. connect gets a
 * tracker connection and a storage server and builds a StorageClient1, then the caller uploads
 * files and finally calls close. connect and close return 0 on success and -1 on failure, and
 * uploadFile returns the stored file id or null. The static block sets the global connect and
 * network timeouts for all instances.
 */
package com.fendafen.storage;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.csource.common.NameValuePair;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.StorageServer;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;

/**
 * 文件上传类
 */
public class FileUploader {
	private StorageClient1 storageClient; // storageClient连接
	private TrackerClient trackerClient; // trackerClient连接
	private StorageServer storageServer; // StorageServer
	private TrackerServer trackerServer; // TrackerServer
	private TrackerGroup trackerGroup; // TrackerGroup
	private String host; // 远程服务的IP
	private Integer port; // 远程服务Port

	/*
	 * 构造函数：创建FileUploader的实例
	 */
	public FileUploader(String host, Integer port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * 连接远程服务端
	 * 
	 * @return 成功返回0，失败返回-1
	 */
	public int connect() {
		try {
			if (null == host || null == port) {
				// If host or port is missing, the client falls back to the library's default
				// tracker group.
				trackerClient = new TrackerClient();
			} else {
				trackerGroup = new TrackerGroup(
						new InetSocketAddress[] {
								new InetSocketAddress(host, port) });
				trackerClient = new TrackerClient(trackerGroup);
			}
			// Any failure while connecting, including the two checks in initClients, becomes a
			// return value of -1.
			initClients();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("连接出现异常,请检查连接的IP和端口是否正确!");
			return -1;
		}
	}

	public FileUploader() {
	}

	static {
		// The library defaults are multiplied by 1000 before being set, so a default of 5 becomes
		// 5000.
		ClientGlobal.setG_connect_timeout(ClientGlobal.DEFAULT_CONNECT_TIMEOUT * 1000);
		ClientGlobal.setG_network_timeout(ClientGlobal.DEFAULT_NETWORK_TIMEOUT * 1000);
	}

	/**
	 * 初期化客户端
	 * 
	 * @throws Exception
	 */
	private void initClients() throws Exception {
		// 得到Tracker链接
		trackerServer = trackerClient.getConnection();

		if (trackerServer == null) {
			System.out.println("TrackerServer连接异常");
			throw new Exception("TrackerServer连接异常");
		}

		// 得到Store Server的链接
		storageServer = trackerClient.getStoreStorage(trackerServer);
		if (storageServer == null) {
			System.out.println("StoreStorage连接异常");
			throw new Exception("StoreStorage连接异常");
		}
		storageClient = new StorageClient1(trackerServer, storageServer);
	}

	/**
	 * 创建归档文件信息列表
	 * 
	 * @return
	 */
	private NameValuePair[] createMetaList() {
		NameValuePair[] metaList = new NameValuePair[1];
		// 上传时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date(System.currentTimeMillis());
		metaList[0] = new NameValuePair("uploadTime", sdf.format(date));
		return metaList;
	}

	/**
	 * 上传文件
	 * 
	 * @param localFilePath
	 * @param fileExtName
	 * @return
	 */
	public synchronized String uploadFile(String localFilePath, String fileExtName) {
		String fileAbsolutePath = null;
		// A null or empty extension falls back to jpg.
		if (fileExtName == null || "".equals(fileExtName)) {
			fileExtName = "jpg";
		}
		// Uploading before a successful connect only logs a message and returns null.
		if (null == storageClient) {
			System.out.println("未连接远程服务端，请检查连接配置!");
		} else {
			try {
				// The metadata records only the upload time, and the returned value is the stored
				// file's id.
				fileAbsolutePath = storageClient.upload_file1(localFilePath, fileExtName, createMetaList());
			} catch (NullPointerException e) {
				System.out.println("未连接远程服务端，请检查连接配置!");
			} catch (Exception e) {
				System.out.println("上传出现错误!");
				e.printStackTrace();
			}
		}
		return fileAbsolutePath;
	}

	/**
	 * 上传默认文件格式为jpg的文件
	 */
	public synchronized String uploadFile(String localFilePath) {
		// Runs on the same lock as the two-argument overload, so uploads on one instance take
		// turns using its shared connection.
		return uploadFile(localFilePath, "jpg");
	}

	public int close() {
		try {
			// Connections are closed only when both exist, so calling close before connect does
			// nothing and returns 0.
			if (storageServer != null && trackerServer != null) {
				storageServer.close();
				trackerServer.close();
			}
			return 0;
		} catch (Exception e) {
			System.out.println("关闭流出现错误!");
			e.printStackTrace();
			return -1;
		}
	}

}
