/*
 * Screen for posting an item to give away: it collects a title, body, photos or short videos, an
 * address and a handover method, then uploads the media and submits the post. initView reads an
 * optional draft and type from the intent, wires clicks, the photo grid and location, and fills
 * the form from the draft. A draft or a picker event sets the address directly, while a location
 * fix fills it only while no coordinates are set. Publishing compresses images, uploads each file,
 * collects the returned keys in imageList, and calls release once the key count matches the number
 * of selected items. The draft button serializes the form instead.
 */
package com.talvelor.xiansong.ui.activity.release;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.PhotoAdapter;
import com.talvelor.xiansong.data.DraftData;
import com.talvelor.xiansong.data.NewPhoto;
import com.talvelor.xiansong.event.ChooseAddressEvent;
import com.talvelor.xiansong.event.ChooseWayEvent;
import com.talvelor.xiansong.event.RefreshHomeEvent;
import com.talvelor.xiansong.manage.DraftManager;
import com.talvelor.xiansong.net.UploadFileResponse;
import com.talvelor.xiansong.popuwindow.ChooseWayPopup;
import com.talvelor.xiansong.requestData.RequestReleaseData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.FileUtils;
import com.talvelor.xiansong.util.GlideHelper.GlideEngine;
import com.talvelor.xiansong.util.LocationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.INetCallback;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@ViewMapping(R.layout.activity_release_song)
public class ReleaseSongActivity extends BaseActivity implements View.OnClickListener, PhotoAdapter.OperationListener, TextWatcher, AMapLocationListener {
  @BindView(R.id.cancel_text)
  TextView mCancelText;
  @BindView(R.id.upload_image)
  ImageView mUploadImage;
  @BindView(R.id.photo_recycler)
  RecyclerView mPhotoRecycler;
  @BindView(R.id.release_text)
  TextView mReleaseText;
  @BindView(R.id.draft_text)
  TextView mDraftText;
  @BindView(R.id.title_edit)
  EditText mTitleEdit;
  @BindView(R.id.title_count_text)
  TextView mTitleCountText;
  @BindView(R.id.address_text)
  TextView mAddressText;
  @BindView(R.id.address_layout)
  View mAddressLayout;
  @BindView(R.id.way_text)
  TextView mWayText;
  @BindView(R.id.way_layout)
  View mWayLayout;
  @BindView(R.id.content_edit)
  EditText mContentEdit;

  private static final String TAG = "ReleaseSongActivity";
  private PhotoAdapter mAdapter;
  /**
   * Selected photos and videos in grid order; with fewer than nine a trailing null stands for the
   * add button, so code that counts or stores real items must skip nulls.
   */
  private ArrayList<Photo> mResultPhotos;
  private ChooseWayPopup mChooseWayPopup;
  /**
   * Zero in either coordinate is read as no address chosen, both by the publish check and by
   * onLocationChanged.
   */
  private double mLat, mLng;
  /**
   * address is what gets sent with the post; mAddressText shows a shorter name instead.
   */
  private String address, province, city, area;
  private DraftData mDraftData;
  /**
   * Default value sent with the release when neither a draft nor a ChooseWayEvent sets it. It is
   * not written into mWayText.
   */
  private String acq_method = "自取和邮寄均可";
  /**
   * Keys of files uploaded in the current publish attempt. Each attempt starts a new list, so the
   * callbacks of an earlier attempt that arrive late (their list is no longer this one) are
   * ignored. Cleared on any failure.
   */
  ArrayList<RequestReleaseData.ImgsDTO> imageList = new ArrayList<>();
  /**
   * Post type from the intent's "Type" extra, replaced by the draft's type when a draft is opened.
   */
  private String mType;
  /**
   * Created on the first publish attempt and reused for later attempts.
   */
  private LoadingPopupView loadingPopup;
  /**
   * Handles the request with code 100 from sendPermission: success starts location updates to this
   * activity, and a refusal only shows a toast.
   */
  private PermissionListener listener = new PermissionListener() {
    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
      if (requestCode == 100) {
        LocationUtils.getAMapLocationClient().setLocationListener(ReleaseSongActivity.this);
        LocationUtils.getAMapLocationClient().startLocation();
      }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
      if (requestCode == 100) {
        ToastUtil.showMessage("请在设置中打开定位权限");
      }
    }
  };

  @Override
  protected void clear() {
    // Detaches this activity from the client returned by LocationUtils and stops updates.
    LocationUtils.getAMapLocationClient().unRegisterLocationListener(this);
    LocationUtils.getAMapLocationClient().stopLocation();
  }

  @Override
  protected String getTag() {
    return TAG;
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected void initView() {
    // The draft extra is optional; null means a fresh form.
    mDraftData = (DraftData) getIntent().getSerializableExtra("data");
    mType = getIntent().getStringExtra("Type");

    // initRecycler must run before initDraft, which fills mAdapter. initClick adds the title
    // watcher before a draft title is set, so the remaining-character count is updated for it too.
    initClick();
    initRecycler();
    initLocation();
    initDraft();

    mChooseWayPopup = new ChooseWayPopup(mContext);

  }

  private void initDraft() {
    if (mDraftData != null) {
      mTitleEdit.setText(mDraftData.title);
      mTitleEdit.setSelection(mTitleEdit.length());

      mContentEdit.setText(mDraftData.content);
      mContentEdit.setSelection(mContentEdit.length());

      if (mDraftData.mImagePhotos != null && mDraftData.mImagePhotos.size() > 0) {
        // Photo objects are rebuilt from the saved NewPhoto entries, skipping null ones.
        mResultPhotos = new ArrayList<>();
        for (int i = 0; i < mDraftData.mImagePhotos.size(); i++) {
          if (mDraftData.mImagePhotos.get(i) != null) {
            NewPhoto photo = mDraftData.mImagePhotos.get(i);
            mResultPhotos.add(new Photo(photo.name, null, photo.path, photo.time, photo.width, photo.height, photo.orientation, photo.size, photo.duration, photo.type));
          }
        }
        // 图片上传小于9时，多加一张图片，展示添加图片按钮
        if (mResultPhotos.size() != 9) {
          mResultPhotos.add(null);
        }
        mAdapter.updateList(mResultPhotos);
        mUploadImage.setVisibility(View.GONE);
        mPhotoRecycler.setVisibility(View.VISIBLE);
      }
      mAddressText.setText(mDraftData.name);
      mWayText.setText(mDraftData.way);
      // The draft's way replaces the default acq_method as it is, even if empty.
      acq_method = mDraftData.way;
      mType = mDraftData.type;

      // Restored nonzero coordinates keep a later location fix from overwriting the draft address.
      mLng = mDraftData.longitude;
      mLat = mDraftData.latitude;
      // The saved address is already chooseAddress's "address + name", falling back to the name alone.
      address = TextUtils.isEmpty(mDraftData.address) ? mDraftData.name : mDraftData.address;

      province = mDraftData.province;
      city = mDraftData.city;
      area = mDraftData.area;
    }
  }

  private void initClick() {
    mCancelText.setOnClickListener(this);
    mWayLayout.setOnClickListener(this);
    mUploadImage.setOnClickListener(this);
    mAddressLayout.setOnClickListener(this);
    mReleaseText.setOnClickListener(this);
    mDraftText.setOnClickListener(this);
    mTitleEdit.addTextChangedListener(this);
  }

  private void initRecycler() {
    // Three-column grid; the RecyclerView sees the wrapper adapter, while list updates go through
    // mAdapter.
    mPhotoRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
    mAdapter = new PhotoAdapter(mContext);
    mAdapter.setOperationListener(this);
    RCWrapperAdapter adapter = new RCWrapperAdapter(mAdapter);
    mPhotoRecycler.setAdapter(adapter);
  }

  private void initLocation() {
    // Updates start directly only when both coarse and fine location are granted; otherwise the
    // request goes through sendPermission and listener.
    if (!AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
      sendPermission();
    } else {
      LocationUtils.getAMapLocationClient().setLocationListener(this);
      LocationUtils.getAMapLocationClient().startLocation();
    }
  }

  /**
   * 对相应权限进行访问
   */
  private void sendPermission() {
    // 100 is the only request code that listener acts on.
    AndPermission.with(this)
        .requestCode(100)
        .permission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
        .callback(listener)
        .start();
  }


  /**
   * 选择地址
   *
   * @param event
   */
  @Event(runOn = ThreadType.MAIN)
  void chooseAddress(ChooseAddressEvent event) {
    // A picked address overwrites any earlier one, including one from a draft or a location fix.
    mLng = event.itemData.longitude;
    mLat = event.itemData.latitude;
    // Detail and name are joined with no separator, e.g. "Road 5" and "Park" give "Road 5Park",
    // while the screen shows only the name.
    address = event.itemData.address + event.itemData.name;
    province = event.itemData.province;
    city = event.itemData.city;
    area = event.itemData.area;
    mAddressText.setText(event.itemData.name);

  }

  @Override
  public void onClick(View v) {
    // 防止双击
    if (ClickUtils.isDoubleClick()) {
      return;
    }
    if (v == mCancelText) {
      finish();
    } else if (v == mWayLayout) {
      // The popup is given the way currently shown in mWayText.
      mChooseWayPopup.setData(mWayText.getText().toString());
      new XPopup.Builder(mContext)
          .moveUpToKeyboard(false) //弹窗不随软键盘上移
          .enableDrag(true)
          .isViewMode(true)
          .isDestroyOnDismiss(true)
          .hasShadowBg(true)
          .asCustom(mChooseWayPopup)
          .show();
    } else if (v == mUploadImage) {
      selectPhoto();
    } else if (v == mAddressLayout) {
      JUMPER.selectAddress("song").startActivity(mContext);
    } else if (v == mReleaseText) {
      // Checks run in the order title, content, address, media, and the first failure stops with a
      // toast; nothing is uploaded until all of them pass.
      if (mTitleEdit.length() == 0) {
        ToastUtil.showMessage("请输入标题");
        return;
      }

      if (mContentEdit.length() == 0) {
        ToastUtil.showMessage("请输入内容");
        return;
      }


      // Zero here means no draft, picker event or location fix has set an address.
      if (mLng == 0 || mLat == 0) {
        ToastUtil.showMessage("请选择地址");
        return;
      }

      // delete clears the list when the last item goes, so an emptied grid fails this check.
      if (mResultPhotos == null || mResultPhotos.size() == 0) {
        ToastUtil.showMessage("请选择要送的物品图片");
        return;
      }

      // compression shows the loader and starts the uploads; release runs only after every upload
      // succeeds.
      compression();

    } else if (v == mDraftText) {
      saveDraft();
    }
  }

  private void saveDraft() {
    // Only one draft is kept: the old one is deleted before the new one is written.
    DraftManager.delete();

    ArrayList<NewPhoto> list = new ArrayList<>();

    // Null placeholders are skipped, so only real items are stored.
    if (mResultPhotos != null) {
      for (int i = 0; i < mResultPhotos.size(); i++) {
        if (mResultPhotos.get(i) != null) {
          Photo photo = mResultPhotos.get(i);
          list.add(new NewPhoto(photo.name, photo.path, photo.type, photo.width, photo.height, photo.orientation, photo.size, photo.duration, photo.time, photo.selected, photo.selectedOriginal));
        }
      }
    }

    // The displayed way and address name are saved along with the full address and coordinates,
    // which initDraft restores.
    DraftData draftData = new DraftData(mType, mTitleEdit.getText().toString(), mContentEdit.getText().toString(), mWayText.getText().toString(), mAddressText.getText().toString(), mLat, mLng, province, city, area, address, list, null);

    String data = GSON.toJson(draftData);
    DraftManager.saveDraft(data);

    ToastUtil.showMessage("保存成功");
    finish();

  }

  private void selectPhoto() {
    // The result returns to onActivityResult under request code 1002, which replaces the whole
    // selection.
    EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
        .setFileProviderAuthority("com.talvelor.xiansong.fileProvider")
        .setCount(9) // 限制选择的总数量（包括照片、视频）
        .setVideo(true) // 相册中是否显示视频
        .setGif(false) // 相册中是否显示gif
        .setVideoMaxSecond(10) // 选择视频最大秒数
        .setPuzzleMenu(false)   // 拼图功能的menu
        .setCleanMenu(false) // 清除功能的menu
        .setOriginalMenu(false, true, null)
        .start(1002);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      if (requestCode == 1002) {
        // The new selection replaces the previous list entirely, including items restored from a
        // draft.
        mResultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
        // 图片上传小于9时，多加一张图片，展示添加图片按钮
        if (mResultPhotos.size() != 9) {
          mResultPhotos.add(null);
        }
        mAdapter.updateList(mResultPhotos);

        mUploadImage.setVisibility(View.GONE);
        mPhotoRecycler.setVisibility(View.VISIBLE);
      }
    }
  }

  private void release() {
    // Built only after every upload succeeded; imgs is filled into a new list, so clearing
    // imageList later does not empty the request.
    RequestReleaseData requestReleaseData = new RequestReleaseData();
    requestReleaseData.title = mTitleEdit.getText().toString();
    requestReleaseData.content = mContentEdit.getText().toString();
    requestReleaseData.province = province;
    requestReleaseData.city = city;
    requestReleaseData.area = area;
    requestReleaseData.address = address;
    requestReleaseData.latitude = mLat;
    requestReleaseData.longitude = mLng;
    requestReleaseData.acq_method = acq_method;
    requestReleaseData.type = mType;
    requestReleaseData.imgs = new ArrayList<>();
    requestReleaseData.imgs.addAll(imageList);

    // Success dismisses the loader, posts a RefreshHomeEvent, deletes the stored draft only when
    // this screen was opened from one, and closes the screen.
    API.release(GSON.toJson(requestReleaseData), this, response -> {
      if (response.check()) {
        loadingPopup.dismissWith(() -> {
        });
        BUS.post(new RefreshHomeEvent());
        ToastUtil.showMessage("发布成功");
        if (mDraftData != null) {
          DraftManager.delete();
        }
        finish();
      } else {
        ToastUtil.showMessage(response.msg);
        // On a rejected post the keys are cleared after the loader closes, so the next tap uploads
        // everything again.
        loadingPopup.dismissWith(() -> imageList.clear());
      }
    });
  }


  /**
   * Set by the first failed compression or upload of the current attempt; it stops the loop from
   * starting more work and blocks release.
   */
  private boolean isError = false;

  /**
   * Number of real items the current attempt must upload; release fires when imageList reaches it.
   */
  private int finalNeedUploadCount;

  private void compression() {
    if (loadingPopup == null) {
      loadingPopup = new XPopup.Builder(mContext)
          .dismissOnBackPressed(false)
          .dismissOnTouchOutside(false)
          .isLightNavigationBar(true)
          .isViewMode(true)
          .asLoading("发布中");
      loadingPopup.show();
    } else {
      loadingPopup.show();
    }
    isError = false;
    imageList = new ArrayList<>();
    // Every callback of this attempt captures this list for its staleness check.
    ArrayList<RequestReleaseData.ImgsDTO> attemptList = imageList;

    // Counts items without the trailing placeholder: 3 photos give [p, p, p, null], size 4, so 3
    // uploads are expected, while 9 photos have no placeholder and all 9 count.
    int needUploadCount = mResultPhotos.get(mResultPhotos.size() - 1) == null ?
        mResultPhotos.size() - 1 : mResultPhotos.size();

    for (int i = 0; i < mResultPhotos.size(); i++) {
      if (!isError && mResultPhotos.get(i) != null) {
        String type = mResultPhotos.get(i).type;
        // Takes the media type up to the slash, e.g. "image/jpeg" gives "image" and "video/mp4"
        // gives "video". It is sent as the upload's file type and stored with each key.
        String fileType = mResultPhotos.get(i).type.substring(0, type.indexOf("/"));
        // Kept in a field because the upload callbacks compare against it.
        finalNeedUploadCount = needUploadCount;
        if (fileType.contains("video")) {
          //视频直接上传源文件
          upload(mResultPhotos.get(i).path, fileType, attemptList);
        } else {
          // Images are compressed with Luban into the upload directory, files under 100 KB are
          // left as they are, and only the resulting file is uploaded.
          Luban.with(this)
              .load(mResultPhotos.get(i).path)
              .ignoreBy(100)
              .setTargetDir(FileUtils.getUploadUserImgDir())
              .setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                  String filePath = file.getPath();
                  upload(filePath, fileType, attemptList);
                }

                @Override
                public void onError(Throwable e) {
                  // Results from an earlier attempt are dropped so they cannot fail or clear the
                  // current one.
                  if (attemptList != imageList) {
                    return;
                  }
                  isError = true;
                  ToastUtil.showMessage("上传失败，请重试");
                  // Clearing the keys and dismissing the loader leaves the form intact for another
                  // try.
                  imageList.clear();
                  loadingPopup.dismissWith(() -> {
                  });
                }
              }).launch();
        }
      }
    }
  }

  private void upload(String filePath, String fileType, ArrayList<RequestReleaseData.ImgsDTO> attemptList) {
    // Uploads complete asynchronously, so keys are added in completion order, not necessarily grid
    // order.
    API.uploadFile(filePath, fileType, new INetCallback<UploadFileResponse>() {

      @Override
      public void onFail(Exception error) {
        if (attemptList != imageList) {
          return;
        }
        isError = true;
        ToastUtil.showMessage("上传失败，请重试");
        imageList.clear();
        loadingPopup.dismissWith(() -> {
        });
      }

      @Override
      public void onSuccess(UploadFileResponse response) {
        if (attemptList != imageList) {
          return;
        }
        RequestReleaseData.ImgsDTO image = new RequestReleaseData.ImgsDTO();
        image.key = response.data.file_path;
        image.type = fileType;
        imageList.add(image);
        // With 3 expected items, release runs on the third successful key. The isError check stops
        // a late success from publishing after another item failed and cleared the list.
        if (!isError && (finalNeedUploadCount == imageList.size())) {
          release();
        }
      }

      @Override
      public void inProgress(float percent, long total) {

      }
    });
  }

  @Override
  public void delete(int position) {
    mResultPhotos.remove(position);
    // 如果图片只剩下1张（那张矩形），那显示重新选择要展示的界面
    if (mResultPhotos.size() == 1) {
      mUploadImage.setVisibility(View.VISIBLE);
      mPhotoRecycler.setVisibility(View.GONE);

      // Clearing instead of leaving the lone placeholder lets the publish check see an empty
      // selection.
      mResultPhotos.clear();

    } else {
      // 从9张删到8张时，补上添加按钮
      if (mResultPhotos.size() == 8 && mResultPhotos.get(mResultPhotos.size() - 1) != null) {
        mResultPhotos.add(null);
      }
      mAdapter.updateList(mResultPhotos);
    }
  }

  /**
   * 选择交易的方式
   *
   * @param event
   */
  @Event(runOn = ThreadType.MAIN)
  void onEvent(ChooseWayEvent event) {
    // The shown text and the value sent with the post change together.
    mWayText.setText(event.name);
    acq_method = event.name;
  }
  @Override
  public void add() {
    selectPhoto();
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Shows the characters left out of 20, e.g. 13 after typing 7.
    mTitleCountText.setText(String.valueOf(20 - mTitleEdit.length()));
  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      if (aMapLocation.getErrorCode() == 0) {
        aMapLocation.getLocationType();//获取当前定位结果来源
        aMapLocation.getAddress(); //地址
        aMapLocation.getCountry();//国家信息
        aMapLocation.getProvince();//省信息
        aMapLocation.getCity();//城市信息
        aMapLocation.getDistrict();//区县信息

        // A fix only fills an address that no draft or picker has set. The screen shows the AOI
        // name.
        if (mLat != 0 && mLng != 0) {
          return;
        }
        // The full address is what gets sent, while the screen shows the AOI name.
        address = aMapLocation.getAddress();
        province = aMapLocation.getProvince();
        city = aMapLocation.getCity();
        area = aMapLocation.getDistrict();

        mLat = aMapLocation.getLatitude();
        mLng = aMapLocation.getLongitude();
        mAddressText.setText(aMapLocation.getAoiName());


      } else {
        // Any nonzero error code only shows a toast, and the address stays unset.
        ToastUtil.showMessage("定位失败");
      }
    }
  }
}
