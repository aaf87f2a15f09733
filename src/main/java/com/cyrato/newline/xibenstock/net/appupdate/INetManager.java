/*
 * Abstracts network access: text GET, download to a file, and cancelling requests by the tag they
 * were started with.
 */
package com.cyrato.newline.xibenstock.net.appupdate;

import java.io.File;

public interface INetManager {
    void get(String url, INetCallBack callBack, Object tag);

    void download(String url, File targetFile, INetDownloadCallBack downloadCallBack, Object tag);

    void cancel(Object tag);

}
