/*
 * Shows the signed-in user's profile and lets the user change the avatar and fill in an account
 * name, email or mobile number that is still empty. The user object arrives as the "hideImage"
 * intent extra, and initData decides for each field whether it is shown as fixed text or as an
 * editable field. Saving posts the profile fields to the server. A new avatar goes popup, then
 * camera or gallery, then onActivityResult, then saveImage writing avatarFile, then uplodinHideimg
 * uploading that file, then changeHideImg storing the returned URL, caching it and posting an
 * EventBus MessageEvent. avatarFile is shared between saveImage and the upload, so it must be
 * written before each upload.
 */
package norrevex.norrevex.Activity.MePage;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import norrevex.norrevex.Entity.LoginPageEntity;
import norrevex.norrevex.R;
import norrevex.norrevex.Utils.ClipUtils;
import norrevex.norrevex.Utils.CompressionUtils;
import norrevex.norrevex.Utils.Constants;
import norrevex.norrevex.Utils.EventBus.MessageEvent;
import norrevex.norrevex.Utils.PhotoBitmapUtils;
import norrevex.norrevex.Utils.PopupWindowUtils;
import norrevex.norrevex.Utils.SPCacheUtils;
import norrevex.norrevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the popup's own buttons through onClick, while the screen's views are wired with
 * ButterKnife annotations to onViewClicked.
 */
public class HideImageActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    /**
     * Rebuilt every time the avatar row is tapped; onClick dismisses whichever instance is
     * current.
     */
    private PopupWindow popupWindow;
    // 上传用的头像文件
    private File avatarFile = null;
    // 自定义操作码
    private final int PHOTOGRAPH = 1;//拍照
    private final int PICTURE = 2;//相册
    private final int DISPLAYPHOTOS = 3;//截取照片
    /**
     * Holds the compressed gallery bitmap so that onDestroy can recycle it.
     */
    private Bitmap getimage;
    private Bitmap circleImage;
    private TextView tv_pat, tv_pictures, tv_cancel;
    /**
     * Content view of the current popup; popupInItView looks up its buttons here, so it must be
     * assigned first.
     */
    private View view;
    private CompressionUtils compressionUtils;
    @BindView(R.id.tv_userNaem)
    TextView tvUserNaem;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_email)
    TextView etEmail;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.rl_hide_name)
    RelativeLayout rlHideName;
    @BindView(R.id.rl_hide_email)
    RelativeLayout rlHideEmail;
    @BindView(R.id.rl_hide_phone)
    RelativeLayout rlHidePhone;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    /**
     * These three stay empty unless the matching field on the user object was empty at save time,
     * so a field that is already set is sent as an empty string.
     */
    private String sTvEmail = "";// 修改之后的邮箱是字符串
    private String sTvPhone = "";// 修改之后的电话是字符串
    private String sTvName = "";// 修改之后的用户名是字符串

    private InputMethodManager inputMethodManager;
    /**
     * Set once in onCreate from the intent; initData, onViewClicked and personalModify all read it
     * to decide which fields are editable.
     */
    private LoginPageEntity.EntityBean.UserBean entity;

    private final String TAG = "UEL";

    /**
     * Binds the views before touching them, shows the back button, title and save button, and
     * fills the form only when the intent carried a user object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("保存");

        Intent intent = getIntent();
        // Cast to the serializable user type; a missing extra yields null, and the form then stays
        // unfilled.
        entity = (LoginPageEntity.EntityBean.UserBean) intent.getSerializableExtra("hideImage");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (entity != null) {
            initData();
        }
    }

    /**
     * For each of account name, email and mobile, a non-empty value is shown in its read-only
     * TextView, while an empty one reveals the input field instead. For example, a user with an
     * email but no mobile sees the email as text and an empty phone field.
     */
    private void initData() {
        if (!TextUtils.isEmpty(entity.getPicImg())) {
            Log.i("TAG", "头像链接==" + "https://api.host.example" + entity.getPicImg());
            Glide.with(this).load("https://api.host.example" + entity.getPicImg()).into(ivHideImage);
        }
        tvUser.setText(entity.getDisplayName());
        // The avatar is loaded with Glide only when a picture path exists, by joining the server
        // base with the relative path from the user object.
        if (!TextUtils.isEmpty(entity.getUserName())) {// 用户名
            tvUserNaem.setVisibility(View.VISIBLE);
            tvUserNaem.setText(entity.getUserName());
        } else {
            etName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getEmail())) {// 邮箱
            tvEmail.setVisibility(View.VISIBLE);
            tvEmail.setText(entity.getEmail());// 邮箱

        } else {
            etEmail.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(entity.getMobile())) {// 手机号
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(entity.getMobile());
        } else {
            etPhone.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The back, save and password entries act directly, while the three info rows either show a
     * "cannot change" toast or focus their input field and force the soft keyboard open.
     */
    @OnClick({R.id.rl_hide_image, R.id.rl_hide_name, R.id.rl_hide_phone, R.id.rl_hide_email, R.id.tv_right, R.id.rl_hide_pwd, R.id
            .iv_back, R.id.tv_userNaem})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_hide_image:// 修改头像
                popupWindow();
                break;
            case R.id.rl_hide_name:// 用户名
                // Editing is refused as soon as the value is non-null; otherwise the hidden input
                // is made focusable first, because requestFocus has no effect on a view that
                // cannot take focus.
                if (entity.getUserName() != null) {
                    Utils.setToast(this, "账户不可进行更改");
                } else {
                    etName.setFocusable(true);
                    etName.setFocusableInTouchMode(true);
                    etName.requestFocus();
                    inputMethodManager.showSoftInput(etName, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_phone:// 手机号
                if (entity.getMobile() != null) {
                    Utils.setToast(this, "手机号不可进行更改");
                } else {
                    etPhone.setFocusable(true);
                    etPhone.setFocusableInTouchMode(true);
                    etPhone.requestFocus();
                    inputMethodManager.showSoftInput(etPhone, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.rl_hide_email:// 邮箱
                if (entity.getEmail() != null) {
                    Utils.setToast(this, "邮箱不可进行更改");
                } else {
                    etEmail.setFocusable(true);
                    etEmail.setFocusableInTouchMode(true);
                    etEmail.requestFocus();
                    inputMethodManager.showSoftInput(etEmail, InputMethodManager.SHOW_FORCED);
                }
                break;
            case R.id.tv_right:// 保存
                personalModify();
                break;
            case R.id.rl_hide_pwd:// 修改密码
                intent.setClass(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:// 返回
                finish();
                break;
        }
    }

    //提交个人信息
    private void personalModify() {
        // The display name is always sent as shown; each other field is read from its input,
        // trimmed, only when the user object had no value for it.
        String tvUsers = tvUser.getText().toString();
        if (TextUtils.isEmpty(entity.getEmail())) {
            sTvEmail = etEmail.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getMobile())) {
            sTvPhone = etPhone.getText().toString().trim();
        }
        if (TextUtils.isEmpty(entity.getUserName())) {
            sTvName = etName.getText().toString().trim();
        }

        Log.i(TAG, "HideImageActivity=提交修改跟人信息=personalModify: " + "https://api.host.example" + "/webapp/updateUser?" + "userId=" + Constants.ID +
                "&showName=" + tvUsers + "&userName=" + sTvName + "&email=" + sTvEmail + "&mobile=" + sTvPhone);
        // Token and token time go with every request; userId comes from the global Constants
        // rather than from the user object.
        OkHttpUtils
                .post()
                .url("https://api.host.example" + "/webapp/updateUser?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("showName", tvUsers)
                .addParams("userName", sTvName)
                .addParams("email", sTvEmail)
                .addParams("mobile", sTvPhone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改个人信息联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "修改个人信息=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A success flag decides the outcome and the server message is shown
                            // either way, while a body that is not valid JSON is only logged.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Utils.setToast(HideImageActivity.this, message);
                                // 通知我的界面刷新
                                EventBus.getDefault().post(new MessageEvent("https://api.host.example" + "/webapp/user/updateImg?", "Hide"));
                                finish();
                            } else {
                                Utils.setToast(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "修改个人信息解析失败onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });

    }

    // 弹出选择的popupWindow界面
    private void popupWindow() {
        // The popup is created focusable (the final true), so a tap outside it or the back key
        // dismisses it.
        view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils pop = new PopupWindowUtils();
        // The shared helper configures the popup's look and behaviour; the true flag is passed
        // through unchanged.
        pop.popupWindow(HideImageActivity.this, popupWindow, true);
        // Must run after view is inflated above, because the button lookups read from it.
        popupInItView();
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    // 初始化poupWindows界面控件
    private void popupInItView() {
        // Every button is wired to this activity's onClick, which tells them apart by view id.
        tv_pat = (TextView) view.findViewById(R.id.tv_pat);
        tv_pictures = (TextView) view.findViewById(R.id.tv_pictures);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    // 弹出的选择图片界面点击事件
    @Override
    public void onClick(View v) {
        // Each branch dismisses the popup before doing its work, so a picker or camera never opens
        // on top of it.
        switch (v.getId()) {
            case R.id.tv_pat:// 拍摄
                popupWindow.dismiss();
                // From Android 6.0 the camera permission is checked at run time; if it is missing,
                // request code 222 is sent and the camera only opens later in
                // onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 检测运行时权限
                    // 检查相机权限是否已经获取
                    int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    // 如果没有授予该权限，就去提示用户请求
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 222);
                        return;
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, PHOTOGRAPH);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);
                }
                break;
            case R.id.tv_pictures:// 相册
                popupWindow.dismiss();
                // Opens the system content picker for images, and the result returns through
                // onActivityResult with code PICTURE.
                new Thread() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, PICTURE);
                    }
                }.start();
                break;
            case R.id.tv_cancel:// 取消
                popupWindow.dismiss();
                break;
        }
    }

    // 申请请权限结果的回调onRequestPermissionsResult
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 222 is handled here; any other code goes to the superclass so library-issued
        // requests still reach it.
        switch (requestCode) {
            case 222:// 相机权限
                // On a grant the camera opens at once, so the user does not have to tap the
                // capture option again.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);
                } else {
                    Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /*
        拍照或从相册选图后的数据回调 onActivityResult
        拍照的数据通过intent以bitmap类型传回
        */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses a scratch PNG in the app cache; the camera branch writes it so the rotation reader
        // has a file path to inspect.
        String cache = getCacheDir() + "/tx.png";
        // The camera returns only a small Bitmap in the "data" extra, with no file, so that bitmap
        // is the only image source on this path.
        if (requestCode == PHOTOGRAPH && resultCode == RESULT_OK && data != null) {
            Bundle extras = data.getExtras();// 得到intent数据包
            Bitmap photo = (Bitmap) extras.get("data");// 拿到数据转成图片类型
            // 传递图片数据
            try {
                // The first compress fills the cache file for readPictureDegree; the second fills
                // a byte array that Glide displays at once.
                FileOutputStream fos = new FileOutputStream(cache);
                photo.compress(Bitmap.CompressFormat.PNG, 100, fos);

                // 显示图片
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();

                Glide.with(this)
                        .load(bytes)
                        .asBitmap()
                        .into(ivHideImage);
                // Any rotation read from the file is applied to the bitmap before it is saved as
                // the avatar.
                int degree = PhotoBitmapUtils.readPictureDegree(cache);
                Bitmap rotatedBitmap = PhotoBitmapUtils.rotaingImageView(degree, photo);
                // saveImage has to run before the upload, since uplodinHideimg sends whatever file
                // avatarFile points to.
                saveImage(rotatedBitmap);
                uplodinHideimg();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE && resultCode == RESULT_OK && data != null) {
            // geturi turns a plain file URI into a media-store URI when it can, and ClipUtils then
            // maps that URI to a file system path.
            Uri imageUri = geturi(data);
            String imagePath = new ClipUtils(this).getPath(imageUri);
            compressionUtils = new CompressionUtils(this);
            // Strips the first six characters when the path has the "/raw//" prefix, so
            // "/raw//storage/a.jpg" becomes "/storage/a.jpg", a path the decoder and rotation
            // reader can open.
            if (imagePath.indexOf("/raw//") > -1) {
                imagePath = imagePath.substring(6);
            }
            // The compressed bitmap is stored in a field so that onDestroy can recycle it.
            getimage = compressionUtils.getimage(imagePath);
            // 显示图片
            if (!TextUtils.isEmpty(cache)) {
                // 对照片进行旋转角度,因为有些手机会发生照片旋转
                int degree = PhotoBitmapUtils.readPictureDegree(imagePath);
                // Rotation is read from the original file's path, but it is applied to the
                // compressed bitmap, which is then shown, saved and uploaded in the same order as
                // the camera branch.
                Bitmap rotatedBitmap = PhotoBitmapUtils.rotaingImageView(degree, getimage);
                //传递图片数据
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] bytes = bos.toByteArray();
                Glide.with(this)
                        .load(bytes)
                        .into(ivHideImage);
                saveImage(rotatedBitmap);
                uplodinHideimg();
            }
        }
    }

    // URI路径找到对应的内存位置
    public Uri geturi(android.content.Intent intent) {
        // Only a file-scheme URI with an image MIME type is rewritten; any other URI is returned
        // as received.
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = this.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                // Looks up the media-store row whose DATA column equals the decoded path and
                // fetches only its _ID.
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // With several matching rows the loop keeps the last row's id; with none, index
                // stays 0.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);
                }
                if (index != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + index);
                    if (uri != null) {
                        return uri;
                    }
                }
            }
        }
        return uri;
    }

    // 头像上传
    private void uplodinHideimg() {
        // Sends avatarFile as the multipart part "imgFile" with file name icon.jpg, along with the
        // token and token time.
        Log.i(TAG, "上传头像=uplodinHideimg: " + "https://api.host.example" + "/image/appupload?imgFile=" + avatarFile + "icon.jpg");
        OkHttpUtils
                .post()
                .url("https://api.host.example" + "/image/appupload?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("imgFile", "icon.jpg", avatarFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像照相==失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String error = jsonObject.getString("error");
                            String message = jsonObject.getString("message");
                            // The server's "error" value is a numeric string, and 0 means the
                            // upload worked. Only then is "url" read and passed on to
                            // changeHideImg; any other code shows the server message.
                            if (Integer.valueOf(error) == 0) {
                                String url = jsonObject.getString("url");
                                Log.i("TAG", "联网自己修改头像==" + url);
                                changeHideImg(url);
                            } else {
                                Utils.setToast(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 修改自己头像
    private void changeHideImg(String picImg) {

        Log.i(TAG, "HideImageActivity=自己修改头像=changeHideImg:" + "https://api.host.example" + "/webapp/user/updateImg?" + "userId=" + Constants
                .ID + "&picImg=" + picImg);
        // Records the uploaded image URL as the user's picture for the user id held in Constants.
        OkHttpUtils
                .post()
                .url("https://api.host.example" + "/webapp/user/updateImg?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", picImg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "自己修改头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            // On success the returned entity's picImg is cached in
                            // SharedPreferences under a fixed key, and the "Hide" event is posted
                            // so that listeners reload the avatar. A failure response is ignored
                            // without a message.
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String picImg = entity.getString("picImg");
                                SPCacheUtils.putString(HideImageActivity.this, "http://ke.qtummatrix.com/webapp/login?" + "&account=&password=NAMEIMG",
                                        picImg);
                                // 通知我的界面刷新
                                EventBus.getDefault().post(new MessageEvent("https://api.host.example" + "/webapp/user/updateImg?", "Hide"));
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "自己修改头像联网失败：" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 保存上传到服务器的的头像
    private void saveImage(Bitmap bmp) {
        // Writes nothing unless external storage is mounted, and then avatarFile keeps its earlier
        // value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = getExternalFilesDir(null);
            // Always the same icon.jpg in the app's external files directory, so each new avatar
            // replaces the previous file.
            avatarFile = new File(file, "icon.jpg");
            PhotoBitmapUtils.readPictureDegree(file.getPath());
            try {
                // JPEG at quality 100; an unopenable file is only logged, leaving the old file
                // contents in place.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(avatarFile));
            } catch (FileNotFoundException e) {
                Log.e("TAG", "将内存中的Bitmap对象持久化到本地存储中 失败：" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (circleImage != null) {
            circleImage.recycle();
        }
        if (getimage != null) {
            getimage.recycle();
        }
    }

    //将intent携带的uri转为bitmap
    private Bitmap decodeUriBitmap(Uri data) {
        // Returns null when the stream cannot be opened, so callers must check before using the
        // bitmap.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //裁剪后图片的输出地址
    private Uri uritempFile;

    //截取图片处理
    private void startPhotoZoom(Uri data) {
        // Sends the image to the system crop activity, whose result comes back with request code
        // DISPLAYPHOTOS.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // From API 19, picker URIs are content URIs, so ClipUtils turns them into a path and the
        // crop activity gets a file URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// API 19 及以上把 uri 转成文件路径
            String imagePath = new ClipUtils(this).getPath(data);
            intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        } else {
            intent.setDataAndType(data, "image/*");
        }

        // 裁剪框的比例，16：9
        intent.putExtra("aspectX", 16);
        // Together with aspectX 16 this fixes the crop frame at 16:9, so a 1600-wide selection is
        // 900 high.
        intent.putExtra("aspectY", 9);
        // With return-data false the crop activity does not put the bitmap in the result intent
        // and writes the image to the output URI set below.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        Log.e("TAG", "这个是intent==剪裁的===" + intent);
        // The crop result is written as small.jpg in the root of external storage, and uritempFile
        // keeps that location for reading the cropped image.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small" + ".jpg");
// uritempFile为Uri类变量，实例化uritempFile
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The crop output is written as JPEG, the same format the "outputFormat" extra names.
        startActivityForResult(intent, DISPLAYPHOTOS);
    }

}
