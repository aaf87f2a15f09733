/*
 * Shows one attachment image in a fragment and loads it lazily: the image is fetched only after
 * the view exists and the fragment is visible to the user, and at most once per fragment. Both
 * initView and setUserVisibleHint call loadIfReady, which reads an AttachsEntity from the "data"
 * argument and either displays its URL directly with Sketch or first asks the
 * "pm_md_getdownloadurl" service for a download URL by the attachment id. Tapping the root layout
 * finishes the hosting activity.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.flow.DownloadUrl;
import com.cyrato.newline.xibenstock.net.response.flow.DownloadUrlResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayHelper;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class ImageFragment extends BaseFragment {
    private SketchImageView photoView;
    private LinearLayout rootLayout;
    private ProgressBar progressBar;
    private TextView tipsView;

    /**
     * Set by loadImage, so no later visibility change starts a second load.
     */
    private boolean imageLoaded;
    /**
     * Set at the start of initView, before the views are looked up.
     */
    private boolean viewCreated;
    /**
     * Holds the latest user-visible hint; if the fragment is shown before its view exists,
     * initView's own call does the load.
     */
    private boolean visibleToUser;

    private AttachsEntity entity;

    @Override
    public void initView(View view) {
        viewCreated = true;
        progressBar = view.findViewById(R.id.pb);
        tipsView = view.findViewById(R.id.tv_tips);
        photoView = view.findViewById(R.id.photo_view);

        photoView.setZoomEnabled(true);
        rootLayout = view.findViewById(R.id.ll_root);
        // A tap anywhere on the root closes the whole host activity, not just this fragment.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        photoView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCanceled(CancelCause cause) {

            }

            @Override
            public void onError(ErrorCause cause) {
                progressBar.setVisibility(View.GONE);
                CommonUtils.showToast(getActivity(), "预览不成功");
            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom result, ImageAttrs cause) {
                progressBar.setVisibility(View.GONE);
            }
        });
        loadIfReady();
    }

    @Override
    public void initData(View view) {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, null);
    }

    void loadImage(String url) {
        photoView.getOptions().setDecodeGifImage(true);
        DisplayHelper request = Sketch.with(getActivity()).display(url, photoView);
        request.decodeGifImage();
        request.commit();
        // Set when the request is committed, not when it succeeds, so a failed display is not
        // retried by loadIfReady.
        imageLoaded = true;
    }

    public void loadIfReady() {
        // All three flags must agree; e.g. a visible hint arriving before initView returns here
        // with viewCreated false, and initView's call then loads.
        if (viewCreated && visibleToUser && !imageLoaded) {
            // The "data" argument must hold a parcelable AttachsEntity.
            entity = getArguments().getParcelable("data");
            if (!TextUtils.isEmpty(entity.getUrl())) {
                loadImage(entity.getUrl());
            } else {
                DownloadUrl downloadUrl = new DownloadUrl();
                // The request carries the attachment id, and EsbClient.fillAppInfo adds the app
                // information before it is serialized to JSON.
                downloadUrl.reqdata.setInsid(entity.getId());

                EsbClient.fillAppInfo(downloadUrl);

                ResponseHandler.sendRequest("pm_md_getdownloadurl", getActivity(), new Gson().toJson(downloadUrl),
                        new ApiCallbackAdapter() {
                            @Override
                            public void onProgress(int bytesWritten) {
                                // A progress report from this request hides the spinner and shows
                                // the tips view instead.
                                progressBar.setVisibility(View.GONE);
                                tipsView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(String response) {
                                // The returned download URL goes through the same loadImage path
                                // as a direct URL.
                                DownloadUrlResponse m = EsbClient.parseResponse(response, DownloadUrlResponse.class);
                                String url = m.getResdata().getDownloadurl();
                                loadImage(url);
                            }
                });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Only becoming visible triggers loading; becoming hidden just records the flag.
        if (isVisibleToUser) {
            loadIfReady();
        }
    }
}
