package com.lorvotor.regionlabeling;

import com.badlogic.gdx.utils.IntArray;

/**
 * Connected-region labeling: each 4-connected region of pixels holding 1 is relabelled 2, 3, ...
 * in the image. Pixels holding 0 are blocked and keep their value.
 */
public class Labeling
{
	public static class LabelInfos
	{
		/**
		 * Pixel count per value, indexed by label; entry 0 counts the blocked pixels and entry 1,
		 * the value no pixel keeps, is 0.
		 */
		public int[] size;
		public int maxLabel;
	}

	public LabelInfos run(IImageProcessor image)
	{
		int width = image.getWidth();
		int height = image.getHeight();
		IntArray sizes = new IntArray();
		sizes.add(0);
		sizes.add(0);
		IntArray stack = new IntArray();

		for (int x = 0; x < width; x++)
		{
			for (int y = 0; y < height; y++)
			{
				int value = image.getPixel(x, y);
				if (value == 0)
					sizes.incr(0, 1);
				if (value != 1)
					continue;

				int label = sizes.size;
				int count = 0;
				image.setPixel(x, y, label);
				stack.add(x);
				stack.add(y);
				while (stack.size > 0)
				{
					int py = stack.pop();
					int px = stack.pop();
					count++;
					for (int d = 0; d < 4; d++)
					{
						int nx = px + (d == 0 ? 1 : d == 1 ? -1 : 0);
						int ny = py + (d == 2 ? 1 : d == 3 ? -1 : 0);
						if (nx < 0 || ny < 0 || nx >= width || ny >= height || image.getPixel(nx, ny) != 1)
							continue;
						image.setPixel(nx, ny, label);
						stack.add(nx);
						stack.add(ny);
					}
				}
				sizes.add(count);
			}
		}

		LabelInfos infos = new LabelInfos();
		infos.size = sizes.toArray();
		infos.maxLabel = sizes.size - 1;
		return infos;
	}
}
