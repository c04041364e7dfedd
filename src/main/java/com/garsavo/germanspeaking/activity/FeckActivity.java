/*
 * Feedback screen: the user chooses a feedback type from a popup, writes text and attaches images
 * shown in a grid, then submits everything through FeckPresenter. Tapping the add tile requests
 * camera and storage permission, opens a single-image picker, compresses the picked file with
 * Luban and uploads it through ImagePresenter. Each uploaded URL arrives in setImageUrl, which
 * appends it to urls and has setView rebuild the grid; the delete icons also call setView after
 * removing a URL. The type list requested in initData arrives in settype, which builds the popup,
 * and submitting needs both a type tag on tv_fecktype and non-empty text.
 */
package com.garsavo.germanspeaking.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.bean.BaseBean;
import com.garsavo.germanspeaking.bean.FacktypeBean;
import com.garsavo.germanspeaking.contract.FeckContract;
import com.garsavo.germanspeaking.contract.ImageContract;
import com.garsavo.germanspeaking.popwindow.TypeWindow;
import com.garsavo.germanspeaking.presenter.FeckPresenter;
import com.garsavo.germanspeaking.presenter.ImagePresenter;
import com.garsavo.germanspeaking.utils.CameraUtils;
import com.garsavo.germanspeaking.utils.WeChatPresenter;
import com.garsavo.germanspeaking.view.LoadingDialogs;
import com.garsavo.germanspeaking.view.RoundImageView;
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

import top.zibin.luban.InputStreamProvider;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeckActivity extends BaseActivity implements View.OnClickListener, FeckContract.View, ImageContract.View {

    public LinearLayout ll_pic;
    public Button btn_submit;
    public EditText et_reason;
    public TextView tv_num, tv_fecktype;
    public TypeWindow window;//反馈类型弹框
    public FeckPresenter presenter;
    public ImagePresenter imagePresenter;
    public CameraUtils camera;
    public List<Integer> integers = new ArrayList<>();
    /**
     * URLs of uploaded images in display order; both the grid and the submitted JSON array are
     * built from this list.
     */
    public List<String> urls = new ArrayList<>();
    /**
     * Loading dialog shown while a compressed image uploads and dismissed when its URL comes back.
     */
    public Dialog loadView;
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Request code checked in onActivityResult for a gallery result, whose Uri is uploaded
     * directly.
     */
    public static final int CODE_GALLERY_REQUEST = 1;

    //打开图片选择器，选好后交给回调
    private void ImagePackers(OnImagePickCompleteListener2 onImagePicker) {
        WeChatPresenter weChatPresenter = new WeChatPresenter();
        // 启动图片选择器
        MultiPickerBuilder builder = new MultiPickerBuilder(weChatPresenter);
        MultiSelectConfig conf = builder.selectConfig;
        // One image per pick, so each upload adds one grid entry.
        conf.maxCount = 1;
        conf.columnCount = 4;
        conf.y = true;

        // 添加文件选择的配置
        Set<MimeType> mimeTypes = getMimeTypes();
        // getMimeTypes always returns JPEG, PNG and WEBP, so this branch always sets the picker's
        // types to those three.
        if (mimeTypes != null && mimeTypes.size() != 0) {
            builder.selectConfig.mimeTypes = mimeTypes;
        }

        // 一些图片配置
        conf = builder.selectConfig;
        conf.C = 0;
        conf.z = false;
        conf.A = false;
        conf.f = true;
        conf.g = true;
        conf.B = true;
        conf.k = false;
        conf.l = true;
        conf.a(true);
        builder.pick(this, onImagePicker);
    }

    /**
     * Compresses the image at path with Luban; on success it shows the loading dialog and uploads
     * the compressed file, and on error it only shows a toast.
     */
    final void YaSuoImg(String path) {
        Luban.Builder builder = Luban.with(mContext);
        builder.mStreamProviders.add(new InputStreamProvider(builder, path));
        builder.mLeastCompressSize = 100;
        // Only non-empty paths pass the predicate and are compressed.
        builder.mCompressionPredicate = (String text) -> !TextUtils.isEmpty(text);
        builder.mCompressListener = new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                loadView.show();
                imagePresenter.onSendpic(file);
            }

            @Override
            public void onError(Throwable e) {
                toast("图片压缩失败");
            }


        };
        builder.launch();
    }

    /**
     * Builds one grid tile: a null url gives the add tile, which starts tackPhone, while a real
     * url loads the image with Glide and shows a delete icon.
     */
    private View addview(String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_addpic, null);
        RoundImageView iv = view.findViewById(R.id.iv_add_pricisefeedback);
        ImageView iv_des = view.findViewById(R.id.iv_add_pricisefeedback_delete);
        iv.setallrids(1);
        camera = new CameraUtils(this);
        if (url == null) {
            iv_des.setVisibility(View.GONE);
            iv.setOnClickListener(v -> tackPhone());
        } else {
            RequestBuilder<Drawable> iBuilder = Glide.with(mContext).asDrawable();
            iBuilder.load(url); // 指定加载图片URL
            iBuilder.into(iv);
            iv_des.setVisibility(View.VISIBLE);
            iv_des.setOnClickListener(view1 -> {
                // List.remove(Object) drops only the first equal URL, so if the same URL is
                // attached twice, one copy stays; the grid is then redrawn.
                urls.remove(url);
                setView(urls);
            });
        }

        return view;
    }

    /**
     * 选择图片
     */
    private void choosephoto() {
        camera.checkPermissions();
    }

    private Set<MimeType> getMimeTypes() {
        HashSet<MimeType> mimeTypes = new HashSet<>();
        mimeTypes.add(MimeType.JPEG);
        mimeTypes.add(MimeType.PNG);
        mimeTypes.add(MimeType.WEBP);
        return mimeTypes;
    }

    /**
     * Rebuilds the whole grid from urls with three tiles per row, placing the add tile after the
     * last images while fewer than nine are attached.
     */
    private void setView(List<String> urls) {
        ll_pic.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The loop runs size/3 + 1 rows: with 4 URLs, row 0 holds indexes 0 to 2 and row 1 holds
        // index 3 plus the add tile; with 3 URLs, row 1 holds only the add tile; with 9 URLs, the
        // last row stays empty and no add tile is built.
        for (int j = 0; j <= urls.size() / 3; j++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setLayoutParams(params);
            //每行最多三张图，最后一行不满时补上剩余的图，不足9张时再加一个添加按钮
            if (urls.size() - j * 3 - 3 >= 0) {
                for (int i = 1; i <= 3; i++) {
                    linearLayout.addView(addview(urls.get(i - 1 + j * 3)));
                }
            } else {
                for (int k = 1; k <= (urls.size() - (j * 3)) % 3; k++) {
                    // Since k is only 1 or 2 here, k % 3 + j * 3 - 1 equals k - 1 + j * 3; for
                    // example j=1, k=2 picks index 4.
                    linearLayout.addView(addview(urls.get(k % 3 + j * 3 - 1)));
                }
                if (urls.size() < 9) {
                    linearLayout.addView(addview(null));
                }
            }
            ll_pic.addView(linearLayout);
        }
    }


    /**
     * Asks for the camera and storage permission groups; the granted action opens the picker and
     * passes the first picked item's path to YaSuoImg, and a denial shows a toast.
     */
    private void tackPhone() {
        Options option = AndPermission.with(this);
        PermissionRequest permission = new Runtime(option.source).permission(Permission.Group.CAMERA, Permission.Group.STORAGE);
        Action<List> grantedAction = permissions -> ImagePackers(new OnImagePickCompleteListener2() {
            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                // maxCount is 1, so items holds the single picked image.
                String path = items.get(0).getPath();
                YaSuoImg(path);

            }

            @Override
            public void onPickFailed(PickerError failReason) {

            }
        });
        // Both actions are stored on the MRequest fields before start(), so they are already set
        // when the permission result comes back.
        MRequest request = (MRequest) permission;
        request.mGranted = grantedAction;
        request.mDenied = permissions -> Toast.makeText(mContext, "没有权限不能使用哦!", Toast.LENGTH_SHORT).show();
        request.start();
    }

    @Override
    public void initData() {
        // With no uploads yet, the grid is just the add tile.
        setView(urls);
        setBarTitle("意见反馈");
        presenter = new FeckPresenter(this);
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw length, spaces included, so 12 characters shows 12/200.
                tv_num.setText(s.length() + "/200");
            }
        });
        btn_submit.setOnClickListener(this);
        tv_fecktype.setOnClickListener(this);
        // Loads the feedback types; settype later builds the popup, and until then tapping the
        // type label does nothing.
        presenter.fack();
    }

    @Override
    public void initView() {
        ll_pic = findViewById(R.id.ll_inspector_feedback_pic_tt);
        btn_submit = findViewById(R.id.btn_ziaqing_submit);
        et_reason = findViewById(R.id.et_inspector_reason);
        tv_num = findViewById(R.id.tv_feedback_msg);
        tv_fecktype = findViewById(R.id.tv_feck_name);
        // This activity acts as the image presenter's view, and uploaded URLs come back through
        // setImageUrl.
        imagePresenter = new ImagePresenter(this, this);
        integers.add(R.mipmap.defo);
        loadView = new LoadingDialogs(this, "上传中...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results upload the returned Uri directly, without compression; nothing is sent
        // when data is null.
        if (requestCode == CODE_GALLERY_REQUEST) {
            if (data != null) {
                imagePresenter.onSendpic(data.getData());
            }

        } else if (requestCode == 188) {
            // Results for request 188 are read with PictureSelector, and each selected file's Uri
            // is uploaded in turn.
            selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                File file = new File(media.getPath());
                Uri photoURI = CameraUtils.getUriForFile(this, file);
                imagePresenter.onSendpic(photoURI);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_feck;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_feck_name:
                if (window != null) {
                    window.showAsDropDown(tv_fecktype, 0, 0, Gravity.NO_GRAVITY);
                }
                break;
            case R.id.btn_ziaqing_submit:
                // A null tag means no type has been chosen yet; the tag's toString() is what is
                // sent as the type.
                if (tv_fecktype.getTag() == null) {
                    Toast.makeText(mContext, "请选择反馈类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Image URLs go as a JSON array string: two uploads give ["u1","u2"], and none
                // give [].
                JsonArray array = new JsonArray();
                for (int i = 0; i < urls.size(); i++) {
                    array.add(urls.get(i));
                }
                // Empty text is rejected, but text made only of spaces passes this check.
                if (et_reason.getText().toString().isEmpty()) {
                    toast("请输入反馈内容");
                } else {
                    presenter.fack(tv_fecktype.getTag().toString(), et_reason.getText().toString(), array.toString(), this);
                }

                break;
        }
    }

    @Override
    public void setImageUrl(String url) {
        // Dismisses the upload dialog, then appends the URL and redraws, so the new image appears
        // just before the add tile.
        loadView.dismiss();
        urls.add(url);
        setView(urls);
    }

    @Override
    public void settype(FacktypeBean bean) {
        // Replaces the popup with one built from the fetched types and bound to tv_fecktype.
        window = new TypeWindow(this, tv_fecktype, bean);
    }

    @Override
    public void setdata(BaseBean bean) {

    }
}
