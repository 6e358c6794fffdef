// Stand-in for jsoup's Jsoup entry point, handing on to org.jsoup.
package h.b.a;

import h.b.c.h_2;
import h.b.d.D;

import java.io.IOException;
import java.io.InputStream;

import org.jsoup.Jsoup;

public final class b_2 {

    public static h_2 a(InputStream in, String charset, String baseUri, D parser) throws IOException {
        return new h_2(Jsoup.parse(in, charset, baseUri, parser.parser));
    }
}
