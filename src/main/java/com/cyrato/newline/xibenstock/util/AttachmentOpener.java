/*
 * Opens an attachment in one of three ways depending on its URL. A URL that starts with "http" is
 * previewed as a remote file. Any other non-empty URL is treated as a local path and opened by
 * file type. An empty URL starts a request for a download URL by attachment id, and the returned
 * file is previewed once the asynchronous callback succeeds.
 */
package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.net.request.flow.DownloadUrl;
import com.cyrato.newline.xibenstock.net.response.flow.DownloadUrlResponse;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;

public class AttachmentOpener {
    public static void openAttachment(Activity activity, AttachsEntity attachsEntity) {
        // An empty or null URL means the attachment is known only by its id, so the else branch
        // below asks the server for a download URL.
        if (!TextUtils.isEmpty(attachsEntity.getUrl())) {
            // The prefix test requires "http" at position 0, so "https" URLs also take the remote
            // branch; "http" appearing later in the string does not count.
            if (attachsEntity.getUrl().indexOf("http") == 0) {
                AttachmentViewUtils.previewRemoteFile(activity,  attachsEntity.getFt(),  attachsEntity.getFn(),  attachsEntity.getUrl());
            } else {
                // The URL is used as a local path here; openFileByType takes a list, so the single
                // file is wrapped in a one-element list.
                FileBean fileBean = new FileBean();
                fileBean.type = attachsEntity.getFt();
                fileBean.path = attachsEntity.getUrl();
                ArrayList<FileBean> fileList = new ArrayList<FileBean>();
                fileList.add(fileBean);

                AttachmentViewUtils.openFileByType(activity,
                        fileList, attachsEntity.getFt(), attachsEntity.getUrl());

            }
        } else {
            DownloadUrl downloadUrl = new DownloadUrl();
            // The server looks up the download URL by the attachment's id.
            downloadUrl.reqdata.setInsid(attachsEntity.getId());

            // App info is added to the request before it is serialized to JSON, so it is included
            // in the sent body.
            EsbClient.fillAppInfo(downloadUrl);
            ResponseHandler.sendRequest("pm_md_getdownloadurl", activity, new Gson().toJson(downloadUrl),new ApiCallbackAdapter() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onSuccess(String response) {
                    DownloadUrlResponse downloadUrlResponse = EsbClient.parseResponse(response, DownloadUrlResponse.class);

                    // The preview uses the type, name and URL returned by the server, not those on
                    // the attachment entity.
                    AttachmentViewUtils.previewRemoteFile(activity,
                            downloadUrlResponse.getResdata().getFt(),
                            downloadUrlResponse.getResdata().getFn(),
                            downloadUrlResponse.getResdata().getDownloadurl());
                }
            });
        }
    }
}
