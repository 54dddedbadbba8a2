/*
 * Stand-in for the WeChat open SDK's IWXAPI, a billing service that can't be had here.
 * handleIntent keeps the handler that answers go to; sendReq answers every pay request unpaid,
 * as a user who cancelled, on the main thread.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class IWXAPI {
    private IWXAPIEventHandler handler;

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        this.handler = handler;
        return true;
    }

    public boolean sendReq(PayReq req) {
        final BaseResp resp = new BaseResp();
        resp.errCode = BaseResp.ERR_USER_CANCEL;
        resp.errStr = "支付服务不可用，订单未支付";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) handler.onResp(resp);
            }
        });
        return true;
    }
}
