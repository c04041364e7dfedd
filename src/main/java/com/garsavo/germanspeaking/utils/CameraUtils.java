/*
 * Lets an Activity pick an avatar image from the gallery or from the camera, through the
 * PictureSelector library. checkPermissions is the entry point: if storage or camera permission is
 * missing it requests both; otherwise it shows a chooser dialog whose buttons call openGallery or
 * takePhoto. The dialog appears only on a later call, once both permissions are granted. Results
 * reach the Activity's onActivityResult with CODE_GALLERY_REQUEST for the gallery and 188 for the
 * camera, so the caller must handle both codes.
 */
package com.garsavo.germanspeaking.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CameraUtils {

    public File fileUri = new File(Environment.getExternalStorageDirectory().getPath());
    public Uri imgUri;
    public static final int CODE_CAMERA_REQUEST = 0;
    public static final int CODE_GALLERY_REQUEST= 1;
    /**
     * Request code passed to requestPermissions; the Activity's onRequestPermissionsResult
     * receives it with the grant results.
     */
    public static final int REQUEST_PERMISSION = 100;
    public Activity activity;
    public CameraUtils(Activity activity){
        this.activity=activity;
    }


    public void checkPermissions() {
        // checkSelfPermission and requestPermissions are Activity methods available from API 23,
        // and one missing permission is enough to trigger the request.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                !=PackageManager.PERMISSION_GRANTED||
                activity.checkSelfPermission(Manifest.permission.CAMERA)!=
                        PackageManager.PERMISSION_GRANTED){
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA},REQUEST_PERMISSION);
        }else{
            dialogshow(activity);
        }
    }
    private void dialogshow(final Activity activity){
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("请选择头像");
        builder.setPositiveButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openGallery(activity);

            }
        });
        builder.setNeutralButton("拍照", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only the camera button checks for mounted external storage; the gallery button
                // opens without that check.
                if (hasSdcard()){
                    takePhoto(activity);
                }else{
                    Toast.makeText(activity,"设备没有SD卡！",Toast.LENGTH_SHORT).show();
                    Log.e("asd","设备没有SD卡");
                }

            }
        });
        builder.show();
    }


    public void openGallery(Activity activity){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }

    public void takePhoto(Activity activity) {
        // The Fragment reference is created empty, so the launch below always goes through the
        // Activity.
        WeakReference<Activity> mContext = new WeakReference<>(activity);
        WeakReference<Fragment> mFragment = new WeakReference<>(null);
        // Every field below is assigned on the object from getCleanInstance before the Intent is
        // built, so the selector starts with this configuration.
        PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();
        config.b = 1;
        config.camera = false;
        config.themeStyleId = R.style.picture_default_style;
        config.n = 2;
        config.o = 9;
        config.p = 0;

        config.q = 1;
        config.D = -1;
        config.r = 90;
        config.s = 0;
        config.t = 0;
        config.C = -1;
        config.u = 60;
        // B takes the value of u at this moment, 60, so a later change to u would not change B.
        config.B = config.u;
        config.v = 100;
        config.w = 4;
        config.G = false;
        config.H = false;
        config.x = 0;
        config.y = 0;
        config.z = 0;
        config.A = 0;
        config.I = true;
        config.J = false;
        config.e0 = false;
        config.d = false;
        config.K = true;
        config.L = true;
        config.M = true;
        config.N = false;
        config.O = false;
        config.a0 = false;
        config.isWeChatStyle = false;
        config.P = false;
        config.Q = false;

        config.t0 = false;
        config.u0 = false;
        config.v0 = true;
        config.R = false;
        config.S = true;
        config.T = true;
        config.U = true;
        config.V = true;
        config.W = true;
        config.X = false;
        config.F = true;
        config.Y = true;

        config.Z = true;
        config.h = "";
        config.i = ".jpg";
        config.d0 = "";
        config.l = "";
        config.j = "";
        config.k = "";
        config.c0 = new ArrayList<>();
        config.e = null;

        config.f = null;
        config.windowAnimationStyle = null;
        config.l0 = 0;
        config.m0 = 0;
        config.n0 = 0;
        config.o0 = 0;
        config.p0 = 0;
        config.q0 = 0;
        config.r0 = 0;
        config.i0 = false;
        config.j0 = false;
        config.k0 = false;
        config.s0 = "";
        config.h0 = 0.5f;
        config.f0 = 0;
        config.g0 = 0;

        // These later assignments override the earlier ones: camera becomes true, o becomes 1 and p
        // becomes 1. b, K, I, X, r and v are set again to the same values. Removing this block
        // brings the earlier values back.
        config.camera=true;
        config.b=1;
        config.o=1;
        config.p=1;
        config.K=true;
        config.I =true;
        config.X=false;
        config.r=90;
        config.v=100;
        // When isFastDoubleClick() returns true, nothing is launched and no callback follows.
        if (!DoubleUtils.isFastDoubleClick()) {
            Activity currentActivity = mContext.get();
            // Returns without launching if the weak reference no longer holds the Activity; config
            // cannot be null at this point.
            if (currentActivity == null || config == null) {
                return;
            }

            // camera is true here, so this always opens PictureSelectorCameraEmptyActivity.
            Intent intent = new Intent(currentActivity, config.camera ? PictureSelectorCameraEmptyActivity.class : config.isWeChatStyle ? PictureSelectorWeChatStyleActivity.class : PictureSelectorActivity.class);
            Fragment fragment = mFragment.get();
            if (fragment != null) {
                // 188 is the request code the Activity's onActivityResult receives for the camera
                // result.
                fragment.startActivityForResult(intent, 188);
            } else {
                currentActivity.startActivityForResult(intent, 188);
            }
            PictureWindowAnimationStyle windowAnimationStyle = config.windowAnimationStyle;
            // windowAnimationStyle was set to null above, so enterAnim is always R.anim.picture_anim_enter.
            int enterAnim = windowAnimationStyle != null && windowAnimationStyle.activityEnterAnimation != 0 ? windowAnimationStyle.activityEnterAnimation : R.anim.picture_anim_enter;
            // overridePendingTransition comes right after startActivityForResult so that it
            // applies to this transition.
            currentActivity.overridePendingTransition(enterAnim, R.anim.picture_anim_fade_in);

        }

    }

    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or removed media return false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    public static Uri getUriForFile(Context context, File file) {
        // Null input fails at once with a plain NullPointerException.
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext()
                    , "com.garsavo.germanspeaking.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

}
