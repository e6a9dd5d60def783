/*
 * Cuts one frame from an icon treated as a strip of maxSteps equal frames, laid out horizontally
 * when wider than tall, else vertically.
 */
package qnext.external.services.checkers.com;

import com.qnext.skin.SkinUtility;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/*package*/ final class SpriteCropper
{
	public SpriteCropper()
	{
	}

	public static ImageIcon cropTile(Icon img, int step, int maxSteps)
	{
		int w = img.getIconWidth();
		int h = img.getIconHeight();

		int x, y, ww, hh;

		// Example: 400x50, maxSteps 8, step 3 gives a 50x50 crop at x=150. Pixels left over from
		// the division are never used.
		if (w > h)
		{
			y = 0;
			hh = h;
			ww = w / maxSteps;
			x = ww * step;
		}
		else
		{
			x = 0;
			ww = w;
			hh = h / maxSteps;
			y = hh * step;
		}

		CropImageFilter cif = new CropImageFilter(x,y,ww,hh);

		Image img2 = ((ImageIcon) img).getImage();
		FilteredImageSource fis = new FilteredImageSource(img2.getSource(), cif);
		return SkinUtility.createImageIcon(Toolkit.getDefaultToolkit().createImage(fis));
	}
}
