import java.util.Vector;

/**
 * Implements Time sorting for JTable columns.
 */
public class ColumnTimeSorter extends ColumnSorter
{
  /**
   * Instantiate ColumnTimeSorter.
   */
  public ColumnTimeSorter() { super(); }

  /**
   * Instantiate & set ColumnTimeSorter.
   * @param colIndex column index to sort on.
   * @param ascending true if sorting ascending, false if descending
   */
  public ColumnTimeSorter(int colIndex, boolean ascending)
  {
    this.colIndex = colIndex;
    this.ascending = ascending;
  }

  /**
   * Compare two objects for sorting.
   * @param o1 row object.
   * @param o2 row object.
   * @return int result of comparison.
   */
  public int compare(Object o1, Object o2)
  {
    // retrieve values from objects
    colIndex = getColIndex();
    // Column and direction are re-read through the base class getters on every comparison, so the
    // constructor values count only as far as those getters return them.
    ascending = getOrder();
    Vector v1 = (Vector)o1;
    Vector v2 = (Vector)o2;
    Object cell1 = v1.get(colIndex);
    Object cell2 = v2.get(colIndex);
    int time1 = 0;
    int time2 = 0;

    // parse values, unparsable values are treated as nulls
    try
    {
      if (cell1 instanceof Integer)
        time1 = ((Integer)cell1).intValue();
      else
      {
        // Colons are stripped and the digits read as one number, e.g. "9:05" gives 905 and "10:00"
        // gives 1000. This orders correctly only while all values use the same field layout.
        String digits1 = ((String)cell1).replaceAll(":", "");
        System.out.println("o1: " + digits1);
        time1 = Integer.parseInt(digits1);
      }
    }
    catch (Exception e) { cell1 = null; }
    try
    {
      if (cell2 instanceof Integer)
        time2 = ((Integer)cell2).intValue();
      else
        time2 = Integer.parseInt(((String)cell2).replaceAll(":", ""));
    }
    catch (Exception e) { cell2 = null; }
    // Values that are neither Integer nor a parsable String sort after every parsed value,
    // whatever the direction.
    if ((cell1 == null) && (cell2 == null)) return 0;
    if (cell1 == null) return 1;
    if (cell2 == null) return -1;

    // compare values
    int order = 0;
    if (time1 == time2) return 0;
    // Direction only flips the sign of the result.
    if (ascending)
      order = (time1 <= time2 ? -1 : 1);
    else
      order = (time1 <= time2 ? 1 : -1);
    return order;
  }

}
