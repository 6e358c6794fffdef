// Stand-in for jsoup's Element, handing on to org.jsoup.
package h.b.c;

import h.b.d.Tag;
import h.b.e.Elements;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class k {

    public final Element element;
    /** The parent, null at the root. */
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

    public Elements j(String css) {
        return new Elements(element.select(css));
    }

    public Elements i(String tagName) {
        return new Elements(element.getElementsByTag(tagName));
    }

    public String y() {
        return element.text();
    }

    public String v() {
        return element.html();
    }

    public boolean f() {
        return element.attributesSize() > 0;
    }

    public Attributes a() {
        return new Attributes(element.attributes());
    }
}
