/*
 * A WebChromeClient that overrides nothing, so every WebView callback keeps its default behaviour.
 */
package com.albenex.Analytical.Base;

import android.webkit.WebChromeClient;

public class MyChromeClient extends WebChromeClient {
}
