package com.lorvotor.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of drawing commands. The order they were added in is the order they draw in, so
 * later commands paint over earlier ones.
 */
public class Graphics
{
	public interface ICommand
	{
		void execute(ShapeRenderer shapeRenderer);
	}

	private final List<ICommand> _commands = new ArrayList<ICommand>();

	public void AddCommand(ICommand command)
	{
		_commands.add(command);
	}

	public void execute(ShapeRenderer shapeRenderer)
	{
		for (ICommand command : _commands)
			command.execute(shapeRenderer);
	}
}
