/*
 * Runs a bottom-docked dialog activity where the user writes text, attaches up to nine images,
 * videos, documents or audio clips, and submits them as one of four request kinds chosen by the
 * integer type in the launching Intent. Callers open it for a result through start or
 * startWithRequest. onCreate reads the extras and adjusts the buttons and hint, and for type 126
 * it also sets up the score seekbar. Attachments live in the shared files list, which the pickers,
 * the camera and long-click removal edit and the grid adapter displays. On send the text is
 * checked, any files are uploaded first, and sendByType hands the returned attachment entities to
 * the matching submit method, which closes the dialog with RESULT_OK on success.
 */
package com.cyrato.newline.xibenstock.dialog;

import droidninja.filepicker.FilePickerConst;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoDialogActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.bean.RequestDialogBean;
import com.cyrato.newline.xibenstock.net.request.discuss.AddDiscussRequest;
import com.cyrato.newline.xibenstock.net.request.flow.AddFlowGuideRequest;
import com.cyrato.newline.xibenstock.net.request.task.AddTaskGuideRequest;
import com.cyrato.newline.xibenstock.net.request.task.CheckTaskRequest;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import com.zyyoona7.popup.EasyPopup;

import droidninja.filepicker.FilePickerBuilder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RemarkDialog extends BaseTakePhotoDialogActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_task_check_send)
    TextView tvTaskCheckSend;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.gv_content_sub_file)
    GridViewInScrollView gvContentSubFile;
    @BindView(R.id.ll_judge)
    LinearLayout mJudgeLayout;
    @BindView(R.id.seekbar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_level_1)
    TextView mTv1;
    @BindView(R.id.tv_level_2)
    TextView mTv2;
    @BindView(R.id.tv_level_3)
    TextView mTv3;
    @BindView(R.id.tv_level_4)
    TextView mTv4;
    @BindView(R.id.tv_level_5)
    TextView mTv5;
    @BindView(R.id.tv_cancel)
    View tvCancel;

    /**
     * Request kind from the "type_for_task_or_flow" extra. Only 123, 124, 125 and 126 are handled
     * by onCreate and sendByType; any other value, including the default 0, keeps the default
     * layout and submits nothing.
     */
    private int taskType;
    /**
     * Id from the "id" extra, passed unchanged as the task, node or discussion id to whichever
     * submit method runs.
     */
    private int targetId;
    private FileAdapter fileAdapter;
    /**
     * Every attachment shown in the grid. The adapter holds this same list, so each edit is
     * followed by notifyDataSetChanged. The media picker replaces the Image and Video entries and
     * the document picker replaces all the others.
     */
    private ArrayList<FileBean> files = new ArrayList<>();
    /**
     * Target of the latest camera capture; openCamera sets it and takeSuccess reads it back.
     */
    private File cameraFile;
    /**
     * Id of the button that last asked for permissions; onPermissionGranted uses it to pick the
     * action to run.
     */
    private int pendingViewId;
    /**
     * Cap shared by both pickers: each picker's limit is nine minus the entries the other picker
     * owns.
     */
    private static int maxFileCount = 9;
    private int deptId;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    /**
     * Scores that submitScore accepts. The starting score of 1 is in the list; for type 126 the
     * seekbar mapping replaces it.
     */
    public static final List<Integer> validScores = new ArrayList<>();

    static {
        validScores.add(-5);
        validScores.add(1);
        validScores.add(2);
        validScores.add(3);
        validScores.add(5);
    }

    private int score = 1;
    /**
     * Date extra supplied by startWithRequest; it stays null when the dialog is opened through
     * start.
     */
    private String date;

    /**
     * Opens the document picker with the current File and Audio paths preselected, so its result
     * can replace that whole group. The limit leaves room for existing media: for example, 3
     * images and 1 video give 9 - 4 = 5.
     */
    private void pickDocuments() {
        ArrayList<String> path = new ArrayList<>();
        for (FileBean file : files) {
            if (file.type.equals("File") || file.type.equals("Audio")) {
                path.add(file.path);
            }
        }
        FilePickerBuilder builder = FilePickerBuilder.getInstance();
        int max = maxFileCount - countMediaFiles();
        builder.setMaxCount(max);
        builder.setSelectedFiles(path);
        builder.setActivityTheme(R.style.AppThemeNormal);
        builder.pickFile(this);
    }

    private void recordAudio() {
        // Each path the recorder returns is appended as an "Audio" entry and the grid is
        // refreshed.
        VoiceRecordDialog audioDialog = new VoiceRecordDialog();
        audioDialog.show(activity, path -> {
            FileBean f = new FileBean();
            f.type = "Audio";
            f.path = path;
            files.add(f);
            fileAdapter.notifyDataSetChanged();
        });
    }

    //移除非多媒体文件以供新文件添加
    private void removeNonMediaFiles() {
        // Iterator.remove deletes entries during the walk without a
        // ConcurrentModificationException. Image and Video entries are kept, so document results
        // replace only the other entries.
        Iterator<FileBean> iterator = files.iterator();
        while (iterator.hasNext()) {
            FileBean file = iterator.next();
            if (!file.type.equals("Image") && !file.type.equals("Video")) {
                iterator.remove();
            }
        }
    }

    //移除多媒体文件以供新文件添加
    private void removeMediaFiles() {
        // Clears Image and Video entries before a media picker result is added. The picker was
        // given these paths as its selection, so keeping them would add them twice.
        Iterator<FileBean> iterator = files.iterator();
        while (iterator.hasNext()) {
            FileBean file = iterator.next();
            if (file.type.equals("Image") || file.type.equals("Video")) {
                iterator.remove();
            }
        }
    }

    /**
     * Both launchers must use the extra keys that onCreate reads. The caller gets RESULT_OK under
     * requestCode after a successful submit.
     */
    public static void start(Activity activity, int requestCode, int taskType, int taskId) {
        Intent intent = new Intent(activity, RemarkDialog.class);
        intent.putExtra("type_for_task_or_flow", taskType);
        intent.putExtra("id", taskId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as start, but it also passes source and date from the bean and takes the request code
     * from it.
     */
    public static void startWithRequest(Activity activity, RequestDialogBean requestDialogBean) {
        Intent intent = new Intent(activity, RemarkDialog.class);
        intent.putExtra("type_for_task_or_flow", requestDialogBean.getType());
        intent.putExtra("id", requestDialogBean.getId());
        intent.putExtra("source", requestDialogBean.getSource());
        intent.putExtra("date", requestDialogBean.getDate());
        activity.startActivityForResult(intent, requestDialogBean.getRequestCode());
    }

    /**
     * Posts the remark and attachments as a guide for node id under "pm_workflow_addguide". On
     * success it shows the server's message, reports RESULT_OK and closes.
     */
    private void submitFlowGuide(int id, String content, List<AttachsEntity> attachsEntities) {
        AddFlowGuideRequest request = new AddFlowGuideRequest();
        request.getReqdata().setinsnodeid(id);
        request.getReqdata().setRemark(content);
        request.getReqdata().setAttachs(attachsEntities);
        EsbClient.fillAppInfo(request);
        CommonUtils.showCancelableProgress(RemarkDialog.this.activity, "发起中", false);
        ResponseHandler.sendRequest(
                "pm_workflow_addguide",
                this,
                new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        BaseResponse baseResponse = EsbClient.parseResponse(result, BaseResponse.class);
                        CommonUtils.showToast(RemarkDialog.this.activity, baseResponse.getMsg());
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
        );
    }

    /**
     * Submit path for type 126. A score outside validScores, such as 4, only shows a toast and
     * nothing is sent. Otherwise the task check is sent with the field score and operation 1.
     */
    private void submitScore(int taskId, String remark, String date, List<AttachsEntity> attachsEntities) {
        if (!validScores.contains(score)) {
            CommonUtils.showToast(this, "请先进行评分");
            return;
        }
        submitTaskCheck(remark, this.score, taskId, 1, attachsEntities);
    }

    /**
     * Replies to discussion dutyDiscussId on behalf of deptId. On success the parsed response is
     * not used and a fixed reply message is shown instead.
     */
    private void submitDiscuss(int dutyDiscussId, String content, List<AttachsEntity> attachsEntities) {
        AddDiscussRequest request = new AddDiscussRequest();
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setDutyDiscussId(dutyDiscussId);
        request.getReqdata().setContent(content);
        request.getReqdata().setAttachs(attachsEntities);
        EsbClient.fillAppInfo(request);
        CommonUtils.showCancelableProgress(activity, "发起中", false);
        ResponseHandler.sendRequest("pm_duty_discuss_reply",
                this,
                new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        EsbClient.parseResponse(result, BaseResponse.class);
                        CommonUtils.showToast(activity, "回复成功！");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Adds a guide remark to task id. On success it hides the soft keyboard before finishing and
     * returns RESULT_OK with an empty Intent.
     */
    private void submitTaskGuide(int id, String content, List<AttachsEntity> attachsEntities) {
        AddTaskGuideRequest request = new AddTaskGuideRequest();
        request.getReqdata().setTaskid(id);
        request.getReqdata().setRemark(content);
        request.getReqdata().setAttachs(attachsEntities);
        EsbClient.fillAppInfo(request);
        CommonUtils.showCancelableProgress(RemarkDialog.this.activity, "发起中", false);
        ResponseHandler.sendRequest(
                "pm_task_addtaskguide",
                this,
                new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        KeyboardUtils.hideSoftInput(RemarkDialog.this.activity);
                        RemarkDialog.this.setResult(Activity.RESULT_OK, new Intent());
                        RemarkDialog.this.finish();
                    }
                }
        );
    }

    /**
     * Builds one request carrying the remark, score, task id, operation type and attachments and
     * posts it to "pm_task_checktask". Its success handling matches submitTaskGuide.
     */
    private void submitTaskCheck(String remark, int score, int taskId, int operation, List<AttachsEntity> attachsEntities) {
        CheckTaskRequest request = new CheckTaskRequest();
        request.getReqdata().setRemark(remark);
        request.getReqdata().setScore(score);
        request.getReqdata().setTaskid(taskId);
        request.getReqdata().setOptype(operation);
        request.getReqdata().setAttachs(attachsEntities);
        EsbClient.fillAppInfo(request);
        CommonUtils.showCancelableProgress(activity, "发起中", false);
        ResponseHandler.sendRequest(
                "pm_task_checktask",
                this,
                new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        KeyboardUtils.hideSoftInput(activity);
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    /**
     * Checks the text, then either uploads every attachment and submits with the returned
     * entities, or submits at once with an empty attachment list. Example for type 126: empty text
     * with score 1 or 2 passes, but with score 3 it is rejected.
     */
    void send() {
        // Trimmed, so text made only of whitespace counts as empty.
        final String content = etContent.getText().toString().trim();
        // Final so the upload callback can fill it; it stays empty when there are no files.
        final List<AttachsEntity> attachs = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            //除评价外，内容必填
            if (taskType != 126) {
                CommonUtils.showToast(activity, "请输入内容");
                return;
            }
            //评价为 -5、3、5 分时必须填写内容
            else if (score == -5 || score == 3 || score == 5) {
                CommonUtils.showToast(activity, "请输入内容");
                return;
            }
        }
        // All entries go up in one upload call, whatever their type.
        if (files.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            List<File> list = new ArrayList<>();
            for (FileBean fileBean : files) {
                list.add(new File(fileBean.path));
            }

            EsbClient.uploadFiles(list, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    // Re-enables the send button and hides the progress so the user can try again
                    // after a failed upload.
                    tvSend.setClickable(true);
                    CommonUtils.dismissProgress();
                }

                @Override
                public void onSuccess(List<AttachsEntity> result) {
                    tvSend.setClickable(true);
                    // Swaps in the server's attachment entities, so the submit request refers to
                    // uploaded files rather than local paths.
                    attachs.clear();
                    attachs.addAll(result);
                    sendByType(targetId, content, attachs, taskType);
                }
            });
        } else {
            sendByType(targetId, content, attachs, taskType);
        }
    }

    private void sendByType(int id, String content,
                            List<AttachsEntity> attachs, int taskType) {
        // Disabled before the request goes out, so a repeated tap on tvSend does not submit twice.
        tvSend.setClickable(false);
        // A type with no case falls to default and submits nothing.
        switch (taskType) {
            case 123:
                submitTaskGuide(id, content, attachs);
                break;
            case 124:
                submitFlowGuide(id, content, attachs);
                break;
            case 125:
                submitDiscuss(id, content, attachs);
                break;
            case 126:
                submitScore(id, content, date, attachs);
                break;
            default:
                break;
        }
    }

    //得到文件个数
    private int countMediaFiles() {
        // Counts Image and Video entries; pickDocuments subtracts this count from maxFileCount.
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean file : files) {
            if (file.type.equals("Image") || file.type.equals("Video")) {
                paths.add(file.path);
            }
        }
        return paths.size();
    }

    //得到文件个数
    private int countDocuments() {
        // Counts "File" and "Audio" entries; this is the share the media picker must leave free.
        // Example: 2 File and 1 Audio give max 9 - 3 = 6.
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean file : files) {
            if (file.type.equals("File") || file.type.equals("Audio")) {
                paths.add(file.path);
            }
        }
        return paths.size();
    }

    //选择文件
    public void pickMedia() {
        // Preselects the current Image and Video paths, allows photos, videos and the camera, and
        // caps the choice at nine minus the document count.
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean file : files) {
            if (file.type.equals("Image") || file.type.equals("Video")) {
                paths.add(file.path);
            }
        }

        FilePickerBuilder builder = FilePickerBuilder.getInstance();
        int max = maxFileCount - countDocuments();
        builder.setMaxCount(max);
        builder.setSelectedFiles(paths);
        builder.enableVideoPicker(true);
        builder.enableImagePicker(true);
        builder.enableCameraSupport(true);
        builder.setActivityTheme(R.style.AppThemeNormal);
        builder.pickPhoto(this);
    }

    public void openCamera() {
        // The millisecond timestamp gives each capture its own file under the image directory.
        // mkdirs creates the folder if it is missing before the capture Uri is handed to the
        // camera.
        cameraFile = new File(FileStorage.getInstance().getImageDir(),
                "camera"
                        + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        //调用相机
        getTakePhoto()
                .onPickFromCapture(Uri.fromFile(cameraFile));
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Runs the action for the button that asked for permissions. A click on another button in
        // between overwrites pendingViewId, so only the latest request is served.
        if (pendingViewId == R.id.iv_photo) {
            pickMedia();
        } else if (pendingViewId == R.id.iv_camera) {
            openCamera();
        } else if (pendingViewId == R.id.iv_file) {
            pickDocuments();
        } else if (pendingViewId == R.id.iv_voice) {
            recordAudio();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch above the window's top edge (negative y) closes the dialog, since
        // setFinishOnTouchOutside(false) turns off the default outside-touch close. The event is
        // still passed on afterwards.
        if (ev.getY() < 0) {
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves files unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
                if (data != null) {
                    // The media picker returns the whole selection, so the existing Image and
                    // Video entries are dropped first and then replaced by it.
                    removeMediaFiles();
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String path : list) {
                        FileBean f = new FileBean();
                        if (MediaTypeUtils.isImage(path)) {
                            f.type = "Image";
                        } else if (MediaTypeUtils.isVideo(path)) {
                            f.type = "Video";
                        }
                        f.path = path;
                        files.add(f);
                    }

                    fileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == FilePickerConst.REQUEST_CODE_DOC) {
                if (data != null) {
                    // Recorded Audio entries were passed to the picker as preselected, so after
                    // this removal they come back only if they are still selected.
                    removeNonMediaFiles();
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_DOCS");
                    for (String path : list) {
                        FileBean f = new FileBean();
                        // Defaults to "File" and is refined by the path. A picked image, audio or
                        // video document is stored with that media type and then counts toward the
                        // media side of the cap.
                        f.type = "File";
                        if (MediaTypeUtils.isImage(path)) {
                            f.type = "Image";
                        } else if (MediaTypeUtils.isAudio(path)) {
                            f.type = "Audio";
                        } else if (MediaTypeUtils.isVideo(path)) {
                            f.type = "Video";
                        }
                        f.path = path;
                        files.add(f);
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Docks the window at the bottom with no decor padding and full width, before the layout
        // is inflated.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //dialog显示在底部

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);  //消除边距

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度

        setContentView(R.layout.activity_dialog_remark);
        // Binds the annotated fields and onViewClicked; every view used below depends on this
        // call.
        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);
        taskType = getIntent().getIntExtra("type_for_task_or_flow", 0);
        targetId = getIntent().getIntExtra("id", 0);
        deptId = getIntent().getIntExtra("depid", 0);
        getIntent().getIntExtra("source", 0);
        date = getIntent().getStringExtra("date");

        iv_voice.setVisibility(View.GONE);

        // Type 124 keeps the default layout. Types 123 and 126 swap the cancel and send pair for
        // tvTaskCheckSend, which onViewClicked also routes to send.
        switch (taskType) {
            case 124:
                break;
            case 123:
                tvCancel.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvTaskCheckSend.setVisibility(View.VISIBLE);
                etContent.setHint("请输入讨论内容…");
                break;
            case 125:
                etContent.setHint("请输入内容…");
                break;
            case 126:
                tvCancel.setVisibility(View.GONE);
                tvSend.setVisibility(View.GONE);
                tvTaskCheckSend.setVisibility(View.VISIBLE);
                etContent.setHint("请描述评价…");
                // The progress is set before initScoreSeekBar attaches its listener, so no change
                // callback fires for it and initScoreSeekBar reads the starting score itself.
                mSeekBar.setProgress(30);
                initScoreSeekBar();
                break;
            default:
                break;
        }
        fileAdapter = new FileAdapter(this, files, R.layout.item_grid);
        gvContentSubFile.setAdapter(fileAdapter);
        gvContentSubFile.setOnItemClickListener(
                (parent, view, position, id) -> {
                    // Opens the tapped attachment by its type and passes the whole list along with
                    // it.
                    FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
                    AttachmentViewUtils.openFileByType(activity, files, fileBean.type, fileBean.path);
                }
        );
        gvContentSubFile.setOnItemLongClickListener(
                (parent, view, position, id) -> {
                    // A long press shows a small popup above the item; tapping its content removes
                    // that position from files and refreshes the grid.
                    final EasyPopup mBuilder = new EasyPopup(activity);
                    mBuilder.setContentView(R.layout.layout_popup_view);
                    mBuilder.setFocusAndOutsideEnable(true);
                    mBuilder.apply();
                    LinearLayout llContent = (LinearLayout) mBuilder.findViewById(R.id.ll_content);
                    llContent.setOnClickListener(
                            view1 -> {
                                mBuilder.dismiss();
                                files.remove(position);
                                fileAdapter.notifyDataSetChanged();
                            }
                    );
                    mBuilder.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
                    return true;
                }
        );
    }

    @OnClick({R.id.tv_cancel, R.id.tv_send, R.id.tv_task_check_send, R.id.iv_photo,
            R.id.iv_camera, R.id.iv_file, R.id.iv_close, R.id.iv_voice})
    public void onViewClicked(View view) {
        // The picker, camera and voice buttons do not act directly. They record pendingViewId and
        // request permissions, and onPermissionGranted carries on from there.
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_task_check_send:
            case R.id.tv_send:
                send();
                break;
            case R.id.iv_photo:
                pendingViewId = R.id.iv_photo;
                checkPermissions(new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case R.id.iv_camera:
                pendingViewId = R.id.iv_camera;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;
            case R.id.iv_file:
                pendingViewId = R.id.iv_file;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;
            case R.id.iv_voice:
                pendingViewId = R.id.iv_voice;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Adds the capture only if a file exists at cameraFile.
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean f = new FileBean();
            f.type = "Image";
            f.path = cameraFile.getAbsolutePath();
            files.add(f);
            fileAdapter.notifyDataSetChanged();
        }
    }

    private void initScoreSeekBar() {
        // Maps the progress that is already set to a score, highlights the matching label among
        // mTv1 to mTv5 and shows the rating row. It then keeps the score and labels in step with
        // every later change.
        this.score = SeekbarUtil.progressToRating(mSeekBar.getProgress());
        SeekbarUtil.highlightLevelLabels(score, mTv1, mTv2, mTv3, mTv4, mTv5);
        mJudgeLayout.setVisibility(View.VISIBLE);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, so submitScore reads the bar's latest position.
                score = SeekbarUtil.progressToRating(progress);
                SeekbarUtil.highlightLevelLabels(score, mTv1, mTv2, mTv3, mTv4, mTv5);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
