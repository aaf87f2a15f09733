/*
 * Reports the finished file, a failure, or progress as a whole percentage.
 */
package com.cyrato.newline.xibenstock.net.appupdate;

import java.io.File;

public interface INetDownloadCallBack {
    void success(File file);
    void failed(Throwable throwable);
    void progress(int persent);

}
