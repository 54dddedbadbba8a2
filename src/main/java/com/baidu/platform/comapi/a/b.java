/*
 * Forwards an HTTP result to callback: failures pass the error unchanged, successes pass owner.a's
 * result from the response string.
 */
package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
   final a owner;
   final a.a_2 callback;

   b(a owner, a.a_2 callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onFailed(HttpClient.HttpStateError error) {
      this.callback.a(error);
   }

   @Override
   public void onSuccess(String data) {
      this.callback.a(this.owner.a(data));
   }
}
