/**
 * <p>Fills the placeholders of a text template, such as the mail templates of Emailer.</p>
 */
public final class Template {

    /**
     * Replaces every occurrence of the tag in the template with the value. The tag is taken
     * literally, e.g. "&lt;userid&gt;" or "\n".
     *
     * @param   template Text holding the tags.
     * @param   tag Tag to replace.
     * @param   value Text that takes the place of the tag.
     *
     * @return  the template with each tag replaced.
     */
    public static String getFromTemplate(String template, String tag, String value) {
        return template.replace(tag, value);
    }
}
