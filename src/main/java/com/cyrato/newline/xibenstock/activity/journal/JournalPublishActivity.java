/*
 * Lets a user fill in and start a workflow instance from a template that arrives as JSON in the
 * launching intent. The user supplies text content, attachments, a starting department and
 * optional archive selections. Attachments live in fileList2 as typed FileBean entries ("Image",
 * "Video", "File", "Audio"), shown in the grid through fileAdapter. The media picker, document
 * picker, camera and voice recorder each add to that list, and each picker replaces only its own
 * category when it returns. Every attachment button first stores pendingClickId and asks for
 * permissions, and onPermissionsGranted dispatches on that id. On submit, any attachments are
 * uploaded through EsbClient, then startFlow sends the request, and EventBus events from other
 * screens supply the archive ids and the replacement archive that startFlow reads.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import droidninja.filepicker.FilePickerConst;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TResult;
import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.StartDepartDialog;
import com.cyrato.newline.xibenstock.dialog.VoiceRecordDialog;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.event.FlowRecordSystemMessageEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.SelectRecordListMessageEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.flow.StartFlow;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.StoragePaths;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import droidninja.filepicker.FilePickerBuilder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;

import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Relies on BaseTakePhotoActivity for checkPermissions, the onPermissionsGranted callback, the
 * camera helper returned by getTakePhoto and the takeSuccess callback after a capture.
 */
public class JournalPublishActivity extends BaseTakePhotoActivity {
    /**
     * These fields are filled by JournalPublishActivity_ViewBinding when ButterKnife.bind runs in
     * bindViews, so none of them can be used before that call.
     */
    @BindView(R.id.common_title)
    LinearLayout commonTitle;
    @BindView(R.id.rl_start_depart)
    RelativeLayout rlStartDepart;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.gv_content_sub_file)
    GridViewInScrollView gvContentSubFile;
    @BindView(R.id.rl_manage_record)
    RelativeLayout rlManageRecord;
    @BindView(R.id.tv_manage_record)
    TextView tvManageRecord;
    @BindView(R.id.rl_replace_file)
    RelativeLayout rlReplaceFile;
    @BindView(R.id.ll_replace)
    LinearLayout llReplace;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_title)
    TextView navTitle;
    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.cb_all_day)
    SwitchButton cbAllDay;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_flow_name)
    LinearLayout rlFlowName;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.tv_12)
    TextView tv12;
    @BindView(R.id.tv_13)
    TextView tv13;
    @BindView(R.id.cb_replace)
    SwitchButton cbReplace;
    @BindView(R.id.tv_tag_replace_file)
    TextView tvTagReplaceFile;
    @BindView(R.id.tv_replace_file)
    TextView tvReplaceFile;
    @BindView(R.id.tv_tag_manage_record)
    TextView tvTagManageRecord;
    @BindView(R.id.rl_manage_record_file)
    RelativeLayout rlManageRecordFile;
    @BindView(R.id.tv_tag_replace)
    TextView tvTagReplace;

    /**
     * Adapter over fileList2; every change to the list must be followed by notifyDataSetChanged,
     * or the grid shows stale items.
     */
    private FileAdapter fileAdapter;
    /**
     * A single cap shared by both pickers: each picker's limit is 9 minus the count of the other
     * category.
     */
    private int maxFileCount = 9;

    /**
     * Target file for a camera capture; takePhotoFromCamera sets it and takeSuccess reads it back.
     */
    private File photoFile;
    /**
     * The one attachment list. Its indices match grid positions, which the long-press delete
     * relies on.
     */
    private ArrayList<FileBean> fileList2 = new ArrayList<>();
    /**
     * Parsed from the intent in initViews; templates of type 3 are held to one attachment.
     */
    private FlowTemplate flowTemplate;
    /**
     * Starting department sent with the flow. It begins as the first entry of the template's
     * start-department list and can be changed through StartDepartDialog.
     */
    private int deptId;

    /**
     * Replaced in full on each SelectRecordListMessageEvent, handed to SelectRecordListActivity as
     * the current selection, and sent by startFlow.
     */
    private ArrayList<Integer> archiveIds = new ArrayList<>();
    /**
     * Id of the attachment button waiting for permissions. It is 0 until the first click, and 0
     * matches no branch in onPermissionsGranted.
     */
    private int pendingClickId;

    @Override
    public void initData() {

    }

    /**
     * Runs before the document picker's result is added. That picker opened with the "File" and
     * "Audio" paths preselected, so dropping them first keeps them from being duplicated.
     * Iterator.remove avoids a ConcurrentModificationException during the loop.
     */
    private void removeNonMediaFiles() {
        final Iterator<FileBean> iterator = fileList2.iterator();
        while (iterator.hasNext()) {
            FileBean fileBean = iterator.next();
            if(!fileBean.type.equals("Image") && !fileBean.type.equals("Video")) {
                iterator.remove();
            }
        }
    }

    /**
     * Media counterpart of removeNonMediaFiles: it clears "Image" and "Video" entries so the media
     * picker's returned selection replaces them.
     */
    private void removeMediaFiles() {
        final Iterator<FileBean> iterator = fileList2.iterator();
        while (iterator.hasNext()) {
            FileBean fileBean = iterator.next();
            if(fileBean.type.equals("Image") || fileBean.type.equals("Video")) {
                iterator.remove();
            }
        }
    }

    /**
     * Counts "File" and "Audio" entries; both are subtracted from the media picker's limit.
     */
    private int countFiles() {
        ArrayList<String> files = new ArrayList<>();
        for (FileBean fileBean : fileList2) {
            if(fileBean.type.equals("File") || fileBean.type.equals("Audio")) {
                files.add(fileBean.path);
            }
        }
        return files.size();
    }

    /**
     * Counts "Image" and "Video" entries, which reduce the document picker's limit in
     * showFilePicker.
     */
    private int countMediaFiles() {
        ArrayList<String> files = new ArrayList<>();
        for (FileBean fileBean : fileList2) {
            if(fileBean.type.equals("Image") || fileBean.type.equals("Video")) {
                files.add(fileBean.path);
            }
        }
        return files.size();
    }

    /**
     * Opens the document picker with the current "File" and "Audio" paths preselected; the result
     * comes back in onActivityResult as REQUEST_CODE_DOC.
     */
    private void showFilePicker() {
        ArrayList<String> files = new ArrayList<>();
        for (FileBean fileBean : fileList2) {
            if(fileBean.type.equals("File") || fileBean.type.equals("Audio")) {
                files.add(fileBean.path);
            }
        }
        FilePickerBuilder picker = FilePickerBuilder.getInstance();
        // For example, 3 images and 1 video leave 9 - 4 = 5 document slots. A type-3 template gets
        // exactly 1.
        picker.setMaxCount(flowTemplate.getType() == 3 ? 1 : maxFileCount - countMediaFiles());
        picker.setSelectedFiles(files);
        picker.setActivityTheme(R.style.AppThemeNormal);
        // Adds a picker tab that lists files with StoragePaths.audioExtensions, using the given
        // icon.
        picker.addFileSupport("音频", StoragePaths.audioExtensions, R.drawable.ic_yinpin);
        picker.pickFile(this);
    }

    /**
     * Each finished recording is appended as an "Audio" entry. No limit is checked here, so only
     * the type-3 guard in onViewClicked restricts it.
     */
    private void showVoiceRecorder() {
        VoiceRecordDialog voiceRecordDialog = new VoiceRecordDialog();
        voiceRecordDialog.show(activity, new VoiceRecordDialog.OnUploadListener() {
            @Override
            public void onUpload(String file) {
                Logger.logMessage("load voice:" + file);
                FileBean fileBean = new FileBean();
                fileBean.type = "Audio";
                fileBean.path = file;
                fileList2.add(fileBean);
                fileAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initViews() {
        setNavTitle("发布流程");
        showNavLeft();

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Expects the "data" extra to hold FlowTemplate JSON.
        flowTemplate = GsonUtil.fromJson(data, FlowTemplate.class);
        // get(0) needs at least one start department; an empty list throws here.
        deptId = flowTemplate.getStartrightdeptlist().get(0).getDeptid();

        fileAdapter = new FileAdapter(this, fileList2, R.layout.item_grid);
        gvContentSubFile.setAdapter(fileAdapter);
        // A tap hands the whole list and the tapped entry's type and path to AttachmentViewUtils
        // to open the file.
        gvContentSubFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileBean fileBean = (FileBean) adapterView.getItemAtPosition(i);
                AttachmentViewUtils.openFileByType(activity, fileList2, fileBean.type, fileBean.path);
            }
        });
        // A long press shows a popup above the item; tapping the popup's content removes the entry
        // at the pressed position.
        gvContentSubFile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View anchorView, int position, long id) {
                final EasyPopup builder = new EasyPopup(activity);
                builder.setContentView(R.layout.layout_popup_view);
                builder.setFocusAndOutsideEnable(true);
                builder.apply();
                final LinearLayout linearLayout = (LinearLayout) builder.findViewById(R.id.ll_content);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                        // Calls List.remove(int), so it removes by index, using the position
                        // captured when the long press began.
                        fileList2.remove(position);
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                builder.showAtAnchorView(anchorView, YGravity.ABOVE, XGravity.CENTER);
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();

        if (pendingClickId == R.id.iv_photo) {
            showMediaPicker();
        } else if (pendingClickId == R.id.iv_camera) {
            takePhotoFromCamera();
        } else if (pendingClickId == R.id.iv_file) {
            showFilePicker();
        } else if (pendingClickId == R.id.iv_voice) {
            showVoiceRecorder();
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        // Registering on EventBus enables the two @Subscribe handlers.
        setContentView(R.layout.activity_journal_publish);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
                if (data != null) {
                    // The picker returns the full selection, including the preselected media, so
                    // old media entries are removed before the new ones are added.
                    removeMediaFiles();
                    // 这里为选中的返回数据
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (String file : list) {
                        FileBean fileBean = new FileBean();
                        // A path that is neither image nor video is stored as a "File".
                        fileBean.type = "File";
                        if(MediaTypeUtils.isImage(file)) {
                            fileBean.type = "Image";
                        } else if(MediaTypeUtils.isVideo(file)) {
                            fileBean.type = "Video";
                        }
                        fileBean.path = file;
                        fileList2.add(fileBean);
                    }
                    fileAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == FilePickerConst.REQUEST_CODE_DOC) {
                if (data != null) {
                    // Like the photo branch, this clears the category that was preselected; the
                    // returned list is the complete new set of documents.
                    removeNonMediaFiles();
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_DOCS");
                    for (String file : list) {
                        FileBean fileBean = new FileBean();
                        // Unlike the photo branch, this one also tests for audio, so picked
                        // recordings become "Audio" entries.
                        fileBean.type = "File";
                        if(MediaTypeUtils.isImage(file)) {
                            fileBean.type = "Image";
                        } else if(MediaTypeUtils.isAudio(file)) {
                            fileBean.type = "Audio";
                        } else if(MediaTypeUtils.isVideo(file)) {
                            fileBean.type = "Video";
                        }
                        fileBean.path = file;
                        fileList2.add(fileBean);
                        fileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Shows the chosen archive's name and keeps its id in the view's tag; startFlow casts that tag
     * to Integer and sends it as the archive to replace.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FlowRecordSystemMessageEvent event) {
        Logger.logMessage("FlowRecordSystemMessageEvent: " + event);
        tvReplaceFile.setText(event.bean.getArcname());
        tvReplaceFile.setTag(event.bean.getArchiveid());
    }

    /**
     * Handles clicks from the seven views wired in JournalPublishActivity_ViewBinding.
     */
    @OnClick({R.id.ll_top_tips, R.id.rl_manage_record, R.id.tv_ok, R.id.iv_photo,
            R.id.iv_camera, R.id.iv_file, R.id.iv_voice,
            R.id.rl_start_depart_content})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // For type-3 templates, any existing attachment blocks all four add buttons.
                // Together with the picker limit of 1, this keeps such flows to a single
                // attachment.
                if (flowTemplate.getType() == 3 && fileList2.size() > 0) {
                    CommonUtils.showToast(activity, "制度只能选择一个附件");
                } else {
                    pendingClickId = R.id.iv_photo;
                    // pendingClickId is set before checkPermissions because the grant callback
                    // reads it to decide what to open.
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                }
                break;
            case R.id.iv_camera:
                if (flowTemplate.getType() == 3 && fileList2.size() > 0) {
                    CommonUtils.showToast(activity, "制度只能选择一个附件");
                } else {
                    pendingClickId = R.id.iv_camera;
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                }
                break;
            case R.id.iv_file:
                if (flowTemplate.getType() == 3 && fileList2.size() > 0) {
                    CommonUtils.showToast(activity, "制度只能选择一个附件");
                } else {
                    pendingClickId = R.id.iv_file;
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                break;
            case R.id.iv_voice:
                if(flowTemplate.getType() == 3 && fileList2.size() > 0) {
                    CommonUtils.showToast(activity, "制度只能选择一个附件");
                } else {
                    pendingClickId = R.id.iv_voice;
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                }
                break;
            case R.id.rl_start_depart_content:
                // The department dialog opens only when there is more than one choice; with one,
                // deptId keeps its value from initViews.
                if (flowTemplate.getStartrightdeptlist().size() > 1) {
                    StartDepartDialog startDepartDialog = new StartDepartDialog();
                    startDepartDialog.show(activity, deptId, flowTemplate.getStartrightdeptlist(),
                            new StartDepartDialog.OnDeptSelectedListener() {
                                @Override
                                public void onSelected(FlowTemplate.StartRightDeptListBean deptBean) {
                                    if (deptId != deptBean.getDeptid()) {
                                        deptId = deptBean.getDeptid();
                                    }
                                }
                            });
                }
                break;
            case R.id.rl_manage_record:
                // Passes the current archive ids to the selection screen; the new choice comes
                // back through SelectRecordListMessageEvent.
                SelectRecordListActivity.start(activity, archiveIds);
                break;
            case R.id.ll_top_tips:
                // 查看模板详情
                DescDetailActivity.startWithInstance(activity, "流程描述", flowTemplate.getTemplateid(), false);
                break;
            case R.id.tv_ok:
                submitJournal();
                break;
        }
    }

    /**
     * Checks the title and content first; an empty value shows a toast and stops before any upload
     * or request.
     */
    void submitJournal() {
        // The form has no title field: the flow takes its template's name.
        String title = flowTemplate.getTemplatename();
        final String content = etContent.getText().toString().trim();
        final List<AttachsEntity> attachments = new ArrayList<>();

        if (TextUtils.isEmpty(title)) {
            CommonUtils.showToast(activity, "请输入流程标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(activity, "请输入内容");
            return;
        }
        if(fileList2.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            // Every entry is uploaded in list order, whatever its type, including "Audio"
            // recordings.
            List<File> photofiles = new ArrayList<>();
            for (FileBean fileBean : fileList2) {
                photofiles.add(new File(fileBean.path));
            }
            // On upload error the progress is dismissed, the user is told, and no flow is started.
            // On success the returned entities replace the list and startFlow runs from the callback.
            EsbClient.uploadFiles(photofiles, 1, JournalPublishActivity.this, new AttachsCallback() {
                @Override
                public void onError(Exception exp) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> attachsEntityList) {
                    // attachments is a final local so the callback can fill it; it is then handed
                    // to startFlow.
                    attachments.clear();
                    attachments.addAll(attachsEntityList);
                    startFlow(title, content, attachments);
                }
            });
        } else {
            // With no attachments, the flow starts at once with an empty attachment list.
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            startFlow(title, content, attachments);
        }
    }

    /**
     * Builds the StartFlow request from the template, the chosen department and the archive
     * selections, then sends it.
     */
    void startFlow(String title, String content, List<AttachsEntity> attachments) {
        StartFlow startFlow = new StartFlow();
        startFlow.getReqdata().setTemplateid(flowTemplate.getTemplateid());
        startFlow.getReqdata().setTitle(title);
        startFlow.getReqdata().setRemark(content);
        startFlow.getReqdata().setAttachs(attachments);
        startFlow.getReqdata().setDeptid(deptId);
        // A checked replace switch sends 2 and an unchecked one sends 1.
        startFlow.getReqdata().setIsreplacearchive(cbReplace.isChecked() ? 2: 1);
        startFlow.getReqdata().setArvhivelist(archiveIds);
        // The replacement archive is sent only after a FlowRecordSystemMessageEvent has set the
        // tag.
        if(tvReplaceFile.getTag() != null) startFlow.getReqdata().setArchiveid((Integer) tvReplaceFile.getTag());
        // fillAppInfo runs before serialization so its fields are part of the JSON.
        EsbClient.fillAppInfo(startFlow);
        String params = GsonUtil.toJson(startFlow);

        ApiRequester.sendRequest("pm_workflow_startworkflow", activity, params,
                new ApiCallbackAdapter(){
                    @Override
                    public void onSuccess(String response) {
                        // These two events let listening screens react to the new flow; after them
                        // the toast shows and the activity closes. Other outcomes keep
                        // ApiCallbackAdapter's behaviour.
                        EventBus.getDefault().post(new FlowAddActivityEvent());
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        CommonUtils.showToast(activity, "发起成功");
                        finish();
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        // The photo is added only if the capture actually wrote a file at photoFile's path.
        if (photoFile != null) {
            if (photoFile.exists()) {
                Logger.logMessage("load pic:" + photoFile.getAbsolutePath());
                FileBean fileBean = new FileBean();
                fileBean.type = "Image";
                fileBean.path = photoFile.getAbsolutePath();
                fileList2.add(fileBean);
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    public void takePhotoFromCamera() {
        // A timestamped name keeps each capture from overwriting an earlier one.
        photoFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        // The image directory is created if it is missing, so the capture has somewhere to write.
        photoFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCapture(Uri.fromFile(photoFile));
    }

    /**
     * Opens the image and video picker with current media preselected; the result comes back in
     * onActivityResult as REQUEST_CODE_PHOTO.
     */
    public void showMediaPicker() {
        ArrayList<String> files = new ArrayList<>();
        for (FileBean fileBean : fileList2) {
            if(fileBean.type.equals("Image") || fileBean.type.equals("Video")) {
                files.add(fileBean.path);
            }
        }
        FilePickerBuilder picker = FilePickerBuilder.getInstance();
        // "File" and "Audio" entries reduce this limit, e.g. 2 documents and 1 recording leave 6 media slots.
        picker.setMaxCount(flowTemplate.getType() == 3 ? 1 : maxFileCount - countFiles());
        picker.setSelectedFiles(files);
        picker.enableVideoPicker(true);
        picker.enableImagePicker(true);
        picker.enableCameraSupport(true);
        picker.setActivityTheme(R.style.AppThemeNormal);
        picker.pickPhoto(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectRecordListMessageEvent event) {
        DebugLog.info("SelectRecordListMessageEvent：" + event);
        archiveIds.clear();
        String names = "";
        for (ArchiveBean bean : event.listdata) {
            // Each name is followed by a space, so one item shows as "name ".
            names = names + bean.getArcname() + " ";
            archiveIds.add(bean.getArchiveid());
        }

        if(event.listdata.size() < 2) {
            tvManageRecord.setText(names);
        } else {
            tvManageRecord.setText(event.listdata.size() + "个文件");
        }
    }
}
