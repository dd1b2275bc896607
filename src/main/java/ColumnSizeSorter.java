/*
 * Orders Vector rows by a size column. A cell may be a Double, or a String such as "700 MB", "1.5
 * GB" or a plain number, and each is converted to bytes before comparing; a plain number is taken
 * as bytes already. Cells that fail to parse sort last in both directions. The column and
 * direction are read again from ColumnSorter's getters on each call.
 */
import java.util.Vector;

public class ColumnSizeSorter extends ColumnSorter
    {


public ColumnSizeSorter()
    {
    return;
    }


public ColumnSizeSorter( int column, boolean ascending )
    {
    this.colIndex   = column;
    this.ascending  = ascending;

    return;
    }


public int compare( Object obj1, Object obj2 )
    {
    colIndex = getColIndex();
    ascending = getOrder();

    // Check for sorting by column
    Vector v1 = (Vector) obj1;
    Vector v2 = (Vector) obj2;
    Object v1obj = v1.get( colIndex );
    Object v2obj = v2.get( colIndex );

    // The suffixes include the leading space, so "700MB" is not matched, fails the plain parse and
    // is treated as unparsable.
    String MB = " MB";
    String GB = " GB";

    double v1size = 0;
    double v2size = 0;
    try
        {
        if ( v1obj instanceof Double )
            v1size = ( (Double) v1obj ).doubleValue();
        else
            {
            String v1text = (String) v1obj;
            // "700 MB" becomes 700 * 1048576 = 734003200 bytes, and "1.5 GB" becomes 1.5 *
            // 1073741824 = 1610612736, so the GB entry sorts above it.
            if (v1text.endsWith(MB))
                v1size = Double.parseDouble( v1text.substring(0, v1text.length()-MB.length()) ) * 1024 * 1024; 
            else
            if (v1text.endsWith(GB))
                v1size = Double.parseDouble( v1text.substring(0, v1text.length()-GB.length()) ) * 1024 * 1024 * 1024; 
            else
                v1size = Double.parseDouble( v1text );
            }
        }
    catch (Exception ignore)
        {
        // Any exception marks the cell unparsable, including ClassCastException for a cell that is
        // neither a Double nor a String, and NullPointerException for null.
        v1obj = null;
        }
    try
        {
        if ( v2obj instanceof Double )
            v2size = ( (Double) v2obj ).doubleValue();
        else
            {
            String v2text = (String) v2obj;
            if (v2text.endsWith(MB))
                v2size = Double.parseDouble( v2text.substring(0, v2text.length()-MB.length()) ) * 1024 * 1024; 
            else
            if (v2text.endsWith(GB))
                v2size = Double.parseDouble( v2text.substring(0, v2text.length()-GB.length()) ) * 1024 * 1024 * 1024; 
            else
                v2size = Double.parseDouble( v2text );
            }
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
    if ( v1size == v2size ) return 0;
    int comparison = 0;
    if ( ascending )
        comparison = ( (v1size <= v2size) ? -1 : 1 );
    else
        comparison = ( (v1size <= v2size) ? 1 : -1 );

    return comparison;
    }


    } // end of class ColumnSizeSorter
