package samplecomponents.stylizedDate;

import com.meltatra.jato.view.BasicDisplayField;
import com.meltatra.jato.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A custom component: a date field written in the style MM/dd/yyyy, holding a Date.
 */
public class StylizedDateView extends BasicDisplayField {

    public static final String STYLE = "MM/dd/yyyy";

    public StylizedDateView(View parent, String name) {
        super(parent, name);
    }

    /** Takes a Date, or text in the field's style (empty text for no date). */
    public void setValue(Object value) {
        if (value instanceof String) {
            String text = ((String) value).trim();
            try {
                value = text.length() == 0 ? null : new SimpleDateFormat(STYLE).parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date in the style " + STYLE + ": " + text, e);
            }
        }
        super.setValue(value);
    }
}
