/*
 * Orders Vector rows by one column, using the cell's own compareTo when it is Comparable and its
 * toString text otherwise. Null and empty-String cells sort last in both directions. Unlike the
 * int and size sorters, it uses the colIndex and ascending fields as they stand and does not read
 * the getters.
 */
import java.util.Vector;

public class ColumnStringSorter extends ColumnSorter
    {


    public ColumnStringSorter()
        {
        return;
        }


    public ColumnStringSorter( int column, boolean ascending )
        {
        }


    public int compare( Object obj1, Object obj2 )
        {
        // Check for sorting by column
        Vector v1 = (Vector) obj1;
        Vector v2 = (Vector) obj2;
        Object v1obj = v1.get( colIndex );
        Object v2obj = v2.get( colIndex );
        // Treat empty strings like nulls
        if ( v1obj instanceof String &&
            ((String) v1obj).length() == 0 ) v1obj = null;
        if ( v2obj instanceof String &&
            ((String) v2obj).length() == 0 ) v2obj = null;

        // Sort nulls so they appear last, regardless
        // of sort order
        if ( v1obj == null && v2obj == null )
            {
            return 0;
            }
        if ( v1obj == null )
            {
            return 1;
            }
        if ( v2obj == null )
            {
            return -1;
            }

        // Sort order
        if ( v1obj instanceof Comparable )
            {
            // For descending order the operands are swapped rather than the result negated:
            // "apple" against "pear" is negative ascending and positive descending.
            if ( ascending )
                return ( (Comparable) v1obj ).compareTo(v2obj);
            else
                return ( (Comparable) v2obj ).compareTo(v1obj);
            }
        else
            {
            // Comparing toString text is lexicographic, so "10" sorts before "9".
            if ( ascending )
                return v1obj.toString().compareTo(v2obj.toString());
            else
                return v2obj.toString().compareTo(v1obj.toString());
            }
        }


    } // end of class ColumnStringSorter
