import java.util.Vector;

/**
 * Orders rows by a size column. A cell may be a Double, a plain number string, or a string ending
 * in " MB" or " GB".
 */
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

    String MB = " MB";
    String GB = " GB";

    double v1possibleInt = 0;
    double v2possibleInt = 0;
    try
        {
        // A null cell fails inside the try and is treated as unparsable, so it sorts last.
        if ( v1obj instanceof Double )
            v1possibleInt = ( (Double) v1obj ).doubleValue();
        else
            {
            String val1 = (String) v1obj;
            // The suffix must include the space and be upper case. "700 MB" becomes 700 * 1024 *
            // 1024 = 734003200, and "1.5 GB" becomes 1610612736. "700MB" fails to parse and sorts
            // last.
            if (val1.endsWith(MB))
                v1possibleInt = Double.parseDouble( val1.substring(0, val1.length()-MB.length()) ) * 1024 * 1024; 
            else
            if (val1.endsWith(GB))
                v1possibleInt = Double.parseDouble( val1.substring(0, val1.length()-GB.length()) ) * 1024 * 1024 * 1024; 
            else
                v1possibleInt = Double.parseDouble( (String) v1obj );
            }
        }
    catch (Exception ignore)
        {
        v1obj = null;
        }
    try
        {
        if ( v2obj instanceof Double )
            v2possibleInt = ( (Double) v2obj ).doubleValue();
        else
            {
            String val1 = (String) v2obj;
            if (val1.endsWith(MB))
                v2possibleInt = Double.parseDouble( val1.substring(0, val1.length()-MB.length()) ) * 1024 * 1024; 
            else
            if (val1.endsWith(GB))
                v2possibleInt = Double.parseDouble( val1.substring(0, val1.length()-GB.length()) ) * 1024 * 1024 * 1024; 
            else
                v2possibleInt = Double.parseDouble( (String) v2obj );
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
    if ( v1possibleInt == v2possibleInt ) return 0;
    int comparison = 0;
    if ( ascending )
        comparison = ( (v1possibleInt <= v2possibleInt) ? -1 : 1 );
    else
        comparison = ( (v1possibleInt <= v2possibleInt) ? 1 : -1 );

    comparison = ( ascending
                        ? (v1possibleInt <= v2possibleInt ? -1 : 1)
                        : (v1possibleInt <= v2possibleInt ? 1 : -1) );


    return comparison;
    }


    } // end of class ColumnSizeSorter
