// Stand-in for ArcGIS Runtime for Android 10.x com.esri.core.tasks.ags.na.NAMessage, a message of
// the solver (not served by any registry).
package com.esri.core.tasks.ags.na;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class NAMessage {
    int type;
    String description;

    /** Reads one message ({type, description}) up to its closing brace. */
    public static NAMessage fromJson(JsonParser jp) throws IOException {
        NAMessage message = new NAMessage();
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String name = jp.getCurrentName();
            jp.nextToken();
            if ("type".equals(name)) {
                message.type = jp.getIntValue();
            } else if ("description".equals(name)) {
                message.description = jp.getText();
            } else {
                jp.skipChildren();
            }
        }
        return message;
    }
}
