package qnext.external.services.checkers.layout3dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * Board8x8Layout3D, это Layout Manager для расположения на плоскости
 * игрового поля 8 на 8 квадратов, и фигур - шашек и дамок,
 * которые задаются в качестве Components.
 */
public class Board8x8Layout3D implements LayoutManager2, Serializable {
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

        // The name "R" marks a layout already in progress. Moving and resizing children below can
        // invalidate this container again, and this check stops that re-entry.
        if (((name = container.getName()) != null)
                && (name.compareTo("R") == 0))
            return;


        Insets insets = container.getInsets();
        int ccount = container.getComponentCount();

        Dimension dims = container.getSize();
        dims.width -= insets.left + insets.right;
        dims.height -= insets.top + insets.bottom;

        /**
         * check count of components is 64 pieces + 64 cells + 2
         */
        if (ccount != 64 * 2 + 2)
            return;


        container.setName("R");
        Component renderer = container.getComponent(129);
        renderer.setLocation(insets.left, insets.top);
        renderer.setSize(dims.width, dims.height);

        // Cell names give coordinates on a board 635 units wide. A content width of 1270 gives a
        // scale of 2.0.
        double scaleX = dims.width / 635.0;
        double scaleY = dims.width / 635.0; // sic!

        for (int i = 0; i < 64; i++) {
            Component piece = container.getComponent(i + 1); // pieces occupy components 1..64
            Component cell = container.getComponent(i + 65);

            String ids = cell.getName(); // cell geometry encoded in the name
            // A cell name holds seven numbers: piece x, cell x, piece y, cell y, height, an
            // ignored value, then width. Too few tokens throw NoSuchElementException, and a
            // non-number throws NumberFormatException.
            StringTokenizer tokens = new StringTokenizer(ids, ", \t;");
            int pieceX = Integer.valueOf(tokens.nextToken());
            int cellX = Integer.valueOf(tokens.nextToken());
            int pieceY = Integer.valueOf(tokens.nextToken());
            int cellY = Integer.valueOf(tokens.nextToken());

            int height = Integer.valueOf(tokens.nextToken());
            tokens.nextToken();
            int width = Integer.valueOf(tokens.nextToken());

            // The compound assignment truncates toward zero, so a width of 79 at scale 1.5 becomes
            // 118.
            width *= scaleX;
            height *= scaleY;

            cellX *= scaleX;
            cellY *= scaleY;
            cell.setLocation(cellX, cellY);
            cell.setSize(width, height);

            // Each piece gets a square box as wide as its cell.
            int flatHeight = width;

            pieceX *= scaleX;
            pieceY *= scaleY;
            // The piece box ends at pieceY + height and rises above that line by its width. For
            // example, pieceY 200, height 40 and width 60 give y 180.
            piece.setLocation(pieceX, ((pieceY - flatHeight) + height));
            piece.setSize(width, flatHeight);

            container.setName(null);
        }

    }

}
