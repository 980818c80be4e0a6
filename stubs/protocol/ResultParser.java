// Stand-in for the data-transport response parser: reads "delayMillis" from the JSON response body.
package protocol;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.BufferedReader;
import java.io.IOException;

public final class ResultParser {

    /** The key may hold a number or a numeric string; a body without it throws IOException. */
    public static UploadResult parse(BufferedReader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("delayMillis")) {
                long delayMillis = json.peek() == JsonToken.STRING
                        ? Long.parseLong(json.nextString()) : json.nextLong();
                return new UploadResult(delayMillis);
            }
            json.skipValue();
        }
        throw new IOException("No delayMillis in the response");
    }
}
