/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender, occupation, learning
 * purposes) and offers sign-out. initView binds the views and creates the presenters; initData
 * then wires clicks and calls presenter.getinfo, whose reply arrives in setinfo and redraws every
 * field. Edits go out through presenter.modify, either directly or through the popup windows that
 * are handed the presenter, and success() fetches the profile again so the screen follows the
 * server. A new avatar moves through a permission request, a single-image picker, Luban
 * compression and an ImagePresenter upload, and ends in setImageUrl, which stores the returned
 * path as head_portrait.
 */
package com.garsavo.germanspeaking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.NoticeBean;
import com.garsavo.germanspeaking.bean.UserInfoBean;
import com.garsavo.germanspeaking.common.GermansApplication;
import com.garsavo.germanspeaking.contract.ImageContract;
import com.garsavo.germanspeaking.contract.UserInfoContract;
import com.garsavo.germanspeaking.popwindow.ChooseWindow;
import com.garsavo.germanspeaking.popwindow.CleanAimWindow;
import com.garsavo.germanspeaking.popwindow.CommentWindow;
import com.garsavo.germanspeaking.presenter.ImagePresenter;
import com.garsavo.germanspeaking.presenter.UserInfoPresenter;
import com.garsavo.germanspeaking.utils.CameraUtils;
import com.garsavo.germanspeaking.utils.SharePreferenceUtil;
import com.garsavo.germanspeaking.utils.WeChatPresenter;
import com.garsavo.germanspeaking.view.CircleImageView;
import com.garsavo.germanspeaking.view.LoadingDialogs;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Options;
import com.yanzhenjie.permission.runtime.MRequest;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Runtime;

import com.google.gson.JsonArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;


import thirdparty.picture.loader.ImageLoader;

import top.zibin.luban.InputStreamProvider;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonInfoActivity extends BaseActivity implements UserInfoContract.View, ImageContract.View {
    public TextView tv_sex, tv_name, tv_profession, tv_user_photo;
    public Button btn_exit;
    public CircleImageView civ_photo;
    public UserInfoPresenter presenter;
    public CameraUtils camera;
    public ImagePresenter imagePresenter;
    /**
     * Gender labels passed to CommentWindow; setinfo writes these same two strings, mapping gender
     * 1 to the first and any other value to the second.
     */
    public String[] sexs = {"男", "女",};

    public LinearLayout ll_clean_aim, ll_sex, ll_profession, ll_aim, ll_name;
    public SharePreferenceUtil util;
    /**
     * Progress dialog shown when a compressed avatar starts uploading; it stays up until
     * setImageUrl dismisses it.
     */
    public Dialog loadView;

    @Override
    public void onClick(View view) {
        // The avatar image and its label both open the picker, and the gender text and its row
        // both open the gender popup, so each pair shares one case.
        switch (view.getId()) {
            //退出
            case R.id.btn_exit:
                dialogexit();
                break;
            //头像
            case R.id.civ_user_photo:
            case R.id.tv_user_photo:
                getPhoto();
                break;
            //性别
            case R.id.tv_user_sex:
            case R.id.ll_userinfo_sex:

                new CommentWindow(PersonInfoActivity.this, tv_sex, sexs, presenter).showAsDropDown(findViewById(R.id.tv_user_sex), 0, 0, Gravity.NO_GRAVITY);
                break;
            //职业
            case R.id.ll_userinfo_profession:
                new ChooseWindow(PersonInfoActivity.this, tv_profession, occupation, presenter).showAsDropDown(findViewById(R.id.ll_userinfo_aim), 0, 0, Gravity.NO_GRAVITY);
                break;
            //学习目的
            case R.id.ll_userinfo_aim:
                // The shared choose array is passed in, so the popup starts with the ticks that
                // setinfo last derived from the server's learning purposes.
                new CleanAimWindow(this, presenter, choose).showAsDropDown(findViewById(R.id.ll_userinfo_aim), 0, 0, Gravity.NO_GRAVITY);
                break;
            //名称
            case R.id.ll_userinfo_name:
                dialogshow();
                break;
            default:
                break;
        }
    }

    /**
     * 图片
     */
    public String[] occupation = {"中、小学生", "大学生", "上班族", "自由派", "其他",};
    /**
     * Request code checked in onActivityResult; a result with this code compresses the returned
     * data URI.
     */
    public static final int CODE_GALLERY_REQUEST = 1;
    /**
     * Replaced by each PictureSelector result in onActivityResult rather than appended to.
     */
    public List<LocalMedia> selectList = new ArrayList<>();

    // 申请权限，获准后打开图片选择器
    private void getPhoto() {
        // Camera and storage groups are requested together; the picker opens only if the granted
        // callback runs.
        Options options = AndPermission.with(this);
        PermissionRequest request = new Runtime(options.source).permission(Permission.Group.CAMERA, Permission.Group.STORAGE);
        Action<List> granted = list -> ImagePackers(new OnImagePickCompleteListener2() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // Only the first item is used; the picker is configured with maxCount 1, so at
                // most one image comes back.
                YaSuoImg(items.get(0).getPath());
            }

            // A failed pick is ignored with no message to the user.
            @Override
            public void onPickFailed(PickerError error) {

            }
        });
        // The callbacks are stored straight into the MRequest fields, so both must be set before
        // start() runs the request.
        MRequest permissionRequest = (MRequest) request;
        permissionRequest.mGranted = granted;
        permissionRequest.mDenied = list -> Toast.makeText(mContext, "没有权限不能使用哦!", Toast.LENGTH_SHORT).show();
        permissionRequest.start();
    }

    /**
     * 选择单张图片（仅 JPEG/PNG/WEBP）
     */
    private void ImagePackers(OnImagePickCompleteListener2 listener) {
        WeChatPresenter weChatPresenter = new WeChatPresenter();
        MultiPickerBuilder builder = new MultiPickerBuilder(weChatPresenter);
        MultiSelectConfig config = builder.selectConfig;
        // Limits the selection to a single image.
        config.maxCount = 1;
        config.columnCount = 4;
        config.y = true;
        Set<MimeType> mimeTypes = getMimeTypes();
        // getMimeTypes always returns JPEG, PNG and WEBP, so this branch always applies the
        // filter.
        if (mimeTypes != null && mimeTypes.size() != 0) {
            builder.selectConfig.mimeTypes = mimeTypes;
        }
        config = builder.selectConfig;
        config.C = 0;
        config.z = false;
        config.A = false;
        config.f = true;
        config.g = true;
        config.B = true;
        config.k = false;
        config.l = true;
        config.a(true);
        builder.pick(this, listener);
    }

    /**
     * Builds a new set on each call, so callers may change it without affecting later picks.
     */
    private Set<MimeType> getMimeTypes() {
        HashSet<MimeType> set = new HashSet<>();
        set.add(MimeType.JPEG);
        set.add(MimeType.PNG);
        set.add(MimeType.WEBP);
        return set;
    }

    /**
     * 图片压缩
     */
    final void YaSuoImg(String path) {
        Luban.Builder builder = Luban.with(mContext);
        // A single input path is queued, so onSuccess fires at most once for this launch.
        builder.mStreamProviders.add(new InputStreamProvider(builder, path));
        // Luban passes files below this size threshold (in KB) through without compressing them.
        builder.mLeastCompressSize = 100;
        builder.mCompressListener = new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // Shown before the upload starts; setImageUrl is where it is dismissed.
                loadView.show();
                // 显示压缩后的头像并上传
                RequestBuilder<Drawable> request = Glide.with(PersonInfoActivity.this.mContext).asDrawable();
                request.load(file);
                request.into(PersonInfoActivity.this.civ_photo);
                imagePresenter.onSendpic(file);
            }

            @Override
            public void onError(Throwable e) {
                toast("图片压缩失败");
            }
        };
        // Compression runs only for a non-empty path; an empty path is skipped by Luban.
        builder.mCompressionPredicate = text -> !TextUtils.isEmpty(text);
        // Compression runs asynchronously, so the listener callbacks fire after this method
        // returns.
        builder.launch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_GALLERY_REQUEST) {
            // A null Intent, as on a cancelled pick, is skipped.
            if (data != null) {
                YaSuoImg(data.getData().toString());
            }
        } else if (requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // Each selected item is turned into a content URI through CameraUtils and compressed
            // on its own, so several selections start several uploads.
            for (LocalMedia localMedia : selectList) {
                YaSuoImg(CameraUtils.getUriForFile(this, new File(localMedia.getPath())).toString());
            }
        }
    }


    /**
     * 学习目的
     */

    public String[] value = {"拿下考试", "搞定工作", "兴趣爱好", "教育宝宝", "能力提升", "生活所需", "其他",};
    public boolean[] choose = new boolean[value.length];

    @Override
    public void aim(List<String> ts) {
        // Existing chips are cleared first so that repeated calls do not stack duplicates.
        ll_clean_aim.removeAllViews();
        JsonArray array = new JsonArray();
        for (int i = 0; i < ts.size(); i++) {
            ll_clean_aim.addView(aimview(ts.get(i)));
            array.add(ts.get(i));
        }
        presenter.modify("learning_purpose", array.toString(), this, false);
    }

    /**
     * Inflates one display-only purpose chip: the delete icon is made invisible and the tag is set
     * to an empty string.
     */
    private View aimview(String content) {
        // Inflated with no parent, so the chip's root layout attributes are not applied; addView
        // supplies default layout params.
        View view1 = LayoutInflater.from(this).inflate(R.layout.item_clean_aim, null);
        TextView tv = view1.findViewById(R.id.tv_item_clean_aim);
        ImageView image_delete = view1.findViewById(R.id.iv_item_clean_aim_delete);
        tv.setText(content);
        tv.setTag("");
        image_delete.setVisibility(View.INVISIBLE);
        return view1;
    }

    /**
     * 设置名称
     */
    private void dialogshow() {
        // Rename dialog; tapping the button sends the typed text as the nickname and closes the
        // dialog.
        Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.item_rename);
        EditText et_name = dialog1.findViewById(R.id.et_rename);

        Button btn_ok = dialog1.findViewById(R.id.btn_rename);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is sent exactly as typed, with no trimming or empty check before
                // presenter.modify.
                presenter.modify("nickname", et_name.getText().toString(), PersonInfoActivity.this, false);
                dialog1.dismiss();
            }
        });

        Window dialogWindow = dialog1.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        dialog1.show();
    }

    /**
     * 退出
     */
    private void dialogexit() {
        // Sign-out confirmation built on the version dialog layout, with its title and message
        // texts replaced.
        Dialog dialog1 = new Dialog(this);
        dialog1.setContentView(R.layout.item_dialog_version);
        TextView tv_content = dialog1.findViewById(R.id.tv_version_name);

        TextView tv_version_conten = dialog1.findViewById(R.id.tv_version_conten);
        Button btn_ok = dialog1.findViewById(R.id.btn_version_sure);
        Button btn_cancel = dialog1.findViewById(R.id.btn_version_cancel);

        tv_content.setText("确定退出");
        tv_version_conten.setText("确定退出当前账号？");
        //取消
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        //退出
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clears the in-memory session first, then the stored id, token and avatar, and
                // resets the stored nickname to the login prompt.
                GermansApplication.userid = null;
                GermansApplication.token = null;
                util.setID("");
                util.setTOKEN("");
                util.setHEADIMGURL("");
                util.setNICKNAME("请登录");
                dialog1.dismiss();
                // Opens HomeActivity and finishes this screen, which drops it from the back stack.
                startActivity(new Intent(PersonInfoActivity.this, HomeActivity.class));
                finish();
            }
        });

        Window dialogWindow = dialog1.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        dialog1.show();
    }


    @Override
    public void initData() {
        // Needs initView to have run, because every listener target is bound there.
        tv_sex.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        civ_photo.setOnClickListener(this);
        tv_user_photo.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_profession.setOnClickListener(this);
        ll_aim.setOnClickListener(this);
        ll_name.setOnClickListener(this);
        // The profile reply is delivered to setinfo.
        presenter.getinfo();
    }

    @Override
    public void initView() {
        setBarTitle("个人资料");
        camera = new CameraUtils(this);
        tv_user_photo = findViewById(R.id.tv_user_photo);
        tv_sex = findViewById(R.id.tv_user_sex);
        tv_name = findViewById(R.id.tv_user_name);
        tv_profession = findViewById(R.id.tv_user_profession);
        ll_clean_aim = findViewById(R.id.ll_clean_aim);

        btn_exit = findViewById(R.id.btn_exit);
        civ_photo = findViewById(R.id.civ_user_photo);
        ll_sex = findViewById(R.id.ll_userinfo_sex);
        ll_profession = findViewById(R.id.ll_userinfo_profession);
        ll_aim = findViewById(R.id.ll_userinfo_aim);
        ll_name = findViewById(R.id.ll_userinfo_name);
        // Both presenters get this activity as their view, so their results come back through
        // setinfo, success, aim and setImageUrl.
        presenter = new UserInfoPresenter(this);
        imagePresenter = new ImagePresenter(this, this);
        util = new SharePreferenceUtil(this);
        // Built once and reused for every upload.
        loadView = new LoadingDialogs(this, "上传中...");

    }

    @Override
    public int initLayout() {
        return R.layout.activity_person;
    }

    @Override
    public void setinfo(UserInfoBean bean) {
        // Caches nickname and avatar URL in preferences so that other screens can read them.
        util.setNICKNAME(bean.getData().getNickname());
        util.setHEADIMGURL(bean.getData().getHead_portrait());
        //性别
        if (bean.getData().getGender() == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        //照片
        ImageLoader loader = new ImageLoader(this);
        // The same icon is used as placeholder while loading and on error.
        loader.setLoadingImage(R.mipmap.icon_defu);
        loader.setErrorImage(R.mipmap.icon_defu);
        loader.display(civ_photo, bean.getData().getHead_portrait());
        //昵称
        tv_name.setText(bean.getData().getNickname());
        //职业
        if (bean.getData().getOccupation() != null) {
            // Joins occupations with a space before each entry; ["大学生","上班族"] becomes " 大学生 上班族",
            // leading space included.
            String profession = "";
            for (int i = 0; i < bean.getData().getOccupation().size(); i++) {
                profession = profession + " " + bean.getData().getOccupation().get(i);
            }
            tv_profession.setText(profession);
        }


        //目的
        if (bean.getData().getLearning_purpose() != null) {
            // Chips are cleared before re-adding, so refreshes do not duplicate them.
            ll_clean_aim.removeAllViews();
            for (int i = 0; i < bean.getData().getLearning_purpose().size(); i++) {
                ll_clean_aim.addView(aimview(bean.getData().getLearning_purpose().get(i)));
            }

            // Sets choose[i] when value[i] occurs in the server list; for ["兴趣爱好"], choose[2]
            // becomes true and the rest false. An empty list never runs the inner loop, so choose
            // keeps its earlier values.
            for (int i = 0; i < value.length; i++) {
                boolean b = false;
                for (int j = 0; j < bean.getData().getLearning_purpose().size(); j++) {
                    if (value[i].equals(bean.getData().getLearning_purpose().get(j))) {
                        b = true;
                    }
                    choose[i] = b;

                }
            }
        }
    }

    @Override
    public void success() {
        // Every successful modify triggers a fresh getinfo, so setinfo redraws the whole screen.
        presenter.getinfo();
    }

    @Override
    public void setImageUrl(String path) {
        // The upload finished, so the dialog is closed and the returned path is saved as the
        // user's head_portrait.
        loadView.dismiss();
        presenter.modify("head_portrait", path, this, false);
    }

    @Override
    public void setNotice(NoticeBean bean) {

    }
}
