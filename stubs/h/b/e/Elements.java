// Stand-in for jsoup's Elements, handing on to org.jsoup.
package h.b.e;

import h.b.c.k;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;

public class Elements extends ArrayList<k> {

    public Elements(List<Element> elements) {
        for (Element element : elements) {
            add(new k(element));
        }
    }

    private org.jsoup.select.Elements jsoup() {
        org.jsoup.select.Elements elements = new org.jsoup.select.Elements();
        for (k el : this) {
            elements.add(el.element);
        }
        return elements;
    }

    /** Selects matches of the CSS query under each of these elements, without duplicates. */
    public Elements b(String css) {
        return new Elements(jsoup().select(css));
    }

    public k first() {
        return isEmpty() ? null : get(0);
    }

    public void remove() {
        jsoup().remove();
    }
}
