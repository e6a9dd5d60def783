/*
 * Checks that SpriteCropper.cropTile cuts one frame out of a horizontal strip of equal frames.
 */
package qnext.external.services.checkers.com;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/**
 * Cutting one frame out of a strip of art.
 */
class SpriteCropperTest
{
	@Test
	void aFrameOfAHorizontalStripIsCutAtItsStep()
	{
		BufferedImage strip = new BufferedImage(6, 2, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 6; x++)
			for (int y = 0; y < 2; y++)
				strip.setRGB(x, y, x < 2 ? 0xff0000 : x < 4 ? 0x00ff00 : 0x0000ff);
		// Three 2-pixel frames are red, green and blue; read as frame 2 of 3, the width is 6 / 3 =
		// 2 and the frame starts at x = 4, the blue columns.
		ImageIcon frame = SpriteCropper.cropTile(new ImageIcon(strip), 2, 3);
		assertEquals(2, frame.getIconWidth());
		assertEquals(2, frame.getIconHeight());
		BufferedImage drawn = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		drawn.getGraphics().drawImage(frame.getImage(), 0, 0, null);
		// The mask drops the alpha byte that getRGB returns.
		assertEquals(0x0000ff, drawn.getRGB(1, 1) & 0xffffff);
	}
}
