/*
 * Callback contract through which HTTP request results reach the caller.
 */
package com.beltevan.yitongzhuanche_driver.http;

public interface IHttpCallSuccessed
{
    public void onSuccess(String msg, int type);

    public void onFail();
}
