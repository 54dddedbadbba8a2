/* Stand-in for the WeChat open SDK's BaseResp: a response's error code (0 paid, -2 cancelled). */
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;

    public int errCode;
}
