package solsanix.module1;

import com.meltatra.jato.model.ExecutingModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.ModelExecutionContext;
import com.meltatra.jato.model.ModelFieldGroup;
import com.meltatra.jato.model.ModelOperationGroup;
import com.meltatra.jato.model.RetrievingModel;
import com.meltatra.jato.model.custom.CustomFieldDescriptor;
import com.meltatra.jato.model.custom.CustomOperationDescriptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * This is a dynamic model -- all of whose content is provided at run-time.  
 * <p>
 * When the 'retrieve' operation is executed, the 'retrieve' method populates this model 
 * with one row per TCP connection listed by the netstat command.
 */
public class NetstatModel extends com.meltatra.jato.model.custom.SimpleCustomModel implements ExecutingModel,RetrievingModel {
  //
  // The applicable fields in this model, and the name of each:

	public static final String FIELD_LOCAL_ADDRESS = "local_address";
	public static final String FIELD_LOCAL_PORT = "local_port";
	public static final String FIELD_FOREIGN_ADDRESS = "foreign_address";
	public static final String FIELD_FOREIGN_PORT = "foreign_port";
	public static final String FIELD_STATE = "state";
  //
  // Here are the field descriptors.  
  //
		public static ModelFieldGroup Fields_Schema = new ModelFieldGroup();
		public static ModelOperationGroup operations;
	static {
		CustomFieldDescriptor local_address_Descriptor = new CustomFieldDescriptor();
		local_address_Descriptor.setName(FIELD_LOCAL_ADDRESS);
		CustomFieldDescriptor local_port_Descriptor = new CustomFieldDescriptor();
		local_port_Descriptor.setName(FIELD_LOCAL_PORT);
		CustomFieldDescriptor foreign_address_Descriptor = new CustomFieldDescriptor();
		foreign_address_Descriptor.setName(FIELD_FOREIGN_ADDRESS);
		CustomFieldDescriptor foreign_port_Descriptor = new CustomFieldDescriptor();
		foreign_port_Descriptor.setName(FIELD_FOREIGN_PORT);
		CustomFieldDescriptor state_Descriptor = new CustomFieldDescriptor();
		state_Descriptor.setName(FIELD_STATE);

	// Add field descriptors
		Fields_Schema.addFieldDescriptor(local_address_Descriptor);
		Fields_Schema.addFieldDescriptor(local_port_Descriptor);
		Fields_Schema.addFieldDescriptor(foreign_address_Descriptor);
		Fields_Schema.addFieldDescriptor(foreign_port_Descriptor);
		Fields_Schema.addFieldDescriptor(state_Descriptor);

	// initialize operations supported by this Model
		operations = new ModelOperationGroup();

	}

  /**
   * Creates a new instance of 'NetstatModel'.
   *
   */
  public NetstatModel() {
    super();
    setFieldGroup(Fields_Schema);
		setOperationGroup(operations);
  }

  
  /**
   * Invokes the named operation on this model; only 'retrieve' is supported.
   *
   * @param context the context within which the operation is being invoked
   *
   * @return the result of the execution of the operation
   *
   * @exception ModelControlException An error occurred while attempting to invoke the operation
   */
  public Object execute(ModelExecutionContext context)
			 throws ModelControlException {
    // A null context, or a null or blank operation name, falls back to the default operation name.
    // If there is no default either, execution stops below.
    String operationName = null;
    if(context == null ||
       context.getOperationName() == null ||
       context.getOperationName().trim().length() == 0) {
	operationName = getDefaultOperationName();
    } else {
	operationName = context.getOperationName();
    } // if
    if(operationName == null) {
	throw new ModelControlException("A null or blank operation name was " +
					"provided but no default operation name " +
					"has been set");
    } // if
    // look up operation details
    CustomOperationDescriptor operation =
	getOperationGroup()
	    .getOperationDescriptor(operationName);
    // "retrieve" is served only when no descriptor is registered under that name. The operation
    // group built in the static block is empty, so any operation that is registered there ends at
    // the final throw.
    if(operation == null) {
        if(!operationName.equals("retrieve")) {
	    throw new ModelControlException(
			    "this model does not support operations");
        } // if
        return retrieve(context);
    } // if
    throw new ModelControlException("this model does not support operations");
  } // method

  /**
   * Invoked to populate this model.
   *
   * @param context the context within which the operation is being invoked
   *
   * @return the result of the execution of the operation
   *
   * @exception ModelControlException An error occurred while attempting to invoke the operation
   */
  public Object retrieve(ModelExecutionContext context)
			 throws ModelControlException {
    // Rows from an earlier retrieve are dropped, so running it again does not pile up duplicate
    // rows.
    clear();

	// Get working variables
	Runtime the_runtime = Runtime.getRuntime();
	Process the_process = null;
	BufferedReader the_connections = null;
	StringTokenizer the_connection_fields = null;
	String the_connection = null;
	boolean Unix = false;
	boolean Linux = false;
	// Other systems use the default command. SunOS and Solaris get different flags and a different
	// line layout, and the Unix flag tracks that layout for the parser. Linux lists IPv4 TCP with -t -4,
	// and its lines hold the receive and send queues between proto and address.
	String osName = System.getProperty("os.name");
	String netstat_command = "netstat -anp TCP";
	if(osName.equals("SunOS") || osName.equals("Solaris")) {
	    netstat_command = "netstat -an -P tcp -f inet";
	    Unix = true;
	} else if(osName.equals("Linux")) {
	    netstat_command = "netstat -ant -4";
	    Linux = true;
	}
	try {
	    // Execute the netstat command
	    the_process = the_runtime.exec(netstat_command);
	    the_connections = new BufferedReader(new InputStreamReader(the_process.getInputStream()));

	    while((the_connection = the_connections.readLine()) != null) {
		// Lines with no "." cannot be TCP connections
	        if(the_connection.indexOf(".") != -1) {
		    // Create a populated row for each connection listed
		    appendRow();
		    // Set each field
		    the_connection_fields = new StringTokenizer(the_connection, " :.");
		    // Only the non-Unix output has a leading proto field
		    if(!Unix) {
			// Need to throw away the tcp proto
			the_connection_fields.nextToken();
		    }
		    if(Linux) { // the receive and send queues
			the_connection_fields.nextToken();
			the_connection_fields.nextToken();
		    }
		    String address = the_connection_fields.nextToken();
		    if(!address.equals("*")) {
			address = address + "." +
				  the_connection_fields.nextToken() + "." +
				  the_connection_fields.nextToken() + "." +
				  the_connection_fields.nextToken();
		    }
		    setValue("local_address", address);
		    setValue("local_port", the_connection_fields.nextToken());
		    address = the_connection_fields.nextToken();
		    if(!address.equals("*")) {
			address = address + "." +
				  the_connection_fields.nextToken() + "." +
				  the_connection_fields.nextToken() + "." +
				  the_connection_fields.nextToken();
		    }
		    setValue("foreign_address", address);
		    setValue("foreign_port", the_connection_fields.nextToken());
		    if(Unix) { // Unix output has extra fields that are not needed
			the_connection_fields.nextToken();
			the_connection_fields.nextToken();
			the_connection_fields.nextToken();
			the_connection_fields.nextToken();
		    }
		    setValue("state", the_connection_fields.nextToken());
		}
	    }
	} catch(Exception ex) {
	    // Any exception is only printed, including running out of tokens on an unexpected line. It
	    // stops reading the rest of the output. Rows appended so far stay, and the row for the
	    // failing line may be only partly filled.
	    System.err.println(ex);
	} finally {
	    if(the_connections != null) {
		try {
		    the_connections.close();
		} catch(IOException closeEx) {
		    System.err.println(closeEx);
		}
	    }
	    if(the_process != null) {
		the_process.destroy();
	    }
	} // finally
    // The cursor is put back before the first row so the tiled view starts displaying from row
    // one.
    beforeFirst(); // reset cursor

    // The result is always null. The data is in the model's rows.
    return null;
  } // retrieve

  /***************************************************************************/
  // local_address
  public String getLocalAddress() {
    return com.meltatra.jato.util.TypeConverter.asString(getValue(FIELD_LOCAL_ADDRESS));
  }

  public void setLocalAddress(String value) {
		setValue(FIELD_LOCAL_ADDRESS, value);
  }
  /***************************************************************************/
  // local_port
  public String getLocalPort() {
    return com.meltatra.jato.util.TypeConverter.asString(getValue(FIELD_LOCAL_PORT));
  }

  public void setLocalPort(String value) {
		setValue(FIELD_LOCAL_PORT, value);
  }
  /***************************************************************************/
  // foreign_address
  public String getForeignAddress() {
    return com.meltatra.jato.util.TypeConverter.asString(getValue(FIELD_FOREIGN_ADDRESS));
  }

  public void setForeignAddress(String value) {
		setValue(FIELD_FOREIGN_ADDRESS, value);
  }
  /***************************************************************************/
  // foreign_port
  public String getForeignPort() {
    return com.meltatra.jato.util.TypeConverter.asString(getValue(FIELD_FOREIGN_PORT));
  }

  public void setForeignPort(String value) {
		setValue(FIELD_FOREIGN_PORT, value);
  }
  /***************************************************************************/
  // state
  public String getState() {
    return com.meltatra.jato.util.TypeConverter.asString(getValue(FIELD_STATE));
  }

  public void setState(String value) {
		setValue(FIELD_STATE, value);
  }
}
