/*
 * Hosts a page that the shared YootAnalyzer builds into a vertical LinearLayout, naming the page
 * through the PageName extra. It also serves the analyzer as camera, QR-scan and close-callback
 * provider. Each Run stores its callback and starts an external activity, and onActivityResult
 * routes the reply to the stored callback by request code. The back key is handed to the analyzer
 * instead of finishing directly.
 */
package com.albenex.pmcloud;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.albenex.Analytical.Interface.ICameraRun;
import com.albenex.Analytical.Interface.ICloseCallback;
import com.albenex.Analytical.Interface.IQRScanRun;
import com.albenex.Analytical.YootAnalyzer;
import com.albenex.core.MessageWindow;

import java.io.File;
import java.io.FileOutputStream;

/**任务页面：由打开它的解析器展开，返回键也由该解析器关闭
 */
public class ContentActivity extends Activity implements ICameraRun, IQRScanRun, ICloseCallback {
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_QRSCAN = 2;
	private ICameraCallback cameraCallback;
	private IQRScanCallback scanCallback;
	private OnCloseCallback closeCallback;
	private YootAnalyzer analyzer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		setContentView(root);
		analyzer = YootAnalyzer.instance();
		analyzer.build(this, root, getIntent().getStringExtra("PageName"));
	}

	@Override
	public void Run(ICameraCallback callback) {
		cameraCallback = callback;
		// Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra, which
		// onActivityResult saves.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	public void Run(IQRScanCallback callback) {
		scanCallback = callback;
		try {
			// This needs an installed app that answers this action. Without one, only the tip is
			// shown and the scan callback never fires.
			startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_QRSCAN);
		} catch (ActivityNotFoundException ex) {
			MessageWindow.ShowTip(this, "没有找到扫描程序");
		}
	}

	@Override
	public void setOnCloseCallback(OnCloseCallback callback) {
		closeCallback = callback;
	}

	@Override
	public void onBackPressed() {
		// super is not called, so closing is left to the analyzer, which receives code 101.
		analyzer.CloseCurrActivity(101, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 goes to the close callback. The field is cleared before the call, so each
		// registration fires at most once, even if the callback registers a new one.
		if (requestCode == 0) {
			OnCloseCallback callback = closeCallback;
			closeCallback = null;
			if (callback != null)
				callback.callback(resultCode);
		} else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && cameraCallback != null) {
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			// A time-based name in app-private storage; the saved path is passed to the callback
			// along with the bitmap.
			File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (Exception ex) {
				MessageWindow.ShowTip(this, "照片保存失败");
				// If the write fails, the camera callback is skipped.
				return;
			}
			cameraCallback.Callback(bitmap, file.getPath());
		} else if (requestCode == REQUEST_QRSCAN && resultCode == RESULT_OK && data != null && scanCallback != null) {
			// SCAN_RESULT holds the decoded text.
			scanCallback.Callback(data.getStringExtra("SCAN_RESULT"));
		}
	}
}
