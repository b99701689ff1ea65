/*
 * Read-only holder for FTP connection details, with the port kept as a String. It has no setters
 * or constructor arguments, so nothing in this class assigns its fields.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

/**
 * 固件所在FTP服务器的连接信息
 */
public class FTP implements Protection {
    private String ip;
    private String port;
    private String account;
    private String password;
    private String path;

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }
}
