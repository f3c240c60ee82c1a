/*
 * Tests PermissionsManager under Robolectric by reading what it sends through UnityPlayer, which
 * the stub prints to standard output. Each test first builds a fresh activity and hands it to
 * Init. The checkCamera helper captures that output for one CheckCamera call and returns it
 * trimmed, so tests compare whole callback strings.
 */
package com.galnetia.unity.plugin.permissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import java.io.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
	Activity activity;

	@Before
	public void init() {
		activity = Robolectric.setupActivity(Activity.class);
		PermissionsManager.Init(activity);
	}

	static String checkCamera() {
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent));
		PermissionsManager.CheckCamera();
		// Runs anything queued on the main looper so its output is captured before System.out is
		// restored.
		ShadowLooper.idleMainLooper();
		System.setOut(out);
		return sent.toString().trim();
	}

	@Test
	public void cameraPermissionGranted() {
		// Robolectric grants no permissions by default, so this starts false.
		assertFalse(PermissionsManager.CameraPermissionGranted());
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		assertTrue(PermissionsManager.CameraPermissionGranted());
	}

	@Test
	public void checkCameraFromLollipop() {
		// With no camera registered the callback reports 0, and after camera "0" is added it
		// reports 1.
		assertEquals("PermissionManager.onCallBack(0)", checkCamera());
		shadowOf(activity.getSystemService(CameraManager.class))
				.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		assertEquals("PermissionManager.onCallBack(1)", checkCamera());
		// Reads the shadow of the last opened camera device through reflection, to check that the
		// manager closed it.
		assertTrue(ReflectionHelpers.getField(org.robolectric.shadow.api.Shadow.extract(ReflectionHelpers.getStaticField(ShadowCameraManager.class, "lastDevice")), "closed"));
	}

	@Implements(android.hardware.Camera.class)
	public static class ReleasedCamera extends ShadowCamera {
		/**
		 * Set by the shadowed release(), proving the legacy Camera was released.
		 */
		static boolean released;

		@Implementation
		protected void release() {
			released = true;
		}
	}

	@Test
	@Config(shadows = ReleasedCamera.class)
	public void checkCameraBelowLollipop() {
		// Setting SDK_INT to 19, below Lollipop's 21, sends the check down the legacy Camera path.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		assertEquals("PermissionManager.onCallBack(1)", checkCamera());
		assertTrue(ReleasedCamera.released);
	}
}
