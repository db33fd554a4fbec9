/*
 * Checks the splice layout's cells, rectangles given as fractions of a unit frame: the grid, row
 * and column modes, the zero-clip case, and the inset that leaves a border around a cell.
 */
package net.dalrivio.lite.test;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import net.dalrivio.lite.splice.SpliceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splice grid: where each clip goes. */
@RunWith(RobolectricTestRunner.class)
public class SpliceLayoutTest {

    @Test
    public void fiveClipsMakeAThreeColumnGrid() {
        // Five clips take three columns and two rows, so each cell is a third wide and half high;
        // the fourth and fifth clips start the second row.
        RectF[] cells = SpliceLayout.computeCells(SpliceLayout.MODE_GRID, 5);
        assertEquals(5, cells.length);
        assertEquals(new RectF(0, 0, 1f / 3, 0.5f), cells[0]);
        assertEquals(new RectF(0, 0.5f, 1f / 3, 1f), cells[3]);
        assertEquals(new RectF(1f / 3, 0.5f, 2f / 3, 1f), cells[4]);
    }

    @Test
    public void rowsAndColumnsShareTheFrame() {
        // Four clips in a row are a quarter wide each, so the last one spans 0.75..1; two clips in
        // a column are half high each.
        RectF[] row = SpliceLayout.computeCells(SpliceLayout.MODE_ROW, 4);
        assertEquals(new RectF(0.75f, 0, 1f, 1f), row[3]);
        RectF[] column = SpliceLayout.computeCells(SpliceLayout.MODE_COLUMN, 2);
        assertEquals(new RectF(0, 0.5f, 1f, 1f), column[1]);
    }

    @Test
    public void noClipsNoCells() {
        assertEquals(0, SpliceLayout.computeCells(SpliceLayout.MODE_GRID, 0).length);
    }

    @Test
    public void borderShrinksACellAroundItsCentre() {
        // Scaling by 0.8 about the centre (0.25, 0.5) turns width 0.5 into 0.4 and height 1 into
        // 0.8, which gives 0.05..0.45 by 0.1..0.9.
        RectF cell = SpliceLayout.inset(new RectF(0, 0, 0.5f, 1f), 0.8f);
        assertEquals(0.05f, cell.left, 1e-6);
        assertEquals(0.1f, cell.top, 1e-6);
        assertEquals(0.45f, cell.right, 1e-6);
        assertEquals(0.9f, cell.bottom, 1e-6);
    }
}
