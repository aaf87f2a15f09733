/*
 * Base for screens that attach photos, camera shots, documents and voice recordings to a grid
 * capped at nine, plus a five-step score. onCreate prepares TakePhoto before super, so
 * BaseActivity's hooks run next, with bindViews implemented here through ButterKnife; the grid is
 * then wired and afterCreate is called. An attach button records its id as the pending action and
 * checks permissions, and BaseActivity then calls onPermissionsGranted, which dispatches to
 * FileUploadHelper by that id. Results return through onActivityResult and takeSuccess, which pass
 * them to the helper with the shared fileList and filesAdapter.
 */
package com.cyrato.newline.xibenstock.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileUploadHelper;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import java.io.File;
import java.util.ArrayList;

/**
 * 拍照、录音功能基类
 */
public abstract class BaseTakePhotoActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

  protected static final String TAG = BaseTakePhotoActivity.class.getName();

  private TakePhoto takePhoto;
  /**
   * Stored only while TakePhoto's permission check is waiting, so that onRequestPermissionsResult
   * can resume the call.
   */
  private InvokeParam invokeParam;
  protected FileUploadHelper takePhotoHelper = new FileUploadHelper();
  /**
   * Created only in setupFilesGridView when the grid view exists; clearFiles, showAttachments and
   * the long-press delete use it without a null check.
   */
  protected FileAdapter filesAdapter;
  /**
   * Backs the grid; the helper methods add to it, and it is always cleared and refilled in place
   * rather than replaced.
   */
  protected ArrayList<FileBean> fileList = new ArrayList<>();
  /**
   * Set by capturePhoto and later passed with the TakePhoto result to addPhotoResult.
   */
  protected File imageFile;
  /**
   * Stays -1 until a score button is pressed.
   */
  protected int score = -1;
  /**
   * View id of the last attach button that passed the count check; onPermissionsGranted reads it.
   */
  protected int pendingActionId;
  /**
   * Filled by ButterKnife in bindViews, which BaseActivity.onCreate calls before
   * setupFilesGridView reads these fields.
   */
  @BindView(R.id.mFilesGridView)
  protected GridViewInScrollView mFilesGridView;
  @BindView(R.id.mRatingBar)
  protected RatingBar mRatingBar;
  @BindView(R.id.mTvScore1)
  protected TextView mTvScore1;
  @BindView(R.id.mTvScore2)
  protected TextView mTvScore2;
  @BindView(R.id.mTvScore3)
  protected TextView mTvScore3;
  @BindView(R.id.mTvScore4)
  protected TextView mTvScore4;
  @BindView(R.id.mTvScore5)
  protected TextView mTvScore5;

  /**
   * Defaults to 0, so every score is 0 until setScorePerStar is called.
   */
  private int scorePerStar;

  @Override
  public void bindViews() {
    ButterKnife.bind(this);
  }

  private void setupFilesGridView() {
    if (mFilesGridView != null) {
      // Nine is the limit the attach buttons in OnClick check against.
      takePhotoHelper.maxCount = 9;
      takePhotoHelper.bindItemListeners(mFilesGridView, filesAdapter, this, fileList);
      filesAdapter = new FileAdapter(this, fileList, R.layout.item_grid);
      mFilesGridView.setAdapter(filesAdapter);
      mFilesGridView.setOnItemClickListener((parent, v, position, id) -> {
        FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
        String filePath = fileBean.path;
        // Empty paths are ignored; an http or https path is previewed remotely, and any other path
        // is opened as a local file by its type.
        if (!TextUtils.isEmpty(filePath)) {
          if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
            AttachmentViewUtils.previewRemoteFile(activity, fileBean.type, fileBean.desc, filePath);
          }
          else {
            AttachmentViewUtils.openFileByType(activity, fileList, fileBean.type, filePath);
          }
        }
      });
      // A long press shows a popup above the item, and a tap on its content removes that position
      // from fileList. Returning true consumes the long press, so the tap listener does not also
      // fire.
      mFilesGridView.setOnItemLongClickListener((parent, view, position, id) -> {
        EasyPopup popupMenu = new EasyPopup(activity);
        popupMenu.setContentView(R.layout.layout_popup_view);
        popupMenu.setFocusAndOutsideEnable(true);
        popupMenu.apply();
        LinearLayout linearLayout = (LinearLayout) popupMenu.findViewById(R.id.ll_content);
        linearLayout.setOnClickListener(v -> {
          popupMenu.dismiss();
          fileList.remove(position);
          filesAdapter.notifyDataSetChanged();
        });
        popupMenu.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
        return true;
      });
    }
  }

  @OnClick({R.id.iv_camera,
          R.id.iv_file,
          R.id.iv_photo,
          R.id.iv_voice,
          R.id.tv_score_1,
          R.id.tv_score_2,
          R.id.tv_score_3,
          R.id.tv_score_4,
          R.id.tv_score_5})
  @Optional
  public void OnClick(View view) {
    // Videos do not count toward the limit. Example: 9 files including 2 videos give 7, which is
    // below maxCount 9, so picking goes ahead.
    int count = this.fileList.size() - this.takePhotoHelper.countVideos(this.fileList);
    switch (view.getId()) {
      case R.id.iv_photo:
        if (count >= takePhotoHelper.maxCount) {
          CommonUtils.showToast(activity, "最多只能选择" + takePhotoHelper.maxCount + "个附件");
        } else {
          // pendingActionId is set before checkPermissions because that call may run
          // onPermissionsGranted at once, and that method reads it.
          pendingActionId = R.id.iv_photo;
          checkPermissions(new String[]{
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.CAMERA});
        }
        break;
      case R.id.iv_camera:    // 拍照
        if (count >= takePhotoHelper.maxCount) {
          CommonUtils.showToast(activity, "最多只能选择" + takePhotoHelper.maxCount + "个附件");
        } else {
          pendingActionId = R.id.iv_camera;
          checkPermissions(new String[]{
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.CAMERA});
        }
        break;
      case R.id.iv_file:    // 文件
        if (count >= takePhotoHelper.maxCount) {
          CommonUtils.showToast(activity, "最多只能选择" + takePhotoHelper.maxCount + "个附件");
        } else {
          pendingActionId = R.id.iv_file;
          checkPermissions(new String[]{
                  Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
        break;
      case R.id.iv_voice:
        if (count >= takePhotoHelper.maxCount) {
          CommonUtils.showToast(activity, "最多只能选择" + takePhotoHelper.maxCount + "个附件");
        } else {
          pendingActionId = R.id.iv_voice;
          checkPermissions(new String[]{
                  Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.RECORD_AUDIO});
        }
        break;
      case R.id.tv_score_1:
        setScore2(1);
        break;
      case R.id.tv_score_2:
        setScore2(2);
        break;
      case R.id.tv_score_3:
        setScore2(3);
        break;
      case R.id.tv_score_4:
        setScore2(4);
        break;
      case R.id.tv_score_5:
        setScore2(5);
        break;
    }
  }

  @Override
  public void onPermissionsGranted() {
    super.onPermissionsGranted();
    if (pendingActionId == R.id.iv_photo) {
      this.takePhotoHelper.pickMediaFiles(this.fileList, this);
    } else if (pendingActionId == R.id.iv_camera) {
      this.imageFile = takePhotoHelper.capturePhoto(this);
    } else if (pendingActionId == R.id.iv_file) {
      this.takePhotoHelper.launchDocumentPicker(fileList, this);
    } else if (pendingActionId == R.id.iv_voice) {
      this.takePhotoHelper.recordVoice(this.fileList, this, filesAdapter);
    }
  }

  /**
   * filesAdapter must already exist, meaning the layout has the files grid.
   */
  public void clearFiles() {
    this.fileList.clear();
    this.filesAdapter.notifyDataSetChanged();
  }

  public void setScorePerStar(int scorePerStar) {
    this.scorePerStar = scorePerStar;
  }

  /**
   * Each attachment's path defaults to its URL, with the entity kept in ae; a non-null local path
   * overrides the URL and clears ae. The new list replaces fileList's contents only after all
   * items are built.
   */
  public void showAttachments(ArrayList<AttachsEntity> attachments) {
    ArrayList<FileBean> fileBeans = new ArrayList<>();
    for (int i = 0; i < attachments.size(); i++) {
      AttachsEntity attachsEntity = attachments.get(i);
      FileBean fileBean = new FileBean();
      fileBean.path = attachsEntity.getUrl();
      fileBean.ae = attachsEntity;
      Logger.logDebug("journal", "updateFileListView path:" + attachsEntity.getPath());
      if (attachsEntity.getPath() != null) {
        fileBean.path = attachsEntity.getPath();
        fileBean.ae = null;
      }
      fileBean.type = attachsEntity.getFt();
      fileBeans.add(fileBean);
    }
    this.fileList.clear();
    this.fileList.addAll(fileBeans);
    this.filesAdapter.notifyDataSetChanged();
  }

  /**
   * Empty hook that runs at the end of onCreate, after the grid is wired.
   */
  protected void afterCreate() {

  }

  /**
   * score = scorePerStar × starIndex; for example 20 per star and index 3 give 60. Only the chosen
   * label is highlighted while the other four are reset, and the rating bar shows that many stars.
   * An index outside 1–5 changes score only.
   */
  protected void setScore2(int starIndex) {
    score = scorePerStar * starIndex;
    switch (starIndex) {
      case 1:
        mTvScore1.setBackgroundResource(R.drawable.score_highlight_bg);
        mTvScore2.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore3.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore4.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore5.setBackgroundResource(R.drawable.score_normal_bg);
        mRatingBar.setStar(1.0f);
        break;
      case 2:
        mTvScore1.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore2.setBackgroundResource(R.drawable.score_highlight_bg);
        mTvScore3.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore4.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore5.setBackgroundResource(R.drawable.score_normal_bg);
        mRatingBar.setStar(2.0f);
        break;
      case 3:
        mTvScore1.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore2.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore3.setBackgroundResource(R.drawable.score_highlight_bg);
        mTvScore4.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore5.setBackgroundResource(R.drawable.score_normal_bg);
        mRatingBar.setStar(3.0f);
        break;
      case 4:
        mTvScore1.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore2.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore3.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore4.setBackgroundResource(R.drawable.score_highlight_bg);
        mTvScore5.setBackgroundResource(R.drawable.score_normal_bg);
        mRatingBar.setStar(4.0f);
        break;
      case 5:
        mTvScore1.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore2.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore3.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore4.setBackgroundResource(R.drawable.score_normal_bg);
        mTvScore5.setBackgroundResource(R.drawable.score_highlight_bg);
        mRatingBar.setStar(5.0f);
        break;
    }
  }

  /**
   * 获取TakePhoto实例
   */
  public TakePhoto getTakePhoto() {
    // Created on first use and wrapped by TakePhotoInvocationHandler, so its calls go through
    // invoke for a permission check first; this activity is both the context and the result
    // listener.
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  /**
   * TakePhoto handles the result first, then the helper, with the shared list and adapter.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
    takePhotoHelper.onActivityResult(requestCode, resultCode, data, fileList, filesAdapter);
  }

  /**
   * TakePhoto restores its state before super.onCreate runs the hooks; the grid is set up after
   * bindViews has filled the fields.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    getTakePhoto().onCreate(savedInstanceState);
    super.onCreate(savedInstanceState);
    setupFilesGridView();
    afterCreate();
  }

  /**
   * After the base handling, PermissionManager converts the result and resumes or fails the
   * TakePhoto call saved in invokeParam.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
  }

  /**
   * TakePhoto writes its state into outState before the base class saves.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    getTakePhoto().onSaveInstanceState(outState);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void takeCancel() {
    Log.i(TAG, "takeCancel");
  }

  @Override
  public void takeFail(TResult result, String msg) {
    Log.i(TAG, "takeFail:" + msg);
  }

  /**
   * The result goes to the helper with imageFile, which the camera action set, so that the new
   * photo is added to fileList.
   */
  @Override
  public void takeSuccess(TResult result) {
    Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    this.takePhotoHelper.addPhotoResult(result, this.imageFile, this.fileList, this.filesAdapter);
  }

  /**
   * The param is stored only when the check returns WAIT, meaning the user is being asked; the
   * type is returned in every case.
   */
  @Override
  public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
      this.invokeParam = invokeParam;
    }
    return type;
  }
}
