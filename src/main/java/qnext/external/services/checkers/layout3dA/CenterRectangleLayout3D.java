/*
 * Fits the container's only child to the largest 5:3 rectangle inside its insets and centers it
 * along the axis with space left over. The work happens in invalidateLayout, since layoutContainer
 * does nothing. While it works, the container is named "R" so that a nested call returns early.
 * Afterwards the name is cleared and the child is named "M".
 */
package qnext.external.services.checkers.layout3dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * CenterRectangleLayout3D centers the single child component with a 5:3 aspect ratio.
 */
public class CenterRectangleLayout3D implements LayoutManager2, Serializable {
    /**
     * When true, invalidateLayout returns at once and the child keeps its current bounds.
     */
    private boolean invalidateDisable = false;

    public void addLayoutComponent(String name, Component con) {
    }

    public void removeLayoutComponent(Component con) {
    }

    public Dimension preferredLayoutSize(Container cont) {
        return null;
    }

    public Dimension minimumLayoutSize(Container cont) {
        return null;
    }

    public void layoutContainer(Container cont) {
    }

    public void addLayoutComponent(Component con, Object obj) {
    }

    public Dimension maximumLayoutSize(Container con) {
        return null;
    }


    /**
     * layout hint
     */
    public float getLayoutAlignmentX(Container cont) {
        return 0.0f;
    }

    /**
     * layout hint
     */
    public float getLayoutAlignmentY(Container cont) {
        return 0.0f;
    }

    /**
     * disables the layout recalculation in invalidateLayout
     */
    public void setInvalidateDisable(boolean disable) {
        this.invalidateDisable = disable;
    }

    /**
     * invalidate layout implementation for container
     */
    public void invalidateLayout(Container container) {
        String name;

        if (invalidateDisable)
            return;

        if (((name = container.getName()) != null)
                && (name.compareTo("R") == 0))
            return;

        int xOffset = 0;
        int yOffset = 0;

        Insets insets = container.getInsets();
        int ccount;

        // Any count other than exactly one child, an empty container included, leaves everything
        // as it is.
        if (((ccount = container.getComponentCount()) != 1))
            return;


        container.setName("R");
        Dimension dims = container.getSize();
        dims.width -= insets.left + insets.right;
        dims.height -= insets.top + insets.bottom;
        double aspect = 5.0 / 3.0;


        int nWidth;
        int nHeight;

        // A container narrower than 5:3 keeps its full width and is centered vertically: an inner
        // size of 500x400 gives 500x300 with yOffset 50. Otherwise a size of 1000x300 gives
        // 500x300 with xOffset 250.
        if (aspect > ((double) dims.width / (double) dims.height)) {
            nWidth = dims.width;
            nHeight = (int) (dims.width / aspect);

            yOffset += (dims.height - nHeight) / 2;
        } else {
            nHeight = dims.height;
            nWidth = (int) (dims.height * aspect);

            xOffset += (dims.width - nWidth) / 2;
        }

        Component child = container.getComponent(0);
        child.setLocation(xOffset + insets.left, yOffset + insets.top);
        child.setSize(nWidth, nHeight);
        // Clearing "R" lets later invalidations recalculate again.
        container.setName(null);
        child.setName("M");
    }

}
