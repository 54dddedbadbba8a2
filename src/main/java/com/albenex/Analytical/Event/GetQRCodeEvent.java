/*
 * Starts a QR scan through an injected IQRScanRun and passes the scanned text to the optional
 * callback with the error flag false.
 */
package com.albenex.Analytical.Event;

import com.albenex.Analytical.Base.EventBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.Interface.IQRScanRun;

public class GetQRCodeEvent extends EventBase {
	/**
	 * Only the constructor assigns this; Exec dereferences it without a check, so construct with a
	 * non-null scanner.
	 */
	IQRScanRun qrScanRun = null;

	public GetQRCodeEvent(IAnalyzer _analyzer, IFuncCallback _callback,
			IQRScanRun _scanRun) {
		super();
		this.analyzer = _analyzer;
		this.callback = _callback;
		this.qrScanRun = _scanRun;
	}

	@Override
	public void Exec(Object sender, String event) {
		qrScanRun.Run(new IQRScanRun.IQRScanCallback() {

			@Override
			public void Callback(String QRCode) {
				if (callback != null) {
					callback.eventCallback(false, QRCode);
				}
			}
		});
	}
}
