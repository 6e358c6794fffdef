// Stand-in for jsoup's Document, handing on to org.jsoup.
package h.b.c;

import org.jsoup.nodes.Document;

public class h_2 extends k {

    public h_2(Document document) {
        super(document);
    }

    public k A() {
        return new k(((Document) element).body());
    }
}
