/*
 * Reports to a Unity scene whether the camera can actually be opened, rather than only reading the
 * permission flag. Init must run first to store the activity the other methods use. CheckCamera
 * uses camera2 on Lollipop and later and the legacy Camera class before that, then sends 1 on a
 * successful open or 0 on failure through CallBackUnity.
 */
package com.galnetia.unity.plugin.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PermissionsManager {

    /**
     * Stays null until Init runs, so Init must be called before any other method.
     */
    static Activity _activity;
	private static final String TAG = PermissionsManager.class.getSimpleName();
	
	public static void Init(Activity activity)
	{
		_activity = activity;
	}

	public static boolean CameraPermissionGranted() {
		int result = ContextCompat.checkSelfPermission(_activity, Manifest.permission.CAMERA);
		Log.d(TAG, String.valueOf(result));
		// Only PERMISSION_GRANTED yields true; any other result counts as not granted.
		return ContextCompat.checkSelfPermission(_activity,
				Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}

	@SuppressLint("InlinedApi")
	public static void CheckCamera(){
		Log.d(TAG, "CheckCamera");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Log.d(TAG, "Build version is greter or equal to Lollipop");

			try {
				CameraManager manager = (CameraManager)_activity.getSystemService(Context.CAMERA_SERVICE);

				if(manager != null){

					// Tries only the first camera id; an empty list throws and the catch reports
					// 0. The result arrives later through the callback.
					manager.openCamera(manager.getCameraIdList()[0], new CameraDevice.StateCallback() {
						@Override
						public void onOpened(CameraDevice camera) {
							Log.d(TAG, "onOpened");
							// The camera is closed at once because opening it was only a test.
							camera.close();
							CallBackUnity(1);
						}

						@Override
						public void onDisconnected(CameraDevice camera) {
							// A disconnect sends nothing to Unity.
							Log.d(TAG, "onDisconnected");
						}

						@Override
						public void onError(CameraDevice camera, int error) {
							Log.d(TAG, "onError");
							CallBackUnity(0);
						}
					}, null);
				}
			}catch (Exception e){
				Log.d(TAG, "Camera Manager Error");
				CallBackUnity(0);
			}
		}else{
			Log.d(TAG, "Build version is less than Lollipop");
			Camera camera = null;

			try {
				// Both a thrown exception and a null return end in a 0 callback.
				camera = Camera.open();
			}catch (Exception e)
			{
				Log.d(TAG,"Camera Error");
			}

			if(camera == null){
				CallBackUnity(0);
			}else{
				camera.release();
				CallBackUnity(1);
			}
		}
	}

	private static void CallBackUnity(int permission)
	{
		// Unity receives the result as the string "1" or "0".
		UnityPlayer.UnitySendMessage("PermissionManager", "onCallBack", String.valueOf(permission));
	}

}
