package com.baidu.platform.comapi.a;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {
   final a b;
   final a.a_2 a_4;

   b(a owner, a.a_2 callback) {
      this.b = owner;
      this.a_4 = callback;
   }

   @Override
   public void onFailed(HttpClient.HttpStateError error) {
      this.a_4.a(error);
   }

   @Override
   public void onSuccess(String data) {
      this.a_4.a(this.b.a(data));
   }
}
