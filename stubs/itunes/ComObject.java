/*
 * Stand-in for iTunes and its COM interface: the one in-memory "iTunes.Application" that the
 * JACOB and Jawin stand-ins reach. It is read at first use from an "iTunes Music Library.xml"
 * plist, named by the system property itunes.library (default
 * stubs/library/iTunes Music Library.xml); a relative Location resolves against its folder.
 */
package itunes;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An object of the in-memory iTunes (application, track, playlist, source, artwork, browser
 * window or collection): properties by COM name, and the methods iTunes gives behaviour to.
 */
public class ComObject {

	private static final String TEXTS = "Name Artist Album Composer Genre Grouping Comment KindAsString EQ Location";
	private static final String NUMBERS = "Size Year TrackNumber TrackCount DiscNumber DiscCount BitRate SampleRate BPM Rating PlayedCount VolumeAdjustment";
	/** Plist keys (without spaces) whose COM property is named otherwise. */
	private static final Map<String, String> RENAMED = Map.of("Comments", "Comment", "Kind", "KindAsString",
			"PlayCount", "PlayedCount", "PlayDateUTC", "PlayedDate", "Equalizer", "EQ", "TrackID", "trackID");
	/** Fields of Search: all, visible, artists, albums, composers, song names. */
	private static final String[] SEARCH = { "Name Artist Album Composer Genre", "Name Artist Album Composer Genre",
			"Artist", "Album", "Composer", "Name" };

	private static ComObject app;

	private final Map<String, Object> properties = new HashMap<>();
	/** Members: a collection's items, a playlist's tracks, a source's playlists, a track's artwork. */
	private List<ComObject> items = new ArrayList<>();

	/** The object of a prog id; "iTunes.Application" is the only one. */
	public static synchronized ComObject create(String progId) {
		if (!"iTunes.Application".equals(progId))
			throw new IllegalArgumentException("Invalid class string: " + progId);
		if (app == null)
			try {
				app = load(new File(System.getProperty("itunes.library", "stubs/library/iTunes Music Library.xml")));
			} catch (Exception e) {
				throw new IllegalStateException("iTunes library not readable", e);
			}
		return app;
	}

	/** Gets a property or calls a method. */
	public Object call(String name, Object... args) {
		ComObject source = (ComObject) app.properties.get("LibrarySource");
		switch (name) {
		case "Count":
			return items.size();
		case "Item":
		case "ItemByPlayOrder":
			return items.get((Integer) args[0] - 1);
		case "Tracks":
		case "Playlists":
		case "Artwork":
			return collection(items);
		case "PlayOrderIndex":
			return ((ComObject) properties.get("Playlist")).items.indexOf(this) + 1;
		case "Play":
			if (this != app) {
				app.properties.put("CurrentTrack", this);
				app.properties.put("CurrentPlaylist", properties.get("Playlist"));
			}
			return state(1);
		case "Resume":
			return state(1);
		case "Pause":
		case "Stop":
			return state(0);
		case "PlayPause":
			return state(app.properties.get("PlayerState").equals(1) ? 0 : 1);
		case "FastForward":
			return state(2);
		case "Rewind":
			return state(3);
		case "BackTrack":
			app.properties.put("PlayerPosition", 0);
			return null;
		case "NextTrack":
		case "PreviousTrack":
			List<ComObject> playing = ((ComObject) app.properties.get("CurrentPlaylist")).items;
			int i = playing.indexOf(app.properties.get("CurrentTrack")) + (name.equals("NextTrack") ? 1 : -1);
			if (app.properties.get("CurrentTrack") != null && i >= 0 && i < playing.size())
				app.properties.put("CurrentTrack", playing.get(i));
			return null;
		case "PlayFile":
			for (ComObject t : ((ComObject) app.properties.get("LibraryPlaylist")).items)
				if (args[0].equals(t.properties.get("Location")))
					return t.call("Play");
			return null;
		// OpenURL only records the URL and sets the player state to playing here; iTunes itself
		// would open and play the stream.
		case "OpenURL":
			app.properties.put("CurrentStreamURL", args[0]);
			return state(1);
		case "CreatePlaylist":
			ComObject list = new ComObject();
			list.properties.put("Name", args[0]);
			list.properties.put("playlistID", 0);
			source.items.add(list);
			return list;
		case "Delete":
			for (ComObject s : source.items)
				s.items.remove(this);
			return null;
		case "Search":
			List<ComObject> found = new ArrayList<>();
			for (ComObject t : items)
				for (String f : SEARCH[(Integer) args[1]].split(" "))
					if (((String) t.properties.get(f)).toLowerCase().contains(((String) args[0]).toLowerCase())) {
						found.add(t);
						break;
					}
			return found.isEmpty() ? null : collection(found);
		case "SaveArtworkToFile":
			try {
				Files.copy(Paths.get((String) properties.get("File")), Paths.get((String) args[0]), StandardCopyOption.REPLACE_EXISTING);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return null;
		// These three do nothing here and return null, whereas iTunes updates the iPod, opens the
		// store's home page or quits.
		case "UpdateIPod":
		case "GotoMusicStoreHomePage":
		case "Quit":
			return null;
		}
		if (!properties.containsKey(name))
			throw new IllegalArgumentException("Unknown name: " + name);
		return properties.get(name);
	}

	/** Sets a property; SoundVolume takes 0 to 100. */
	public void put(String name, Object value) {
		if (!properties.containsKey(name) || name.equals("SoundVolume") && ((Integer) value < 0 || (Integer) value > 100))
			throw new IllegalArgumentException("Invalid value of " + name + ": " + value);
		properties.put(name, value);
	}

	private static Object state(int playerState) {
		app.properties.put("PlayerState", playerState);
		return null;
	}

	private static ComObject collection(List<ComObject> items) {
		ComObject c = new ComObject();
		c.items = items;
		return c;
	}

	@SuppressWarnings("unchecked")
	private static ComObject load(File file) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Map<String, Object> plist = (Map<String, Object>) value(
				children(factory.newDocumentBuilder().parse(file).getDocumentElement()).get(0));
		URI folder = file.getAbsoluteFile().getParentFile().toURI();
		ComObject itunes = new ComObject(), library = new ComObject(), source = new ComObject(), window = new ComObject();
		library.properties.put("Name", "Library");
		library.properties.put("playlistID", 0);
		source.properties.put("Name", "Library");
		source.items.add(library);
		Map<Object, ComObject> byId = new HashMap<>();
		for (Object o : ((Map<String, Object>) plist.get("Tracks")).values()) {
			ComObject t = new ComObject();
			for (String n : TEXTS.split(" "))
				t.properties.put(n, "");
			for (String n : NUMBERS.split(" "))
				t.properties.put(n, 0);
			t.properties.put("Compilation", false);
			t.properties.put("PlayedDate", null);
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
				String key = e.getKey().replace(" ", "");
				t.properties.put(RENAMED.getOrDefault(key, key), e.getValue());
			}
			int seconds = (Integer) t.properties.getOrDefault("TotalTime", 0) / 1000;
			t.properties.put("Time", seconds < 3600 ? String.format("%d:%02d", seconds / 60, seconds % 60)
					: String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
			if (!t.properties.get("Location").equals(""))
				t.properties.put("Location", path(folder, (String) t.properties.get("Location")));
			if (t.properties.containsKey("ArtworkFile")) {
				ComObject art = new ComObject();
				String image = path(folder, (String) t.properties.get("ArtworkFile"));
				art.properties.put("File", image);
				art.properties.put("Format", image.endsWith(".jpg") ? 1 : image.endsWith(".png") ? 2 : image.endsWith(".bmp") ? 3 : 0);
				t.items.add(art);
			}
			t.properties.put("TrackDatabaseID", t.properties.get("trackID"));
			t.properties.put("Playlist", library);
			library.items.add(t);
			byId.put(t.properties.get("trackID"), t);
		}
		for (Object o : (List<Object>) plist.get("Playlists")) {
			Map<String, Object> d = (Map<String, Object>) o;
			ComObject list = library;
			if (!d.containsKey("Master")) {
				list = new ComObject();
				source.items.add(list);
				for (Object item : (List<Object>) d.getOrDefault("Playlist Items", List.of()))
					list.items.add(byId.get(((Map<String, Object>) item).get("Track ID")));
			}
			list.properties.put("Name", d.get("Name"));
			list.properties.put("playlistID", d.get("Playlist ID"));
		}
		for (ComObject t : library.items)
			t.properties.put("playlistID", library.properties.get("playlistID"));
		window.properties.put("Minimized", false);
		window.properties.put("Maximized", false);
		window.properties.put("Visible", true);
		window.properties.put("SelectedPlaylist", library);
		itunes.properties.put("LibraryPlaylist", library);
		itunes.properties.put("LibrarySource", source);
		itunes.properties.put("CurrentPlaylist", library);
		itunes.properties.put("CurrentTrack", null);
		itunes.properties.put("CurrentStreamURL", "");
		itunes.properties.put("SoundVolume", 100);
		itunes.properties.put("PlayerState", 0);
		itunes.properties.put("PlayerPosition", 0);
		itunes.properties.put("BrowserWindow", window);
		return itunes;
	}

	/** A file URL ("file://localhost/..." or relative to the library folder) as a path. */
	private static String path(URI folder, String url) {
		return new File(folder.resolve(url.replace("//localhost/", "///"))).getPath();
	}

	/** A plist value: dict as a map, array as a list, integer, date, boolean or text. */
	private static Object value(Element e) {
		String text = e.getTextContent().trim();
		switch (e.getTagName()) {
		case "dict":
			Map<String, Object> map = new LinkedHashMap<>();
			List<Element> c = children(e);
			for (int i = 0; i + 1 < c.size(); i += 2)
				map.put(c.get(i).getTextContent(), value(c.get(i + 1)));
			return map;
		case "array":
			List<Object> list = new ArrayList<>();
			for (Element child : children(e))
				list.add(value(child));
			return list;
		case "integer":
			return (int) Long.parseLong(text);
		case "date":
			return Date.from(Instant.parse(text));
		case "true":
		case "false":
			return Boolean.valueOf(e.getTagName());
		default:
			return text;
		}
	}

	private static List<Element> children(Element e) {
		List<Element> list = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				list.add((Element) n);
		return list;
	}
}
