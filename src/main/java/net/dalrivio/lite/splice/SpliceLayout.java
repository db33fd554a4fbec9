/*
 * Computes normalized cell rectangles for a layout mode and an item count, filling them row by row
 * from the top left, and shrinks a single cell about its centre to leave a border between cells.
 */
package net.dalrivio.lite.splice;

import android.graphics.RectF;

/**
 * The cells of a splice frame: where each clip goes, as shares (0..1) of the frame.
 */
public final class SpliceLayout {

    public static final int MODE_GRID = 0;
    public static final int MODE_ROW = 1;
    public static final int MODE_COLUMN = 2;
    /**
     * One past the last mode value.
     */
    public static final int MODE_COUNT = 3;

    private SpliceLayout() {
    }

    /**
     * The normalized cells (0..1 of the frame) of a mode for {@code count} items: a grid of
     * ceil(sqrt(count)) columns, one row, or one column.
     */
    public static RectF[] computeCells(int mode, int count) {
        // A negative count gives an empty array rather than a NegativeArraySizeException.
        RectF[] cells = new RectF[Math.max(count, 0)];
        if (count <= 0) {
            return cells;
        }
        int columns;
        int rows;
        if (mode == MODE_ROW) {
            columns = count;
            rows = 1;
        } else if (mode == MODE_COLUMN) {
            columns = 1;
            rows = count;
        } else {
            // Any mode other than row or column lands here. Example: 5 items give 3 columns and
            // ceil(5 / 3.0) = 2 rows, so the last row holds only two cells and one slot stays
            // empty.
            columns = (int) Math.ceil(Math.sqrt(count));
            rows = (int) Math.ceil(count / (float) columns);
        }
        float w = 1f / columns;
        float h = 1f / rows;
        for (int i = 0; i < count; i++) {
            int col = i % columns;
            int row = i / columns;
            // In that 5-item grid, item 4 is col 1, row 1, which gives the cell (1/3, 1/2, 2/3,
            // 1).
            cells[i] = new RectF(col * w, row * h, (col + 1) * w, (row + 1) * h);
        }
        return cells;
    }

    /** Shrinks a cell around its centre to {@code scale} of its size (the border). */
    public static RectF inset(RectF cell, float scale) {
        // Half of the lost size goes on each side. A scale of 0.9 on a cell 0.5 wide gives dx
        // 0.025, and a scale above 1 grows the cell instead.
        float dx = cell.width() * (1 - scale) / 2;
        float dy = cell.height() * (1 - scale) / 2;
        return new RectF(cell.left + dx, cell.top + dy, cell.right - dx, cell.bottom - dy);
    }
}
