/*
 * Paints an icon's image stretched to fill the panel, over an optional background fill, all at one
 * alpha level, with an optional gray text label near the top-right corner. The constructors and
 * setIcon keep image in step with icon, and paint reads the fields each time it runs, so setters
 * take effect on the next repaint.
 */
package qnext.external.services.checkers;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ACimages extends JPanel
{
	/**
	 * Alpha that paint applies to the background, the label and the image alike; 0.9f lets 10% of
	 * what lies beneath show through.
	 */
	private float opacity = 0.9f;
	private Color background = java.awt.Color.white;
	private Image image = null;
	private ImageIcon icon = null;
	private String label = null;
	private boolean displayLabel = false;

	public ACimages(ImageIcon icon, float opacity, Color background, String label)
	{
		super();

		this.icon = icon;
		this.image = this.icon.getImage();
		this.opacity = opacity;
		this.background = background;
		this.label = label;
		this.setOpaque(false);
	}

	public ACimages(ImageIcon icon, float opacity, String label)
	{
		super();

		this.icon = icon;
		this.image = this.icon.getImage();
		// A null background makes paint skip the fill, so only the image and the label are drawn.
		this.background = null;
		this.opacity = opacity;
		this.label = label;
		this.setOpaque(false);
	}
	
	public void setDisplayLabel(boolean displayLabel)
	{
		this.displayLabel = displayLabel;
	}
	
	public void setIcon(ImageIcon icon)
	{
		this.icon = icon;
		this.image = this.icon.getImage();
		this.updateUI();
	}
	
	public ImageIcon getIcon()
	{
		return icon;
	}

	/**
	 * Overrides paint without calling super, so only what is drawn here appears; the composite set
	 * at 84 governs every later draw call.
	 */
	public void paint(Graphics g)
	{
		// Cast Graphics object to Graphics2D object
		Graphics2D g2d = (Graphics2D)g;
		// Get component Dimension
		Dimension comp_size = getSize();
		// Set proper rendering hints
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		// Get java.awt.AlphaComposite SRC_OVER instance
		AlphaComposite alpha_src_over = AlphaComposite.getInstance(AlphaComposite.SRC_OVER);
		g2d.setComposite(alpha_src_over);
		// Get java.awt.AlphaComposite instance with transparency rule and transparency level set to "opacity" value
		AlphaComposite alpha_custom = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity);
		// Create component-sized rectangle
		Rectangle2D.Float rec = new Rectangle2D.Float(0, 0, comp_size.width, comp_size.height);
		// Set component background   
		if (background != null) g2d.setColor(background);
		g2d.setComposite(alpha_custom);
		// Fill rectangle with component background
		if (background != null) g2d.fill(rec);
		// Draw label
		if (displayLabel == true && label != null)
		{
			g2d.setColor(Color.gray);
			// The label starts 15 pixels from the right edge at baseline 11: on a 100-pixel-wide
			// panel it begins at x 85.
			g2d.drawString(label, comp_size.width - 15, 11);
		}
		// Draw component image
		g2d.drawImage(image, 0, 0, comp_size.width, comp_size.height, null);
	}
}
