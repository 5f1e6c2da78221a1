/*
 * Obtains a picture and hands it back as a Bitmap in an ImageEvent on the default EventBus, then
 * closes. The op extra, kept in operation, chooses the path: 0 picks a local image then crops it,
 * 1 takes a photo then crops it, 3 takes a photo and sends it uncropped. Each step is a
 * startActivityForResult call. onActivityResult uses its request code (0 pick, 1 camera, 2 crop)
 * to start the next step or to post the result.
 */
package com.renrolin.upintech.personal.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renrolin.upintech.R;
import com.renrolin.upintech.common.base.BaseActivity;
import com.renrolin.upintech.common.util.BitmapUtil;
import com.renrolin.upintech.personal.result.ImageEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_bg)
public class UserBgActivity extends BaseActivity {
	
	@ViewById(R.id.bg_image)
	ImageView bgImage;
	private String[] menuItems = {"选择本地图片","拍照"};
	private int operation;

	@AfterViews
	@Override
	protected void initView() {
		
		  // Calling initData from initView opens the picker or camera as soon as the views are
		  // bound.
		  Intent i = this.getIntent();  
	        if (i!=null) {  
	        	initData(i);
	        }  
		
		
	}

	@Override
	protected void initData(Intent intent) {
		// 操作类型
		operation = intent.getIntExtra("op", -1);
		// An op other than 0, 1 or 3, including the default -1, starts nothing here.
		switch (operation) {
		case 0:
			Intent selectLocal = new Intent();
			selectLocal.setType("image/*");
			selectLocal.setAction(Intent.ACTION_GET_CONTENT);
			try {
				// If no app can handle the request, the activity closes at once and no event is
				// posted.
				startActivityForResult(selectLocal, 0);
			} catch (ActivityNotFoundException e) {
				finish();
			}
			break;
		case 1:
		case 3:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to faceImage.jpg at the external storage root, shared through the
			// app's FileProvider authority. onActivityResult reads the same file back, so the name
			// and authority must match in both places.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.renrolin.upintech.fileprovider", new File(Environment.getExternalStorageDirectory(), "faceImage.jpg")));
			try {
				startActivityForResult(camera, 1);
			} catch (ActivityNotFoundException e) {
				finish();
			}
			break;
		}
		
		
	}

	@Override
	protected void handleResult(Intent intent) {
		
	}

	@Override
	protected void handleIntent(Intent intent) {
		
	}

	@Override
	public void onClick(View v) {
		
	}	
	
	/**
	 * Requests a square 1:1 crop scaled to 320 by 320 and returned as a Bitmap in the result
	 * extras because return-data is set. Read permission on the URI is granted so the cropper can
	 * open a FileProvider URI. The result comes back with request code 2.
	 */
	public void cropImage(Uri uriaImageUri){  
		      
		                              if(uriaImageUri == null)  
		      
		                              {  
		      
		                                      Log.i("tag","The uri is not exist.");  
		      
		                              }  
		      
		                              Intent intent = new Intent("com.android.camera.action.CROP");
		      
		                              intent.setDataAndType(uriaImageUri, "image/*");  
		                              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		      
		                              intent.putExtra("crop","true");  
		      
		                              intent.putExtra("aspectX",1);  
		      
		                              intent.putExtra("aspectY", 1);
		      
		                              intent.putExtra("scaleUpIfNeeded", true);  
		      
		                              intent.putExtra("outputX", 320);  
		      
		                              intent.putExtra("outputY", 320);  
		      
		                              intent.putExtra("return-data", true);
		                             
		                              intent.putExtra("noFaceDetection",true);  
		      
		                              try {
		                                      startActivityForResult(intent, 2);
		                              } catch (ActivityNotFoundException e) {
		                                      Log.i("tag", "No crop activity available.");
		                                      finish();
		                              }
		      
		        }  
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 0 is RESULT_CANCELED, so backing out of the picker, camera or cropper closes
		// this activity with no event.
		if (resultCode != 0) {
			switch (requestCode) {
			//选择本地图片
			case 0:
				if(data != null){
					Uri selectedImage = data.getData();
					switch (operation) {
					case 0:
						cropImage(selectedImage);
						break;

					default:
						break;
					}
				}
				break;
				//拍照获得图片
			case 1:
				// The photo is read from the file named in the camera intent, not from data.
				File file = new File(Environment.getExternalStorageDirectory(), "faceImage.jpg");
				// Op 1 passes the photo to the cropper. Op 3 decodes it with
				// BitmapUtil.decodeSampledUri using 480 and 720, posts it as ImageEvent type 1 and
				// finishes.
				switch (operation) {
				case 1:
					cropImage(FileProvider.getUriForFile(this, "com.renrolin.upintech.fileprovider", file));
					break;

				case 3:
					Bitmap bitmap = BitmapUtil.decodeSampledUri(this, Uri.fromFile(file), 480, 720);
					EventBus.getDefault().post(new ImageEvent(1,bitmap));
					finish();
					break;
				}
				break;
			// The cropped Bitmap comes from the data extra. Ops 0 and 1 post it as ImageEvent type
			// 0 when it is present, for example op 1 goes camera (1), crop (2), then this event.
			// The activity finishes whenever result data came back, even without a bitmap.
			case 2:{
				if (data != null) {
					Bundle extras = data.getExtras();					
					Bitmap bitmap = extras != null ? (Bitmap) extras.getParcelable("data") : null;
					switch (operation) {
					case 0:
					case 1:
						if (bitmap != null) {
							EventBus.getDefault().post(new ImageEvent(0,bitmap));
						}
						break;
					default:
						break;
					}
					finish();
				}
			}
				break;
			default:
				break;
			}
		} else {
			finish();
		}
		// super.onActivityResult runs for every request, after any finish call above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
