/*
 * Starts payments from an order string. aliPay runs the Alipay SDK's PayTask on a background
 * thread and posts the result map to a Handler, which shows a toast for each result status.
 * weiXinPay launches WXPayEntryActivity with the order string as an extra. Both entry points
 * reject an empty order with a toast and a log line. The context must be an Activity for the
 * Alipay path, and instances must be built on a thread with a Looper.
 */
package com.albenex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.albenex.pay.alipay.AuthResult;
import com.albenex.pay.alipay.PayResult;
import com.albenex.pmcloud.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 *支付接口类
 */
public class PayClass {

    /**
     * These values tag each Message so handleMessage can tell a pay result (1) from an auth result
     * (2).
     */
    private static final int SDK_PAY_FLAG = 1; //支付宝支付Flag
    private static final int SDK_AUTH_FLAG = 2; //支付宝认证Flag

    /**
     * Used for the toasts, for the Activity cast in the pay thread and for startActivity.
     */
    private Context context;
    //构造方法
    public PayClass(Context context){
        this.context = context;
    }
    /**
     * 调用支付宝支付，订单信息为空时提示
     */
    public void aliPay(String orderInfo){
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(context, "订单信息为空",Toast.LENGTH_SHORT).show();
            Log.e("[支付宝]订单信息为空",String.valueOf(orderInfo));
        } else {
            doAliPay(context,orderInfo);
        }
    }

    //调用微信支付
    public void weiXinPay(String orderInfo){
        if (TextUtils.isEmpty(orderInfo)) {
            Toast.makeText(context,"订单信息为空",Toast.LENGTH_SHORT).show();
            Log.e("[微信]订单信息为空",String.valueOf(orderInfo));
        } else {
            doWeiXinPay(context,orderInfo);
        }
    }

    // 对外异步通知客户端，通知结果
    private Handler aliPayHandler = new Handler() { // 支付所需
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知
                     */
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();

                    // Status strings are matched exactly; 4000, which doAliPay also puts in for a
                    // blank order, and any unlisted value both end in the failure toast.
                    switch (resultStatus){
                        case "9000" :
                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                            break;
                        case "8000" :
                            Toast.makeText(context, "订单正在处理中", Toast.LENGTH_SHORT).show();
                            Log.e("[支付宝]订单正在处理中",resultInfo);
                            break;
                        case "6001" :
                            Toast.makeText(context, "订单取消", Toast.LENGTH_SHORT).show();
                            Log.e("[支付宝]订单取消",resultInfo);
                            break;
                        case "6002" :
                            Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show();
                            Log.e("[支付宝]网络连接出错",resultInfo);
                            break;
                        case "4000" :
                            Toast.makeText(context, "订单支付失败", Toast.LENGTH_SHORT).show();
                            Log.e("[支付宝]订单支付失败",resultInfo);
                            break;
                        default:
                            Toast.makeText(context, "订单支付失败", Toast.LENGTH_SHORT).show();
                            Log.e("[支付宝]订单支付失败",resultInfo);
                            break;
                    }

                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only when the status is 9000 and the
                    // result code is 200; a 9000 status with any other code still shows the
                    // failure toast.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(context,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(context,
                                "授权失败\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Reached for any what value other than the two flags.
                default:
                    Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
                    break;

            }
        };
    };

    //调用支付宝支付
    private void doAliPay(final Context context,final String orderInfo){

        Runnable payRunnable = new Runnable() {

            // run() casts the context to Activity on this background thread, so a non-Activity
            // context throws ClassCastException inside the Runnable rather than at the call site.
            @Override
            public void run() {
                    // 构造PayTask 对象
                    PayTask aliPay = new PayTask((Activity) context);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = new HashMap<>();
                    // isNotBlank also rejects whitespace-only strings, which TextUtils.isEmpty in
                    // aliPay lets through; those get a made-up 4000 result instead of reaching the
                    // SDK.
                    if(StringUtils.isNotBlank(orderInfo)) {
                        result = aliPay.payV2(orderInfo, true);
                    }else{
                        result.put("resultStatus","4000");
                        result.put("result","服务器返回的订单信息为空");
                    }
                    Log.i("pay_result_msg", result.toString());
                    //将支付结果发送给handler
                    Message msg = new Message();
                    // The result is wrapped in a Message and handed to aliPayHandler, so it is
                    // handled on the Handler's thread and not on this worker thread.
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    aliPayHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    //调用微信支付
    private void doWeiXinPay(final Context context,final String orderInfo){
        // The raw order string goes under the extra key orderInfo; no result comes back to this
        // class from that activity.
        Intent weiXinPayIntent = new Intent(context, WXPayEntryActivity.class);
        weiXinPayIntent.putExtra("orderInfo",orderInfo);
        context.startActivity(weiXinPayIntent);
    }
}
