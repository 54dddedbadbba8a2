/*
 * Starts a camera capture through an injected ICameraRun and reports only the resulting file path
 * to the optional callback.
 */
package com.albenex.Analytical.Event;

import android.graphics.Bitmap;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.ICameraRun;
import com.albenex.Analytical.Interface.IFuncCallback;

public class GetPhotoEvent extends EventBase {

	/**
	 * Set only by the constructor; Exec calls Run on it unconditionally, so it must not be null.
	 */
	ICameraRun cameraRun = null;

	public GetPhotoEvent(IAnalyzer _analyzer, IFuncCallback _callback,
			ICameraRun _camera) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
		this.cameraRun = _camera;
	}

	@Override
	public void Exec(Object sender, String event) {
		cameraRun.Run(new ICameraRun.ICameraCallback() {

			@Override
			public void Callback(Bitmap bitmap, String Path) {
				if (callback != null) {
					callback.eventCallback(false, Path);
				}
			}
		});
	}
}
