/*
 * Groups what a rendered page needs: the Android context, the controls stored by string key, and
 * the root view group the page lays out into.
 */
package com.albenex.Analytical.Entity;

import android.content.Context;
import android.view.ViewGroup;

import com.albenex.Analytical.Base.YootControl;

import java.util.HashMap;

public class Page {
	public Context context;
	public HashMap<String, YootControl> controlList;

	/**
	 * 当前布局
	 */
	public ViewGroup layout_root;
	
	public Page(Context _context, ViewGroup _layoutRoot) {
		context = _context;
		controlList = new HashMap<String, YootControl>();
		layout_root = _layoutRoot;
	}
}
