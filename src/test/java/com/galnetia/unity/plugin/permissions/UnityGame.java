/*
 * Runs the plugin once without assertions, printing the permission state and, through the
 * UnityPlayer stub, the camera check's callback.
 */
package com.galnetia.unity.plugin.permissions;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UnityGame {
	@Test
	public void play() {
		PermissionsManager.Init(Robolectric.setupActivity(Activity.class));
		System.out.println("CameraPermissionGranted: " + PermissionsManager.CameraPermissionGranted());
		PermissionsManager.CheckCamera();
	}
}
