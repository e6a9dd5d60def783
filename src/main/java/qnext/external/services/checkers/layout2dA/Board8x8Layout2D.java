/*
 * Places an 8x8 board's pieces and cells inside invalidateLayout; layoutContainer and the size
 * methods do nothing or return null. It expects exactly 129 children: a mask at index 0 whose name
 * "w" flips the rows, then 64 pieces, then 64 cells, with each piece and cell pair put on the same
 * square. While children move, the container is named "R" so nested invalidations return early.
 * setInvalidateDisable can switch the work off entirely.
 */
package qnext.external.services.checkers.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class Board8x8Layout2D implements LayoutManager2, Serializable {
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
		if ((mark != null) && (mark.compareTo("R") == 0)) {
			return;
		}
		Insets insets = target.getInsets();
		int nComp = target.getComponentCount();
		Dimension dim = target.getSize();
		// Any other child count leaves the layout untouched.
		if (nComp != 129) {
			return;
		}
		dim.width = dim.width - (insets.left + insets.right);
		dim.height = dim.height - (insets.top + insets.bottom);
		// Only the width sets the cell size, and the height is ignored. For example, an inner
		// width of 400 gives 50-pixel cells.
		int cellSide = dim.width / 8;
		target.setName("R");
		Component mask = target.getComponent(0);
		// The mask must have a non-null name here.
		boolean bFlip = mask.getName().compareTo("w") == 0;
		for (int i = 0; i < 64; ++i) {
			Component piece = target.getComponent(i + 1);
			Component cell = target.getComponent(i + 65);
			int row = i / 8;
			// (i + 1) % 8 followed by the adjustment gives back i % 8. For example, i=7 yields 0,
			// which is set to 7; i=9 yields 2, minus 1 is 1.
			int col = (i + 1) % 8;
			if (col == 0) {
				col = 7;
			} else {
				col = col - 1;
			}
			int xLoc = col * cellSide;
			int yLoc = row * cellSide;
			// With the mask named "w", row 0 goes to the bottom: index 0 lands at y = 7 *
			// cellSide.
			if (bFlip) {
				yLoc = (7 - row) * cellSide;
			}
			xLoc += insets.left;
			yLoc += insets.top;
			piece.setLocation(xLoc, yLoc);
			piece.setSize(cellSide, cellSide);
			cell.setLocation(xLoc, yLoc);
			cell.setSize(cellSide, cellSide);
		}
		// Clearing the name ends the re-entry guard; any name the container had before is not
		// restored.
		target.setName(null);
	}

}
