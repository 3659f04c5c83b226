package com.lorvotor.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvotor.entities.JointAtlas.ImageData;

/** <p>
 * A simple Animation class, you have to specify the duration of each frame, a list of
 * {@link JointAtlas.ImageData} to be used as key frames and the way the animation is played, either looping
 * or not.
 **/
public class JointAnimation {
	public static final int NORMAL = 0;
	public static final int REVERSED = 1;
	public static final int LOOP = 2;
	public static final int LOOP_REVERSED = 3;
	public static final int LOOP_PINGPONG = 4;
	public static final int LOOP_RANDOM = 5;

	private int playMode = NORMAL;
	final ImageData[] keyFrames;
	public final float frameDuration;
	public final float animationDuration;

	/** Constructor, storing the frame duration and key frames.
	 * @param frameDuration the time between frames in seconds. */
	public JointAnimation (float frameDuration, Array<? extends ImageData> keyFrames) {
		this.frameDuration = frameDuration;
		// For example, 4 frames at 0.1 s give 0.4 s.
		this.animationDuration = keyFrames.size * frameDuration;
		this.keyFrames = new ImageData[keyFrames.size];
		int n = keyFrames.size;
		for (int i = 0; i < n; i++) {
			this.keyFrames[i] = keyFrames.get(i);
		}
		this.playMode = NORMAL;
	}

	/** Constructor, storing the frame duration, key frames and play type (LOOP,
	 * NORMAL etc.).
	 * @param frameDuration the time between frames in seconds.
	 * @param keyFrames the {@link ImageData}s representing the frames.
	 * @param playType the animation playType. */
	public JointAnimation (float frameDuration, Array<? extends ImageData> keyFrames, int playType) {
		this.frameDuration = frameDuration;
		this.animationDuration = keyFrames.size * frameDuration;
		this.keyFrames = new ImageData[keyFrames.size];
		int n = keyFrames.size;
		for (int i = 0; i < n; i++) {
			this.keyFrames[i] = keyFrames.get(i);
		}
		this.playMode = playType;
	}

	/** Constructor, storing the frame duration and key frames.
	 * @param frameDuration the time between frames in seconds.
	 * @param keyFrames the {@link ImageData}s representing the frames. */
	public JointAnimation (float frameDuration, ImageData... keyFrames) {
		this.frameDuration = frameDuration;
		this.animationDuration = keyFrames.length * frameDuration;
		// Keeps the given array itself, so later changes by the caller show in this animation.
		this.keyFrames = keyFrames;
		this.playMode = NORMAL;
	}

	public ImageData getKeyFrame (float stateTime, boolean looping) {
		// we set the play mode by overriding the previous mode based on looping
		// parameter value
		int oldPlayMode = playMode;
		// Changes the mode only for this one lookup and restores it below. PINGPONG and RANDOM
		// stay when looping; without looping they fall back to NORMAL.
		if (looping && (playMode == NORMAL || playMode == REVERSED)) {
			if (playMode == NORMAL)
				playMode = LOOP;
			else
				playMode = LOOP_REVERSED;
		} else if (!looping && !(playMode == NORMAL || playMode == REVERSED)) {
			if (playMode == LOOP_REVERSED) {
				playMode = REVERSED;
			} else {
				playMode = NORMAL;
			}
		}
		ImageData frame = getKeyFrame(stateTime);
		playMode = oldPlayMode;
		return frame;
	}

	/** Returns a {@link ImageData} based on the so called state time. This is the
	 * amount of seconds an object has spent in the state this Animation instance
	 * represents, e.g. running, jumping and so on. The mode specifies whether
	 * the animation is looping or not.
	 * 
	 * @param stateTime the time spent in the state represented by this animation.
	 * @return the ImageData based on the stateTime and mode. */
	public ImageData getKeyFrame (float stateTime) {
		int frameNumber = getKeyFrameIndex(stateTime);
		return keyFrames[frameNumber];
	}

	public int getKeyFrameIndex (float stateTime) {
		// This early return also avoids the PINGPONG modulo by zero when there is one frame. At
		// least one frame is needed; with none, the index would be -1.
		if (keyFrames.length == 1) return 0;

		int frameNumber = (int)(stateTime / frameDuration);
		switch (playMode) {
		case NORMAL:
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
			break;
		case LOOP:
			frameNumber = frameNumber % keyFrames.length;
			break;
		case LOOP_PINGPONG:
			// For example, 4 frames repeat as 0,1,2,3,2,1: frame number 4 maps to 2 and 5 maps to
			// 1.
			frameNumber = frameNumber % (keyFrames.length * 2 - 2);
			if (frameNumber >= keyFrames.length) frameNumber = keyFrames.length - 2 - (frameNumber - keyFrames.length);
			break;
		case LOOP_RANDOM:
			// Ignores stateTime; the bound is inclusive, so any frame can come up.
			frameNumber = MathUtils.random(keyFrames.length - 1);
			break;
		case REVERSED:
			// Counts down from the last frame and then stays on frame 0.
			frameNumber = Math.max(keyFrames.length - frameNumber - 1, 0);
			break;
		case LOOP_REVERSED:
			frameNumber = frameNumber % keyFrames.length;
			frameNumber = keyFrames.length - frameNumber - 1;
			break;
		default:
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		}

		return frameNumber;
	}

	/**
	 * Returns the internal array, not a copy.
	 */
	public ImageData[] getKeyFrames () {
		return keyFrames;
	}

	public int getPlayMode () {
		return playMode;
	}

	public void setPlayMode (int playMode) {
		this.playMode = playMode;
	}

	/**
	 * Ignores the play mode. For example, 3 frames at 0.1 s count as finished from 0.3 s onwards.
	 */
	public boolean isAnimationFinished (float stateTime) {
		int frameNumber = (int)(stateTime / frameDuration);
		return keyFrames.length - 1 < frameNumber;
	}
}
