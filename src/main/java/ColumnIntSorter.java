/*
 * Orders table rows, each a Vector, by the integer in one column. A cell may be an Integer or a
 * String that parses as one. Cells that are neither count as empty and sort after all other cells
 * in both directions.
 */
import java.util.Vector;

public class ColumnIntSorter extends ColumnSorter
    {


public ColumnIntSorter()
    {
    return;
    }


public ColumnIntSorter( int column, boolean ascending )
    {
    this.colIndex   = column;
    this.ascending  = ascending;

    return;
    }


public int compare( Object obj1, Object obj2 )
    {
    // The sort column and direction are read again from ColumnSorter's getters on each comparison,
    // replacing whatever the constructor stored.
    colIndex = getColIndex();
    ascending = getOrder();

    // Check for sorting by column
    Vector v1 = (Vector) obj1;
    Vector v2 = (Vector) obj2;
    Object v1obj = v1.get( colIndex );
    Object v2obj = v2.get( colIndex );

    int v1possibleInt = 0;
    int v2possibleInt = 0;
    try
        {
        v1possibleInt = ( v1obj instanceof Integer
                                ? ((Integer)v1obj).intValue()
                                : Integer.parseInt((String)v1obj) );
        }
    catch (Exception ignore)
        {
        // A cell such as "12a", or null, makes parseInt throw and is then treated as empty.
        v1obj = null;
        }
    try
        {
        v2possibleInt = ( v2obj instanceof Integer
                                ? ((Integer)v2obj).intValue()
                                : Integer.parseInt((String)v2obj) );
        }
    catch (Exception ignore)
        {
        v2obj = null;
        }

    // Treat unparsable values like nulls
    if ( v1obj == null && v2obj == null )
        {
        return 0;
        }
    if ( v1obj == null )
        {  // Nulls sort last.
        return 1;
        }
    if ( v2obj == null )
        {
        return -1;
        }

    // Sort order
    if ( v1possibleInt == v2possibleInt ) return 0;
    // Equal values already returned 0, so the values differ here: 3 against 7 gives -1 ascending
    // and 1 descending.
    int comparison = 0;
    if ( ascending )
        comparison = ( (v1possibleInt <= v2possibleInt) ? -1 : 1 );
    else
        comparison = ( (v1possibleInt <= v2possibleInt) ? 1 : -1 );

    return comparison;
    }


    } // end of class ColumnIntSorter
