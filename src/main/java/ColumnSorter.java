import java.util.Comparator;

/**
 * Base of the column sorters: holds the column to compare and the direction, which the table sets
 * before each sort of its row Vectors.
 */
public abstract class ColumnSorter implements Comparator
    {
    protected int     colIndex  = 0;
    protected boolean ascending = true;


public void setColIndex( int column )
    {
    this.colIndex = column;
    }


public int getColIndex()
    {
    return colIndex;
    }


public void setOrder( boolean ascending )
    {
    this.ascending = ascending;
    }


public boolean getOrder()
    {
    return ascending;
    }


    } // end of class ColumnSorter
