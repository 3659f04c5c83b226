/*
 * Wraps one libGDX Sound and the id of its most recently started instance, and pushes the combined
 * volume, pitch and looping values to that id whenever a setter runs or playback starts. As a
 * scene2d Action, act drives an optional throttle: with the clamp on, play only raises a pending
 * flag, and handlePlaySound starts the sound once _maxSoundPlayTime seconds have built up.
 * _isPlaying and _id describe only the last started instance, and only stop resets them; the sound
 * ending does not.
 */
package com.lorvotor.sound;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;

public class SoundObject extends Action
{
	private Sound _sound = null;
	private long _id = -1;// index du son lorsqu'il joue
	private float _volume = 1.0f;
	private float _configVolume = 1.0f;
	private float _masterVolume = 1.0f;
	private float _masterPitch = 1.0f;
	private float _pitch = 1.0f;
	private boolean _looping = false;
	private int _priority = 0;
	private boolean _pause = false;
	private boolean _isPlaying = false;
	private boolean _ignorePlaying = false;
	private float _soundPlayTimer = 0.0f;
	/**
	 * The default minimum gap between clamped plays is 0.1 seconds.
	 */
	public float _maxSoundPlayTime = (1.0f / 10.0f);
	private boolean _soundPlay = false;
	public boolean _useSoundClamp = false;

	public SoundObject(Sound sound)
	{
		if (sound != null)
			setSound(sound);
	}

	public SoundObject()
	{
		this(null);
	}

	public void setSound(Sound sound)
	{
		this.stop();
		_sound = sound;
	}

	public void play()
	{
		if (_useSoundClamp)
			_soundPlay = true;
		else
			_play();
	}

	/**
	 * With the clamp on, the given volume is not kept, and the deferred play uses getTotalVolume.
	 */
	public void play(float volume)
	{
		if (_useSoundClamp)
			_soundPlay = true;
		else
			_play(volume);
	}

	private void _play()
	{
		_play(getTotalVolume());
	}

	private void _play(float volume)
	{
		if (_sound == null)
			return;
		if (volume == 0.0f)
			return;
		// _ignorePlaying lets a new instance start while one is already marked as playing; _id
		// then refers only to the newest instance.
		if (!_isPlaying || _ignorePlaying)
		{
			_isPlaying = true;
			_id = _sound.play(volume);
			// update also calls updateVolume, so the instance ends at getTotalVolume: play(0.5)
			// with a total of 1.0 is set to 1.0 right after it starts.
			this.update();
		}
	}

	public void loop()
	{
		loop(1.0f);
	}

	public void loop(float volume)
	{
		if (_sound == null)
			return;
		if (volume == 0.0f)
			return;
		if (!_isPlaying || _ignorePlaying)
		{
			_isPlaying = true;
			_looping = true;
			// As in _play, the update call replaces the volume passed to loop with getTotalVolume.
			_id = _sound.loop(volume);
			this.update();
		}
	}

	public void stop()
	{
		if (_sound == null)
			return;
		// Both checks are needed: _id becomes -1 on stop, and _isPlaying stops a second stop call
		// from reaching the Sound.
		if (_id != -1 && _isPlaying)
		{
			_sound.stop(_id);
			_id = -1;
			_isPlaying = false;
		}
	}

	public void pause()
	{
		if (_sound == null)
			return;
		if (_id != -1 && !_pause)
		{
			_pause = true;
			_sound.pause(_id);
		}
	}

	public void resume()
	{
		if (_sound == null)
			return;
		if (_id != -1 && _pause)
		{
			_pause = false;
			_sound.resume(_id);
		}
	}

	public void setPriority(int priority)
	{
		this._priority = priority;
		this.updatePriority();
	}

	public void SetMasterPitch(float pitch)
	{
		this._masterPitch = pitch;
		this.updatePitch();
	}

	public void setPitch(float pitch)
	{
		this._pitch = pitch;
		this.updatePitch();
	}

	public void SetMasterVolume(float volume)
	{
		if (volume < 0.0f)
			volume = 0.0f;
		// The value is clamped to [0, 1], so 1.5 becomes 1.0 and -0.2 becomes 0.
		this._masterVolume = volume > 1.0f ? 1.0f : volume;
		this.updateVolume();
	}

	public void setConfigVolume(float volume)
	{
		if (volume < 0.0f)
			volume = 0.0f;
		this._configVolume = volume > 1.0f ? 1.0f : volume;
		this.updateVolume();
	}

	public void setVolume(float volume)
	{
		_setVolume(volume);
	}

	private void _setVolume(float volume)
	{
		if (volume < 0.0f)
			volume = 0.0f;
		this._volume = volume > 1.0f ? 1.0f : volume;
		this.updateVolume();
	}

	public void setPan(float pan, float volume)
	{
		this.updatePan(pan, volume);
	}

	public float getTotalVolume()
	{
		// For example, 0.5 × 0.8 × 1.0 gives 0.4.
		return _volume * _masterVolume * _configVolume;
	}

	public float getTotalPitch()
	{
		return _pitch * _masterPitch;
	}

	public void setLooping(boolean looping)
	{
		this._looping = looping;
		this.updateLooping();
	}

	/**
	 * Time in sec nécessaire entre deux lancement de sons pour qu'il n'y ai pas de problèmes quète jouent au meme instant
	 * @param n
	 */
	public void setMaxSoundPlayTime(float maxSoundPlayTime)
	{
		_maxSoundPlayTime = maxSoundPlayTime;
	}

	public void useSoundClamp(boolean enabled)
	{
		_useSoundClamp = enabled;
	}

	private void update()
	{
		this.updateVolume();
		this.updatePitch();
		this.updateLooping();
		this.updatePriority();
	}

	private void updateVolume()
	{
		// Before any play, setters only store their values, and update applies them when the next
		// instance starts.
		if (_id != -1)
			_sound.setVolume(_id, this.getTotalVolume());
	}

	private void updatePitch()
	{
		if (_id != -1)
			_sound.setPitch(_id, this.getTotalPitch());
	}

	private void updateLooping()
	{
		if (_id != -1)
			_sound.setLooping(_id, _looping);
	}

	// la priorité n'est pas appliquée au son
	private void updatePriority()
	{
	}

	private void updatePan(float pan, float volume)
	{
		if (_id != -1)
			_sound.setPan(_id, pan, volume);
	}

	public boolean isPlaying()
	{
		return _isPlaying;
	}

	// setter
	public void setIgnorePlaying(boolean ignorePlaying)
	{
		_ignorePlaying = ignorePlaying;
	}

	// getter
	public Sound getSound() { return _sound; }

	private boolean canPlaySound()
	{
		return _soundPlayTimer >= _maxSoundPlayTime;
	}

	private void handlePlaySound(float delta)
	{
		// sound clamp
		_soundPlayTimer += delta;
		// The timer keeps counting while nothing is pending. With 0.1 s and 0.016 s frames, a
		// request waits up to 7 frames (0.112 s) after the last play, but a request after a quiet
		// spell plays on the next act.
		if (canPlaySound() && _soundPlay)
		{
			_soundPlay = false;
			_soundPlayTimer = 0.0f;
			// Stopping first clears _isPlaying, which the guard in _play would otherwise use to
			// skip the new start.
			if (!_ignorePlaying)
			{
				stop();
			}
			_play();
		}
	}

	@Override
	public boolean act(float delta)
	{
		handlePlaySound(delta);

		// Returning false keeps the action attached to its actor, so act keeps running every
		// frame.
		return false;
	}
}
