// Stand-in for jsoup's Element, handing on to org.jsoup.
package h.b.c;

import h.b.d.Tag;
import h.b.e.Elements;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class k {

    /** The jsoup element this wraps. */
    public final Element element;
    /** The parent element, null at the root. */
    public k a;
    public Tag d_4;

    public k(Element element) {
        this.element = element;
        d_4 = new Tag(element.tagName());
        Element parent = element.parent();
        if (parent != null) {
            a = parent instanceof Document ? new h_2((Document) parent) : new k(parent);
        }
    }

    /** Selects descendants (and this element) matching the CSS query. */
    public Elements j(String css) {
        return new Elements(element.select(css));
    }

    /** Descendants (and this element) with the tag name. */
    public Elements i(String tagName) {
        return new Elements(element.getElementsByTag(tagName));
    }

    /** Combined, normalized text. */
    public String y() {
        return element.text();
    }

    /** Inner HTML. */
    public String v() {
        return element.html();
    }

    /** Whether the element has any attributes. */
    public boolean f() {
        return element.attributesSize() > 0;
    }

    public Attributes a() {
        return new Attributes(element.attributes());
    }
}
