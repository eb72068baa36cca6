/*
 * Fixed int ids that RateDialog and RateAdapter pass to findViewById to reach the dialog's
 * buttons, grid and item icon.
 */
package com.daltalin.ratedialog;

public final class RateDialogIds {
	public static final int bottomLayout = 2131230747;
	public static final int exit_btn = 2131230741;
	public static final int imageview = 2131230749;
	public static final int rateGridView = 2131230746;
	public static final int rate_btn = 2131230748;
	public static final int textview = 2131230750;
}
