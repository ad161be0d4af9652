/*
 * Jackson deserializer that turns the JSON text into a BackupEventType by its exact constant name;
 * BackupEvent applies it to its type field and getter.
 */
package com.dornerel.backbox.core.backup.commons;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

//jsonDeserializer for BackupEventType
public class EventTypeDeserializer extends JsonDeserializer<BackupEventType> {

    /**
     * valueOf is case-sensitive, so "STARTED" works, while "started" throws
     * IllegalArgumentException.
     */
    @Override
    public BackupEventType deserialize(JsonParser jp, DeserializationContext dc) throws IOException,
            JsonProcessingException {
        return BackupEventType.valueOf(jp.getText());
    }
}
