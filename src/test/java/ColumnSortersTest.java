/*
 * Checks each column sorter against mixed cell types. The sort helper builds two-column rows,
 * points the sorter at column 1 and returns that column in sorted order, so each expected list
 * reads directly as sorted cells.
 */
import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

/** The table's column sorters, shared by all columns, order row Vectors as the header click asks. */
public class ColumnSortersTest
{
  /** Sorts rows as MyReports.sortAllRowsBy does, column 1 holding the cells; returns column 1. */
  static List<Object> sort(ColumnSorter s, boolean ascending, Object... cells)
  {
    Vector<Vector<Object>> rows = new Vector<>();
    for (Object c : cells)
      rows.add(new Vector<>(Arrays.asList("x" + rows.size(), c)));
    s.setColIndex(1);
    s.setOrder(ascending);
    // Collections.sort is stable, so cells that the sorter treats as equal keep their input order;
    // the expectations rely on this.
    Collections.sort(rows, s);
    List<Object> out = new ArrayList<>();
    for (Vector<Object> r : rows)
      out.add(r.get(1));
    return out;
  }

  @Test
  public void intSorterOrdersNumbersAndPutsUnparsableLast()
  {
    ColumnSorter s = new ColumnIntSorter();
    // The input order is 7, "abc", "12", null, "3", "". The unparsable "abc", null and "" come out
    // last and in that same order in either direction, so they compare equal and are not reversed.
    assertEquals(Arrays.asList("3", 7, "12", "abc", null, ""), sort(s, true, 7, "abc", "12", null, "3", ""));
    assertEquals(Arrays.asList("12", 7, "3", "abc", null, ""), sort(s, false, 7, "abc", "12", null, "3", ""));
  }

  @Test
  public void sizeSorterReadsMegabytesAndGigabytes()
  {
    ColumnSorter s = new ColumnSizeSorter();
    Object[] cells = {"1.5 GB", "700MB", "700 MB", 5e8, "1024"};
    // Both lists keep "700MB" last, so a size without the space is read as unparsable. A bare
    // number such as 5e8 sorts below "700 MB".
    assertEquals(Arrays.asList("1024", 5e8, "700 MB", "1.5 GB", "700MB"), sort(s, true, cells));
    assertEquals(Arrays.asList("1.5 GB", "700 MB", 5e8, "1024", "700MB"), sort(s, false, cells));
  }

  @Test
  public void timeSorterOrdersMinutesAndSeconds()
  {
    ColumnSorter s = new ColumnTimeSorter();
    Object[] cells = {"10:00", "x", "9:05", 30, "0:59"};
    assertEquals(Arrays.asList(30, "0:59", "9:05", "10:00", "x"), sort(s, true, cells));
    assertEquals(Arrays.asList("10:00", "9:05", "0:59", 30, "x"), sort(s, false, cells));
  }

  @Test
  public void stringSorterPutsEmptyAndNullLast()
  {
    ColumnSorter s = new ColumnStringSorter();
    // Empty and null stay last in their input order either way, and "A" sorts before "a" although
    // "a" comes first in the input.
    assertEquals(Arrays.asList("A", "a", "b", "", null), sort(s, true, "b", "", null, "a", "A"));
    assertEquals(Arrays.asList("b", "a", "A", null, ""), sort(s, false, "b", null, "", "a", "A"));
  }

  /** A real library repeats years, sizes and times; more than 32 rows take the merging sort. */
  @Test
  public void repeatedValuesSortInLargeTables()
  {
    ColumnSorter[] sorters = {new ColumnIntSorter(), new ColumnSizeSorter(), new ColumnTimeSorter()};
    String[] formats = {"199%d", "%d.5 MB", "%d:0%<d"};
    for (int k = 0; k < 3; k++)
    {
      Object[] cells = new Object[200];
      for (int i = 0; i < cells.length; i++)
        cells[i] = String.format(formats[k], (i * 7) % 5);
      List<Object> sorted = sort(sorters[k], false, cells);
      assertEquals(String.format(formats[k], 4), sorted.get(0));
      assertEquals(String.format(formats[k], 0), sorted.get(199));
    }
  }
}
