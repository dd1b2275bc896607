import java.awt.Component;

import javax.swing.JTable;

/**
 * Header renderer for images in a column.  Subclasses TableHeaderRenderer
 * to ensure that the header is rendered properly.
 *
 * @see     TableHeaderRenderer
 */
class ImageHeaderRenderer extends TableHeaderRenderer {

    /**
     * Creates the header renderer.
     */
    public ImageHeaderRenderer() {
        // Adds no state of its own.
        super();
     }

	/**
     * Delegates to the superclass header renderer.
     *
	 * @param   table Table to render header for.
	 * @param   value Header value.
	 * @param   selected True if selected.
	 * @param   focused True if focused.
	 * @param   row Row of the header.
	 * @param   column Column of the header.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable  table,
	    									       Object  value,
		    								       boolean selected,
			    						           boolean focused,
				    					           int     row,
					    				           int     column) {
        // Passes every argument through unchanged, so image columns render their headers exactly
        // as TableHeaderRenderer does.
        return super.getTableCellRendererComponent(table,
		    								       value,
			    							       selected,
				    						       focused,
				    						       row,
					    					       column);
	}
}  // class ImageHeaderRenderer
