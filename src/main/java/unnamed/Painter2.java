package unnamed;

import java.awt.Graphics2D;

/**
 * Painter that draws nothing by default
 *
 */
public class Painter2
{
	public void paint(Graphics2D g)
	{
		
	}
}
