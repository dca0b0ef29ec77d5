/*
 * Base activity that wraps a subclass layout in a shared toolbar frame and lets the user pick or
 * shoot a photo, which is compressed and optionally cropped. onCreate inflates start_base_view and
 * calls initHeader while setting up the toolbar. It then inflates getLayoutId into the content
 * area and runs initViews and loadData. showBottomDialog offers gallery or camera; each path calls
 * createImageUri, which also applies compression and photo options, before handing off to
 * TakePhoto. That instance receives the activity's saved-state, result and permission callbacks,
 * and takeSuccess passes the compressed file path to onImageReady.
 */
package com.pellemex.enterprise.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.pellemex.base.base.LazyActivity;
import com.pellemex.enterprise.R;

import java.io.File;

public abstract class LazyBasePhotoActivity extends LazyActivity implements TakePhoto.TakeResultListener,InvokeListener {

    private static final String TAG = LazyBasePhotoActivity.class.getName();
    protected Toolbar toolbar;
    private LinearLayout contentLayout;
    protected TextView rightTitle;
    private TextView titleView;

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;


    /**
     * Subclasses clear this to skip the 800 by 800 crop on both the gallery and the camera path.
     */
    protected boolean cropEnabled = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This both restores TakePhoto's saved state and fills the takePhoto field, which the pick
        // and configure methods use directly, so none of them may run before onCreate.
        getTakePhoto().onCreate(savedInstanceState);
        setContentView(R.layout.start_base_view);
        toolbar=findViewById(R.id.toolbar);
        appBarLayout=findViewById(R.id.app_bar);
        titleView =findViewById(R.id.title_name);
        rightTitle=findViewById(R.id.right_title_name);
        contentLayout=findViewById(R.id.ll_content);
        // initHeader runs after the toolbar, title views and appBarLayout are found, but before
        // the toolbar becomes the support action bar.
        initHeader();
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The fade is set after finish so the closing screen uses it instead of the
                // default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        int layoutId = getLayoutId();
        // A layout ID of 0 ends setup here: nothing is inflated into ll_content, and ButterKnife
        // binding, initViews and loadData are all skipped.
        if(0==layoutId)return;
        // The subclass layout becomes a child of ll_content below the toolbar; ButterKnife binds
        // only after it exists, so its views can be found.
        View.inflate(this, getLayoutId(), contentLayout);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }
    public void setNavIcon(int iconid){

        toolbar.setNavigationIcon(iconid);
    }
    public void navigateTo(Class<?> targetActivity){
        navigateTo(targetActivity,null);
    }
    /**
     * extras may be null, in which case the intent carries none.
     */
    public void navigateTo(Class<?> targetActivity, Bundle extras){
        Intent intent=new Intent();
        intent.setClass(this,targetActivity);
        if(null!=extras) intent.putExtras(extras);
        startActivity(intent);
    }



    protected void setTitleText(String title){
        titleView.setText(title);
    }

    protected void setRightTitle(String title,int color){
        // Calling this makes the right title visible; nothing here hides it again.
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(title);
        rightTitle.setTextColor(color);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto saves its state into the same bundle that onCreate later hands back to it.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the gallery, camera and crop screens go to TakePhoto first, which reports
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // invokeParam was stored by invoke when a check returned WAIT; handlePermissionsResult
        // uses it to carry on with that pending call.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }


    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created once, on first use. The proxy from TakePhotoInvocationHandler routes calls
        // through invoke below for a permission check before TakePhotoImpl runs them.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    protected void showBottomDialog() {
        // A new Dialog is built on each call and replaces the reference in bottomDialog.
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.bottom_dialog, null);
        root.findViewById(R.id.btn_choose_img).setOnClickListener(new View.OnClickListener() {// 显示相册图片
            @Override
            public void onClick(View v) {
                pickFromGallery();
                bottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打开相机
                pickFromCamera();
                bottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // 将布局设置给Dialog
        bottomDialog.setContentView(root);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
        // measure(0, 0) uses UNSPECIFIED for both sides, so the height taken is the content's
        // natural height, with the window spanning the full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();
        lp.alpha = 0.9f; // 透明度
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }

    public abstract String onImageReady(String path);

    abstract protected int getLayoutId();//布局ID
    abstract protected void initViews();//初始化视图，相对布局而言
    abstract protected void initHeader();//初始化头部
    abstract protected void loadData();//初始化数据




    /**
     * Holds the dialog from the latest showBottomDialog call; its buttons dismiss it after acting.
     */
    protected Dialog bottomDialog;
    /**
     * Found as app_bar in onCreate before initHeader, so subclasses can use it there.
     */
    protected AppBarLayout appBarLayout;

    protected void pickFromGallery() {
        // createImageUri runs even when cropping is off and the URI goes unused, since it also
        // applies the compression and photo options before the pick.
        Uri imageUri = createImageUri();

        if(cropEnabled)
            takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
        else
            takePhoto.onPickFromGallery();
    }


    protected Uri createImageUri() {
        // Named by the current time in milliseconds under a temp folder on external storage; the
        // folder is created if absent.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // configure compression
        configureCompression();
        // configure photo taking options
        configureTakePhotoOptions();
        return imageUri;
    }

    /**
     * 构建裁剪参数
     */
    protected CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        // Crop output is fixed at 800 by 800 pixels, using TakePhoto's own crop screen.
        builder.setOutputX(800).setOutputY(800);
        builder.setWithOwnCrop(true);
        return builder.create();
    }


    /**
     * 配置TakePhotoOptions
     */
    protected void configureTakePhotoOptions() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Asks TakePhoto to correct the rotation of the taken image.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 配置图片压缩
     */
    protected void configureCompression() {
        // Luban compression caps images at 800 by 800 pixels and 100 * 1024 = 102,400 bytes.
        LubanOptions option = new LubanOptions.Builder().setMaxHeight(800).setMaxWidth(800).setMaxSize(100 * 1024).create();
        CompressConfig config = CompressConfig.ofLuban(option);
        // Keeps the uncompressed original alongside the compressed file.
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    /**
     * 打开相机拍照
     */
    protected void pickFromCamera() {
        Uri imageUri = createImageUri();


        // Unlike the gallery path, capture without crop still needs imageUri as the file the
        // camera writes to.
        if(cropEnabled)
            takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
        else
            takePhoto.onPickFromCapture(imageUri);
    }

    /**
     * 获取成功回调
     */
    @Override
    public void takeSuccess(final TResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onImageReady runs on the UI thread with the compressed path; the string it
                // returns is discarded here.
                onImageReady(result.getImage().getCompressPath());
            }
        });
        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    /**
     * 获取失败回调
     */
    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancellations are only logged; onImageReady is not called for them.
        Log.i(TAG, "takeFail:" + msg);
    }

    /**
     * 取消获取回调
     */
    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is outstanding. The param is kept so
        // onRequestPermissionsResult can resume the call, and the type is returned to the proxy
        // either way.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
