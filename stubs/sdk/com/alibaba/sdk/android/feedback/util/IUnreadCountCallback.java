/*
 * Stand-in for the hosted feedback service's callback (see FeedbackAPI).
 */
package com.alibaba.sdk.android.feedback.util;

public interface IUnreadCountCallback {

	void onSuccess(int unreadCount);

	void onError(int code, String message);
}
