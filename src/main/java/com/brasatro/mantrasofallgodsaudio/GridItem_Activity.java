/*
 * Holds one cell's picture and name, set once in the constructor and never changed afterwards.
 */
package com.brasatro.mantrasofallgodsaudio;

import android.graphics.Bitmap;

/**
 * One grid cell's data: the deity's picture and name.
 */
public class GridItem_Activity {
	private final Bitmap image;
	private final String title;

	public GridItem_Activity(final Bitmap image, final String title) {
		this.image = image;
		this.title = title;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}
}
