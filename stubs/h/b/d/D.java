// Stand-in for jsoup's Parser, handing on to org.jsoup.
package h.b.d;

import h.b.c.h_2;

import org.jsoup.parser.Parser;

public class D {

    public final Parser parser;

    private D(Parser parser) {
        this.parser = parser;
    }

    public static D a() {
        return new D(Parser.htmlParser());
    }

    public static D c() {
        return new D(Parser.xmlParser());
    }

    public h_2 a(String html, String baseUri) {
        return new h_2(parser.parseInput(html, baseUri));
    }
}
