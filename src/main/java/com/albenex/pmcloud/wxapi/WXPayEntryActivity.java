/*
 * Turns the server's order JSON into a PayReq and sends it through the WeChat SDK, then shows a
 * tip for the payment outcome and finishes. Every launch passes its intent to the SDK, and the
 * request is sent only when an order was parsed.
 */
package com.albenex.pmcloud.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.albenex.core.MessageWindow;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

import org.json.JSONObject;

/**微信支付：订单是服务器给的支付请求 JSON（链接中做过 URL 编码）；
 * 微信的支付结果也由它带着结果重新启动本页面，交给 SDK 处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayReq req = null;
		if (getIntent().hasExtra("orderInfo")) {
			req = new PayReq();
			try {
				JSONObject order = new JSONObject(URLDecoder.decode(getIntent().getStringExtra("orderInfo"), "utf-8"));
				// getString throws when a key is missing, so all seven fields are required; any
				// failure shows the error tip and closes.
				req.appId = order.getString("appid");
				req.partnerId = order.getString("partnerid");
				req.prepayId = order.getString("prepayid");
				req.packageValue = order.getString("package");
				req.nonceStr = order.getString("noncestr");
				req.timeStamp = order.getString("timestamp");
				req.sign = order.getString("sign");
			} catch (Exception ex) {
				MessageWindow.ShowTip(this, "订单信息错误");
				finish();
				return;
			}
		}
		// When no orderInfo extra is present, as on the result launch, the app id passed is null.
		IWXAPI api = WXAPIFactory.createWXAPI(this, req == null ? null : req.appId);
		api.handleIntent(getIntent(), this);
		if (req != null)
			api.sendReq(req);
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ERR_OK:
			MessageWindow.ShowTip(this, "支付成功");
			break;
		case BaseResp.ERR_USER_CANCEL:
			MessageWindow.ShowTip(this, "支付取消");
			break;
		default:
			MessageWindow.ShowTip(this, "支付失败");
			break;
		}
		// The activity finishes after every outcome, just after showing the tip.
		finish();
	}
}
