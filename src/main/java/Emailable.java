//
// Something that can mail itself: EmailDialog sends through it when it has no message of its own.
//
public interface Emailable {
	public boolean email(String from, String to, String title);
}
