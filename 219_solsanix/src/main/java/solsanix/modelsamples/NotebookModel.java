package solsanix.modelsamples;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.DatasetModelExecutionContext;
import com.meltatra.jato.model.DatasetModelExecutionContextImpl;
import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.InsertingModel;
import com.meltatra.jato.model.InvalidContextException;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ModelOperationGroup;
import com.meltatra.jato.model.RetrievingModel;
import com.meltatra.jato.model.custom.CustomFieldDescriptor;
import com.meltatra.jato.model.custom.SimpleCustomModel;
import com.meltatra.jato.util.NonSyncStringBuffer;

import java.util.Date;

/**
 * NotebookModel is an example of a CustomModel that keeps an archive
 * of notes entered for a context.
 */
public class NotebookModel extends SimpleCustomModel
    implements ExecutingModel, RetrievingModel, InsertingModel {

    /**
     * Schema definitions
     */
    public static final String FIELD_ID = "id";
    /**
     * NotebookEntryView also uses context and note as its child names.
     */
    public static final String FIELD_DATE_TIME = "dateTime";
    public static final String FIELD_CONTEXT = "context";
    public static final String FIELD_NOTE = "note";

    public NotebookModel() {
        /**
         * Set the schema explicitly in the constructor.
         */
        setFieldGroup(Fields_Schema);

        /**
         * Sets the (empty) operation group of this model
         */

        setOperationGroup(operations);
        setUseDefaultValues(false);
        
        // Each instance carries a named archive context alongside the default one. insert,
        // retrieve and createHtmlDocument all select it by name.
        addContext(ARCHIVE_CONTEXT);
    }

    /**
     * Resets the default context whenever the model is attached to a
     * new request.
     */
    public void setRequestContext(RequestContext requestContext) {
        try {
            /**
             * select the default context first, then clear the active
             * data
             */
            selectDefaultContext();
            // Clearing after selecting the default context empties only the entry data and leaves
            // archived rows in place, so each request starts with blank entry fields.
            clear();
        } catch (InvalidContextException ic){
            //this is ok if this method is called prior to the setting
            //of the context
        }
    }

    /**
     * retrieve is implemented so that the user can jump off the page
     * without being forced to enter a new insertion to keep the order
     * of operation consistent.
     */
    public Object retrieve(ModelExecutionContext mCtx)
        throws ModelControlException {
        
        try {            
            // Selecting the archive here means later reads show archived notes rather than the
            // entry fields.
            selectContext(ARCHIVE_CONTEXT);
            /**
             * for dataset contexts, position the model at the
             * requested pagination offset
             */
            if (mCtx != null && mCtx instanceof DatasetModelExecutionContext) {

                // The offset is applied only for dataset contexts. A null or plain context leaves
                // the location unchanged.
                final int offset =
                    DatasetModelExecutionContextImpl.calculatePaginationOffset(this,
                                                                               (DatasetModelExecutionContext)mCtx);
                setLocationOffset(offset);
            }
            return null;
        } catch (InvalidContextException ice) {
            throw new ModelControlException("unexpected failure selecting context=" + ARCHIVE_CONTEXT, ice);
        }
    }

    /**
     * insert copies the note and context entered in the default
     * context into a new row of the archive context
     */
    public Object insert(ModelExecutionContext mCtx)
        throws ModelControlException {
        
        try {
            selectDefaultContext();
            first();
            // The entered values are read before clear(), which discards them from the default
            // context.
            String noteContext = (String)this.getValue(FIELD_CONTEXT);
            String note = (String)this.getValue(FIELD_NOTE);
            
            clear();
            selectContext(ARCHIVE_CONTEXT);
            // The archive grows by one row each time, and the cursor moves to the new last row.
            setSize(getSize() + 1);
            last();
            // The id is the location plus one. With zero-based locations, the fourth archived note
            // gets id 4.
            setValue(FIELD_ID, new Integer(getLocation() + 1));
            setValue(FIELD_DATE_TIME, new Date());
            setValue(FIELD_CONTEXT, noteContext);
            setValue(FIELD_NOTE, note);
            // Switching back leaves the model on the now empty default context for the entry view.
            selectDefaultContext();
            
            return null;
        } catch (InvalidContextException ice) {
            /**
             * this shouldn't happen, it would if the schema was
             * tampered with
             */
            throw new ModelControlException("unexpected exception reached", ice);
        }
    }


    /**
     * this model does not support operations
     */
     public Object execute(ModelExecutionContext mCtx)
        throws ModelControlException {
        // This always throws, since the operation group is empty.
        throw new ModelControlException("this model does not support operations");
     }     

    /*
     * Renders all notes of the archive context as an HTML table.
     */
    public String createHtmlDocument() throws ModelControlException {
        
        NonSyncStringBuffer htmlResponse = new NonSyncStringBuffer("<html><table border=\"1\" cellspacing=\"1\" cellpadding=\"5\" bgcolor=\"#FFFFCC\">");
        
        try {
            selectContext(ARCHIVE_CONTEXT);
            /**
             * set the cursor before the first record and drive
             * forward through the data
             */
            beforeFirst();
            // With an empty archive the loop never runs, and the result is an empty table.
            while (next()) {
                htmlResponse.append("<tr>");
                htmlResponse.append("<td align=\"top\">" + this.getValue(FIELD_ID) + "</td>");
                htmlResponse.append("<td align=\"top\">" + this.getValue(FIELD_DATE_TIME) + "</td>");
                // id and dateTime are set by insert, while context and note come from user input
                // and are escaped.
                htmlResponse.append("<td align=\"top\">" + escapeHtml(this.getValue(FIELD_CONTEXT)) + "</td>");
                htmlResponse.append("<td align=\"top\"><pre>" + escapeHtml(this.getValue(FIELD_NOTE)) + "</pre></td>");
                htmlResponse.append("</tr>");
            }
        } catch (InvalidContextException ice) {
            throw new ModelControlException("unexpected failure selecting context=" + ARCHIVE_CONTEXT, ice);
        }

        // finally, append the terminating tags and return the contents
        return htmlResponse.append("</table></html>").toString();
    }

    // escapes user-entered text before it is written into the HTML document
    private static String escapeHtml(Object value) {
        // A null value becomes the text "null". For example, a<b"c becomes a&lt;b&quot;c.
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
    /**
     * Schema Field names and descriptions that correspond to the
     * underlying data elements
     */
    public static ModelFieldGroup Fields_Schema = new ModelFieldGroup();

    public static ModelOperationGroup operations;
    
    static {
        /**
         * Add some fields that can be used by the model.
         */

        CustomFieldDescriptor id_Descriptor = new CustomFieldDescriptor();
        id_Descriptor.setName(FIELD_ID);

        CustomFieldDescriptor dateTime_Descriptor = new CustomFieldDescriptor();
        dateTime_Descriptor.setName(FIELD_DATE_TIME);

        CustomFieldDescriptor context_Descriptor = new CustomFieldDescriptor();
        context_Descriptor.setName(FIELD_CONTEXT);

        CustomFieldDescriptor note_Descriptor = new CustomFieldDescriptor();
        note_Descriptor.setName(FIELD_NOTE);

        Fields_Schema.addFieldDescriptor(id_Descriptor);
        Fields_Schema.addFieldDescriptor(dateTime_Descriptor);
        Fields_Schema.addFieldDescriptor(context_Descriptor);
        Fields_Schema.addFieldDescriptor(note_Descriptor);

        /* there are no operations for this model */
        operations = new ModelOperationGroup();
    }
    
    /**
     * This is a compile-time constant, so the constructor and the methods above can use it despite
     * its later declaration.
     */
    public static final String ARCHIVE_CONTEXT = "archive";
}
