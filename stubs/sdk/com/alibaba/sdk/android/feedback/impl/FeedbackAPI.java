/*
 * Stand-in for the hosted feedback service's SDK (not served by any registry): it answers the
 * unread count that it holds, 0 unless a test sets it.
 */
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {

	public static int unreadCount;

	public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
		callback.onSuccess(unreadCount);
	}
}
