/*
 * Stand-in for the WeChat open SDK's IWXAPI, a billing service that can't be had here.
 * handleIntent keeps the handler that answers go to, and hands it the answer that an intent
 * carries in its "errCode" extra, as WeChat's app starts the entry activity with one;
 * sendReq answers every pay request unpaid, as a user who cancelled, on the main thread.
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
        if (!intent.hasExtra("errCode")) return false;
        answer(intent.getIntExtra("errCode", BaseResp.ERR_USER_CANCEL));
        return true;
    }

    public boolean sendReq(PayReq req) {
        answer(BaseResp.ERR_USER_CANCEL);
        return true;
    }

    private void answer(int errCode) {
        final BaseResp resp = new BaseResp();
        resp.errCode = errCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) handler.onResp(resp);
            }
        });
    }
}
