/*
 * Base activity that connects a TakePhoto instance to picking images from the camera or gallery,
 * with cropping, Luban compression and runtime-permission handling. onCreate builds the TakePhoto
 * first, then sets the subclass layout, binds views and calls initData, so subclasses can use both
 * in initData. The bottom sheet from showBottomDialog leads to pickFromGallery or
 * takePhotoFromCamera; each one configures compression and options through createImageUri before
 * the pick starts. Results come back through onActivityResult into TakePhoto, which calls
 * takeSuccess, and the compressed file path reaches the subclass on the UI thread through
 * onPhotoPathReady.
 */
package com.pellemex.enterprise.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.pellemex.enterprise.R;
import com.jaeger.library.StatusBarUtil;

import java.io.File;

public abstract class CameraBaseActvity extends AppCompatActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = CameraBaseActvity.class.getName();
    private TakePhoto takePhoto;
    /**
     * Holds the call parameters while a permission request is open; invoke sets it when the check
     * answers WAIT, and onRequestPermissionsResult hands it back to PermissionManager.
     */
    private InvokeParam pendingInvokeParam;
    Unbinder unbinder;
    /**
     * When true, gallery picks go through the crop screen; camera captures are cropped whatever
     * its value.
     */
    protected boolean cropEnabled = false;
    /**
     * Holds only the most recently shown loading dialog, because each showLoadingDialog call
     * builds a new one and replaces this field.
     */
    private AlertDialog loadingDialog;
    protected Dialog bottomDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获得takePhoto实例
        getTakePhoto();

        // The layout is set and views are bound before initData so subclasses can use bound views
        // there; takePhoto already exists at this point because the call above creates it, and
        // pickFromGallery and the config methods depend on that because they read the field
        // directly.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);

        initStatusBar();

    }

    protected void initStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.top_title_color));
    }

    public abstract int getLayoutId();

    /**
     * A null bundle starts the activity with no extras.
     */
    public void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadingDialog() {
        loadingDialog = new AlertDialog.Builder(this).create();
        // A ColorDrawable made with no argument is transparent, so only the loading layout is
        // visible.
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        loadingDialog.show();
        // The content is set after show() because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier; touches outside the dialog don't close
        // it, but the back key still can.
        loadingDialog.setContentView(R.layout.loading_alert);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was shown or it is already closed.
        if (null != loadingDialog && loadingDialog.isShowing()) loadingDialog.dismiss();
    }


    public void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its pending capture state into the bundle before the framework saves
        // the activity.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto reads the camera or gallery result here and reports it through takeSuccess,
        // takeFail or takeCancel; without this forward those callbacks would not fire.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 处理动态权限的申请结果
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // handlePermissionsResult receives the grant outcome together with the call that invoke
        // stored while waiting.
        PermissionManager.handlePermissionsResult(this, type, pendingInvokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Built once, on first use; the TakePhotoImpl is wrapped by TakePhotoInvocationHandler,
        // which checks permissions through invoke before the wrapped call runs.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    protected void showBottomDialog(){
        bottomDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_dialog, null);
        //初始化视图
        root.findViewById(R.id.btn_choose_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice starts its action and then closes the sheet; cancel only closes it.
                pickFromGallery();
                bottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.btn_open_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
                bottomDialog.dismiss();
            }
        });
        root.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(root);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // The sheet spans the full screen width; measure(0, 0) passes unspecified specs, so the
        // height is whatever the content needs.
        params.width = getResources().getDisplayMetrics().widthPixels;
        root.measure(0, 0);
        params.height = root.getMeasuredHeight();
        // An alpha of 0.9 makes the window slightly translucent.
        params.alpha = 0.9f;
        window.setAttributes(params);
        bottomDialog.show();
    }

    protected void pickFromGallery() {
        // The URI is only used when cropping; the call is still made on the plain path because
        // createImageUri also applies the compression and option settings.
        Uri imageUri = createImageUri();
        if (cropEnabled)
            takePhoto.onPickFromGalleryWithCrop(imageUri, buildCropOptions());
        else
            takePhoto.onPickFromGallery();
    }

    protected Uri createImageUri() {

        // Builds a new file per call under external storage in /temp, named by the current time in
        // milliseconds with a .jpg suffix, so each pick gets its own file.
        String imagePath = Environment.getExternalStorageDirectory() + "/temp/" + System.currentTimeMillis() + ".jpg";
        File file = new File(imagePath);
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs(); //目录不存在就创建目录
        Uri imageUri = Uri.fromFile(file);
        // Applying these here means every path that obtains a URI also configures TakePhoto; both
        // need takePhoto set, which onCreate ensures.
        configCompress();
        configTakePhotoOptions();
        return imageUri;
    }

    protected CropOptions buildCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        int height = 500;  //裁剪后的高度
        int width = 900;   //裁剪后的宽度
        // Output is 900 px wide by 500 px high (9:5), cropped in TakePhoto's own crop screen
        // rather than another app's.
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(true);
        return builder.create();
    }

    protected void configTakePhotoOptions() {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // setCorrectImage(true) has TakePhoto correct the image's orientation.
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 图片的压缩 大小 及 质量
     * 使用鲁班压缩方法
     */
    protected void configCompress() {
        // The size cap is 100 * 1024 = 102400 bytes; Luban limits the picture to 500 wide and 900
        // high and works toward this size.
        int maxSize = 100 * 1024;  //100kb
        int width = 500;   //宽
        int height = 900;  //高
        CompressConfig config;

        LubanOptions option = new LubanOptions.Builder()
                .setMaxHeight(height)
                .setMaxWidth(width)
                .setMaxSize(maxSize)
                .create();
        config = CompressConfig.ofLuban(option);
        // The raw file is kept next to the compressed one, so the path passed to onPhotoPathReady
        // is a separate compressed copy.
        config.enableReserveRaw(true);
        takePhoto.onEnableCompress(config, true);
    }

    protected void takePhotoFromCamera() {
        Uri imageUri = createImageUri();
        // Unlike pickFromGallery, capture is cropped regardless of cropEnabled.
        takePhoto.onPickFromCaptureWithCrop(imageUri, buildCropOptions());
    }

    /**
     * 接收压缩后图片的地址
     */
    public abstract String onPhotoPathReady(String result);

    @Override
    public void takeSuccess(final TResult result) {
        // Delivered on the UI thread so onPhotoPathReady can update views; its return value is
        // ignored, and the log below runs at once, possibly before it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onPhotoPathReady(result.getImage().getCompressPath());
            }
        });

        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancels are only logged; the subclass is not told.
        Log.i(TAG, "takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Returns the check result to the TakePhoto wrapper; WAIT means a permission request is
        // pending, so the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.pendingInvokeParam = invokeParam;
        }
        return type;
    }

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreate.
        unbinder.unbind();
    }

}
