import com.renvenia.jcontroller.IITTrack;
import com.renvenia.jcontroller.IITTrackCollection;

/**
 * Song Details of the selected row of the track table: the TracksDialog opened at that row, whose
 * Previous and Next buttons step through the table's numberOfTracks rows.
 */
public class SongDetailsDialog extends TracksDialog 
{
	public SongDetailsDialog(MyReports myReports, String title, int rowNumber, 
	   int numberOfTracks, IITTrack track, IITTrackCollection tracks, String[] headings) 
	{
		super(myReports, title, null, null, null, track, tracks, headings, rowNumber, 
		      numberOfTracks);
	} //--- constructor
}
