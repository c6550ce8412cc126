/*
 * Edits the current user's name and avatar. onResume copies the AppManager user into the fields
 * and loads the avatar. The right button sends a UserUpdateTask only when the name changed, and
 * onResult copies the saved name or the new avatar URL onto both this.user and the AppManager
 * user. The avatar goes through activity results: capturePhoto (request 1) or pickFromAlbum
 * (request 2) yields an image URI, that result starts a square crop (request 3), and the crop
 * result is shown and uploaded from cropFile as an AvatarUpdateTask.
 */
package com.pelnelix.learning.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.keo2o.ktzs.R;
import com.pelnelix.http.Response;
import com.pelnelix.learning.AppManager;
import com.pelnelix.learning.entity.User;
import com.pelnelix.learning.account.AvatarUpdateTask;
import com.pelnelix.learning.account.UserUpdateTask;
import com.pelnelix.net.BaseTask;
import com.pelnelix.util.ContentUriHolder;
import com.pelnelix.util.ImageFileCache;
import com.pelnelix.util.ImageLoader;

import java.io.File;

/**
 * 资料修改
 *
 */
public class UserInfoActivity extends BaseActivity {

    private EditText nameEdit, mobileEdit;

    private ImageView avatarView;

    /**
     * Reference to the AppManager user, reread in onResume and onActivityResult. onRightClick
     * compares the edited name against its name.
     */
    private User user;

    /**
     * Used as a case label in onCreateDialog; being final with a constant value makes it a
     * constant there.
     */
    private final int avatarDialogId = 2000;

    /**
     * Crop output file. It is set just before the crop activity starts and read when request 3
     * returns; it is kept in the instance state, as this screen may be recreated meanwhile.
     */
    private File cropFile;

    /**
     * Name sent with the pending UserUpdateTask. On success onResult stores it, because the reply
     * body is not read for the name.
     */
    private String pendingName;

    // 拍照
    static void capturePhoto(final UserInfoActivity activity) {
        // The output URI is kept in the static ContentUriHolder because onActivityResult takes the
        // request 1 URI from there, not from the result intent. It clears the holder afterwards.
        ContentUriHolder.uri = Uri.fromFile(new File(ImageFileCache.cacheDir, "temp.jpg"));
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", ContentUriHolder.uri);
        activity.startActivityForResult(intent, 1);
    }

    // 从相册选择
    static void pickFromAlbum(final UserInfoActivity activity) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected final void checkLogin() {
    }

    @Override
    public final void onResult(final Object result) {
        // Removed before anything else, so the progress dialog closes even on a null response.
        removeDialog(1000);
        final BaseTask task = (BaseTask) result;
        final Response resp = task.getResponse();
        if (resp == null) {
            return;
        }

        switch (task.getTaskId()) {
            case 1000007: // 更新头像
                if (resp.getStatusCode() == 200) {
                    showToast(getString(R.string.sdk_label_do_success));
                    // Only the avatar URL is taken from the response. It is stored on both
                    // this.user and the AppManager user object.
                    User user = new User(resp.getJson());
                    String avatarUrl = user.getAvatarUrl();
                    this.user.setAvatarUrl(avatarUrl);
                    AppManager.getInstance().getUser().setAvatarUrl(avatarUrl);
                } else {
                    showToast(getString(R.string.sdk_label_do_fail));
                }
                break;
            case 1000006: // 更新姓名
                // The reply body is not parsed here; the pending name is applied to both user
                // objects.
                if (resp.getStatusCode() == 200) {
                    showToast(getString(R.string.sdk_label_do_success));
                    this.user.setName(pendingName);
                    AppManager.getInstance().getUser().setName(pendingName);
                } else {
                    showToast(getString(R.string.sdk_label_do_fail));
                }
                break;
        }
    }

    @Override
    protected final void onRightClick() {
        final String name = nameEdit.getText().toString();
        // If the stored name is null the method returns without sending anything.
        if (name == null || user.getName() == null) {
            return;
        }

        // 和原来的姓名对比，没有改变则直接返回
        if (!name.equals(user.getName())) {
            // Dialog 1000 stays up until onResult removes it.
            showDialog(1000);
            pendingName = name;
            UserUpdateTask task = new UserUpdateTask();
            task.setName(name);
            executeTask(task, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reread first because a result can arrive before onResume runs, for example after the
        // screen was recreated while the camera or crop app was open.
        this.user = AppManager.getInstance().getUser();
        switch (requestCode) {
            case 1:
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = null;

                    if (requestCode == 1) {
                        // Request 1 takes its URI from the holder that capturePhoto set; request 2
                        // takes it from the returned intent.
                        uri = ContentUriHolder.uri;
                    } else {
                        if (data != null & requestCode == 2) {
                            uri = data.getData();
                        }
                    }

                    // 从相册或相机取得的文件，
                    if (uri != null) {
                        if (uri != null) {
                            // 裁剪后存放的文件
                            StringBuilder builder = new StringBuilder(String.valueOf(ImageFileCache.cacheDir));
                            // The crop target is named <cacheDir>/<userId>_<millis>.jpeg, for
                            // example cacheDir/42_<millis>.jpeg for user 42, so each crop gets a
                            // new file.
                            builder.append("/").append(user.getId());
                            builder.append("_").append(System.currentTimeMillis());
                            builder.append(".jpeg");
                            cropFile = new File(builder.toString());

                            Intent intent = new Intent("com.android.camera.action.CROP");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("crop", "true");
                            // These extras ask for a 1:1 crop scaled to 180 by 180 pixels. It is
                            // written to cropFile as JPEG and also returned as a bitmap in the
                            // "data" extra, which case 3 reads.
                            intent.putExtra("aspectX", 1);
                            intent.putExtra("aspectY", 1);
                            intent.putExtra("outputX", 180);
                            intent.putExtra("outputY", 180);
                            intent.putExtra("scale", true);
                            intent.putExtra("scaleUpIfNeeded", true);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
                            intent.putExtra("outputFormat", "image/jpeg");
                            intent.putExtra("return-data", true);

                            startActivityForResult(intent, 3);
                        }
                    }

                    // 清空
                    ContentUriHolder.uri = null;
                }
                break;
            case 3:
                // This case does not check resultCode. Any non-null data shows the returned bitmap
                // when extras exist, then uploads cropFile.
                if (data != null) {
                    Bundle extras = data.getExtras();

                    if (extras != null) {
                        Bitmap cropedImage = (Bitmap) extras.getParcelable("data");

                        BitmapDrawable bd = new BitmapDrawable(cropedImage);
                        avatarView.setImageDrawable(bd);
                    }

                    // 上传更新头像
                    AvatarUpdateTask task = new AvatarUpdateTask();
                    // The upload reply is handled in onResult, which keeps only the avatar URL
                    // from it.
                    task.setAvatarPath(cropFile.getPath());
                    executeTask(task, this);
                }
                break;
        }

        // The superclass receives every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.user_info_layout_avatar:
                // Opens the capture or album chooser; showDialog builds it once and then reuses
                // it.
                showDialog(avatarDialogId);
                break;
        }

        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        showTitle(R.string.user_info_activity_title);
        getLeftButton().setImage(R.drawable.ic_topbar_back);
        getRightButton().setImage(R.drawable.ic_topbar_submit);

        nameEdit = (EditText) findViewById(R.id.user_info_layout_name);
        avatarView = (ImageView) findViewById(R.id.user_info_layout_avatar);
        mobileEdit = (EditText) findViewById(R.id.user_info_layout_mobile);

        avatarView.setOnClickListener(this);
        if (savedInstanceState != null) {
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cropFile", cropFile);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case avatarDialogId:
                // 头像
                final CharSequence[] avatarItems = {getString(R.string.sdk_label_capture_photo),
                        getString(R.string.sdk_label_mobile_album)};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.sdk_label_upload_picture);
                builder.setItems(avatarItems, new UserInfoDialogClickListener(this));
                AlertDialog dialog = builder.create();
                // Touching outside the chooser dismisses it without starting any request.
                dialog.setCanceledOnTouchOutside(true);

                return dialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so that changes saved here show again. A null mobile is shown as
        // an empty string.
        user = AppManager.getInstance().getUser();

        nameEdit.setText(user.getName());
        mobileEdit.setText(user.getMobile() == null ? "" : user.getMobile());

        final String avatarUrl = user.getAvatarUrl();
        // The avatar is loaded only when a URL is set; otherwise avatarView keeps whatever it
        // already shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().load(user.getAvatarUrl(),
                    ImageFileCache.cacheDir, avatarView);
        }
    }

}
