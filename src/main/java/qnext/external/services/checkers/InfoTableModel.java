package qnext.external.services.checkers;

import javax.swing.table.AbstractTableModel;

/**
 * Two-column info table model
 */
final class InfoTableModel extends AbstractTableModel {
    /**
     * Two empty headers, so the table always has 2 columns.
     */
    private String[] columnNames = {"", ""};

    /**
     * Placeholder that the constructor replaces.
     */
    private Object[][] data = {{"1", "1"}};

    public InfoTableModel(Object[][] data) {
        this.data = data;
    }

    /**
     * Replace the table data
     * @param data - data object
     */
    public final void setData(Object[][] data) {
        this.data = data;
    }

    public final int getColumnCount() {
        return columnNames.length;
    }

    public final int getRowCount() {
        return this.data.length;
    }

    @Override
    public final String getColumnName(int col) {
        return columnNames[col];
    }

    public final Object getValueAt(int row, int col) {
        return data[row][col];
    }

    /**
     * Get class of the column values
     * @param c - number of column
     */
    @Override
    public final Class getColumnClass(int c) {
        // The column class comes from row 0, so the data needs at least one row with non-null
        // values in it.
        return getValueAt(0, c).getClass();
    }

    /**
     * Only columns from the third one on are editable
     * @param row - number of row
     * @param col - number of column
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        // With only two columns, col is never 2 or more, so no cell is editable.
        if (col >= 2) {
            return true;
        }
        return false;
    }
}
