/*
 * Lets a BaseActivity pick images from the album or the camera, optionally crop them, and collect
 * their file paths. showDialog opens a chooser, and a choice asks PermissionHelper for permission
 * under PERMISSION_ALBUM or PERMISSION_CAMERA. The host activity must forward that permission
 * outcome to onPermissionResult and its activity results to onActivityResult. Chosen or captured
 * paths go through handleImage, either to a crop whose result returns as REQUEST_CROP or straight
 * to addImage. selectedPaths gathers every result and is checked against maxCount, while cameraUri
 * carries state from takePhoto to the capture result.
 */
package com.velronex.common.basic.tabs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soundcloud.android.crop.Crop;
import com.velronex.common.R;
import com.velronex.common.paths.AppConstants;
import com.velronex.common.basic.BaseActivity;
import com.velronex.common.basic.image.StoreImgFolderActivity;
import com.velronex.common.image.BitmapUtils;
import com.velronex.common.util.DeviceInfo;
import com.velronex.common.util.ExceptionUtils;
import com.velronex.common.util.PermissionHelper;
import com.velronex.common.util.ToastUtils;
import com.velronex.common.widget.dialog.BottomCancelListDialog;
import com.velronex.common.widget.dialog.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /**
     * Both the system picker and the multi-pick folder screen use this code; onActivityResult
     * tells their data apart only by maxCount, so changing maxCount between launch and result
     * changes how the reply is read.
     */
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_CAPTURE = 1002;
    /**
     * Crop starts its activity with its own request code, so the result can only be matched
     * through that same value.
     */
    private static final int REQUEST_CROP = Crop.REQUEST_CROP;

    /** 相册权限 */
    public static final int PERMISSION_ALBUM = 103;
    /** 相机权限 */
    public static final int PERMISSION_CAMERA = 104;

    /**
     * Every startActivityForResult call goes through this activity, so its onActivityResult
     * receives every reply.
     */
    protected BaseActivity activity;
    /**
     * Set in takePhoto to a new MediaStore row and cleared after the capture result; while it is
     * null, a capture result is ignored.
     */
    private Uri cameraUri;
    private Dialog dialog;
    /**
     * A value of 1 or less is single mode: system picker, and each new path replaces the
     * selection. Above 1 is multi mode, with the folder screen and paths appended.
     */
    private int maxCount = 1;
    /**
     * Created lazily, so it stays null until the first result, and getSelectedPaths can return
     * null.
     */
    private List<String> selectedPaths;
    private SinglePickListener singleListener;
    private MultiPickListener multiListener;
    private PickCancelListener cancelListener;

    /**
     * Cropping happens only when both cropWidth and cropHeight are above 0; the default 0 skips
     * the crop.
     */
    private int cropWidth;
    private int cropHeight;

    private Object tag;

    public interface SinglePickListener {
        void onPicked(String path);
    }

    public interface MultiPickListener {
        void onPickedList(List<String> paths);
    }

    public interface PickCancelListener {
        void onCancel();
    }

    public ImagePicker(BaseActivity activity) {
        this.activity = activity;
    }

    public ImagePicker(BaseActivity activity, SinglePickListener listener) {
        this.activity = activity;
        this.singleListener = listener;
    }

    /**
     * In multi mode a full selection shows a toast and returns null. For example, maxCount 9 with
     * 9 paths already held returns null, so callers must handle that.
     */
    public Dialog showDialog() {
        if (maxCount > 1 && selectedPaths != null && selectedPaths.size() >= maxCount) {
            ToastUtils.show(activity, activity.getString(R.string.dynamic_choose_img_count_error, maxCount));
            return null;
        }

        if (dialog != null) {
            dialog.show();
        } else {
            // createChooserDialog already shows the new dialog, so only a reused dialog needs the
            // explicit show above.
            dialog = createChooserDialog(activity, new ListDialog.OnSelectListener() {

                @Override
                @SuppressLint("InlinedApi")
                public boolean onSelect(int position, String text) {
                    // The tapped row is matched by its text against string resources, so the array
                    // entries must equal those strings exactly; any other text does nothing.
                    if (text.equals(activity.getString(R.string.dialog_choose_image_from_album))) {

                        // 请求相册存储权限和权限提示
                        PermissionHelper.requestStoragePermissions(
                                null
                                , activity, PERMISSION_ALBUM
                                , activity.getString(R.string.permission_picture_pre)
                                , activity.getString(R.string.permission_picture_setting)
                        );
                    } else if (text.equals(activity.getString(R.string.dialog_choose_image_take_photo))) {

                        // 请求拍照存储权限和权限提示
                        PermissionHelper.requestStoragePermissions(
                                null
                                , activity, PERMISSION_CAMERA
                                , activity.getString(R.string.permission_camera_pre)
                                , activity.getString(R.string.permission_camera_setting)
                                , Manifest.permission.CAMERA
                        );
                    }
                    return false;
                }
            });
        }

        return dialog;
    }

    public static Dialog createChooserDialog(Context context, ListDialog.OnSelectListener listener) {
        Dialog dialog = new BottomCancelListDialog(
                context, R.array.dialog_choose_image_chosen_array, listener);
        dialog.show();
        return dialog;
    }

    /**
     * A denied permission does nothing, and any request code other than the two here is also
     * ignored.
     */
    public void onPermissionResult(boolean success, int requestCode) {
        if (success) {
            if (requestCode == PERMISSION_ALBUM)
                pickImage();
            else if (requestCode == PERMISSION_CAMERA)
                takePhoto();
        }
    }

    /**
     * 选择图片, 调起相册
     */
    private void pickImage() {
        // Single mode uses the system ACTION_PICK, and a failure to start it is reported through
        // ExceptionUtils instead of being thrown.
        if (maxCount <= 1) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            try {
                activity.startActivityForResult(intent, REQUEST_PICK);
            } catch (Exception e) {
                ExceptionUtils.handleErrorWithResId(activity, e, R.string.error_choose_image);
            }
        } else {
            Intent intent = new Intent(activity, StoreImgFolderActivity.class);
            intent.putExtra("fromType", "3");
            // Passes the remaining slots; maxCount 9 with 3 already selected sends 6.
            intent.putExtra("residuePic", maxCount - (selectedPaths == null ? 0 : selectedPaths.size()));
            activity.startActivityForResult(intent, REQUEST_PICK);
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        if (!DeviceInfo.isExternalStorageMounted()) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.no_sdcard));
            return;
        }

        // An empty row is inserted so the camera has a content URI to write into; the path is read
        // back from that row when the result arrives.
        ContentValues values = new ContentValues();
        cameraUri = activity.getContentResolver().insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Any RESULT_CANCELED reaches the cancel listener whatever the request code, and a crop error
     * is reported only for REQUEST_CROP.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    // An OK pick without data is treated like a cancel.
                    if (data != null) {
                        if (maxCount <= 1) {
                            onImageChosen(BitmapUtils.getPathFromUri(activity, data.getData()));
                        } else {
                            // Multi-pick paths skip handleImage, so they are never cropped, never
                            // deduplicated and never reach the single listener. The multi listener
                            // receives only this new batch.
                            ArrayList<String> paths = data.getStringArrayListExtra("selected_list");
                            if (paths != null) {
                                if (selectedPaths == null) {
                                    selectedPaths = new ArrayList<>();
                                }
                                selectedPaths.addAll(paths);
                                if (multiListener != null) {
                                    multiListener.onPickedList(paths);
                                }
                            }
                        }
                    } else {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                    break;

                case REQUEST_CAPTURE:
                    ContentResolver resolver = activity.getContentResolver();
                    if (cameraUri == null)
                        return;

                    // The query uses the full projection, and the second column is taken as the
                    // file path, so this relies on the provider's column order.
                    final Cursor cursor = resolver.query(cameraUri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            onImageCaptured(cursor.getString(1));
                        }
                        cursor.close();
                    }

                    // Cleared so a later capture result cannot read a stale row.
                    cameraUri = null;
                    break;

                case REQUEST_CROP:
                    // The crop always writes to the same file, and its existence is the only
                    // success check here.
                    if (croppedFile(activity).exists()) {
                        onImageReady(getCroppedPath(activity));
                    }
                    break;

                default:
                    break;
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else if (resultCode == Crop.RESULT_ERROR
                && requestCode == REQUEST_CROP) {
            // 裁切失败
            ExceptionUtils.handleErrorWithResId(activity, Crop.getError(data), R.string.error_crop_image);
        }
    }

    private void onImageChosen(String path) {
        handleImage(path);
    }

    private void onImageCaptured(String path) {
        handleImage(path);
    }

    /**
     * Both dimensions must be positive; a single positive one does not trigger cropping.
     */
    private void handleImage(String path) {
        if (cropWidth > 0 && cropHeight > 0) {
            cropImage(path, cropWidth, cropHeight);
        } else {
            addImage(path);
        }
    }

    private void onImageReady(String path) {
        addImage(path);
    }

    /**
     * In multi mode an equal path is removed before the append, so [a, b] plus a becomes [b, a]
     * without a duplicate. maxCount is not checked here, and the multi listener gets a one-item
     * list.
     */
    public void addImage(String path) {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        if (maxCount <= 1) {
            selectedPaths.clear();
        } else {
            selectedPaths.remove(path);
        }
        selectedPaths.add(path);

        if (singleListener != null)
            singleListener.onPicked(path);
        if (multiListener != null) {
            List<String> list = new ArrayList<>();
            list.add(path);
            multiListener.onPickedList(list);
        }
    }

    public boolean hasSelection() {
        return selectedPaths != null && !selectedPaths.isEmpty();
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    /**
     * 按照指定宽高比例裁切图片, 较长边小于500时按比例放大.
     */
    private void cropImage(String path, int expectedW, int expectedH) {

        // An empty path, a missing file or a directory ends silently, with no callback and no
        // toast.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        final File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            return;
        }

        // Scales up so the longer side becomes 500. For example, 250x100 gives a rate of 2.0 and
        // becomes 500x200; the compound assignments truncate the float products back to int.
        int maxSideLen = expectedW > expectedH ? expectedW : expectedH;
        if (maxSideLen < 500) {
            float sizeRate = 500.0F / maxSideLen;
            expectedW *= sizeRate;
            expectedH *= sizeRate;
        }

        try {
            // The output goes to the fixed cropped.jpg, so each crop overwrites the previous one;
            // the same scaled size is used both as the aspect ratio and as the maximum output
            // size.
            Crop.of(Uri.fromFile(new File(path)), Uri.fromFile(croppedFile(activity)))
                .withAspect(expectedW, expectedH)
                .withMaxSize(expectedW, expectedH)
                .start(activity);
        } catch (Exception e) {
            ExceptionUtils.handleErrorWithResId(activity, e, R.string.error_crop_image);
        }
    }

    public static String getCroppedPath(Context context) {
        // The file name is appended directly, so the directory string must end in a separator; the
        // internal-cache branch adds one.
        return getCacheDirPath(context) + "cropped.jpg";
    }

    private static File croppedFile(Context context) {
        return new File(getCroppedPath(context));
    }

    // 获取文件存储路径, 若不存在则进行创建
    public static String getCacheDirPath(Context context) {

        // Calling this creates the directory as a side effect, and getCroppedPath calls it too.
        // The result of mkdirs is not checked.
        String cacheDirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + AppConstants.IMAGE_CACHE_DIR;
        } else {
            cacheDirPath = context.getCacheDir().getAbsolutePath() + "/";
        }

        File dir = new File(cacheDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return cacheDirPath;
    }

    public ImagePicker setCropSize(int size) {
        return setCropSize(size, size);
    }

    public ImagePicker setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public ImagePicker setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The setting takes effect on the next showDialog, pickImage and result handling, and chooses
     * between the single and multi flows.
     */
    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker setSingleListener(SinglePickListener listener) {
        this.singleListener = listener;
        return this;
    }

    public ImagePicker setMultiListener(MultiPickListener listener) {
        this.multiListener = listener;
        return this;
    }

    public ImagePicker setCancelListener(PickCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }
}
