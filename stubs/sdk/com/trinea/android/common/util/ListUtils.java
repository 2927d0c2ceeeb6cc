/*
 * Stand-in for the list helper of an Android common-utilities library that no registry serves.
 */
package com.trinea.android.common.util;

import java.util.List;

public class ListUtils {

	/** The list's size, 0 for null. */
	public static int getSize(List<?> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
