/*
 * Downloads one file over FTP on a background thread. startDownload stores the callback and runs
 * connect, downloadFile and disconnect, in that order, on a new thread, and all three share the
 * static FTPClient. Results are posted as messages to a ResultMessageHandler: what 0 carries the
 * saved file's absolute path, and what 1 carries the exception. The client and the callback are
 * static, so each call to startDownload replaces the ones left by the previous call.
 */
package com.fendafen.android.util;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class FtpUtils {

    private static FTPClient ftpClient;
    private static Handler handler = new ResultMessageHandler();

    static DownloadCallback callback;

    /**
     * 联接服务器
     *
     * @param serverIP
     * @param port
     * @param user
     * @param pwd
     */
    static void connect(String serverIP, int port, String user, String pwd) {

        ftpClient = new FTPClient();
        ftpClient.addProtocolCommandListener(new PrintCommandListener(
                new PrintWriter(System.out), true));
        ftpClient.addProtocolCommandListener(new FtpCommandListener());
        try {
            // A port of 0 or below uses the library's default FTP port.
            if (port > 0)
                ftpClient.connect(serverIP, port);
            else
                ftpClient.connect(serverIP);

            // After connection attempt, you should check the reply code
            // to verify
            // success.
            int reply = ftpClient.getReplyCode();

            if (!FTPReply.isPositiveCompletion(reply)) {
                ftpClient.disconnect();
                System.err.println("FTP server refused connection.");
            }
            // transferring files
            if (!ftpClient.login(user, pwd)) {
                ftpClient.logout();
            }

            System.out.println("Remote system is " + ftpClient.getSystemType());
            // 使用二进制流来处理文件
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
            // 进入被动模式
            ftpClient.enterLocalPassiveMode();
            // Binary type keeps the file bytes unchanged in transfer, passive mode has the client
            // open the data connection, and EPSV is tried on IPv4 connections too.
            ftpClient.setUseEPSVwithIPv4(true);

        } catch (IOException e) {
            // On any I/O failure the client is disconnected if still connected, and the exception
            // is posted as message 1.
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException f) {
                    // do nothing
                }
            }
            //返回登陆错误
            FtpUtils.reportError(e);
            System.err.println("Could not connect to server.");
            e.printStackTrace();

        }

    }

    /**
     * 下载文件
     * @param remoteFileName   远程文件显示名
     * @param localFolderPath  本地路径
     */
    static void downloadFile(String remoteFileName, String localFolderPath)
    {
        FileOutputStream fos = null;

        ftpClient.setCopyStreamListener(new CopyProgressListener());

        // The local file is the folder joined with the remote name, so a name like sub/a.txt lands
        // in a subfolder that is created on demand; isInsideFolder rejects names such as ../a.txt
        // before any file is created.
        File localFile = new File(localFolderPath + "/" + remoteFileName);

        try
        {
            if (!isInsideFolder(new File(localFolderPath + "/"), localFile))
            {
                throw new IOException("Invalid remote file name: " + remoteFileName);
            }

            if (!localFile.getParentFile().exists())
            {
                localFile.getParentFile().mkdirs();
            }

            fos = new FileOutputStream(localFile);
            boolean ret = ftpClient.retrieveFile(remoteFileName, fos);
            
            // A false return from retrieveFile reports an error, and the created local file is
            // removed.
            if(ret)
            {
            	handler.obtainMessage(0, localFile.getAbsolutePath()).sendToTarget();
            }
            else
            {
            	fos.close();
            	localFile.delete();
            	throw new IOException("Could not retrieve remote file: " + remoteFileName);
            }
        }
        catch (Exception e)
        {
            // Every failure, including a rejected name or a failed retrieve, goes to the handler
            // as message 1.
            FtpUtils.reportError(e);
            e.printStackTrace();
        }
        finally
        {
            // fos may already have been closed after a failed retrieve; closing a FileOutputStream
            // a second time has no effect.
            if (fos != null)
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private static boolean isInsideFolder(File folder, File file) throws IOException
    {
        // The trailing separator keeps a sibling folder that shares the prefix, for example
        // /data/dl2 against /data/dl, from counting as inside.
        String folderPath = folder.getCanonicalPath();
        if (!folderPath.endsWith(File.separator))
        {
            folderPath = folderPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * 发送消息，在UI主线程中显示
     *
     * @param e
     */
    static void reportError(Exception e) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = e;
        handler.sendMessage(msg);
    }

    /**
     * 断开FTP服务器操作
     */
    static void disconnect() {
        try {
            // noop checks the control connection before logout; the finally block then
            // disconnects, and ftpClient is set to null only if it was still connected.
            ftpClient.noop(); // check that control connection is working OK
            ftpClient.logout();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException ioe) {
                    // do nothing
                }
                ftpClient = null;
            }
        }
    }

    public static void startDownload(final String serverIP, final String port, final String userName, final String password,
                              final String remoteServerFile, final String localFileDir, DownloadCallback callback) {
    	// The callback is stored before the thread starts, so it is in place when the download
    	// runs.
    	FtpUtils.callback = callback;
    	
        //因为是访问网络，在Android中只能在子线程中不能直接在UI显示，需要在另开一线程
        new Thread() {
            @Override
            public void run() {

                // A port string that is not a number throws NumberFormatException inside the
                // thread before connect runs, so no message reaches the handler.
                FtpUtils.connect(serverIP, Integer.parseInt(port), userName, password);
                FtpUtils.downloadFile(remoteServerFile, localFileDir);
                FtpUtils.disconnect();
            }
        }.start();
    }

}
