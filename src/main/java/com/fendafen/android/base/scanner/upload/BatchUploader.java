/*
 * Starts uploading a list of image URLs one at a time; UploadCallback then uploads the rest as
 * each one succeeds.
 */
package com.fendafen.android.base.scanner.upload;

import com.fendafen.android.base.http.callback.ApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次上传多个图片
 */
public class BatchUploader {
    public static void upload(List<String> urlList, UploadListener l) {
        // Copies the list because UploadCallback removes entries as they finish, which leaves the
        // caller's list untouched. An empty list makes get(0) throw IndexOutOfBoundsException.
        List<String> allUrl = new ArrayList<>();
        allUrl.addAll(urlList);
        String nextUrl = allUrl.get(0);
        UploadCallback c = new UploadCallback(l, allUrl);
        ApiService.getInstance().uploadImage(nextUrl, c);
    }
}
