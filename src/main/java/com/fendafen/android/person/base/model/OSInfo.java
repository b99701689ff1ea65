/*
 * Read-only firmware description that pairs a file name and its MD5 checksum with the FTP record
 * for that file; no field has a setter.
 */
package com.fendafen.android.person.base.model;

import com.fendafen.android.base.model.Protection;

/**
 * 设备固件信息（/device/getVersion）：文件名、MD5及下载用的FTP
 */
public class OSInfo implements Protection {
    private String fileName;
    private String md5;
    private FTP ftp;

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public FTP getFtp() {
        return ftp;
    }
}
