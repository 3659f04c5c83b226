package com.lorvotor.helper;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;

import java.nio.ByteBuffer;

/**
 * libGDX implementation of the ActionScript BitmapData class.
 */
public class BitmapData
{
	/**
	 * Flags are distinct bits so they combine in one mask. getChannelIndex maps each flag to its
	 * RGBA slot and anything else to -1.
	 */
	private static class BitmapDataChannel
	{
		public static final int ALPHA = 8;
		public static final int BLUE = 4;
		public static final int GREEN = 2;
		public static final int RED = 1;

		public static int getChannelIndex(int colorNumber)
		{
			switch (colorNumber)
			{
			case RED:
				return 0;

			case GREEN:
				return 1;

			case BLUE:
				return 2;

			case ALPHA:
				return 3;

			default:
				return -1;
			}
		}
	}

	public enum INTERPOLATE_TYPE
	{
		LINEAR
	}

	/*
	 * Class that calculates the perlin noise.
	 *
	 * Usage:
	 * setProperties(int seed, InterpolateType interpolateType)
	 * getNoises(...) or getStitchNoises(...) for each pixel
	 */
	private class NoiseGenerator
	{
		// constants
		// Persistence is the multiplier for the amplitude for each loop.
		private float _PERSISTENCE = 0.5f;
		private int _A = 1103515245;
		private int _B = 12345;
		/**
		 * Masking with _M clears the sign bit, so noise() returns values from 0 up to 1.
		 */
		private int _M = Integer.MAX_VALUE;
		/**
		 * Stays 1 when setProperties is given a seed of 0.
		 */
		private int _seed = 1;
		private IInterpolate _interpolate;


		/**
		 * Initialize the perlin noise generator by setting the noise properties
		 * @param seed A seed number from 0- 16777215. Using the same seed will give the same pattern.
		 * @param interpolateType The type of the interpolation
		 */
		public void setProperties(int seed, InterpolateType interpolateType)
		{
			int maxSeed = 16777215;

			// Seeds are reduced modulo 16777215, so 16777216 behaves like 1. Java's % keeps the
			// sign, so a negative seed stays negative.
			if (seed != 0) // make predictable if zero
				_seed = seed % maxSeed;

			// Setting the interpolate.
			if (interpolateType == InterpolateType.COSINE)
				_interpolate = new CosineInterpolate();
			else if (interpolateType == InterpolateType.LINEAR)
				_interpolate = new LinearInterpolate();
		}


		/**
		 * Generating perlin noise for a position using stitching.
		 * @param xpix The x position
		 * @param ypix The y position
		 * @param width The width of the image
		 * @param height The height of the image
		 * @param baseX The x scale
		 * @param baseY The y scale
		 * @param numOctaves The number of octaves. The more octaves the more detailed the noise is.
		 * @param randomColors Selects the scaling of each octave's noise (0.6 * n + 0.2 instead of n * n).
		 * @param channels An array holding the used channels for RGBA (4 booleans)
		 * @param blackAndWhite
		 *  Create black and white noise. Only the first channel and alpha get a value
		 * @param offsets An array of vectors to offset the pattern in each octave.
		 * @return an array with the red, green, blue, alpha value
		 */
		public float[] getStitchNoises(int xpix, int ypix, int width, int height, float baseX, float baseY, int numOctaves, boolean randomColors, boolean[] channels, boolean blackAndWhite, Vector2[] offsets)
		{
			// Samples the point plus copies one width to the right and one height down, then
			// blends the four by position.
			int _xpix_w = xpix + width;
			int _ypix_h = ypix + height;

			float[] n = getNoises(xpix, ypix, baseX, baseY, numOctaves, randomColors, channels, blackAndWhite, offsets);
			float[] ne = getNoises(_xpix_w, ypix, baseX, baseY, numOctaves, randomColors, channels, blackAndWhite, offsets);
			float[] s = getNoises(xpix, _ypix_h, baseX, baseY, numOctaves, randomColors, channels, blackAndWhite, offsets);
			float[] se = getNoises(_xpix_w, _ypix_h, baseX, baseY, numOctaves, randomColors, channels, blackAndWhite, offsets);

			// a and b run from 0 toward 1 across the image. For example, x 64 of width 128 gives
			// 0.5, which weights both x samples equally.
			float a = (float)(xpix) / width;
			float b = (float)(ypix) / height;
			float a_1 = 1 - a;
			float b_1 = 1 - b;

			float[] finalValue = { 0.0f, 0.0f, 0.0f, 0.0f };

			// Red is filled in black-and-white mode even when its flag is off; green and blue
			// never are.
			if (blackAndWhite || channels[0])
				finalValue[0] = n[0] * a * b + ne[0] * a_1 * b + s[0] * a * b_1 + se[0] * a_1 * b_1;

			if (!blackAndWhite && channels[1])
				finalValue[1] = n[1] * a * b + ne[1] * a_1 * b + s[1] * a * b_1 + se[1] * a_1 * b_1;

			if (!blackAndWhite && channels[2])
				finalValue[2] = n[2] * a * b + ne[2] * a_1 * b + s[2] * a * b_1 + se[2] * a_1 * b_1;

			if (channels[3])
				finalValue[3] = n[3] * a * b + ne[3] * a_1 * b + s[3] * a * b_1 + se[3] * a_1 * b_1;

			return finalValue;
		}


		/**
		 * Generating perlin noise for a position.
		 * @param xpix The x position
		 * @param ypix The y position
		 * @param baseX The x scale
		 * @param baseY The y scale
		 * @param numOctaves The number of octaves. The more octaves the more detailed the noise is.
		 * @param randomColors Selects the scaling of each octave's noise (0.6 * n + 0.2 instead of n * n).
		 * @param channels The channels which get noise to evaluate.
		 * @param blackAndWhite Create black and white noise. Only the first channel and alpha get a value
		 * @param offsets An array of vectors to offset the pattern in each octave.
		 * @return an array with the red, green, blue, alpha value
		 */
		public float[] getNoises(int xpix, int ypix, float baseX, float baseY, int numOctaves, boolean randomColors, boolean[] channels, boolean blackAndWhite, Vector2[] offsets)
		{
			// channels must hold at least four entries, in RGBA order.
			boolean isRed = channels[0];
			boolean isGreen = channels[1];
			boolean isBlue = channels[2];
			boolean isAlpha = channels[3];

			float[] p = { 0.0f, 0.0f, 0.0f, 0.0f }; // RGBA channels
			float[] p1 = { 0.0f, 0.0f, 0.0f, 0.0f }; // RGBA channels

			for (int i = 0; i < numOctaves; i++)
			{
				// Octave i uses frequency 2^(i+1) and amplitude 0.5^(i+1): 2 and 0.5 first, then 4
				// and 0.25.
				float frequency = (float)Math.pow(2, i + 1);
				float amplitude = (float)Math.pow(_PERSISTENCE, i + 1);

				float k = 0.0f;
				float l = 0.0f;

				// Here we offset the position
				if (i < offsets.length)
				{
					if (offsets[i] != null)
					{
						k = offsets[i].x;
						l = offsets[i].y;
					}
				}

				// Dividing by the base means a larger base gives a coarser pattern.
				float x = ((float)(xpix) + k) / baseX * frequency;
				float y = ((float)(ypix) + l) / baseY * frequency;

				// Here we set the channel values.
				if (blackAndWhite)
				{
					// The channel index also shifts the hash's y input, so each channel gets its
					// own pattern at the same position.
					p1[0] = createNoise(x, y, BitmapDataChannel.getChannelIndex(BitmapDataChannel.RED));
				}
				else
				{
					if (isRed)
						p1[0] = createNoise(x, y, BitmapDataChannel.getChannelIndex(BitmapDataChannel.RED));

					if (isGreen)
						p1[1] = createNoise(x, y, BitmapDataChannel.getChannelIndex(BitmapDataChannel.GREEN));

					if (isBlue)
						p1[2] = createNoise(x, y, BitmapDataChannel.getChannelIndex(BitmapDataChannel.BLUE));
				}

				if (isAlpha)
					p1[3] = createNoise(x, y, BitmapDataChannel.getChannelIndex(BitmapDataChannel.ALPHA));

				// Here we create each channel
				for (int m = 0; m < 4; m++)
				{
					if (randomColors)
						p[m] += (p1[m] * 0.6f + 0.2f) * amplitude;
					else
						p[m] += p1[m] * p1[m] * amplitude;
				}
			}

			return p;
		}


		/**
		 * This is the main function responsible for producing a noise.
		 * @param xf The x position of the noise
		 * @param yf The y position of the noise
		 * @param channelNum The channel number
		 * @returns The noise value.
		 */
		private float createNoise(float xf, float yf, int channelNum)
		{
			// The cast truncates toward zero, so for negative coordinates the fractional weights
			// are negative.
			int x = (int)xf;
			int y = (int)yf;
			float xi = xf - x;
			int x2 = x + 1;
			int y2 = y + 1;
			// Noise values at the four surrounding grid corners.
			float min_a = noise(x, y, channelNum);
			float min_b = noise(x2, y, channelNum);
			float max_a = noise(x, y2, channelNum);
			float max_b = noise(x2, y2, channelNum);
			// Interpolate along x, then along y.
			float interpol1 = _interpolate.interpolate(min_a, min_b, xi);
			float interpol2 = _interpolate.interpolate(max_a, max_b, xi);
			return _interpolate.interpolate(interpol1, interpol2, yf - y);
		}


		/**
		 * A basic noise which returns a random value with additional offset.
		 * @param x The x position of the grid
		 * @param y The y position of the grid
		 * @param offset An offset added to the value.
		 * @returns The noise value.
		 */
		private float noise(int x, int y, int offset)
		{
			// int arithmetic wraps on overflow, and << binds tighter than ^. The mask clears the
			// sign bit before dividing by 2^31, and float rounding can make the top values reach
			// exactly 1.
			return (float)(((((_A * (((x + _seed) * ((y + offset) ^ _B)) << 13 ^ ((x + _seed) * ((y + offset) ^ _B)))) + _B) & _M)) / (_M + 1.0f));
		}
	} // End NoiseGenerator class

	/**
	 * Interface for interpolation
	 */
	private interface IInterpolate
	{
		public float interpolate(float a, float b, float position);
	}
	
	/**
	 * Circular interpolation which creates less hard edges compared to the linear interpolation.
	 */
	private class CosineInterpolate implements IInterpolate
	{
		public float interpolate(float a, float b, float position)
		{
			// Maps 0..1 onto an eased curve: 0.5 stays 0.5 and 0.25 becomes about 0.146, which
			// flattens the ends.
			position = (float)((1 - Math.cos((float)(position * Math.PI))) * 0.5);
			return (a * (1 - position) + b * position);
		}
	}

	/**
	 * Linear interpolation.
	 */
	private class LinearInterpolate implements IInterpolate
	{
		public float interpolate(float a, float b, float position)
		{
			return (a * (1 - position) + b * position);
		}
	}

	/**
	 * Interpolation types
	 */
	public enum InterpolateType
	{
		COSINE,
		LINEAR
	}

	// Attributes

	// The 2D canvas
	private Pixmap _pixmap = null;

	// Methods

	/**
	 * Constructor
	 * @param pixmap A Pixmap to write into.
	 */
	public BitmapData(Pixmap pixmap)
	{
		_pixmap = pixmap;
	}


	/**
	 * Generates a Perlin noise image.
	 * @param baseX The baseX scale to be used in the perlin noise generator.
	 * @param baseY The baseY scale to be used in the perlin noise generator.
	 * @param numOctaves The number of octaves. Nothing is generated if it is 0.
	 * @param randomSeed A seed number from 0- 16777215. Using the same seed will give the same pattern. 
	 * @param stitch When this value is true then the noise will blend with itself on all edges. This is good if you want to use the random noise to create a tileable texture. 
	 * @param fractalNoise Selects the scaling of each octave's noise (0.6 * n + 0.2 instead of n * n).
	 * @param color Bitmask of the channels to fill with noise (1 red, 2 green, 4 blue, 8 alpha).
	 * @param grayscale If true, the red noise is written to the red, green and blue channels.
	 */
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int color, boolean grayscale)
	{
		perlinNoise(baseX, baseY, numOctaves, randomSeed, stitch, fractalNoise, color, grayscale, new Vector2[0]);
	}


	/**
	 * Generates a Perlin noise image.
	 * @param baseX The baseX scale to be used in the perlin noise generator.
	 * @param baseY The baseY scale to be used in the perlin noise generator.
	 * @param numOctaves The number of octaves. Nothing is generated if it is 0.
	 * @param randomSeed A seed number from 0- 16777215. Using the same seed will give the same pattern. 
	 * @param stitch When this value is true then the noise will blend with itself on all edges. This is good if you want to use the random noise to create a tileable texture. 
	 * @param fractalNoise Selects the scaling of each octave's noise (0.6 * n + 0.2 instead of n * n).
	 * @param color Bitmask of the channels to fill with noise (1 red, 2 green, 4 blue, 8 alpha).
	 * @param grayscale If true, the red noise is written to the red, green and blue channels.
	 * @param offsets An array of Vector2 points, one offset of the pattern per octave.
	 */
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int color, boolean grayscale, Vector2[] offsets)
	{
		// Cosine interpolation is the default.
		perlinNoise(baseX, baseY, numOctaves, randomSeed, stitch, fractalNoise, color, grayscale, offsets, InterpolateType.COSINE);
	}


	/**
	 * Generates a Perlin noise image.
	 * @param baseX The baseX scale to be used in the perlin noise generator.
	 * @param baseY The baseY scale to be used in the perlin noise generator.
	 * @param numOctaves The number of octaves. Nothing is generated if it is 0.
	 * @param randomSeed A seed number from 0- 16777215. Using the same seed will give the same pattern. 
	 * @param stitch When this value is true then the noise will blend with itself on all edges. This is good if you want to use the random noise to create a tileable texture. 
	 * @param fractalNoise Selects the scaling of each octave's noise (0.6 * n + 0.2 instead of n * n).
	 * @param colorsByte Bitmask of the channels to fill with noise (1 red, 2 green, 4 blue, 8 alpha).
	 * @param grayscale If true, the red noise is written to the red, green and blue channels.
	 * @param offsets An array of Vector2 points, one offset of the pattern per octave.
	 * @param interpolationType Linear or cosine based interpolation.
	 */
	public void perlinNoise(float baseX, float baseY, int numOctaves, int randomSeed, boolean stitch, boolean fractalNoise, int colorsByte, boolean grayscale, Vector2[] offsets, InterpolateType interpolationType)
	{
		// Only exactly zero returns early. A negative count still writes every pixel, with zero
		// noise.
		if (numOctaves == 0)
		{
			return;
		}

		NoiseGenerator noise = new NoiseGenerator();
		noise.setProperties(randomSeed, interpolationType);

		boolean[] channels = { false, false, false, false };

		boolean isRed = false;
		boolean isGreen = false;
		boolean isBlue = false;
		boolean isAlpha = false;

		// In grayscale mode the red, green and blue flags stay false, yet red noise is still
		// produced because getNoises fills it whenever blackAndWhite is set.
		if (grayscale == false)
		{
			isRed = (colorsByte & BitmapDataChannel.RED) == BitmapDataChannel.RED;
			channels[0] = isRed;

			isGreen = (colorsByte & BitmapDataChannel.GREEN) == BitmapDataChannel.GREEN;
			channels[1] = isGreen;

			isBlue = (colorsByte & BitmapDataChannel.BLUE) == BitmapDataChannel.BLUE;
			channels[2] = isBlue;
		}

		isAlpha = (colorsByte & BitmapDataChannel.ALPHA) == BitmapDataChannel.ALPHA;
		channels[3] = isAlpha;

		float[] noises;

		// Absolute puts write straight into the pixmap's buffer. The offsets assume 4 bytes per
		// pixel in R, G, B, A order.
		ByteBuffer packed = _pixmap.getPixels();

		int y = 0;
		int x = 0;

		int height = _pixmap.getHeight();
		int width = _pixmap.getWidth();

		int int32Red;
		int int32Green;
		int int32Blue;
		int int32Alpha;

		byte byteRed;
		byte byteGreen;
		byte byteBlue;

		while (y < height)
		{
			x = 0;

			while (x < width)
			{
				if (stitch)
					noises = noise.getStitchNoises(x, y, width, height, baseX, baseY, numOctaves, fractalNoise, channels, grayscale, offsets);
				else
					noises = noise.getNoises(x, y, baseX, baseY, numOctaves, fractalNoise, channels, grayscale, offsets);

				// Byte offset of the pixel. For width 100, pixel (3, 2) starts at (200 + 3) * 4 =
				// 812.
				int32Red = (width * y + x) * 4;
				int32Green = int32Red + 1;
				int32Blue = int32Red + 2;
				int32Alpha = int32Red + 3;

				if (grayscale)
				{
					// The byte cast keeps the low 8 bits. For example, 0.5 gives 128, which is
					// stored as -128 and reads back as 128 unsigned, while 1.0 gives 256, which
					// wraps to 0.
					byteRed = (byte)(noises[0] * 256);
					packed.put(int32Red, byteRed);
					packed.put(int32Green, byteRed);
					packed.put(int32Blue, byteRed);
				}
				else
				{
					byteRed = (byte)(noises[0] * 256);
					byteGreen = (byte)(noises[1] * 256);
					byteBlue = (byte)(noises[2] * 256);

					if (isRed == false)
						byteRed = 0;
					packed.put(int32Red, byteRed);

					if (isGreen == false)
						byteGreen = 0;
					packed.put(int32Green, byteGreen);

					if (isBlue == false)
						byteBlue = 0;
					packed.put(int32Blue, byteBlue);
				}

				// Without the alpha flag, every pixel is made fully opaque.
				packed.put(int32Alpha, (isAlpha) ? (byte)(noises[3] * 256) : (byte)255);

				x++;
			}

			y++;
		}
	}


	/**
	 * Returns an integer that represents an RGB pixel value from a BitmapData object at a specific point (x,y).
	 * @param x The x position of the pixel.
	 * @param y The y position of the pixel.
	 * @return an integer that is a value of a pixel. 
	 */
	public int getPixel(int x, int y)
	{
		return _pixmap.getPixel(x, y);
	}


	/**
	 * Set a pixmap as the main image (canvas)
	 */
	public void setPixmap(Pixmap pixmap)
	{
		// Later perlinNoise calls write into this pixmap; nothing here disposes the previous one.
		_pixmap = pixmap;
	}


	/**
	 * Returns the pixmap
	 * @return The pixmap
	 */
	public Pixmap getPixmap()
	{
		return _pixmap;
	}


	public void draw(Sprite sprite, Matrix3 matrix)
	{
	}
}
