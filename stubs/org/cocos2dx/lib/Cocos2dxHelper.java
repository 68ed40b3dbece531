/*
 * Stand-in for the Cocos2d-x engine's helper: the engine's writable path is the app's files
 * folder, which Cocos2dxActivity sets when it is created.
 */
package org.cocos2dx.lib;

public class Cocos2dxHelper {

	static String sWritablePath = "";

	public static String getCocos2dxWritablePath() {
		return sWritablePath;
	}
}
