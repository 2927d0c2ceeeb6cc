/*
 * Success hands over the loaded AdverData; Error reports a failed load.
 */
package com.lorvaria.pvz2.util;

import com.lorvaria.pvz2.data.AdverData;

/**
 * 广告加载结果
 */
public interface ReturnBannerData {

	void getBannerDataSuccess(AdverData data);

	void Error();
}
