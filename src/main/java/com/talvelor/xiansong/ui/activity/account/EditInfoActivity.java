/*
 * Lets the signed-in user change their avatar and nickname, and saves both to the server in one
 * request. A RecyclerView shows a header holding the round avatar above a one-row list for the
 * nickname. For the avatar, a tap opens the photo album, the chosen photo goes to a square UCrop
 * screen, and the cropped file is uploaded; the returned server path is then saved together with
 * the current name. A nickname edit arrives as an EditInfoCallBackEvent and is saved with the
 * stored local avatar. A successful save sets isChange, so clear() posts a UserInfoChangeEvent
 * when the screen is torn down.
 */
package com.talvelor.xiansong.ui.activity.account;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.yalantis.ucrop.UCrop;
import com.talvelor.xiansong.R;
import com.talvelor.xiansong.adapter.EditInfoAdapter;
import com.talvelor.xiansong.consts.JumperResult;
import com.talvelor.xiansong.data.EditInfoData;
import com.talvelor.xiansong.data.UserInfo;
import com.talvelor.xiansong.enums.EnumInfo;
import com.talvelor.xiansong.event.EditInfoCallBackEvent;
import com.talvelor.xiansong.event.UserInfoChangeEvent;
import com.talvelor.xiansong.manage.UserManager;
import com.talvelor.xiansong.net.UploadFileResponse;
import com.talvelor.xiansong.requestData.RequestModifyInfoData;
import com.talvelor.xiansong.ui.base.BaseActivity;
import com.talvelor.xiansong.ui.base.recycleview.RCWrapperAdapter;
import com.talvelor.xiansong.util.ClickUtils;
import com.talvelor.xiansong.util.ColorUtils;
import com.talvelor.xiansong.util.FileUtils;
import com.talvelor.xiansong.util.GlideHelper.GlideEngine;
import com.talvelor.xiansong.util.GlideUtils;
import com.talvelor.xiansong.view.expandabletextview.model.UUIDUtils;

import java.io.File;
import java.util.ArrayList;

import aldevel.appbase.autolayout.AutoUtils;
import aldevel.appbase.eventbus.Event;
import aldevel.appbase.eventbus.ThreadType;
import aldevel.appbase.net.INetCallback;
import aldevel.appbase.util.ScreenUtils;
import aldevel.appbase.util.ToastUtil;
import aldevel.appbase.viewmapping.ViewMapping;

@ViewMapping(R.layout.activity_edit_info)
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EditInfoActivity";//log tag
    @BindView(R.id.common_title_bar_back_image)
    View mBackView;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleView;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private EditInfoAdapter mEditInfoAdapter;//适配器
    private View mHeadView;//头部
    private ImageView mAvatarImage;//头像
    private View mAvatarLayout;//头像框
    ArrayList<Photo> mImages = new ArrayList<>();//文件本地图片集合
    ArrayList<String> mUploadKeys = new ArrayList<>();//上传key集合
    private RCWrapperAdapter wrapperAdapter;//头部适配器
    /**
     * Diameter of the round avatar, scaled by AutoUtils from 120 design units; used both for the
     * first load and for the reload after an upload.
     */
    private int mSize = AutoUtils.getValue(120.0F);//圆形图片的尺寸
    /**
     * A new file is created for every crop. Upload reads the path back from the crop result when
     * it arrives, so a screen recreated meanwhile still finds it.
     */
    private File mCropFile;//裁剪图片的缓存路径
    /**
     * Set only after the server accepts a change; clear() reads it to decide whether to notify
     * other screens.
     */
    private boolean isChange= false;

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initData() {
    }

    /**
     * initRecycler must run first, because initClick and initInfoData use mAvatarLayout,
     * mAvatarImage and mEditInfoAdapter, which it creates.
     */
    @Override
    protected void initView() {
        initTitle();
        initRecycler();
        initClick();
        initInfoData();
    }

    private void initRecycler() {
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.layout_fragment_recycler_head, null);
        mAvatarImage = mHeadView.findViewById(R.id.avatar_image);
        mAvatarLayout = mHeadView.findViewById(R.id.avatar_layout);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mEditInfoAdapter = new EditInfoAdapter(mContext);
        // The RecyclerView gets the wrapper, not mEditInfoAdapter itself, so the avatar header is
        // drawn above the list rows.
        wrapperAdapter = new RCWrapperAdapter(mEditInfoAdapter);
        wrapperAdapter.addHeaderView(mHeadView);
        mRecycler.setAdapter(wrapperAdapter);
    }

    private void initInfoData() {
        UserInfo info = UserManager.getsUserInfo();
        // The emptiness test reads info.avatar, but the image loaded comes from
        // UserManager.getAvatar(); when it is empty, the layout's default image stays.
        if (!TextUtils.isEmpty(info.avatar)) {
            GlideUtils.loadCircleImage(mContext, mAvatarImage, UserManager.getAvatar(), mSize, R.drawable.default_avatar_bg);
        }

        ArrayList<EditInfoData> list = new ArrayList<>();
        // The list holds only this row, so the nickname sits at position 0 of mEditInfoAdapter.
        list.add(new EditInfoData("昵称", info.nickname, "设置您的昵称", EnumInfo.NICKNAME));
        mEditInfoAdapter.updateList(list);
    }

    private void initTitle() {
        mTitleView.setText("编辑资料");
    }

    private void initClick() {
        mBackView.setOnClickListener(this);
        mAvatarLayout.setOnClickListener(this);
    }

    @Event(runOn = ThreadType.MAIN)
    void onEditCallBack(EditInfoCallBackEvent event) {
        // An empty value is dropped here, so clearing the nickname never reaches the server.
        if(TextUtils.isEmpty(event.value)){
            return;
        }
        EditInfoData data = (EditInfoData) mEditInfoAdapter.getItem(event.position);
        data.value = event.value;
        // Payload 1 asks the adapter for a partial rebind of this one row instead of a full
        // redraw.
        mEditInfoAdapter.notifyItemChanged(event.position,1);
        // The stored local avatar is sent back unchanged, because modifyInfo always sends the
        // nickname and the avatar together.
        modifyInfo(UserManager.getLocalAvatar(),event.value);
    }

    @Override
    protected void clear() {
        if(isChange){
            BUS.post(new UserInfoChangeEvent());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (RESULT_OK == resultCode) {
            if (requestCode == JumperResult.REQUEST_CODE_AVATAR) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                // The album allows one photo (setCount(1)), so only the first entry is cropped.
                if (photos.size() > 0) {
                    mCropFile =
                            new File(FileUtils.getUploadUserImgDir() + "Crop_".concat(UUIDUtils.getUuid().concat(".png")));
                    UCrop crop = UCrop.of(photos.get(0).uri, Uri.fromFile(mCropFile));

                    UCrop.Options options = new UCrop.Options();
                    options.setHideBottomControls(true);
                    options.setToolbarColor(ColorUtils.getColor(R.color.primary_color1));
                    options.setStatusBarColor(ColorUtils.getColor(R.color.primary_color1));

                    // A 1:1 ratio, capped at the screen width on both sides; on a 1080-pixel-wide
                    // screen the result is at most 1080x1080.
                    crop.withAspectRatio(1f, 1f);
                    crop.withMaxResultSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth());
                    crop.withOptions(options);
                    crop.start(this);
                }
            }
        }

        // Checked separately from the block above; each result has one request code, so at most
        // one of the two blocks acts on it.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            mCropFile = new File(UCrop.getOutput(data).getPath());
            API.uploadFile(mCropFile.getPath(), "image", new INetCallback<UploadFileResponse>() {
                @Override
                public void inProgress(float progress, long total) {
                }

                @Override
                public void onSuccess(UploadFileResponse response) {
                    // Shows the local cropped file rather than the uploaded copy, so no download
                    // is needed.
                    GlideUtils.loadCircleImage(mContext, mAvatarImage, mCropFile.getPath(), mSize,
                        R.mipmap.default_avatar);
                    // The server's file_path becomes the new avatar; the current name goes along
                    // unchanged.
                    modifyInfo(response.data.file_path, UserManager.getName());
                }

                @Override
                public void onFail(Exception e) {
                    ToastUtil.showMessage("上传失败，请重试");
                }
            });

        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable cropError = UCrop.getError(data);
            ToastUtil.showMessage("裁剪失败，请重试");
        }
    }

    /**
     * Serializes the nickname and path to JSON with GSON. On success it updates the cached name
     * and avatar in UserManager, so later getName() and getLocalAvatar() calls return the new
     * values. On failure it shows the server's message and leaves the cache as it was.
     */
    public void modifyInfo(String path,String nickname){
        RequestModifyInfoData data = new RequestModifyInfoData(nickname,path);
        API.modifyInfo(GSON.toJson(data), this, response -> {
            if(response.check()){
                isChange = true;
                ToastUtil.showMessage("修改成功");
                UserManager.setName(nickname);
                UserManager.setAvatar(path);
            }else {
                ToastUtil.showMessage(response.msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are ignored, so a double tap cannot open the album
        // twice.
        if (ClickUtils.isDoubleClick(v)) {
            return;
        }
        if (v == mBackView) {
            finish();
        } else if (v == mAvatarLayout) {
            // Opens the album for one still image with the original-size option. The result
            // returns to onActivityResult under REQUEST_CODE_AVATAR.
            EasyPhotos.createAlbum(this, false, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.talvelor.xiansong.fileProvider")
                .setCount(1)
                .setVideo(false)
                .setGif(false)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setOriginalMenu(true, true, null)
                .start(JumperResult.REQUEST_CODE_AVATAR);
        }
    }
}
