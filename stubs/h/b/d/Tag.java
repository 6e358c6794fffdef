// Stand-in for jsoup's Tag: just the tag name as the parser keeps it.
package h.b.d;

public class Tag {

    /** The tag name, e.g. "dc:creator". */
    public final String i;

    public Tag(String name) {
        i = name;
    }
}
