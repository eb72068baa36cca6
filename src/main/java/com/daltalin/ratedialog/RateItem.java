package com.daltalin.ratedialog;

/**
 * One promoted app in the rate dialog: its name, store address and icon.
 */
public class RateItem {
	private String name;
	private String url;
	private int iconRes;
	
	public RateItem(String name, String url, int iconRes) {
		this.name = name;
		this.url = url;
		this.iconRes = iconRes;
	}
	
	/**
	 * The store address opened when this item is picked in the dialog grid.
	 */
	public String getUrl() {
		return url;
	}
	
	public int getIconRes() {
		return iconRes;
	}
}
