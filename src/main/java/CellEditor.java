/*
 * Serves as a JTable cell editor that plays the song named in a cell instead of editing it. When
 * editing starts on a cell holding a filename, the cell's row and the name go to the MyReports
 * object's playSongOnThread method. The remaining editor methods accept every edit and stop
 * request and keep added listeners in a list. Nested thread classes launch a location through
 * Tools.launchIE, or show a status dialog while iTunesController plays a file and then dispose of
 * it.
 */
import com.renvenia.jcontroller.iTunesController;

import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class CellEditor implements TableCellEditor
    {
    private Component      cvalue         = null;
    private ArrayList      listeners      = new ArrayList();
    private MyReports      myReports      = null;


    public CellEditor()
        {
        return;
        }


    /**
     * Only this constructor sets myReports; getTableCellEditorComponent calls it whenever a
     * non-null value arrives, so the no-argument form suits only cells that hold null.
     */
    public CellEditor( MyReports reports )
        {
        this.myReports = reports;

        return;
        }


    public Component getTableCellEditorComponent(
                        JTable table, Object value, boolean isSelected, int row, int column )
        {
        // The cell value has to be a String or null; any other type throws ClassCastException
        // here.
        String newFilename = (String) value;
        if ( newFilename != null )
            {
            myReports.playSongOnThread( newFilename, row, false, false );
            }

        // With no editor component returned, JTable ends the edit at once, so a click only starts
        // playback and the cell is never changed.
        return null;
        }


    public boolean isCellEditable( EventObject event )
        {
        return true;
        }


    public boolean shouldSelectCell( EventObject event )
        {
        return false;
        }


    public Object getCellEditorValue()
        {
        return cvalue;
        }


    public boolean stopCellEditing()
        {
        return true;
        }


    public void cancelCellEditing()
        {
        }


    public void addCellEditorListener( CellEditorListener cl )
        {
        listeners.add( cl );
        }


    public void removeCellEditorListener( CellEditorListener cl )
        {
        listeners.remove( cl );
        }


    /**
    *   Launches IE on another thread.
     */
    static class LaunchThread extends Thread
        {
        private final CellEditor cellEditor;
        private String location = null;

        public LaunchThread( CellEditor cellEditor, String location )
            {
            this.cellEditor = cellEditor;
            this.location = location;
            }

        public void run()
            {
            boolean result = false;

            // Blocks this thread until launchIE returns, then prints the result to standard
            // output.
            result = Tools.launchIE( location );

            System.out.println( "-result: " + result );
            return;
            }

        }


    /**
    *   Opens iTunes to play the media file (song).
     */
    class PlayFileThread extends Thread
        {
        private boolean result   = false;
        private String location = null;

        public PlayFileThread( String location )
            {
            this.location = location;
            }

        public void run()
            {
            StatusDialog sdialog = null;

            try
                {
                //    Make a temporary message dialog to show playing with iTunes.
                sdialog = StatusDialog.showStatusDialog
                        (   myReports, "Play Using iTunes",
                            "One moment please.  Launching iTunes to play the file..." );
                sdialog.setAdditionalMessage2( location );

                iTunesController.playFile( location );
                result = true;
                }
            catch ( Exception e )
                {
                }

            if ( sdialog != null )
                {
                sdialog.dispose();
                sdialog = null;
                }

            return;
            }

        /**
         * True only when playFile returned without throwing, so it is meaningful once run has
         * finished.
         */
        public boolean getResult()  {  return result;  }
        }

    }
