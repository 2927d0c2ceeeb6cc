/*
 * Stand-in for the Baidu channel update SDK's callback (see BDAutoUpdateSDK).
 */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

	void onCheckComplete();
}
