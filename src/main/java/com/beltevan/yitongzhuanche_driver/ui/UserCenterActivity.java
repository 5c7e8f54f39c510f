/*
 * Driver's personal center. It shows the name, credit score and a round avatar from the locally
 * cached user info, links to the information, order, wallet, message and password screens, and
 * handles avatar changes and logout. An avatar picked from the album or taken with the camera is
 * scaled down, saved as a jpg, made round and uploaded, and the round bitmap is shown only after
 * the upload succeeds. Logout first asks the server for the driver's orders and logs out only when
 * that list is empty. Server replies are told apart in onSuccess by the type passed with each
 * request: 1 for upload, 2 for the order check and 3 for logout.
 */
package com.beltevan.yitongzhuanche_driver.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.base.library.iosdialog.ActionSheetDialog;
import com.base.library.iosdialog.AlertDialog;
import com.base.library.util.ToastUtil;
import com.beltevan.yitongzhuanche_driver.App;
import com.beltevan.yitongzhuanche_driver.R;
import com.beltevan.yitongzhuanche_driver.http.HttpService;
import com.beltevan.yitongzhuanche_driver.http.IHttpCallSuccessed;
import com.beltevan.yitongzhuanche_driver.pojo.UserInfo;
import com.beltevan.yitongzhuanche_driver.util.LocalParameter;
import com.beltevan.yitongzhuanche_driver.util.PathConfig;
import com.beltevan.yitongzhuanche_driver.util.ToolUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.io.IOException;

/**
 * 用户中心页面
 *
 */
public class UserCenterActivity extends YtBaseActivity implements View.OnClickListener,IHttpCallSuccessed{
	
	private Button mBtnBack,mBtnLogout;
	private View vUserInformation,vUserOrder,vUserWallet,vUserMessage,vUserEditPass;
	private ImageView mIvPerson;
	private TextView mTvTitle,mTvScore;//用户名和积分
	
	/**
	 * These request codes separate the camera result from the album result in onActivityResult.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
	private static final int REQUEST_CODE_PICK_IMAGE = 1;
	private BitmapUtils mBitmapUtils;
	/**
	 * Kept in a field because the camera writes to this file after the intent is sent, and
	 * onActivityResult reads it later.
	 */
	private File tempFile;
	/**
	 * Round copy of the new avatar, held until the upload reply arrives, so the old image stays on
	 * screen if the upload fails.
	 */
	private Bitmap newPhoto;
	/**
	 * Snapshot of the cached user taken in findView; the upload branch edits and re-saves this
	 * same object.
	 */
	private UserInfo userinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter);
		findView();
	}
	
	/**
	 * 初始化
	 */
	private void findView() {
		userinfo = LocalParameter.getInstance().getUserInfo();
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvScore = (TextView) findViewById(R.id.tv_score);
		mTvTitle.setText(userinfo.getReal_name());
		mBtnLogout = (Button) findViewById(R.id.btn_exit);
		mBtnLogout.setOnClickListener(this);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		vUserInformation = findViewById(R.id.rl_user_information);
		vUserOrder = findViewById(R.id.rl_user_order);
		vUserWallet = findViewById(R.id.rl_user_wallet);
		vUserMessage = findViewById(R.id.rl_user_message);
		vUserEditPass = findViewById(R.id.rl_edit_pass);
		mIvPerson = (ImageView) findViewById(R.id.iv_person);
		mIvPerson.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		vUserInformation.setOnClickListener(this);
		vUserOrder.setOnClickListener(this);
		vUserWallet.setOnClickListener(this);
		vUserMessage.setOnClickListener(this);
		vUserEditPass.setOnClickListener(this);
		registerForContextMenu(mIvPerson);
		mBitmapUtils=new BitmapUtils(this);
		mBitmapUtils.configDefaultLoadingImage(R.drawable.icon_center_photo);
		mBitmapUtils.configDefaultLoadFailedImage(R.drawable.icon_center_photo);
		mTvScore.setText(userinfo.getCredit_value()+"分");
		//初始化用户信息头像
		if(userinfo.getHead_img() != null && !"".equals(userinfo.getHead_img())){
			// The stored head_img is appended to PathConfig.IMG_BASE to form the URL; when it is
			// null or empty, no load starts and the view keeps its layout image.
			initPhotoInfo(PathConfig.IMG_BASE+userinfo.getHead_img());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_person:
			new ActionSheetDialog(this).builder()
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.addSheetItem(getResources().getString(R.string.take_pic_from_album), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									getImageFromAlbum();
								}
							})
					.addSheetItem(getResources().getString(R.string.take_pic_from_camera), ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									getImageFromCamera();
								}
							}).show();
			break;
		case R.id.rl_user_information://个人信息
			Intent userInformationIntent = new Intent(this,UserInformationActivity.class);
			startActivity(userInformationIntent);
			break;
		case R.id.rl_user_order://我的订单
			Intent orderIntent = new Intent(this,MyOrderActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.rl_user_wallet://我的钱包
			Intent walletIntent = new Intent(this,UserWalletActivity.class);
			startActivity(walletIntent);
			break;
		case R.id.rl_user_message://消息中心
			Intent messageIntent = new Intent(this,MsgCenterActivity.class);
			startActivity(messageIntent);
			break;
		case R.id.rl_edit_pass://修改密码
			Intent passIntent = new Intent(this,ChangePassActivity.class);
			startActivity(passIntent);
			break;
		case R.id.btn_exit://退出登录
			showExitDialog();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick returns no data and is ignored.
		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			if (data != null) {
				ContentResolver resolver = getContentResolver();
				Uri originalUri = data.getData();
				try {
					// getSmallBitmap may throw IOException while reading the uri, which is only
					// logged; a null bitmap skips the save and the upload.
					Bitmap photo = ToolUtils.getSmallBitmap(resolver, originalUri);
					if (photo != null) {
						saveAndUpdateUI(photo);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
			// The camera writes to the tempFile passed as EXTRA_OUTPUT. If nothing was written, as
			// after a cancelled capture, File.length is 0 and nothing is uploaded.
			if (tempFile != null && tempFile.length() > 0) {

				// The camera photo is decoded through getSmallBitmap from the file, as an album photo
				// is from its content uri.
				Bitmap bmap = ToolUtils.getSmallBitmap(tempFile.getAbsolutePath());
				saveAndUpdateUI(bmap);
			}
		}
	}
	
	/**
	 * 保存图片到本地并更新UI
	 * 
	 */
	@SuppressLint("NewApi")
	private void saveAndUpdateUI(Bitmap photo) {
		//换成圆形
		String path = PathConfig.SAVE_FILE_PATH+System.currentTimeMillis()+".jpg";
		// The scaled bitmap is written to disk first because the upload sends the file at path,
		// not the bitmap; the current time in milliseconds gives each save a new file name.
		ToolUtils.saveBitmap2file(photo,path );
		newPhoto = ToolUtils.toRoundBitmap(photo);
		//头像上传
		showDialog();
		// Type 1 routes the reply to the branch that shows newPhoto and stores the returned
		// head_img.
		HttpService.get().uploadHeadImg(userinfo.getUcode(), path, this, 1);
	}
	
	/**
	 * 初始化图片显示
	 */
	private void initPhotoInfo(String path) {
		// The callback replaces the plain display so the loaded bitmap is shown rounded, matching
		// a freshly uploaded avatar.
		mBitmapUtils.display(mIvPerson,path,new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				ImageView mIv = (ImageView) container;
				mIv.setImageBitmap(ToolUtils.toRoundBitmap(bitmap));
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {}
		});
	}
	
	/**
	 * 拍照获取图片
	 */
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// The capture file goes under PathConfig.TEMP_FILE_PATH, so mounted external storage is
		// required; otherwise a toast asks for an SD card and no capture starts.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			tempFile = new File(PathConfig.TEMP_FILE_PATH+System.currentTimeMillis()+".jpg");
			Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(picIntent, REQUEST_CODE_CAPTURE_CAMEIA);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从本地相册获取图片
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}
	
	/**
	 * 展示注销dialog
	 */
	private void showExitDialog() {
		new AlertDialog(this).builder()
		.setMsg(getString(R.string.exit))
		.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This order query, tagged type 2, comes before any logout call; the logout
				// request itself is sent from the type 2 branch, and only when this query returns
				// no orders.
				HttpService.get().orderMy(LocalParameter.getInstance().getUserInfo().getUcode(), 0, UserCenterActivity.this, 2);
			}
		}).show();
	}

	@Override
	public void onSuccess(String data, int type) {
		stopDialog();
		switch (type) {
		case 0:
			App.getInstance().AppExit(true);
			break;
		//头像上传成功，保存到本地用户信息
		case 1:
			// Only now is the round avatar shown and the new head_img saved, so a failed upload
			// leaves both the image and the cache unchanged; result 99 tells a screen that started
			// this one for a result that the avatar changed.
			mIvPerson.setImageBitmap(newPhoto);
			String head_img = JSON.parseObject(data).getString("head_img");
			userinfo.setHead_img(head_img);
			LocalParameter.getInstance().saveUserInfo(userinfo);
			setResult(99);
			break;
		
		case 2:
			JSONArray orders = JSON.parseArray(data);
			// An empty array sends the logout request with type 3 and shows the loading dialog
			// again; any returned order blocks logout with a toast.
			if(orders.size() == 0){
				showDialog();
				HttpService.get().logOut(LocalParameter.getInstance().getUserInfo().getUcode(), UserCenterActivity.this, 3);
			}else{
				ToastUtil.showShortToast(getApplicationContext(), "司机有订单，无法退出");
			}
			break;
		case 3:
			//退出应用，删除用户本地信息
			App.getInstance().AppExit(true);
			// Runs after AppExit(true); then the cached user is removed and the login screen is
			// started in a new task so the driver can sign in again.
			LocalParameter.getInstance().deleteUserInfo();
			//跳转登录页面
			Intent loginIntent = new Intent(App.getInstance().getApplicationContext(),LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(loginIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail() {
		stopDialog();
	}

}
