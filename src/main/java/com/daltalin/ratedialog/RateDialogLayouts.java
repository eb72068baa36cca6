/*
 * Layout ids: one set on the dialog, one inflated for each grid cell.
 */
package com.daltalin.ratedialog;

public final class RateDialogLayouts {
	public static final int rate_dialog = 2130903046;
	public static final int rate_dialog_item = 2130903047;
}
