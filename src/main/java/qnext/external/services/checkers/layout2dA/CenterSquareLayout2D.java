/*
 * Centres a single child as the largest square that fits the container's inner area, doing the
 * work in invalidateLayout because layoutContainer is empty. It names the child "M" and sets the
 * container's name to "R" during the move so nested invalidations return at once.
 * setInvalidateDisable turns the behaviour off.
 */
package qnext.external.services.checkers.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class CenterSquareLayout2D implements LayoutManager2, Serializable {
    private boolean invalidateDisabled = false;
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
    public void setInvalidateDisable(boolean disable) {
        invalidateDisabled = disable;
    }
	public void invalidateLayout(Container target) {
        if (invalidateDisabled)
            return;
		String mark = target.getName();
		if ((mark != null) && (mark.compareTo("R") == 0))
			return;
		Insets insets = target.getInsets();
		int nComp = target.getComponentCount();
		Dimension dim = target.getSize();
		dim.width = dim.width - (insets.left + insets.right);
		dim.height = dim.height - (insets.top + insets.bottom);
		// Containers with zero or several children are left alone.
		if (nComp != 1)
			return;
		target.setName("R");
		Component center = target.getComponent(0);
		center.setName("M");
		int xSide = 0;
		int ySide = 0;
		int side;
		// Equal width and height take the portrait branch with no offset. For example, 500x300
		// gives side 300 and xSide 100; 300x500 gives side 300 and ySide 100.
		if (dim.width > dim.height) { // landscape
			side = dim.height;
			xSide = (dim.width - side) / 2;
		} else { // portrait
			side = dim.width;
			ySide = (dim.height - side) / 2;
		}
		center.setLocation(xSide + insets.left, ySide + insets.top);
		center.setSize(side, side);
		// The container ends with a null name, whatever its name was before the call.
		target.setName(null);
	}
}
