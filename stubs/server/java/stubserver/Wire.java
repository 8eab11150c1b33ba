// Stand-in support for the server stand-in (StubServer): reads request parameters (query string,
// urlencoded form; OkHttp multipart/form-data through okhttp's MultipartReader, a JSON object through
// org.json), writes JSON through org.json, builds a minimal PDF.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

final class Wire {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private Wire() {
    }

    /** The query parameters and the body's fields of a request, whatever its content type. */
    static Map<String, String> params(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String raw = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = raw.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            try (MultipartReader parts = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())),
                    MediaType.get(raw).parameter("boundary"))) {
                for (MultipartReader.Part part; (part = parts.nextPart()) != null; ) {
                    Matcher name = NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                    if (name.find()) p.put(name.group(1), part.body().readUtf8());
                }
            }
        } else if (type.startsWith("application/json")) {
            JSONObject json = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                p.put(key, json.getString(key));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String query(Map<String, ?> m) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, ?> e : m.entrySet()) {
            b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return b.toString();
    }

    /** A one-page PDF showing the given line, with a correct cross-reference table. */
    static byte[] pdf(String line) {
        // Parentheses and backslashes are dropped from the line rather than escaped as PDF writers
        // do, and characters outside ISO-8859-1 turn into '?' when the bytes are written, so the
        // page text can differ from the title or check point.
        String text = "BT /F1 18 Tf 72 770 Td (" + line.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {
                "<</Type/Catalog/Pages 2 0 R>>",
                "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            // Offsets are taken from the builder's length in chars; these equal byte offsets only
            // because ISO-8859-1 writes one byte per char.
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
