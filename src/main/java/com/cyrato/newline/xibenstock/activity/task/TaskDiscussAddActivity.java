/*
 * Screen for writing a new discussion post with attachments and sending it to the server.
 * Attachment buttons store the requested action in pendingActionId4 and ask for permissions. Once
 * permission is granted, FileUploadHelper opens the picker, camera, document chooser or voice
 * recorder, and the results land in fileList3, which also feeds the grid adapter. Video links skip
 * that path and go straight into the list as ready attachment entities. On submit, items without
 * an entity are uploaded as local files first. All entities are then attached to a PostBean and
 * posted, and success broadcasts a refresh event and closes the screen.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.InputDialog;
import com.cyrato.newline.xibenstock.event.RefreshDiscussEvent;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.net.bean.PostBean;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussCreate;
import com.cyrato.newline.xibenstock.net.response.flow.WorkFlowGotoNextResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileUploadHelper;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加新的讨论
 */
public class TaskDiscussAddActivity extends BaseTakePhotoActivity {

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.gv_content_sub_file)
    GridViewInScrollView gvContentSubFile;
    @BindView(R.id.ll_upload_action)
    LinearLayout llUploadAction;

    private FileAdapter fileAdapter;

    /**
     * This single list is shared with fileAdapter and photoHelper, so what the grid shows is what
     * submit sends. Items with ae set are already-remote attachments such as video links, while
     * items without ae are local files at path.
     */
    private ArrayList<FileBean> fileList3 = new ArrayList<>();

    /**
     * Holds the id of the button whose action waits for permission, and onPermissionsGranted
     * dispatches on it. It stays 0 until a button sets it.
     */
    private int pendingActionId4;

    /**
     * Output file of the last camera capture, handed back to the helper in takeSuccess to build
     * the resulting item.
     */
    private File cameraFile;
    /**
     * Department id read from the start intent; it is 0 when the extra is absent.
     */
    private int deptId;
    /**
     * Built in submit and read later by postDiscuss, possibly from inside the upload callback, so
     * submit must always run first.
     */
    private PostBean postBean;

    private FileUploadHelper photoHelper = new FileUploadHelper();
    private InputDialog inputDialog = new InputDialog();

    /**
     * Puts the department id under the "deptid" extra, the same key initViews reads back.
     */
    public static void start(Context context, int deptid) {
        Intent intent = new Intent(context, TaskDiscussAddActivity.class);
        intent.putExtra("deptid", deptid);
        context.startActivity(intent);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("发帖");

        deptId = getIntent().getIntExtra("deptid", 0);

        // The toasts in click hard-code the number 9, so changing this limit also needs those
        // messages changed.
        photoHelper.maxCount = 9;
        fileAdapter = new FileAdapter(this, fileList3, R.layout.item_grid);
        gvContentSubFile.setAdapter(fileAdapter);
        photoHelper.bindItemListeners(gvContentSubFile, fileAdapter, this, fileList3);
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Dispatches on the id stored by click. If none of the four ids match, nothing opens: for
        // example 0 before any tap, or iv_video, which never sets it.
        if (pendingActionId4 == R.id.iv_photo) {
            photoHelper.pickMediaFiles(fileList3, this);
        } else if (pendingActionId4 == R.id.iv_camera) {
            // The returned file is kept so that takeSuccess can pass it back to the helper with
            // the camera result.
            cameraFile = photoHelper.capturePhoto(this);
        } else if (pendingActionId4 == R.id.iv_file) {
            photoHelper.launchDocumentPicker(fileList3, this);
        } else if (pendingActionId4 == R.id.iv_voice) {
            photoHelper.recordVoice(fileList3, this, fileAdapter);
        }
    }


    /**
     * 加载布局
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_task_discuss);
        ButterKnife.bind(this);
    }


    /**
     * 加载数据
     */
    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_photo, R.id.iv_camera, R.id.iv_file, R.id.iv_video, R.id.iv_voice, R.id.tv_finish})
    void click(View v) {
        // This is the count checked against the cap: all items minus the number countVideos
        // reports. For example, 10 items with 2 videos gives 8, which is below 9, so another photo
        // may still be added.
        int num = fileList3.size() - photoHelper.countVideos(fileList3);

        switch (v.getId()) {
            case R.id.iv_photo://相册
                if (num >= photoHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择9个附件");
                    return;
                }
                pendingActionId4 = R.id.iv_photo;
                // Only the pending id is stored here. The picker itself opens from
                // onPermissionsGranted once checkPermissions reports success.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;

            case R.id.iv_camera://拍照
                if (num >= photoHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择9个附件");
                    return;
                }
                pendingActionId4 = R.id.iv_camera;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;

            case R.id.iv_file://文件
                if (num >= photoHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择9个附件");
                    return;
                }
                pendingActionId4 = R.id.iv_file;
                // Document picking asks only for the storage permission.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;

            case R.id.iv_video://视频链接
                // Video links have their own limit of one and do not check the nine-item count.
                if (photoHelper.countLinkedVideos(fileList3) > 0) {
                    CommonUtils.showToast(activity, "最多上传一个视频链接");
                } else {
                    inputDialog.show(activity, "视频链接", "请输入视频链接...", new InputDialog.OnInputListener() {
                        @Override
                        public void onConfirm(String url) {
                            // The link becomes an item with ae already set, so submit adds it to
                            // attachs directly instead of uploading it. Its key, name and size are
                            // left empty and only the url is filled.
                            FileBean bean = new FileBean();
                            AttachsEntity ae = new AttachsEntity();
                            bean.type = "Video";
                            bean.desc = "link";
                            ae.setFt("Video");
                            ae.setFk("");
                            ae.setFn("");
                            ae.setFs("");
                            ae.setUrl(url);
                            bean.ae = ae;
                            fileList3.add(bean);
                            fileAdapter.notifyDataSetChanged();
                        }
                    });

                }
                break;


            case R.id.iv_voice://语音文件
                if (num >= photoHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择9个附件");
                    return;
                }
                pendingActionId4 = R.id.iv_voice;
                // Voice recording asks for the microphone permission instead of the camera.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                break;

            case R.id.tv_finish://确认发帖

                submit();
                break;
        }
    }


    void submit() {
        String title = etName.getText().toString().trim();
        // A blank title is not an error: it defaults to the current month and day in MM月dd日 form,
        // followed by the fixed suffix.
        if (TextUtils.isEmpty(title)) {
            Date date = new Date(System.currentTimeMillis());
            title = new SimpleDateFormat("MM月dd日").format(date) + "提出的讨论问题";
        }
        // Blank content after trimming stops submission with a toast, before any upload or request
        // is made.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            CommonUtils.showToast(this, "请输入内容");
            return;
        }
        postBean = new PostBean();
        postBean.setTitle(title);
        postBean.setRemark(etContent.getText().toString().trim());
        postBean.setDeptid(deptId);
        // SessionCache.company must already be set, or this dereference throws.
        postBean.setCompanyid(SessionCache.company.getCompanyid());

        final List<AttachsEntity> attachs = new ArrayList<>();
        // The list is set on postBean first and filled afterwards. Entities added later, including
        // uploaded ones, still reach the request because postBean holds the same list.
        postBean.setAttachs(attachs);

        List<File> fileList = new ArrayList<>();
        // Splits the items into two groups. Those with no ae are local files to upload, and the
        // rest are entities attached as they are.
        for (FileBean bean : fileList3) {
            if (bean.ae == null) {
                fileList.add(new File(bean.path));
            } else {
                attachs.add(bean.ae);
            }
        }
        // With local files, posting waits for the upload. On upload error the progress is closed,
        // the user is told, and nothing is posted, so the user can tap submit again.
        if (fileList.size() > 0) {
            CommonUtils.showProgressWithOptions(activity, false);
            EsbClient.uploadFiles(fileList, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> attachsEntityList) {
                    CommonUtils.dismissProgress();
                    // Uploaded entities join the ones already in attachs, which postBean holds,
                    // before the post is sent.
                    attachs.addAll(attachsEntityList);
                    postDiscuss();
                }
            });
        } else {
            postDiscuss();
        }


    }

    /**
     * 提交讨论
     */
    private void postDiscuss() {
        DiscussCreate request = new DiscussCreate();
        request.setReqdata(postBean);

        EsbClient.fillAppInfo(request);

        // The request is serialized to JSON and sent under the "pm_duty_discuss_create" service
        // name. Only onProgress and onSuccess are overridden here; any other outcome is left to
        // ApiCallbackAdapter.
        ApiRequester.sendRequest("pm_duty_discuss_create", activity, new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onProgress(int total) {
                CommonUtils.dismissProgress();
            }

            @Override
            public void onSuccess(String result) {
                CommonUtils.dismissProgress();
                // The reply is parsed as a WorkFlowGotoNextResponse, and only its message is used,
                // shown as a toast.
                WorkFlowGotoNextResponse response
                        = EsbClient.parseResponse(result, WorkFlowGotoNextResponse.class);

                CommonUtils.showToast(activity, response.getMsg());
                // Posting RefreshDiscussEvent on the default EventBus before finish lets any
                // subscriber react while this screen closes.
                EventBus.getDefault().post(new RefreshDiscussEvent());

                finish();
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from pickers and recorders started by the helper are passed on with the shared
        // list and adapter, so they can be added to the grid.
        photoHelper.onActivityResult(requestCode, resultCode, data, fileList3, fileAdapter);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Results from the base take-photo flow go to the helper together with cameraFile from the
        // last capture.
        photoHelper.addPhotoResult(result, cameraFile, fileList3, fileAdapter);
    }


}
