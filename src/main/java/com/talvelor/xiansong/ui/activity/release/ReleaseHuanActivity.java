/*
 * Lets the user compose and publish a swap post: a title, a text, a pickup way, a place, and two
 * photo sets (the items offered and the items wanted). Publishing runs as a chain: onClick
 * validates the form, compression compresses and uploads the first set, the last upload callback
 * calls compression1 for the second set, and the last of those callbacks calls release, which
 * posts the collected file keys with the form as JSON. The flags isUploadSuccess and
 * isUploadSuccess1 record finished sets, so a retry resumes at the first unfinished one. Drafts
 * are saved as JSON and restored from the "data" intent extra, and a location fix, an address
 * event or a draft fills the place fields.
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
import com.talvelor.xiansong.adapter.HuanPhotoAdapter;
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

/**
 * Implements the adapters' operation listeners for delete and add on each grid, TextWatcher for
 * the title counter, and AMapLocationListener for the location fix.
 */
@ViewMapping(R.layout.activity_release_huan)
public class ReleaseHuanActivity extends BaseActivity implements View.OnClickListener, PhotoAdapter.OperationListener, TextWatcher, AMapLocationListener, HuanPhotoAdapter.HuanOperationListener {

    private static final String TAG = "ReleaseSongActivity";
    @BindView(R.id.cancel_text)
    TextView mCancelText;
    @BindView(R.id.way_layout)
    View mWayLayout;
    @BindView(R.id.way_text)
    TextView mWayText;
    @BindView(R.id.photo_recycler)
    RecyclerView mPhotoRecycler;
    @BindView(R.id.upload_image)
    ImageView mUploadImage;

    @BindView(R.id.address_layout)
    View mAddressLayout;
    @BindView(R.id.address_text)
    TextView mAddressText;
    @BindView(R.id.release_text)
    TextView mReleaseText;

    @BindView(R.id.content_edit)
    EditText mContentEdit;
    @BindView(R.id.title_edit)
    EditText mTitleEdit;
    @BindView(R.id.draft_text)
    TextView mDraftText;
    @BindView(R.id.title_count_text)
    TextView mTitleCountText;

    @BindView(R.id.huan_recycler)
    RecyclerView mHuanRecycler;
    @BindView(R.id.huan_upload_image)
    ImageView mHuanUploadImage;
    /**
     * Pickup way sent as acq_method; the default text is replaced by a draft's way or by a
     * ChooseWayEvent.
     */
    private String acq_method = "自取和邮寄均可";
    /**
     * Fixed post type, sent with every release and stored in every draft.
     */
    private String mType = "我想换";

    private ChooseWayPopup mChooseWayPopup;
    /**
     * Photos offered (first set) and wanted (second set). Each holds the picked photos plus a
     * trailing null whenever it has fewer than nine, and every loop skips nulls. An emptied list
     * is cleared to size 0, which the release check reads as no photos.
     */
    private ArrayList<Photo> mResultPhotos;
    private ArrayList<Photo> mHuanResultPhotos;
    private PhotoAdapter mAdapter;
    private HuanPhotoAdapter mHuanAdapter;
    /**
     * Zero in either coordinate counts as no place chosen: onClick refuses to publish, and
     * onLocationChanged may still fill them.
     */
    private double mLng ;
    private double mLat ;
    private String address;
    private String province;
    private String city;
    private String area;
    /**
     * File keys returned by the uploads of each set, in the order the uploads finish. compression
     * and compression1 replace them with new lists for each attempt, and callbacks compare their
     * captured list against these to drop stale results.
     */
    ArrayList<RequestReleaseData.ImgsDTO> imageList = new ArrayList<>();
    ArrayList<RequestReleaseData.ImgsDTO> huanImageList = new ArrayList<>();
    /**
     * Created on the first compression call and reused afterwards. compression1 and onClick's
     * resume branch use it without creating it, which works because isUploadSuccess can only
     * become true after compression has run.
     */
    private LoadingPopupView loadingPopup;
    /**
     * Handles the result of sendPermission; request code 100 ties both branches to that request,
     * and a grant starts the same location updates as initLocation.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                LocationUtils.getAMapLocationClient().setLocationListener(ReleaseHuanActivity.this);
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
    /**
     * Draft passed in by the caller, or null for a new post; when it is set, a successful release
     * deletes the stored draft.
     */
    private DraftData mDraftData;
    /**
     * Set by the first failing compression or upload of an attempt; it stops the dispatch loop and
     * keeps later successes from moving on to the next step.
     */
    private boolean isError = false;
    private boolean isHuanError = false;
    /**
     * Number of files the current attempt of each set must upload; a set is done when its key list
     * reaches this size. For example, three photos plus the trailing null give 3.
     */
    private int finalNeedUploadCount2;
    private int finalNeedUploadCount1;
    /**
     * True once all of the first set (isUploadSuccess) or the second set (isUploadSuccess1) has
     * uploaded. onClick uses them to skip finished sets, and a failed release resets both.
     */
    private boolean isUploadSuccess  = false;
    private boolean isUploadSuccess1  = false;


    /**
     * Detaches this activity from the shared location client and stops updates, so fixes no longer
     * reach onLocationChanged.
     */
    @Override
    protected void clear() {
        LocationUtils.getAMapLocationClient().unRegisterLocationListener(this);
        LocationUtils.getAMapLocationClient().stopLocation();
    }

    /**
     * Reads the optional draft, then wires the clicks, builds the grids and starts location.
     * initRecycler must run before initDraft, because initDraft fills the adapters that
     * initRecycler creates.
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        mDraftData = (DraftData)intent.getSerializableExtra("data");
        initClick();
        initRecycler();
        initLocation();
        initDraft();
        mChooseWayPopup = new ChooseWayPopup(mContext);
    }


    /**
     * Copies a draft into the form. Stored NewPhoto entries become Photo objects again, with nulls
     * skipped, and the trailing null is restored unless the set is full at nine, matching the
     * layout onActivityResult produces. A set with no photos leaves its upload image showing.
     */
    private void initDraft(){
        if(mDraftData != null){
            mTitleEdit.setText(mDraftData.title);
            mTitleEdit.setSelection(mTitleEdit.length());
            mContentEdit.setText(mDraftData.content);
            mContentEdit.setSelection(mContentEdit.length());
            if(mDraftData.mImagePhotos != null && mDraftData.mImagePhotos.size()>0){
                mResultPhotos = new ArrayList<>();
                for(int i = 0;i<mDraftData.mImagePhotos.size();i++){
                    if(mDraftData.mImagePhotos.get(i) != null){
                        NewPhoto newPhoto = mDraftData.mImagePhotos.get(i);
                        mResultPhotos.add(new Photo(newPhoto.name,null,newPhoto.path,newPhoto.time,newPhoto.width,newPhoto.height,newPhoto.orientation,newPhoto.size,newPhoto.duration,newPhoto.type));
                    }
                }
                // For example, four stored photos give five entries, while nine stored photos give
                // nine.
                if(mResultPhotos.size() != 9){
                    mResultPhotos.add(null);
                }
                mAdapter.updateList(mResultPhotos);
                mUploadImage.setVisibility(View.GONE);
                mPhotoRecycler.setVisibility(View.VISIBLE);
            }
            if(mDraftData.mHuanPhotos != null && mDraftData.mHuanPhotos.size()>0){
                mHuanResultPhotos = new ArrayList<>();
                for(int i = 0;i<mDraftData.mHuanPhotos.size();i++){
                    if(mDraftData.mHuanPhotos.get(i) != null){
                        NewPhoto newPhoto = mDraftData.mHuanPhotos.get(i);
                        mHuanResultPhotos.add(new Photo(newPhoto.name,null,newPhoto.path,newPhoto.time,newPhoto.width,newPhoto.height,newPhoto.orientation,newPhoto.size,newPhoto.duration,newPhoto.type));
                    }
                }
                if(mHuanResultPhotos.size() != 9){
                    mHuanResultPhotos.add(null);
                }
                mHuanAdapter.updateList(mHuanResultPhotos);
                mHuanUploadImage.setVisibility(View.GONE);
                mHuanRecycler.setVisibility(View.VISIBLE);
            }
            // The draft's name is the place text shown, since saveDraft stores mAddressText.
            // Nonzero draft coordinates also keep a later location fix from overwriting them.
            mAddressText.setText(mDraftData.name);
            mWayText.setText(mDraftData.way);
            acq_method = mDraftData.way;
            mLng = mDraftData.longitude;
            mLat = mDraftData.latitude;
            // The stored address already is the address followed by the place name, as
            // chooseAddress made it. Only the name is used when no address was saved.
            address = TextUtils.isEmpty(mDraftData.address) ? mDraftData.name : mDraftData.address;
            province = mDraftData.province;
            city = mDraftData.city;
            area = mDraftData.area;
        }
    }
    /**
     * One click listener serves every control, and onClick tells them apart by view identity. The
     * title watcher drives the remaining-character counter.
     */
    private void initClick(){
        mCancelText.setOnClickListener(this);
        mWayLayout.setOnClickListener(this);
        mUploadImage.setOnClickListener(this);
        mHuanUploadImage.setOnClickListener(this);
        mAddressLayout.setOnClickListener(this);
        mReleaseText.setOnClickListener(this);
        mDraftText.setOnClickListener(this);
        mTitleEdit.addTextChangedListener(this);
    }

    /**
     * Two three-column grids, each adapter wrapped in RCWrapperAdapter. The first reports delete
     * and add through OperationListener, the second through HuanOperationListener.
     */
    private void initRecycler(){
        mPhotoRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        mAdapter = new PhotoAdapter(mContext);
        mAdapter.setOperationListener(this);
        RCWrapperAdapter wrapperAdapter = new RCWrapperAdapter(mAdapter);
        mPhotoRecycler.setAdapter(wrapperAdapter);

        mHuanRecycler.setLayoutManager(new GridLayoutManager(mContext,3));
        mHuanAdapter = new HuanPhotoAdapter(mContext);
        mHuanAdapter.setOperationListener(this);
        RCWrapperAdapter wrapperAdapter1 = new RCWrapperAdapter(mHuanAdapter);
        mHuanRecycler.setAdapter(wrapperAdapter1);
    }

    /**
     * Starts location at once when both coarse and fine location are granted; otherwise it asks
     * for them, and the listener starts location on a grant.
     */
    private void initLocation(){
        if (!AndPermission.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            sendPermission();
        } else {
            LocationUtils.getAMapLocationClient().setLocationListener(this);
            LocationUtils.getAMapLocationClient().startLocation();
        }
    }

    private void sendPermission(){
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(listener)
                .start();
    }

    /**
     * Receives, on the main thread, the place picked on the address screen opened with "huan". It
     * overwrites the coordinates, so a later fix leaves them alone. address joins the address and
     * the place name, while the view shows only the name.
     */
    @Event(runOn = ThreadType.MAIN)
    void chooseAddress(ChooseAddressEvent event) {
        mLng = event.itemData.longitude;
        mLat = event.itemData.latitude;
        address = event.itemData.address+event.itemData.name;
        province = event.itemData.province;
        city = event.itemData.city;
        area = event.itemData.area;
        mAddressText.setText(event.itemData.name);
    }
    /**
     * Clicks that ClickUtils reports as double clicks are ignored.
     */
    @Override
    public void onClick(View view) {
        if(ClickUtils.isDoubleClick())return;
        if(view == mCancelText){
            finish();
        }else if(view == mWayLayout){
            // The popup is given the current way text before it is shown; the user's choice comes
            // back as a ChooseWayEvent.
            mChooseWayPopup.setData(mWayText.getText().toString());
            new XPopup.Builder(mContext)
                    .moveUpToKeyboard(false)
                    .enableDrag(true)
                    .isViewMode(true)
                    .isDestroyOnDismiss(true)
                    .hasShadowBg(true)
                    .asCustom(mChooseWayPopup)
                    .show();
        }else if(view == mUploadImage){
            selectPhoto(0);
        }else if(view == mHuanUploadImage){
            selectPhoto(1);
        }else if(view == mAddressLayout){
            JUMPER.selectAddress("huan").startActivity(mContext);
        }else if(view == mReleaseText){
            // Checks run in order and stop at the first gap: title, content, place, first set,
            // second set.
            if(mTitleEdit.length() == 0){
                ToastUtil.showMessage("请输入标题");
            }else if(mContentEdit.length() == 0){
                ToastUtil.showMessage("请输入内容");
            } else if (mLng == 0 || mLat == 0) {
                ToastUtil.showMessage("请选择地址");
            } else if (mResultPhotos == null || mResultPhotos.size() == 0) {
                ToastUtil.showMessage("请选择要换的物品图片");
            } else if (mHuanResultPhotos == null || mHuanResultPhotos.size() == 0) {
                ToastUtil.showMessage("请选择想换的物品图片");
            } else {
                // Resumes the chain. With both sets uploaded it goes straight to release; with
                // only the first uploaded it starts the second set; otherwise both sets start
                // over.
                if(isUploadSuccess && isUploadSuccess1){
                    release();
                }else if(isUploadSuccess){
                    loadingPopup.show();
                    compression1();
                }else {
                    compression();
                }
            }

        }else if(view == mDraftText){
            saveDraft();
        }
    }

    /**
     * Removes the stored draft, then stores the whole form as JSON through DraftManager and closes
     * the screen. Photos become NewPhoto entries with nulls skipped, so placeholders are never
     * saved; the shown way and place texts are stored as way and name.
     */
    private void saveDraft(){
        DraftManager.delete();
        ArrayList<NewPhoto> imagePhoto =new ArrayList<>();
        ArrayList<NewPhoto> huanPhoto =new ArrayList<>();
        if(mResultPhotos != null){
            for(int i = 0;i<mResultPhotos.size();i++){
                if(mResultPhotos.get(i) != null){
                    Photo photo = mResultPhotos.get(i);
                    NewPhoto newPhoto = new NewPhoto(photo.name,photo.path,photo.type,photo.width,photo.height,photo.orientation,photo.size,photo.duration,photo.time,photo.selected,photo.selectedOriginal);
                    imagePhoto.add(newPhoto);
                }
            }
        }
        if(mHuanResultPhotos != null){
            for(int i = 0;i<mHuanResultPhotos.size();i++){
                if(mHuanResultPhotos.get(i) != null){
                    Photo photo = mHuanResultPhotos.get(i);
                    NewPhoto newPhoto = new NewPhoto(photo.name,photo.path,photo.type,photo.width,photo.height,photo.orientation,photo.size,photo.duration,photo.time,photo.selected,photo.selectedOriginal);
                    huanPhoto.add(newPhoto);
                }
            }
        }
        DraftData data = new DraftData(mType,mTitleEdit.getText().toString(),mContentEdit.getText().toString(),mWayText.getText().toString(),mAddressText.getText().toString(),mLat,mLng,province,city,area,address,imagePhoto,huanPhoto);
        DraftManager.saveDraft(GSON.toJson(data));
        ToastUtil.showMessage("保存成功");
        finish();
    }
    /**
     * Opens the album for up to nine photos or videos of at most ten seconds, with GIFs excluded.
     * Type 0 uses request code 1002 for the first set and any other type uses 1007 for the second,
     * which onActivityResult matches.
     */
    private void selectPhoto(int type){
        EasyPhotos.createAlbum(ReleaseHuanActivity.this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.talvelor.xiansong.fileProvider")
                .setCount(9)
                .setVideo(true)
                .setGif(false)
                .setVideoMaxSecond(10)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setOriginalMenu(true, true, null)
                .start(type == 0 ? 1002 : 1007);
    }
    @Override
    protected String getTag() {
        return TAG;
    }
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * A picked list replaces the set rather than adding to it. It then gets the trailing null
     * unless it holds nine, and the grid replaces the upload image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both lists as they were.
        if(Activity.RESULT_OK == resultCode){
            if (requestCode == 1002) {//要换的物品图片
                mResultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                // keys uploaded for the earlier photos no longer stand for the first set
                isUploadSuccess = false;
                if(mResultPhotos.size() != 9){
                    mResultPhotos.add(null);
                }
                mAdapter.updateList(mResultPhotos);
                mUploadImage.setVisibility(View.GONE);
                mPhotoRecycler.setVisibility(View.VISIBLE);
            }
            if (requestCode == 1007) {//想换的物品图片
                mHuanResultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                if(mHuanResultPhotos.size() != 9){
                    mHuanResultPhotos.add(null);
                }
                mHuanAdapter.updateList(mHuanResultPhotos);
                mHuanUploadImage.setVisibility(View.GONE);
                mHuanRecycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the form with copies of both key lists. On success it posts RefreshHomeEvent, deletes
     * the draft only when the screen was opened from one, and finishes; on failure it shows the
     * server message.
     */
    private void release(){
        RequestReleaseData data = new RequestReleaseData();
        data.title = mTitleEdit.getText().toString();
        data.content = mContentEdit.getText().toString();
        data.province = province;
        data.city = city;
        data.area = area;
        data.address = address;
        data.latitude = mLat;
        data.longitude = mLng;
        data.acq_method = acq_method;
        data.type = mType;
        data.imgs = new ArrayList<>();
        data.imgs.addAll(imageList);
        data.huan_imgs = new ArrayList<>();
        data.huan_imgs.addAll(huanImageList);
        API.release(GSON.toJson(data), this, result -> {
            if (result.check()) {
                BUS.post(new RefreshHomeEvent());
                loadingPopup.dismissWith(() -> {
                });
                ToastUtil.showMessage("发布成功");
                if(mDraftData != null){
                    DraftManager.delete();
                }
                finish();
            } else {
                ToastUtil.showMessage(result.msg);
                // The clearing runs in the dismiss callback, so it happens once the popup has
                // closed rather than at once.
                loadingPopup.dismissWith(() -> {
                    huanImageList.clear();
                    imageList.clear();
                    // the uploaded lists are cleared, so both sets must be uploaded again
                    isUploadSuccess = false;
                    isUploadSuccess1 = false;
                });
            }
        });
    }
    /**
     * Starts the first set: shows a loading popup that back and outside touches cannot dismiss,
     * resets the attempt, then sends off each non-null entry. Videos upload as they are, while
     * images first go through Luban into the upload directory, skipping files under 100 KB, and
     * the result is uploaded. All later work happens in callbacks; the method returns once
     * everything is dispatched.
     */
    private void compression(){
        if(loadingPopup == null){
            loadingPopup = new XPopup.Builder(mContext)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isLightNavigationBar(true).isViewMode(true)
                    .asLoading("发布中");
            loadingPopup.show();
        }else {
            loadingPopup.show();
        }
        // Reset before each attempt, with a new key list, so a failure or a late upload from an
        // earlier run does not count in this one.
        isError = false;
        imageList = new ArrayList<>();
        ArrayList<RequestReleaseData.ImgsDTO> attemptList = imageList;
        // Uploads to expect are the entries minus the trailing null: for example, [a, b, c, null]
        // gives 3, and nine full entries give 9.
        int needUploadCount = mResultPhotos.get(mResultPhotos.size() - 1) == null ? mResultPhotos.size() - 1 : mResultPhotos.size();
        for(int i = 0;i<mResultPhotos.size();i++){
            if(isError){
                loadingPopup.dismissWith(() -> {
                });
                break;
            }
            if(mResultPhotos.get(i) != null){
                String type = mResultPhotos.get(i).type;
                // The part of the MIME type before the slash; for example, "video/mp4" gives
                // "video" and "image/jpeg" gives "image". It chooses the path below and is sent as
                // the key's type.
                String fileType = mResultPhotos.get(i).type.substring(0, type.indexOf("/"));
                // Set before the first upload starts, so every success callback compares against
                // this attempt's count.
                finalNeedUploadCount1 = needUploadCount;
                if(fileType.contains("video")){
                    upload(mResultPhotos.get(i).path,fileType,attemptList);
                }else {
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
                                    String path = file.getPath();
                                    upload(path,fileType,attemptList);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    // A failed compression ends the attempt the same way a failed
                                    // upload does in upload.
                                    if(attemptList != imageList)return;
                                    isError = true;
                                    ToastUtil.showMessage("上传失败，请重试");
                                    imageList.clear();
                                    loadingPopup.dismissWith(() -> {
                                    });
                                }
                            }).launch();
                }
            }
        }
    }
    /**
     * Uploads one file of the first set and records its key. The captured attemptList lets each
     * callback tell whether it still belongs to the current attempt.
     */
    private void upload(String path,String fileType,ArrayList<RequestReleaseData.ImgsDTO> attemptList) {
        API.uploadFile(path, fileType, new INetCallback<UploadFileResponse>() {
            @Override
            public void onFail(Exception e) {
                // The partial results are dropped and the flag stops the remaining successes from
                // moving on to the second set. Callbacks of an earlier attempt (whose list is no
                // longer imageList) are ignored.
                if(attemptList != imageList)return;
                isError = true;
                ToastUtil.showMessage("上传失败，请重试");
                imageList.clear();
                loadingPopup.dismissWith(() -> {
                });
            }

            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(UploadFileResponse response) {
                if(attemptList != imageList)return;
                RequestReleaseData.ImgsDTO img = new RequestReleaseData.ImgsDTO();
                img.key = response.data.file_path;
                img.type = fileType;
                imageList.add(img);
                // The last key to arrive, with no failure seen, marks the set done and starts the
                // second set; the loading popup stays open across this step.
                if(!isError && finalNeedUploadCount1 == imageList.size()){
                    isUploadSuccess = true;
                    compression1();
                }
            }
        });
    }
    /**
     * Works like upload for the second set, using huanImageList, isHuanError and
     * finalNeedUploadCount2; completing the set calls release.
     */
    private void uploadHuan(String path,String fileType,ArrayList<RequestReleaseData.ImgsDTO> attemptList) {
        API.uploadFile(path, fileType, new INetCallback<UploadFileResponse>() {
            @Override
            public void onFail(Exception e) {
                if(attemptList != huanImageList)return;
                isHuanError = true;
                ToastUtil.showMessage("上传失败，请重试");
                huanImageList.clear();
                loadingPopup.dismissWith(() -> {
                });
            }

            @Override
            public void inProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(UploadFileResponse response) {
                if(attemptList != huanImageList)return;
                RequestReleaseData.ImgsDTO img = new RequestReleaseData.ImgsDTO();
                img.key = response.data.file_path;
                img.type = fileType;
                huanImageList.add(img);
                // For example, with two wanted photos, the second key to arrive triggers release,
                // whichever file it came from.
                if(!isHuanError && finalNeedUploadCount2 == huanImageList.size()){
                    isUploadSuccess1 = true;
                    release();
                }
            }
        });
    }
    /**
     * Works like compression for the wanted set, but it neither creates nor shows the loading
     * popup. When upload chains into it, the popup is already showing, and onClick's resume branch
     * shows the popup first.
     */
    private void compression1(){
        // Reset, with a new key list, so a failure or a late upload from a previous attempt at the
        // second set does not count in this one.
        isHuanError = false;
        huanImageList = new ArrayList<>();
        ArrayList<RequestReleaseData.ImgsDTO> attemptList = huanImageList;
        // The same count as in compression: the entries minus the trailing null.
        int needUploadCount1 = mHuanResultPhotos.get(mHuanResultPhotos.size() - 1) == null ? mHuanResultPhotos.size() - 1 : mHuanResultPhotos.size();
        for(int i = 0;i<mHuanResultPhotos.size();i++){
            if(isHuanError){
                loadingPopup.dismissWith(() -> {
                });
                break;
            }
            if(mHuanResultPhotos.get(i) != null){
                String type = mHuanResultPhotos.get(i).type;
                String fileType = mHuanResultPhotos.get(i).type.substring(0, type.indexOf("/"));
                finalNeedUploadCount2 = needUploadCount1;
                if(fileType.contains("video")){
                    uploadHuan(mHuanResultPhotos.get(i).path,fileType,attemptList);
                }else {
                    Luban.with(this)
                            .load(mHuanResultPhotos.get(i).path)
                            .ignoreBy(100)
                            .setTargetDir(FileUtils.getUploadUserImgDir())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    String path = file.getPath();
                                    uploadHuan(path,fileType,attemptList);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    if(attemptList != huanImageList)return;
                                    isHuanError = true;
                                    ToastUtil.showMessage("上传失败，请重试");
                                    huanImageList.clear();
                                    loadingPopup.dismissWith(() -> {
                                    });
                                }
                            }).launch();
                }
            }
        }
    }
    /**
     * Removes the tapped entry of the first set and marks the set for re-upload. When only the
     * trailing null is left, the list is emptied and the upload image returns. When a full set of
     * nine drops to eight photos with no null at the end, the null is put back: nine photos minus
     * one gives eight plus null.
     */
    @Override
    public void delete(int position) {
        mResultPhotos.remove(position);
        isUploadSuccess = false;
        if(mResultPhotos.size() == 1){
            mUploadImage.setVisibility(View.VISIBLE);
            mPhotoRecycler.setVisibility(View.GONE);
            mResultPhotos.clear();
        }else {
            if(mResultPhotos.size() == 8 && mResultPhotos.get(mResultPhotos.size()-1) != null){
                mResultPhotos.add(null);
            }
            mAdapter.updateList(mResultPhotos);
        }
    }
    /**
     * Receives, on the main thread, the way chosen in ChooseWayPopup; both the shown text and the
     * acq_method that is sent change.
     */
    @Event(runOn = ThreadType.MAIN)
    void onEvent(ChooseWayEvent event) {
        mWayText.setText(event.name);
        acq_method = event.name;
    }

    /**
     * The first grid's add request reopens the album, and its result replaces the whole set.
     */
    @Override
    public void add() {
        selectPhoto(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shows the characters left out of 20; for example, a 5-character title shows 15.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mTitleCountText.setText(String.valueOf(20-mTitleEdit.length()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Receives fixes from the shared client started by initLocation or by the permission listener.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a successful fix. A fix fills the address fields only when
            // no draft or chosen address has set them.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                amapLocation.getAddress();
                amapLocation.getCountry();
                amapLocation.getProvince();
                amapLocation.getCity();
                amapLocation.getDistrict();
                if(mLat != 0 && mLng != 0)return;
                address = amapLocation.getAddress();
                province = amapLocation.getProvince();
                city = amapLocation.getCity();
                area = amapLocation.getDistrict();
                mLat = amapLocation.getLatitude();
                mLng = amapLocation.getLongitude();
                // The view shows the area-of-interest name, while address keeps the full address
                // that release sends.
                mAddressText.setText(amapLocation.getAoiName());
            }else {
                ToastUtil.showMessage("定位失败");
            }
        }
    }

    /**
     * Applies the same removal and placeholder rules as delete to the wanted set and its grid.
     */
    @Override
    public void huanDelete(int position) {
        mHuanResultPhotos.remove(position);
        if(mHuanResultPhotos.size() == 1){
            mHuanUploadImage.setVisibility(View.VISIBLE);
            mHuanRecycler.setVisibility(View.GONE);
            mHuanResultPhotos.clear();
        }else {
            if(mHuanResultPhotos.size() == 8 && mHuanResultPhotos.get(mHuanResultPhotos.size()-1) != null){
                mHuanResultPhotos.add(null);
            }
            mHuanAdapter.updateList(mHuanResultPhotos);
        }
    }

    /**
     * The wanted grid's add request opens the album with the second request code.
     */
    @Override
    public void huanAdd() {
        selectPhoto(1);
    }
}
