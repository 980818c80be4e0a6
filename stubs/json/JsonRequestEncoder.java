// Stand-in for the data-transport JSON encoder: writes maps, lists, strings, numbers, booleans and null as JSON.
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import encoding.EncodeException;

public final class JsonRequestEncoder {

    /** Writes the body as JSON to the writer and flushes it; other value types throw EncodeException. */
    public void encode(Object body, Writer writer) throws EncodeException, IOException {
        JsonWriter json = new JsonWriter(writer);
        write(json, body);
        json.flush();
    }

    private static void write(JsonWriter json, Object value) throws EncodeException, IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.name(String.valueOf(entry.getKey()));
                write(json, entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(json, item);
            }
            json.endArray();
        } else {
            // Plain Java arrays throw here, as they are not Iterable, while the data-transport
            // JSON encoder writes them as JSON arrays.
            throw new EncodeException("No JSON form for " + value.getClass().getName());
        }
    }
}
