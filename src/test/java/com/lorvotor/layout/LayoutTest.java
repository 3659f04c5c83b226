/*
 * Checks that a horizontal 800x600 layout lists its radar and both game rectangles in that order,
 * with a radar 132 units wide.
 */
package com.lorvotor.layout;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class LayoutTest
{
	@Test
	public void theRendererIsHandedTheRadarAndBothGameAreas()
	{
		Layout layout = new Layout(Layout.LayoutType.HORIZONTAL, 800, 600);

		assertEquals(Arrays.asList(layout.getRadarRectangle(), layout.getGame0Rectangle(), layout.getGame1Rectangle()),
				layout.getRectangles());
		assertEquals(132f, layout.getRectangles().get(0).width, 0.01f);
	}
}
