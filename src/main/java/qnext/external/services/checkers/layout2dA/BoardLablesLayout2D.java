/*
 * Sizes the single child of a board frame in invalidateLayout so that its inner area is a whole
 * multiple of 8 pixels, plus the border insets given through setBorderInsets. Nothing happens
 * until those insets are set, or when the container does not have exactly one child. The
 * container's name is set to "R" during the move so nested invalidations return at once.
 */
package qnext.external.services.checkers.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class BoardLablesLayout2D implements LayoutManager2, Serializable {
    private boolean invalidateDisabled = false;
    private Insets borderInsets = null;

    public void setBorderInsets(Insets insets) {
        borderInsets = insets;
    }

    public final String toString() {
		return null;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return null;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return null;
	}

	public void layoutContainer(Container parent) {
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public Dimension maximumLayoutSize(Container target) {
		return null;
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.0F;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.0F;
	}

	public void invalidateLayout(Container target) {
		String mark = target.getName();
		if ((mark != null) && (mark.compareTo("R") == 0)) {
			return;
		}
		Insets insets = target.getInsets();
		int nComp = target.getComponentCount();
		Dimension dim = target.getSize();
		// A missing borderInsets or any child count other than one leaves the child as it is.
		if ((nComp != 1) || (borderInsets == null)) {
			return;
		}
		dim.width = dim.width - (insets.left + insets.right);
		dim.height = dim.height - (insets.top + insets.bottom);
        // w and h are the border totals, added back after rounding.
        int w = borderInsets.left + borderInsets.right;
        int h = borderInsets.top + borderInsets.bottom;
		// Width sets both sides. For example, an inner width of 410 with borders 10+10 gives
		// (390/8)*8 = 384, so the child is 404 wide and 384 plus h tall.
		int newSide = ((dim.width - w) / 8) * 8;
		target.setName("R");
		int xLoc = insets.left;
		int yLoc = insets.top;
		// The child is pinned to the top-left inset corner, not centred.
		Component piece = target.getComponent(0);
		piece.setLocation(xLoc, yLoc);
        piece.setSize(newSide + w, newSide + h);
		// The container ends with a null name, replacing any earlier name.
		target.setName(null);
	}

}
