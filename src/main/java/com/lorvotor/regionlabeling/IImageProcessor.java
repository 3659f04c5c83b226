package com.lorvotor.regionlabeling;

/**
 * An image of int pixels that Labeling reads and relabels.
 */
public interface IImageProcessor
{
	int getWidth();

	int getHeight();

	int getPixel(int x, int y);

	void setPixel(int x, int y, int value);
}
