/*
 * Base for non-visual call elements: create runs the subclass's trigger and returns no view.
 */
package com.albenex.Analytical.Base;

import android.view.View;

public abstract class BaseCall extends YootBase {
	protected YootBase sender;
	protected abstract void trigger();
	public View create()
	{
		trigger();
		return null;
	}
}
