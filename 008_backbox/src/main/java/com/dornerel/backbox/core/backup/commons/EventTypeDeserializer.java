package com.dornerel.backbox.core.backup.commons;

import java.io.IOException;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

//jsonDeserializer for BackupEventType
public class EventTypeDeserializer extends JsonDeserializer<BackupEventType> {

    @Override
    public BackupEventType deserialize(JsonParser jp, DeserializationContext dc) throws IOException,
            JsonProcessingException {
        // valueOf needs the exact constant name. Unknown or differently cased text throws
        // IllegalArgumentException.
        return BackupEventType.valueOf(jp.getText());
    }
}
