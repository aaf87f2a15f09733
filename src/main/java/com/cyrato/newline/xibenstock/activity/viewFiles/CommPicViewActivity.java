/*
 * Displays one image, zoomable and with GIF decoding, in a SketchImageView. initViews takes the
 * URL from a JSON "data" extra parsed into an AttachsEntity, falling back to the plain "url" extra
 * that start sets, and wires the progress and display listeners; initData then starts the load.
 * After a successful display, tapping the image toggles the title bar and switches the root
 * background between black and the normal background color. The four annotated views are filled by
 * ButterKnife.bind in bindViews.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayHelper;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class CommPicViewActivity extends BaseActivity {
    private String url;

    /**
     * Filled by ButterKnife.bind in bindViews through the matching binding class.
     */
    @BindView(R.id.photo_view)
    SketchImageView photoView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.common_title)
    LinearLayout common_title;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Non-null only when the "data" extra held JSON that parsed into an attachment.
     */
    private AttachsEntity attachment;

    /**
     * Only sets "url"; a caller that wants the attachment form must put a JSON "data" extra
     * itself.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CommPicViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);

    }

    @Override
    public void initViews() {
        setNavTitle("查看图片");
        showNavLeft();
        // When "data" parses to an attachment, its URL wins over any "url" extra.
        String attachmentData = getIntent().getStringExtra("data");
        attachment = GsonUtil.fromJson(attachmentData, AttachsEntity.class);
        if (attachment == null) {
            url = getIntent().getStringExtra("url");
        } else {
            url = attachment.getUrl();
        }

        photoView.setZoomEnabled(true);
        photoView.setDownloadProgressListener(new DownloadProgressListener() {
            @Override
            public void onUpdateDownloadProgress(int totalSize, int completedSize) {
                // Converts bytes to a percentage, e.g. 150 of 600 completed gives 25, which
                // matches a bar whose max is 100.
                pb.setProgress((int) (completedSize * 100.0 / totalSize));
            }
        });
        photoView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCanceled(CancelCause cause) {

            }

            @Override
            public void onError(ErrorCause cause) {
                pb.setVisibility(View.GONE);
                CommonUtils.showToast(activity, "预览不成功");
            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom result, ImageAttrs cause) {
                pb.setVisibility(View.GONE);
                // This code sets the tap handler only after a successful display, so before then
                // or after an error it installs none.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (common_title.getVisibility() == View.VISIBLE) {
                            common_title.setVisibility(View.INVISIBLE);
                            ll_root.setBackgroundResource(R.color.black);
                        } else {
                            common_title.setVisibility(View.VISIBLE);
                            ll_root.setBackgroundResource(R.color.background);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_pic_view);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        loadImage();
    }

    void loadImage() {
        // GIF decoding is turned on both in the view's options and on the request itself.
        photoView.getOptions().setDecodeGifImage(true);
        DisplayHelper request = Sketch.with(activity).display(url, photoView);
        request.decodeGifImage();
        // commit starts the request; the listeners set in initViews then report its progress and
        // result.
        request.commit();
    }

}
