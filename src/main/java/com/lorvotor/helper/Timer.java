package com.lorvotor.helper;

/*
 * The timer class keeps track of the time
 * Its pretty basic and only counts seconds
 */
public class Timer
{
	private float _time = 0;
	private int _time_int = 0;
	private float _speed = 1f;


	public Timer(float speed)
	{
		_speed = speed;
	}


	/*
	 * The update function updates the timer with the time value
	 * Returns true if there is a new second value
	 */
	public boolean update(float time)
	{
		// Returns true whenever the whole-second part changes; one large step spanning several
		// seconds still reports only once.
		_time += time * _speed;

		if ((int)_time != _time_int)
		{
			_time_int = (int)_time;
			return true;
		}

		return false;
	}


	/*
	 * The speed value changes the speed (obviously)
	 */
	public void setSpeed(float speed)
	{
		_speed = speed;
	}
}
