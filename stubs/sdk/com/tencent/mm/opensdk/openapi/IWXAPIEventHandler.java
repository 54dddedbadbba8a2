/* Stand-in for the WeChat open SDK's IWXAPIEventHandler: receives the answer to a request. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
