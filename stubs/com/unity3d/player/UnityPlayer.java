// Stand-in for the Unity engine's player, which is not rebuilt here: it prints what the plugin sends.
package com.unity3d.player;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Prints the call instead of delivering it to the named game object's method, unlike
		// Unity.
		System.out.println(gameObject + "." + method + "(" + message + ")");
	}
}
