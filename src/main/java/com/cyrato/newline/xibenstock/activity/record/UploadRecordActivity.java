/*
 * Screen for filing a new archive record: the user picks a department, a catalog, a secrecy grade,
 * a name, a remark and attachments, then commits. On open it fetches a default department and a
 * list of departments for the picker. The catalog comes from the launch extras or from the catalog
 * screen's result, and archives to replace arrive later as an EventBus event. Picked images and
 * videos are merged into the shared fileList, which backs the grid. Commit checks the form and
 * uploads every local file through EsbClient; only after that upload succeeds does it send the
 * archive request with the returned attachment entities, and success posts two events and closes
 * the screen.
 */
package com.cyrato.newline.xibenstock.activity.record;

import droidninja.filepicker.FilePickerConst;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.GotoRecordEvent;
import com.cyrato.newline.xibenstock.event.RefreshRecordListEvent;
import com.cyrato.newline.xibenstock.event.SelectRecordListMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDeptmgrListForAroperatorRequest;
import com.cyrato.newline.xibenstock.net.request.record.ArchiveUploadRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDeptmgrListForAroperatorResponse;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.WiperSwitch;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;

import cn.qqtheme.framework.picker.OptionPicker;

import droidninja.filepicker.FilePickerBuilder;

import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the photo-taking base activity, which supplies fileList, mFilesGridView, getTakePhoto()
 * and the permission callback used below.
 */
public class UploadRecordActivity extends BaseTakePhotoActivity {

    @BindView(R.id.rg_power_title)
    RadioGroup rgPowerTitle;
    @BindView(R.id.wiper)
    WiperSwitch wiper;
    @BindView(R.id.wiper_notice)
    WiperSwitch wiperNotice;
    @BindView(R.id.tv_document)
    TextView tvDocument;
    @BindView(R.id.ll_document_replace)
    LinearLayout llDocumentReplace;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_dept)
    TextView tvDept;//部门
    @BindView(R.id.tv_catalog)
    TextView tvCatalog;//目录

    /**
     * Adapter over fileList; it must be notified after every change to fileList so the grid
     * redraws.
     */
    private FileAdapter fileAdapter;

    //秘密等级
    private int secretGrade = 1;

    /**
     * Full catalog bean from the catalog screen result (request code 1); it stays null when the
     * catalog only came from the launch extras.
     */
    private GetArchiveCatalogResponse.ResdataBean.CataloglistBean catalog;

    //档案替换 2：不替换 1：替换
    private int archiveReplaceFlag = 2;
    @BindView(R.id.rb_power_left)
    RadioButton rbLeft;

    /**
     * Rebuilt on each SelectRecordListMessageEvent. It is passed to the selection screen as the
     * current choice and to the upload request.
     */
    private ArrayList<Integer> replaceArchiveIds = new ArrayList<>();//替换的档案id列表

    /**
     * 0 means none chosen and blocks commit; loadDepartments fills it with the first department,
     * and the picker can overwrite it.
     */
    private int deptId;//部门id
    /**
     * 0 means none chosen and blocks commit; set from the launch extra or from the catalog screen
     * result.
     */
    private int catalogId;//目录id

    /**
     * Filled asynchronously by loadDeptManagers; until that response arrives it is empty and the
     * picker does not open.
     */
    private List<GetDeptmgrListForAroperatorResponse.Reqdata> deptList;//部门列表

    private int sendNoticeFlag = 0 ;//是否通知，0：不通知 1：通知

    /**
     * Builds the name list in deptList order, so the picked index i maps straight back to
     * deptList.get(i) for the id; choosing the second name sets deptId to
     * deptList.get(1).getDeptid().
     */
    private void showDeptPicker() {
        List<String> list = new ArrayList<>();
        for (GetDeptmgrListForAroperatorResponse.Reqdata data : deptList) {
            list.add(data.getDeptname());
        }
        OptionPicker picker = new OptionPicker(activity, list);

        picker.setCycleDisable(false);
        picker.setCancelTextColor(Color.parseColor("#999999"));
        picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
        picker.setTopLineColor(Color.parseColor("#999999"));


        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int i, String s) {
                tvDept.setText(s);
                deptId = deptList.get(i).getDeptid();
            }
        });
        // An empty list means no departments have loaded yet, so nothing is shown.
        if (list.size() > 0) {
            picker.show();
            picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
        }
    }

    /**
     * Opens with no catalog extras, so catalogId starts at 0 and the user must pick a catalog
     * before committing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 根据名称和id进入本页
     *
     * @param catalogName 分类名称
     * @param catalogId   分类id
     */
    public static void startWithCatalog(Context context, String catalogName, int catalogId) {
        // These extra keys must match the ones read in initViews.
        Intent intent = new Intent(context, UploadRecordActivity.class);
        intent.putExtra("catalogname", catalogName);
        intent.putExtra("catalogid", catalogId);
        context.startActivity(intent);
    }

    /**
     * Drops image and video entries but keeps other types such as "File", so a fresh picker result
     * can replace the media set. The iterator's remove avoids the ConcurrentModificationException
     * that removing inside a for-each would throw.
     */
    private void removeMediaFiles() {
        for (Iterator<FileBean> it = fileList.iterator(); it.hasNext(); ) {
            FileBean fileBean = it.next();
            if (fileBean.type.equals("Image") ||
                    fileBean.type.equals("Video")) {
                it.remove();
            }
        }
    }

    private File cameraFile;
    private int pendingClickId;
    private int maxFileCount = 9;


    /**
     * Writes the capture to a JPEG named "camera" plus the current milliseconds, so each shot gets
     * a new name. mkdirs makes sure the folder exists before the URI is handed to the photo
     * helper.
     */
    public void takeCameraPhoto() {
        Logger.logDebug("archive", "selectPicFromCamera is invoked....");
        File imagePath = FileStorage.getInstance().getImageDir();
        File newFile = new File(imagePath, "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile = newFile;
        cameraFile.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(cameraFile);
        getTakePhoto().onPickFromCapture(imageUri);
    }

    /**
     * Passes the current images and videos as preselected, so the picker returns the whole media
     * set, which onActivityResult then swaps in. The limit subtracts document entries: with 2
     * "File" entries the picker allows 9 - 2 = 7 media items.
     */
    public void pickMedia() {
        ArrayList<String> docPaths = new ArrayList<>();
        for (FileBean file : fileList) {
            if (file.type.equals("Image") ||
                    file.type.equals("Video")) {
                docPaths.add(file.path);
            }
        }
        FilePickerBuilder.getInstance()
                .setMaxCount(maxFileCount - countFiles())
                .setSelectedFiles(docPaths)
                .enableVideoPicker(true)
                .enableImagePicker(true)
                .enableCameraSupport(true)
                .setActivityTheme(R.style.AppThemeNormal)
                .pickPhoto(this);
    }


    @Override
    public void initViews() {
        // Created before the requests below start, because the loadDeptManagers callback adds into
        // it.
        deptList = new ArrayList<>();
        setNavTitle("上传档案");
        showNavLeft();

        loadDepartments();
        loadDeptManagers();

        // Extras from startWithCatalog; without them catalogId stays 0 and the catalog label keeps
        // its layout text.
        String catalogName = getIntent().getStringExtra("catalogname");
        catalogId = getIntent().getIntExtra("catalogid", 0);
        if (!TextUtils.isEmpty(catalogName)) {
            tvCatalog.setText(catalogName);
        }

        fileAdapter = new FileAdapter(this, fileList, R.layout.item_grid);
        mFilesGridView.setAdapter(fileAdapter);
        // Matches the default secretGrade of 1.
        rbLeft.setChecked(true);

        mFilesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
                AttachmentViewUtils.openFileByType(activity, fileList, fileBean.type, fileBean.path);
            }
        });

        mFilesGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press offers to delete that entry through a popup above the item;
                // returning true consumes the long press so the normal item click does not also
                // fire.
                final EasyPopup popup = new EasyPopup(activity);
                popup.setContentView(R.layout.layout_popup_view)
                        .setFocusAndOutsideEnable(true)
                        .apply();
                LinearLayout llContent = popup.findViewById(R.id.ll_content);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        // Removes by the position captured at long-press time, then redraws the
                        // grid.
                        fileList.remove(position);
                        fileAdapter.notifyDataSetChanged();
                    }
                });
                popup.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
                return true;
            }
        });
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        // Resumes the action that was waiting for permission, chosen by pendingClickId.
        if (pendingClickId == R.id.iv_photo) {
            pickMedia();
        } else if (pendingClickId == R.id.iv_camera) {
            takeCameraPhoto();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_upload_record);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; onMessageEvent only receives events while this
        // activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {

        rgPowerTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three radio buttons to grades 1, 2 and 3; any other id leaves the grade
                // unchanged.
                if (checkedId == R.id.rb_power_left) {
                    secretGrade = 1;
                } else if (checkedId == R.id.rb_power_center) {
                    secretGrade = 2;
                } else if (checkedId == R.id.rb_power_right) {
                    secretGrade = 3;
                }
            }
        });

        wiper.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
                // On sets the replace flag to 1 and shows the row for choosing archives. Off sets
                // it to 2 and hides the row, though replaceArchiveIds keeps any earlier choice.
                if (checkState) {
                    archiveReplaceFlag = 1;
                    llDocumentReplace.setVisibility(View.VISIBLE);
                } else {
                    archiveReplaceFlag = 2;
                    llDocumentReplace.setVisibility(View.GONE);
                }
            }
        });

        wiperNotice.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void onChanged(WiperSwitch wiperSwitch, boolean checkState) {
                // 1 when on and 0 when off; uploadArchive sends it as isSendNotice.
                if (checkState){
                    sendNoticeFlag=1;
                }else{
                    sendNoticeFlag = 0;
                }
                DebugLog.info("checkState:"+checkState+"\nisSendNotice:"+sendNoticeFlag);
            }
        });
    }

    @OnClick({R.id.ll_dept, R.id.ll_catalogue, R.id.ll_document_replace, R.id.tv_commit})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_dept://选择部门
                showDeptPicker();
                break;
            case R.id.ll_catalogue://档案目录
                CatalogueManageActivity.start(activity, true);
                break;
            case R.id.ll_document_replace://替换档案
                // Needs a catalog object picked on the catalog screen. A catalog that only came
                // from the launch extras leaves catalog null, so the prompt is shown.
                if (catalog == null) {
                    CommonUtils.showToast(activity, "请选择归档目录");
                    return;
                }
                // Hands over the current ids; the new selection comes back as a
                // SelectRecordListMessageEvent.
                SelectRecordListActivity.start(activity, replaceArchiveIds);
                break;
            case R.id.tv_commit://提交
                // Checks run in this order and stop at the first failure with a toast: department,
                // catalog, name, remark, attachments.
                if (deptId == 0) {
                    CommonUtils.showToast(activity, "请选择部门");
                    return;
                }

                if (catalogId == 0) {
                    CommonUtils.showToast(activity, "请选择归档目录");
                    return;
                }


                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "请输入档案名称");
                    return;
                }

                if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "请输入描述");
                    return;
                }
                if (fileList.size() == 0) {
                    CommonUtils.showToast(activity, "请上传附件");
                    return;
                }
                CommonUtils.showProgress(activity, "上传中");
                List<AttachsEntity> attachsList = new ArrayList<>();
                List<File> files = new ArrayList<>();
                // Paths starting with http are left out of the upload; only local paths become
                // File objects.
                for (FileBean fileBean : fileList) {
                    if (!fileBean.path.startsWith("http")) {
                        File file = new File(fileBean.path);
                        files.add(file);
                    }
                }
                // The archive request is sent only after this upload succeeds, using the
                // attachment entities it returns. On error the progress dialog is dismissed and
                // nothing is sent.
                EsbClient.uploadFiles(files, 1, activity, new AttachsCallback() {
                    @Override
                    public void onError(Exception e) {
                        CommonUtils.dismissProgress();
                    }

                    @Override
                    public void onSuccess(List<AttachsEntity> attachsEntities) {
                        // Name and remark are read again here, when the upload finishes, not when
                        // commit was pressed.
                        uploadArchive(catalogId, etName.getText().toString().trim(), etRemark.getText().toString().trim(), attachsEntities, replaceArchiveIds);
                    }
                });
                break;
        }
    }

    /**
     * The catalogId parameter shadows the field. Department, grade and both flags are read from
     * fields at send time.
     */
    private void uploadArchive(int catalogId, String name, String remark, List<AttachsEntity> attachments, List<Integer> replaceArchiveIds) {
        ArchiveUploadRequest request = new ArchiveUploadRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setCatalogid(catalogId);
        request.getReqdata().setSecretgrade(secretGrade);
        request.getReqdata().setArcname(name);
        request.getReqdata().setRemark(remark);
        request.getReqdata().setAttachs(attachments);
        request.getReqdata().setIsreplacearchive(archiveReplaceFlag);
        request.getReqdata().setReplacearchiveids(replaceArchiveIds);
        request.getReqdata().setIsSendNotice(sendNoticeFlag);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_archive_upload", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                // Posts a refresh event and a navigation event, then closes this screen.
                EventBus.getDefault().post(new RefreshRecordListEvent());
                EventBus.getDefault().post(new GotoRecordEvent());
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before the request code is checked, so data is
        // only read for RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {//指定归档目录
            // Request code 1 carries the chosen catalog as the serializable "bean" extra. It sets
            // the label, the id and the catalog object that the replace row checks.
            catalog = (GetArchiveCatalogResponse.ResdataBean.CataloglistBean) data.getSerializableExtra("bean");
            tvCatalog.setText(catalog.getCatalogname());
            catalogId = catalog.getCatalogid();
        } else if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {//选择的图片和视频
            Logger.logDebug("archive", "onActivityResult is invoked(FilePickerConst.REQUEST_CODE_PHOTO)... ");
            if (data != null) {
                // Existing media entries are cleared first because the picker result already
                // includes the preselected ones; without this step they would appear twice.
                removeMediaFiles();
                ArrayList<String> docPaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String path : docPaths) {
                    FileBean fileBean = new FileBean();
                    if (MediaTypeUtils.isImage(path)) {
                        fileBean.type = "Image";
                    }else if (MediaTypeUtils.isVideo(path)){
                        fileBean.type = "Video";
                    }
                    fileBean.path = path;
                    fileList.add(fileBean);
                }
                fileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectRecordListMessageEvent event) {
        DebugLog.info("SelectRecordListMessageEvent：" + event);
        String fileName = "";
        // Replaces the previous selection rather than adding to it.
        replaceArchiveIds.clear();
        for (ArchiveBean bean : event.listdata) {
            fileName += bean.getArcname() + ",";
            replaceArchiveIds.add(bean.getArchiveid());
        }
        // Strips the trailing comma; names A and B build "A,B," and end as "A,B".
        if (event.listdata.size() != 0) {
            fileName = fileName.substring(0, fileName.length() - 1);
        }
        // One or no archive shows the names alone. More appends the count, so three archives show
        // all three names followed by the count 3.
        if (event.listdata.size() <= 1) {
            tvDocument.setText(fileName);
        } else {
            tvDocument.setText(fileName + "等" + event.listdata.size() + "个文件");
        }
    }

    private void loadDepartments() {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                GetDepartmentListResponse rsp = EsbClient.parseResponse(response, GetDepartmentListResponse.class);
                // An empty list or a blank first name shows the prompt text; otherwise the first
                // department becomes the default.
                if (rsp.getResdata().getDeptlist().size()==0 || TextUtils.isEmpty(rsp.getResdata().getDeptlist().get(0).getDeptname())){
                    tvDept.setText("请选择部门");
                }else{
                    tvDept.setText(rsp.getResdata().getDeptlist().get(0).getDeptname());
                }
                // deptId is only set when the list has an entry, so an empty list leaves it at 0
                // and commit stays blocked.
                if (rsp.getResdata().getDeptlist().size() != 0) {
                    deptId = rsp.getResdata().getDeptlist().get(0).getDeptid();
                }
            }
        });

    }

    /**
     * Counts only "File" entries, which pickMedia subtracts from the limit of 9; images and videos
     * are not counted.
     */
    private int countFiles() {
        List<String> docPaths = new ArrayList<>();
        for (FileBean file : fileList) {
            if (file.type.equals("File")) {
                docPaths.add(file.path);
            }
        }
        return docPaths.size();
    }


    private void loadDeptManagers() {
        GetDeptmgrListForAroperatorRequest request = new GetDeptmgrListForAroperatorRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdeptmgrlistforaroperator", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                GetDeptmgrListForAroperatorResponse rsp = EsbClient.parseResponse(response, GetDeptmgrListForAroperatorResponse.class);
                // Appends rather than replaces, so each response adds to the list the picker reads
                // when opened.
                deptList.addAll(rsp.getResdata());
            }
        });

    }
}
