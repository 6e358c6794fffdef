// Stand-in for jsoup's Attributes, handing on to org.jsoup.
package h.b.c;

public class Attributes {

    private final org.jsoup.nodes.Attributes attributes;

    public Attributes(org.jsoup.nodes.Attributes attributes) {
        this.attributes = attributes;
    }

    /** The value of key, "" when absent. */
    public String c(String key) {
        return attributes.get(key);
    }
}
