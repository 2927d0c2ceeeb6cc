/*
 * Results come through backcall; failures, such as a caught exception, come through errorBackcall.
 */
package com.lorvaria.pvz2.webinterface;

/**
 * 数据请求的回调
 */
public interface GetDataBackcall {

	void backcall(Object obj);

	void errorBackcall(Object obj);
}
