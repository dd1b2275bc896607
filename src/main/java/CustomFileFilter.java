/*
 * Decides which entries a file chooser lists and builds the label it shows for them. accept
 * matches a file's lowercased name against the stored extensions, and getDescription joins the
 * extensions in the order they were added.
 */
import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that lists folders and the files ending in one of the added extensions,
 * ignoring case.
 */
public class CustomFileFilter extends FileFilter
    {
    private ArrayList extensions = new ArrayList();


    public void addExtension( String extension )
        {
        extensions.add( extension.toLowerCase() );
        }


    public boolean accept( File file )
        {
        // Folders always pass, so the user can still open them and browse into them.
        if ( file.isDirectory() )
            return true;

        String name = file.getName().toLowerCase();
        for ( int i = 0; i < extensions.size(); i++ )
            {
            // The dot is prepended, so "mp3" matches "a.MP3" but not "amp3"; for "song.MP3", the
            // name is lowercased to "song.mp3", which ends with ".mp3".
            if ( name.endsWith( "." + extensions.get( i ) ) )
                return true;
            }

        return false;
        }


    public String getDescription()
        {
        StringBuffer description = new StringBuffer();
        for ( int i = 0; i < extensions.size(); i++ )
            {
            description.append( ( i == 0 ? "*." : ", *." ) + extensions.get( i ) );
            }

        return description.toString();
        }

    }
