package com.galnetia.unity.plugin.permissions;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Plays the Unity game's part: the calls that a game makes into the plugin. */
@RunWith(RobolectricTestRunner.class)
public class UnityGame {
	@Test
	public void play() {
		PermissionsManager.Init(Robolectric.setupActivity(Activity.class));
		System.out.println("CameraPermissionGranted: " + PermissionsManager.CameraPermissionGranted());
		PermissionsManager.CheckCamera();
	}
}
