package util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The parameters of a URI query (name=value pairs joined by &amp;, values URL-decoded); the first of a name wins. */
public final class QueryParams {
    private final Map<String, String> values = new HashMap<>();

    public QueryParams(String query) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].isEmpty()) continue;
            values.putIfAbsent(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1].replace("+", "%2B"), StandardCharsets.UTF_8) : "");
        }
    }

    public String get(String name) {
        return values.get(name);
    }
}
