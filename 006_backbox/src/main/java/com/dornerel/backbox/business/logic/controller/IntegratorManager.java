/*
 * Keeps a vendor, product, version and option hierarchy in the database. Under each option it also
 * keeps sessions, their ordered commands, dynamic fields and option exceptions, all through
 * injected data-access managers. Create and rename calls first look the name up within its parent,
 * and on a clash they return an object whose ID is -100 with a message in its name, so callers
 * must test the ID rather than wait for an exception. Commands carry a per-session queue number
 * that addCommand, updateCommand and the move and remove methods renumber by shifting neighbours
 * one step at a time. Options and sessions can be cloned row by row, and an option's content can
 * be exported as Java-serialized arrays or export objects. On import, every stream passes a
 * class-name check, and a whole-option import runs option settings, dynamic fields, exceptions,
 * sessions and then monitors.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.enums.EntityType;
import com.dornerel.backbox.business.objects.BackupExportObject;
import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.Device;
import com.dornerel.backbox.business.objects.DeviceHistory;
import com.dornerel.backbox.business.objects.DeviceMonitorHealthCheck;
import com.dornerel.backbox.business.objects.DeviceMonitorToShow;
import com.dornerel.backbox.business.objects.DynamicFieldsConfiguration;
import com.dornerel.backbox.business.objects.MonitorExportObject;
import com.dornerel.backbox.business.objects.Option;
import com.dornerel.backbox.business.objects.Product;
import com.dornerel.backbox.business.objects.ProductType;
import com.dornerel.backbox.business.objects.Session;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.SessionDynamicField;
import com.dornerel.backbox.business.objects.SessionsIDs;
import com.dornerel.backbox.business.objects.Task;
import com.dornerel.backbox.business.objects.Vendor;
import com.dornerel.backbox.business.objects.Version;
import com.dornerel.backbox.business.system.iptables.SaveIPTables;
import com.dornerel.backbox.business.system.runtime.OperatingSystem;
import com.dornerel.backbox.compare.OptionException;
import com.dornerel.backbox.data.access.DBMonitorDynamicFields;
import com.dornerel.backbox.data.access.DBMonitorSolutionManager;
import com.dornerel.backbox.data.access.DBSessionCommandManager;
import com.dornerel.backbox.data.access.DBSessionDynamicFieldsManager;
import com.dornerel.backbox.data.access.DBSessionManager;
import com.dornerel.backbox.data.access.IDBDeviceManager;
import com.dornerel.backbox.data.access.IDBDynamicFields;
import com.dornerel.backbox.data.access.IDBMonitorManager;
import com.dornerel.backbox.data.access.IDBOptionExceptionManager;
import com.dornerel.backbox.data.access.IDBOptionManager;
import com.dornerel.backbox.data.access.IDBProductManager;
import com.dornerel.backbox.data.access.IDBProductTypeManager;
import com.dornerel.backbox.data.access.IDBVendorManager;
import com.dornerel.backbox.data.access.IDBVersionManager;
import com.dornerel.backbox.server.sanitization.OutputSanitizationUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("integratorManager")
public class IntegratorManager {

	private final Logger logger = Logger.getLogger(IntegratorManager.class.getName());

    @Autowired
    protected IDBDeviceManager dbDeviceManager;

    @Autowired
    @Qualifier("dbSessionManager")
    protected DBSessionManager dbSession;

    @Autowired
    @Qualifier("dbSessionCommandManager")
    private DBSessionCommandManager dbSessionCommand;

    @Autowired
    private IDBMonitorManager dbMonitorManager;

    @Autowired
    private MonitorManager monitorManager;

    /**
     * Stores text documents under integer IDs; cloneOption uses it for an option's config and
     * restore documents, and cloneSessions uses it for monitor solutions.
     */
    @Autowired
    private DBMonitorSolutionManager dbMonitorSolutionManager;

    @Autowired
    private MonitorAggregationManager monitorAggregationManager;

    /**
     * Same type as dbSessionDynamicFieldsManager below; cloning, export and import go through this
     * field, while cloneCommands for whole sessions reads through the other one.
     */
    @Autowired
    private DBSessionDynamicFieldsManager dbSessionDynamicFields;

    @Autowired
    private DBMonitorDynamicFields dbMonitorDynamicFields;

    @Autowired
    private DBSessionDynamicFieldsManager dbSessionDynamicFieldsManager;

    @Autowired
    private IDBProductTypeManager dbProductTypeManager;

    @Autowired
    private IDBVersionManager dbVersionManager;

    @Autowired
    private IDBProductManager dbProductManager;

    @Autowired
    private IDBVendorManager dbVendorManager;

    @Autowired
    private IDBOptionManager dbOptionManager;
    
    @Autowired
    private IDBOptionExceptionManager dbOptionExceptionManager;

    /**
     * Holds option-level dynamic field configurations, selected and deleted by option ID and tied
     * to an option through setBACKUPTYPEID before insert.
     */
    @Autowired
    private IDBDynamicFields dbDynamicFieldsManager;

    /**
     * Returns null, not an empty list, when the query throws SQLException; getAllVendorsAsMap
     * turns that null into an empty map.
     */
    public List<Vendor> getVendorsList() {
        try {
            return dbVendorManager.SelectAllVendors();
        } catch (SQLException e) {
        	logger.error("", e);
        }
        return null;
    }

    /**
     * Vendor names are looked up before insert; on a match the result is a new Vendor that was
     * never stored, with ID -100 and the message as its name, and callers must test for that ID.
     */
    public Vendor addVendor(String name, String role) throws Exception {
        Vendor tmp = dbVendorManager.GetVendorByName(name);
        if (tmp == null) {
            return dbVendorManager.Insert(name, role);
        } else {
            Vendor ret = new Vendor();
            ret.setID(-100);
            ret.setNAME("Vendor name exists");
            return ret;
        }
    }

    public void removeVendor(int ID) throws Exception {
        dbVendorManager.Delete(ID);
    }

    public Vendor getVendorById(int ID) throws Exception {
        return dbVendorManager.GetVendorByID(ID);
    }

    /**
     * A rename is accepted when no vendor has the name or when the vendor found is this same one,
     * for example an update that keeps the name and only changes the role; a match on any other
     * vendor yields the -100 result.
     */
    public Vendor updateVendor(int ID, String name, String role) throws Exception {
        Vendor tmp = dbVendorManager.GetVendorByName(name);
        if (tmp == null || tmp.getID() == ID) {
            return dbVendorManager.Update(ID, name, role);
        } else {
            Vendor ret = new Vendor();
            ret.setID(-100);
            ret.setNAME("Vendor name exists");
            return ret;
        }
    }

    public List<ProductType> getProductTypes() throws Exception {
        return dbProductTypeManager.SelectAllProductTypes();
    }

    /**
     * Same existence check as addVendor, run against product type names.
     */
    public ProductType addProductType(String name, String role) throws Exception {
        ProductType tmp = dbProductTypeManager.GetProductTypeByName(name);
        if (tmp == null) {
            return dbProductTypeManager.Insert(name, role);
        } else {
            ProductType ret = new ProductType();
            ret.setID(-100);
            ret.setNAME("Vendor Type name exists");
            return ret;
        }
    }

    public void removeProductType(int ID) throws Exception {
        dbProductTypeManager.Delete(ID);
    }

    public ProductType getProductTypeById(int ID) throws Exception {
        return dbProductTypeManager.GetProductTypeByID(ID);
    }

    /**
     * Same self-match rule as updateVendor, applied to product types.
     */
    public ProductType updateProductType(int ID, String name, String role) throws Exception {
        ProductType tmp = dbProductTypeManager.GetProductTypeByName(name);
        if (tmp == null || tmp.getID() == ID) {
            return dbProductTypeManager.Update(ID, name, role);
        } else {
            ProductType ret = new ProductType();
            ret.setID(-100);
            ret.setNAME("Vendor Type name exists");
            return ret;
        }
    }

    /**
     * Product names are checked per vendor, since the lookup takes VENDOR_ID, so two vendors may
     * each have a product of the same name; a clash within one vendor gives the -100 result.
     */
    public Product addProduct(int VENDOR_ID, String name, String role) throws Exception {
        Product tmp = dbProductManager.GetProductByName(VENDOR_ID, name);
        if (tmp == null) {
            return dbProductManager.Insert(VENDOR_ID, name, role);
        } else {
            Product ret = new Product();
            ret.setID(-100);
            ret.setNAME("Product name exists");
            return ret;
        }
    }

    /**
     * Null on SQLException, as in getVendorsList.
     */
    public List<Product> getProductList(int VENDOR_ID) {
        try {
            return dbProductManager.SelectProductsByVendorId(VENDOR_ID);
        } catch (SQLException e) {
        	logger.error("", e);
        }
        return null;
    }

    public void removeProduct(int ID) throws Exception {
        dbProductManager.Delete(ID);
    }

    public Product getProductById(int ID) throws Exception {
        return dbProductManager.GetProductByID(ID);
    }

    /**
     * The name check runs within VENDOR_ID, while Update itself is keyed by ID. On success the
     * returned Product is a new object that carries only the name reported by Update and the given
     * role, with no ID or other fields filled in.
     */
    public Product updateProduct(int ID, String name, int VENDOR_ID, String role) throws Exception {

        Product tmp = dbProductManager.GetProductByName(VENDOR_ID, name);
        if (tmp == null || tmp.getID() == ID) {
            String final_name = dbProductManager.Update(ID, name, role);
            Product fine = new Product();
            fine.setNAME(final_name);
            fine.setROLE(role);
            return fine;
        } else {
            Product ret = new Product();
            ret.setID(-100);
            ret.setNAME("Product name exists");
            return ret;
        }
    }

    /**
     * Reads the product before writing, then applies the same three values to that in-memory copy,
     * so the caller gets the updated object without a second read. PRODUCT_TYPE is stored as the
     * license type.
     */
    public Product updateProductPreferences(int ID, String PRODUCT_TYPE, int PRODUCT_TYPE_ID, int VENDOR_ID, int userSite, String role) throws Exception {

        Product fine = dbProductManager.GetProductByID(ID);
        dbProductManager.UpdatePreferences(ID, PRODUCT_TYPE, PRODUCT_TYPE_ID, role);

        fine.setLICENSE_TYPE(PRODUCT_TYPE);
        fine.setPRODUCT_TYPE_ID(PRODUCT_TYPE_ID);
        fine.setROLE(role);
        return fine;
    }

    /**
     * Any exception from the lookup is logged, and the initial empty string is returned in place
     * of a thrown error.
     */
    public String getLicenseTypeByProductId(int productId) {
        String licenstType = "";
        try {
            licenstType = dbProductManager.GetLicenseTypeByID(productId);
        } catch (Exception e) {
            logger.error("", e);
        }
        return licenstType;
    }

    /**
     * Although it declares Exception, a SQLException from the lookup is logged and becomes a null
     * result.
     */
    public List<Version> getVersionList(int PRODUCT_ID) throws Exception {
        try {
            return dbVersionManager.SelectVersionsByProductId(PRODUCT_ID);
        } catch (SQLException e) {
        	logger.error("", e);
        }
        return null;
    }

    /**
     * Version names are checked per product before insert; a match gives the -100 result.
     */
    public Version addVersion(int PRODUCT_ID, String name, String role) throws Exception {
        Version tmp = dbVersionManager.GetVersionByName(PRODUCT_ID, name);
        if (tmp == null) {
            return dbVersionManager.Insert(PRODUCT_ID, name, role);
        } else {
            Version ret = new Version();
            ret.setID(-100);
            ret.setNAME("Version name exists");
            return ret;
        }
    }

    public void removeVersion(int ID) throws Exception {
        dbVersionManager.Delete(ID);
    }

    public Version getVersionById(int ID) throws Exception {
        return dbVersionManager.GetVersionByID(ID);
    }

    /**
     * Reads the version first and returns that object with its name replaced by the one Update
     * reports; unlike the other update methods, no duplicate-name lookup runs before the write.
     */
    public Version updateVersion(int ID, String name, int PRODUCT_ID, String role) throws Exception {
        Version tmp = dbVersionManager.GetVersionByID(ID);
        String final_name = dbVersionManager.Update(ID, name, role);
        tmp.setNAME(final_name);
        return tmp;
    }

    /**
     * Null on SQLException.
     */
    public List<Option> getOptionList(int VERSION_ID) throws Exception {
        try {
            return dbOptionManager.SelectAllOptions(VERSION_ID);
        } catch (SQLException e) {
        	logger.error("", e);
        }
        return null;
    }

    /**
     * Three outcomes: ID -100 with a message when the version already has an option of that name,
     * ID -1 when the insert returns null, otherwise the inserted option.
     */
    public Option addOptionOnlyWithName(int versionId, String name) throws Exception {
        Option option = null;
        Option option_tmp = dbOptionManager.GetOptionByName(versionId, name);
        if (option_tmp == null) {
            option = dbOptionManager.InsertOnlyWithName(versionId, name);
            if (option == null) {
                option = new Option();
                option.setID(-1);
            }
        } else {
            Option ret = new Option();
            ret.setID(-100);
            ret.setNAME("Option name exists");
            return ret;
        }
        return option;
    }

    /**
     * Copies an option under a new name with everything attached to it and returns the new
     * option's ID. The order matters: the two documents are copied first so the insert can
     * reference them, and dynamic field configurations, exceptions and sessions follow because
     * each needs newOptionId. When the source option cannot be read, an exception is thrown, so
     * the initial result value is replaced on every normal return.
     */
    public int cloneOption(int clonedOptionId, String newOptionName) throws Exception {
    	int result = -9000000;

        // The loaded source object itself is renamed and reinserted, so every field not reset
        // below carries over to the clone.
        Option option = dbOptionManager.Select(clonedOptionId);
        if (option != null) {
        	option.setNAME(newOptionName);
        	
        	// Each document's text is read and saved again, so the clone gets its own document
        	// rows instead of sharing the source's.
        	int newConfigDocId = copyOptionDoc(option.getCONFIG_DOC_ID());
        	int newRestoreDocId = copyOptionDoc(option.getRESTORE_DOC_ID());
        	// A new document ID of 0 is stored on the clone as null rather than 0.
        	option.setCONFIG_DOC_ID(newConfigDocId != 0 ? newConfigDocId : null);
        	option.setRESTORE_DOC_ID(newRestoreDocId != 0 ? newRestoreDocId : null);
        	
        	Option newOption = dbOptionManager.Insert(option);
        	int newOptionId = newOption.getID();
        	result = newOptionId;
        	
        	// Each configuration is reinserted with its option reference switched to the new
        	// option.
        	List<DynamicFieldsConfiguration> dynamicFields = dbDynamicFieldsManager.Select(clonedOptionId);
        	if (dynamicFields != null) {
        		for (DynamicFieldsConfiguration dynamicField : dynamicFields) {
        			dynamicField.setBACKUPTYPEID(newOptionId);
        			dbDynamicFieldsManager.Insert(dynamicField);
        		}
        	}
        	
        	// Only the name of each exception is carried over; Insert creates a fresh row under
        	// the new option's ID.
        	List<OptionException> optionExceptions = dbOptionExceptionManager.SelectAllOptionsExceptions(clonedOptionId);
        	if (optionExceptions != null) {
        		for (OptionException optionException : optionExceptions) {
        			optionException.setOPTION_ID(newOption.getID());
        			dbOptionExceptionManager.Insert(newOption.getID(), optionException.getNAME());
        		}
        	}

        	// Sessions come last, cloned with their commands and dynamic fields by cloneSessions.
        	List<Session> sessions = dbSession.SelectAllSessions(clonedOptionId);
        	if (sessions != null) {
        		cloneSessions(sessions, newOptionId);
        	}
        } else {
        	throw new Exception("Error. Failed to retrieve option to clone.");
        }
        return result;
    }

    /**
     * Duplicates one stored document: reads its text by ID, saves it as a new record and returns
     * the new ID.
     */
    private int copyOptionDoc(int docId) throws SQLException {
		String doc = dbMonitorSolutionManager.getSolution(docId);
		int newId = dbMonitorSolutionManager.saveSolution(doc);
		return newId;
	}

	/**
	 * Clones whole sessions, listed by ID, into their own option through cloneSession. An empty
	 * newCommandName names each clone after its source plus " - clone", so "core_backup" becomes
	 * "core_backup - clone"; a non-empty one is used as given for every listed session. IDs that
	 * do not resolve to a session are skipped.
	 */
	public void cloneCommands(int[] sessionIds, String newCommandName) throws Exception {
		for (Integer sessionId : sessionIds) {
			Session session = getSessionById(sessionId, 0);
			if (session != null) {

				String newSessionName = "";
				if ( newCommandName.equals("")) {
					newSessionName = session.getNAME() + " - clone";
				}else {
					newSessionName = newCommandName;
				}

				session = cloneSession(session, newSessionName);
				
				// For monitor sessions, the clone's dynamic fields, just copied by cloneSession,
				// are read back by the clone's ID and passed to saveMonitorFields together with
				// the clone.
				if ("monitor".equals(session.getSESSION_TYPE())) {
					List<SessionDynamicField> sessionDynamicFieldsArray = dbSessionDynamicFieldsManager.selectBySessionID(session.getID());
					monitorManager.saveMonitorFields(sessionDynamicFieldsArray, session);
				}
			}
		}
    }

	/**
	 * Clones the given session together with its commands and dynamic fields.
	 * @param session -
	 * @param newSessionName name of the cloned session
	 * @return the cloned session
	 * @throws Exception -
	 */
    public Session cloneSession(Session session, String newSessionName) throws Exception {

        // A new Session is filled field by field from the source, so the source's ID does not
        // carry over; the queue copied here is reset to 0 by addSession.
        Session newSession = new Session();

        newSession.setOPTION_ID(session.getOPTION_ID());
        newSession.setQUEUE(session.getQUEUE());
        // The name is passed through stripJS before it is stored, as cloneSessionGenericFields
        // also does.
        newSession.setNAME(OutputSanitizationUtils.stripJS(newSessionName));
        newSession.setPROMPT(session.getPROMPT());
        newSession.setEXTRACOMMAND(session.getEXTRACOMMAND());
        newSession.setWAITFORAFTEREXTRA(session.getWAITFORAFTEREXTRA());
        newSession.setWAITFORAFTEREXTRAPASSWORD(session.getWAITFORAFTEREXTRAPASSWORD());
        newSession.setUSE_USERNAME(session.getUSE_USERNAME());
        newSession.setUSE_PASSWORD(session.getUSE_PASSWORD());
        newSession.setUSE_EXTRA_COMMAND(session.getUSE_EXTRA_COMMAND());
        newSession.setUSE_EXTRA_PASSWORD(session.getUSE_EXTRA_PASSWORD());
        newSession.setCONNECTION_TIMEOUT(session.getCONNECTION_TIMEOUT());
        newSession.setDEFAULT_COMMAND_TIMEOUT(session.getDEFAULT_COMMAND_TIMEOUT());
        newSession.setLOCAL_BACKUP_LOCATION(session.getLOCAL_BACKUP_LOCATION());
        newSession.setLOCAL_BACKUP_FILE(session.getLOCAL_BACKUP_FILE());
        newSession.setLOCAL_WORKING_LOCATION(session.getLOCAL_WORKING_LOCATION());
        newSession.setREMOTE_BACKUP_FILE(session.getREMOTE_BACKUP_FILE());
        newSession.setREMOTE_BACKUP_LOCATION(session.getREMOTE_BACKUP_LOCATION());
        newSession.setREMOTE_WORKING_LOCATION(session.getREMOTE_WORKING_LOCATION());
        newSession.setSNMP_BACKUP(session.getSNMP_BACKUP());
        newSession.setUPLOAD_SUPPORTED(session.getUPLOAD_SUPPORTED());
        newSession.setPORT(session.getPORT());
        newSession.setSESSION_TYPE(session.getSESSION_TYPE());
        newSession.setFAIL_BARRIER(session.getFAIL_BARRIER());
        newSession.setMonitorRunInterval(session.getMonitorRunInterval());
        newSession.setMonitorIntervalType(session.getMonitorIntervalType());
        newSession.setSeverityAlert(session.getSeverityAlert());
        newSession.setDescription(session.getDescription());

		// The solution text is read and saved as a new record, so the clone owns a separate
		// solution instead of sharing the source's.
		String originalSolution = monitorManager.getSolution(session.getSolutionId());
		int newId = monitorManager.saveSolution(originalSolution);
        newSession.setSolutionId(newId);

        // addSession refuses a name already used in the same option with the -100 result; the
        // check below then skips copying commands and fields.
        Session result = addSession(newSession);

        if (result != null && result.getID() != -100) {
        	// Commands and dynamic fields are read by the source session's ID and written under
        	// the new session's ID.
        	List<SessionCommand> sessionCommands = dbSessionCommand.selectAllCommands(session.getID());
            if (sessionCommands != null) {
            	cloneSessionCommands(sessionCommands, result.getID());
            }

            List<SessionDynamicField> sessionDynamicFields = dbSessionDynamicFields.selectBySessionID(session.getID());
            if (sessionDynamicFields != null) {
            	cloneSessionDynamicFields(sessionDynamicFields, result.getID(), result.getOPTION_ID());
            }
        }

        return result;
    }
    
    /**
     * Inserts an exception name under versionId. Returns the inserted object, an object with ID -1
     * when Insert returns null, or null when Insert throws, because the exception is only printed
     * and option is still null at that point.
     */
    public OptionException addOptionExceptionOnlyWithName(int versionId, String name) throws Exception {
    	OptionException option = null;
    	try {
    		option = dbOptionExceptionManager.Insert(versionId, name);
    		if (option != null) {
                return option;
            } else {
                // didn't add the option
                option = new OptionException();
                option.setID(-1);
            }
    	} catch (Exception e) {
    		e.printStackTrace();
		}
    	
        
        return option;
    }

    public void removeOption(int ID) throws Exception {
        dbOptionManager.Delete(ID);
    }

    public Option getOptionById(int ID) throws Exception {
        return dbOptionManager.Select(ID);
    }

    /**
     * Updates an option after checking that no other option in VERSION_ID uses the name. A
     * non-empty string from Update counts as success: the option is read again by version and
     * name, and its IP table rule is pushed to devices through SaveIPTables. An empty string gives
     * ID -100 with "Problem in saving option", and a name clash gives ID -100 with "Option name
     * exists".
     */
    public Option UpdateOption(int ID, String name, int VERSION_ID, int IS_DEFAULT, int UPLOAD_OPTION, int ENABLE_COMPARE, String IP_TABLE_RULE, String HTML_LINK, String CONFIG_HTML_LINK, String role) throws Exception {
        Option option_tmp = dbOptionManager.GetOptionByName(VERSION_ID, name);
        
        Option optionResult = new Option();
        if (option_tmp == null || option_tmp.getID() == ID) {
            String result = dbOptionManager.Update(ID, name, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, IP_TABLE_RULE, HTML_LINK, CONFIG_HTML_LINK, role);
            // The re-read supplies the stored state that is returned and the ID handed to
            // SaveIPTables.
            optionResult = dbOptionManager.GetOptionByName(VERSION_ID, name);
            if (!result.equals("")) {
            	OperatingSystem os = new OperatingSystem();
            	SaveIPTables saveIPTables = new SaveIPTables(os, null);
            	saveIPTables.updateAllDevicesAccessRulesAfterBackupTypeIsModified(0, optionResult.getID(), IP_TABLE_RULE);
            	
            	return optionResult;
            }
            else {
            	optionResult.setID(-100);
            	optionResult.setNAME("Problem in saving option");
                return optionResult;
            }
        } else {
            optionResult.setID(-100);
            optionResult.setNAME("Option name exists");
            return optionResult;
        }
    }
    
    /**
     * Null on SQLException.
     */
    public List<OptionException> getOptionExceptions(int option_id) {
        try {
            return dbOptionExceptionManager.SelectAllOptionsExceptions(option_id);
        } catch (SQLException e) {
        	logger.error("", e);
        }
        return null;
    }
    
    /**
     * Moves every device of the site that uses oldOptionId onto newOptionId, then saves each moved
     * device's monitor list again. Devices on other options are not touched. The flag passed to
     * update is true only when the two IDs differ. A SQLException is logged and ends the loop, so
     * devices handled before it stay moved.
     */
    public void updateOptionForAllDevices(int userSite, int oldOptionId, int newOptionId) throws Exception {
        try {
        	List<Device> devices = dbDeviceManager.selectAllByEntityId(EntityType.NONE, 0, userSite);
            for (Device device : devices) {
            	if (device.getPRODUCT_OPTION_ID() == oldOptionId) {
	            	device.setPRODUCT_OPTION_ID(newOptionId);
	            	dbDeviceManager.update(userSite, device, oldOptionId != newOptionId);
	                // The monitor list is read after the device update, so saveDeviceMonitor
	                // receives the rows as they stand for the device on its new option.
	                List<DeviceMonitorToShow> list = dbMonitorManager.getDeviceMonitorList(userSite, device.getDEVICE_ID(), "", null);
	            	DeviceMonitorToShow[] array = list.toArray(new DeviceMonitorToShow[list.size()]);
	            	monitorManager.saveDeviceMonitor(userSite, device.getDEVICE_ID(), true, false, array);
            	}
            }
        } catch (SQLException e) {
        	logger.error("", e);
        }
    }

    public void removeOptionException(int ID) throws Exception {
        dbOptionExceptionManager.Delete(ID);
    }

    public void updateOptionException(int optionId, String name, String formerName) throws Exception {
        dbOptionExceptionManager.UpdateOptionException(optionId, name, formerName);
    }

    /**
     * Refuses a name already used in the session's option with an ID -100 result. If the name
     * lookup itself fails, the failure is logged at info level and treated as no match, so the
     * insert still runs. Every session added here starts with queue 0, whatever the caller set.
     */
    public Session addSession(Session session) throws Exception {

    	try {
    		logger.info("Add Session with name - " + session.getNAME() + " and type - " + session.getSESSION_TYPE());
    		Session temp = dbSession.GetSessionByName(session.getOPTION_ID(), session.getNAME());
            if (temp != null) {
                Session ret = new Session();
                ret.setID(-100);
                ret.setNAME("Session exists");
                return ret;
            }
		} catch (Exception e) {
			logger.info("Session name does not exist in DB - continue to add a new session", e);
		}

        session.setQUEUE(0);
        // The object returned by Insert replaces the argument, so callers should read the new ID
        // from the return value.
        session = dbSession.Insert(session);
        return session;
    }

    public void deleteSession(int sessionId) throws Exception{
        dbSession.Delete(sessionId);
    }
    
    /**
     * Deletes a session after tearing down the device monitors that use it. Each monitor is taken
     * off the aggregation queue, its history rows are deleted, and the history read beforehand is
     * passed to aggregateHistoryFiles. A SQLException during this teardown is logged, and the
     * session row is still deleted.
     */
    public void removeSession(int ID, int OPTION_ID) throws Exception {
    	try {
    		List<DeviceMonitorHealthCheck> deviceMonitors = dbMonitorManager.selectAllDeviceMonitorsBySessionId(0, ID);
    		// History is read before deleteDeviceMonitorHistory runs, because the records are
    		// still needed for aggregation after the rows are gone.
    		List<DeviceHistory> histories = dbMonitorManager.selectDeviceMonitorHistory(deviceMonitors);

    		if (deviceMonitors.size() > 0) {
    			for (DeviceMonitorHealthCheck deviceMonitor : deviceMonitors) {
    				monitorAggregationManager.removeMonitorFromQueue(deviceMonitor);
    			}
    			dbMonitorManager.deleteDeviceMonitorHistory(deviceMonitors);
    			for (DeviceHistory history : histories) {
    				monitorManager.aggregateHistoryFiles(history);
    			}
    		}
    	} catch (SQLException e) {
    		logger.error("Failed to delete monitor from monitor and device history tables: ", e);
    	}
    	
    	dbSession.Delete(ID);
    }

    /**
     * Fills a SessionsIDs from the last underscore-separated part of each session name, compared
     * without regard to case. For example "cisco_Backup_Restore" splits into three parts, and
     * "Restore" sets the restore ID. Names without an underscore are skipped, and when two
     * sessions end in the same word the later one in the list wins. Returns null when the session
     * query fails or returns null.
     */
    public SessionsIDs getAllSessionsIDs(int option_id) {
        List<Session> sessionsList = null;
        try {
			sessionsList = dbSession.SelectAllSessions(option_id);
		} catch (Exception e) {
			logger.error("", e);
		}
        if (sessionsList == null) {
        	return null;
        }
        
        SessionsIDs sessionsIDs = new SessionsIDs();
        for (Session s : sessionsList) {
            String[] sessionNameSpliter = s.getNAME().split("_");
            if (sessionNameSpliter.length < 2)
                continue;
            int spliterLength = sessionNameSpliter.length;
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("session"))
                sessionsIDs.set_sesssionID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("inventory"))
                sessionsIDs.set_inventoryID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("restore"))
                sessionsIDs.set_restoreID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("connect"))
                sessionsIDs.set_connectID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("upload"))
                sessionsIDs.set_uploadID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("monitor"))
                sessionsIDs.set_monitor(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("clean"))
                sessionsIDs.set_cleanupID(s.getID());
            if (sessionNameSpliter[spliterLength - 1].equalsIgnoreCase("networkInfo"))
                sessionsIDs.set_networkInfoID(s.getID());
        }
        return sessionsIDs;
    }

    public Session getSessionById(int ID, int OPTION_ID) throws Exception {
        return dbSession.GetSessionByID(ID);
    }

    /**
     * Same self-match name rule as updateVendor, within the session's option; on success the
     * argument itself is returned.
     */
    public Session updateSession(Session session) throws Exception {
        Session tmp = dbSession.GetSessionByName(session.getOPTION_ID(), session.getNAME());
        if (tmp == null || tmp.getID() == session.getID()) {
            dbSession.Update(session);
            return session;
        } else {
            Session ret = new Session();
            ret.setID(-100);
            ret.setNAME("Session name exists");
            return ret;
        }
    }

    public List<SessionCommand> getSessionCommands(int sessionId) throws Exception {
        return dbSessionCommand.selectAllCommands(sessionId);
    }

	public List<SessionCommand> getSessionCommandsWithCommandConfiguration(int sessionId) throws Exception {
		return getSessionCommands(sessionId);
	}

    public List<Session> getSessionsBytype(int optionID, String sessionType) throws Exception {
        return dbSession.SelectSessionsByType(optionID, sessionType);
    }

    /**
     * Adds commands one at a time through addCommand, so each can land at its requested queue.
     * Negative IDs are reset to 0 first; null or empty input does nothing.
     */
    public void addCommands(List<SessionCommand> commandsList) throws Exception {

        if (commandsList == null || commandsList.size() == 0)
            return;

        for (SessionCommand currentCommandToAdd : commandsList) {

            if (currentCommandToAdd.getID() < 0) {
                currentCommandToAdd.setID(0);
            }
            addCommand(currentCommandToAdd);
        }

    }

    /**
     * Inserts a command and places it at its requested queue. The command is first appended at
     * count + 1 and, when the requested queue lies between 1 and that position, moved up one step
     * at a time. Example: a session with 5 commands and QUEUE 2 requested gives allocatedQueue 6;
     * the loop runs for i = 6, 5, 4, 3, four single moves, and the command ends at 2 while the
     * former 2 to 5 shift to 3 to 6. A requested queue of 0 or less, or at or past the end, leaves
     * it appended.
     */
    public SessionCommand addCommand(SessionCommand command) throws Exception {
        if (command == null) {
            return null;
        }

        int requiredQueue = command.getQUEUE();
        // Appending at count + 1 keeps queues one-based and free of gaps only when the session's
        // queues already run from 1 to count.
        int allocatedQueue = dbSessionCommand.getCommandsSize(command.getSESSION_ID()) + 1;
        command.setQUEUE(allocatedQueue);
        SessionCommand result = dbSessionCommand.insert(command);

        // Each moveCommandsUp call swaps the new command with the command just above it, so the
        // number of calls equals the distance to the requested queue.
        if (result != null && requiredQueue > 0 && requiredQueue < allocatedQueue) {
            List<Integer> commandList = new ArrayList<Integer>();
            commandList.add(result.getID());
            int sessionId = result.getSESSION_ID();
            for (int i = allocatedQueue; i > requiredQueue; i--) {
                moveCommandsUp(commandList, sessionId);
            }

            // Read again because the moves changed the stored queue after insert returned its
            // result.
            result = dbSessionCommand.getSessionCommandByID(result.getID());
        }
        return result;
    }

    public SessionCommand getCommandById(int ID) throws Exception {
        return dbSessionCommand.getSessionCommandByID(ID);
    }

    /**
     * Saves a command and, when its queue changes to a positive value, shifts the commands in
     * between by one. Example moving later from 2 to 5: the commands at 3, 4 and 5 become 2, 3 and
     * 4, and the command takes 5. Moving earlier from 5 to 2: the commands at 4, 3 and 2 become 5,
     * 4 and 3 in that order, and the command takes 2. Returns null when the argument or its stored
     * row is missing.
     */
    public SessionCommand updateCommand(SessionCommand sessionCommand) throws Exception {
        if (sessionCommand == null) {
            return null;
        }

        SessionCommand oldCommand = dbSessionCommand.getSessionCommandByID(sessionCommand.getID());
        if (oldCommand == null) {
            return null;
        }

        int oldQueue = oldCommand.getQUEUE();
        int newQueue = sessionCommand.getQUEUE();

        SessionCommand result = sessionCommand;
        if(newQueue > 0 && newQueue !=oldQueue) {

            // The command is first stored with queue 55555 so that its old queue value is vacated;
            // when moving earlier, the neighbour at oldQueue - 1 moves into that value.
            sessionCommand.setQUEUE(55555);
            dbSessionCommand.update(sessionCommand);

            int sessionId = sessionCommand.getSESSION_ID();
            if (newQueue > oldQueue) {
                // Both loops look commands up by queue number and expect one at each position
                // between the old and new queue.
                for (int i = oldQueue + 1; i <= newQueue; i++) {
                    SessionCommand tmpSession = dbSessionCommand.getSessionCommandByQueue(i, sessionId);
                    dbSessionCommand.updateSessionCommandQueue(tmpSession.getID(), tmpSession.getQUEUE() - 1);
                }
            } else {
                for (int i = oldQueue; i > newQueue; i--) {
                    SessionCommand tmpSession = dbSessionCommand.getSessionCommandByQueue(i - 1, sessionId);
                    dbSessionCommand.updateSessionCommandQueue(tmpSession.getID(), tmpSession.getQUEUE() + 1);
                }
            }

        }
        // Writes the final queue in both cases; when the queue did not change, this is the only
        // write.
        sessionCommand.setQUEUE(newQueue);
        dbSessionCommand.update(sessionCommand);
        // Re-read only when the shifting ran; otherwise the caller's own object is returned.
        if (newQueue > 0 && newQueue != oldQueue) {
            result = dbSessionCommand.getSessionCommandByID(result.getID());
        }
        return result;
    }

    /**
     * Deletes each listed command after renumbering every later command in the session one lower
     * through updateCommand. The session's commands are read again for each ID, so the renumbering
     * sees the effect of the previous deletion.
     */
    public void removeCommands(List<Integer> COMMANDS_ARRAY, int SESSION_ID) throws Exception {
        Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();
        while (main_it.hasNext()) {
            int current_command_id = main_it.next().intValue();
            SessionCommand currentCommand = getCommandById(current_command_id);
            int queue = currentCommand.getQUEUE();

            List<SessionCommand> all = dbSessionCommand.selectAllCommands(SESSION_ID);
            Iterator<SessionCommand> it = all.iterator();
            while (it.hasNext()) {
                SessionCommand tmp = it.next();
                if (tmp.getQUEUE() > queue) {
                    int tempQueue = tmp.getQUEUE() - 1;
                    tmp.setQUEUE(tempQueue);
                    updateCommand(tmp);
                }
            }

            dbSessionCommand.delete(current_command_id);
        }
    }

    /**
     * Array form of removeCommands, with the same renumber-then-delete steps for each ID.
     */
    public void deleteCommands(int[] COMMANDS_ARRAY, int SESSION_ID) throws Exception {


        for (int i = 0; i < COMMANDS_ARRAY.length; i++) {

            int current_command_id = COMMANDS_ARRAY[i];
            SessionCommand currentCommand = getCommandById(current_command_id);
            int queue = currentCommand.getQUEUE();

            List<SessionCommand> all = dbSessionCommand.selectAllCommands(SESSION_ID);
            Iterator<SessionCommand> it = all.iterator();
            while (it.hasNext()) {
                SessionCommand tmp = it.next();
                if (tmp.getQUEUE() > queue) {
                    int tempQueue = tmp.getQUEUE() - 1;
                    tmp.setQUEUE(tempQueue);
                    updateCommand(tmp);
                }
            }
            dbSessionCommand.delete(current_command_id);
        }


    }

    /**
     * Deletes the listed commands by ID only, with no queue renumbering for the commands that
     * remain.
     */
    public void removeAllCommands(List<Integer> COMMANDS_ARRAY, int SESSION_ID) throws Exception {
        Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();
        while (main_it.hasNext()) {
            int current_command_id = main_it.next().intValue();
            dbSessionCommand.delete(current_command_id);
        }
    }
    /**
     * Deletes every command of a session by ID; no renumbering is needed since none remain.
     */
    public void deleteCommands(int sessionId) throws SQLException {
		List<Integer> commandsIdsToDelete = dbSessionCommand.getAllCommandsIDs(sessionId);
		for (Integer id : commandsIdsToDelete) {
			dbSessionCommand.delete(id);
		}
	}
	/**
	 * Single delete without renumbering; the Update paths of the addUpdateOrDelete methods use it
	 * for the IDs marked for deletion.
	 */
	public void deleteCommand(int commandId) throws SQLException {
		dbSessionCommand.delete(commandId);
	}

	/**
	 * Copies individual commands, either into their own session or into otherSessionId, through
	 * addCommand, so each copy is placed by the queue logic there; the source's queue is not
	 * copied. Because the try wraps the whole loop, the first failure is logged and the remaining
	 * IDs are not cloned.
	 */
	public void cloneCommands(int[] commandsToCloneIds, boolean takeSessionIdFromCommand, int otherSessionId) {

		try {
			for (Integer currentCommandId : commandsToCloneIds) {
				// get the command
				SessionCommand commandToClone = getCommandById(currentCommandId);

				// create a similar command
				SessionCommand newClonedCommand = new SessionCommand();
				if (takeSessionIdFromCommand) {
					newClonedCommand.setSESSION_ID(commandToClone.getSESSION_ID());
				} else {
					newClonedCommand.setSESSION_ID(otherSessionId);
				}
				newClonedCommand.setCOMMAND(commandToClone.getCOMMAND());
				newClonedCommand.setDESCRIPTION(commandToClone.getDESCRIPTION());
				newClonedCommand.setCOMMAND_TYPE(commandToClone.getCOMMAND_TYPE());
				newClonedCommand.setCONDITION(commandToClone.getCONDITION());
				newClonedCommand.setWAIT_FOR(commandToClone.getWAIT_FOR());
				newClonedCommand.setSAVE_OUTPUT(commandToClone.getSAVE_OUTPUT());
				newClonedCommand.setTIMEOUT(commandToClone.getTIMEOUT());
				newClonedCommand.setERROR_MESSAGE(commandToClone.getERROR_MESSAGE());
				newClonedCommand.setOUTPUT_TYPE(commandToClone.getOUTPUT_TYPE());
				newClonedCommand.setSTATUS(commandToClone.getSTATUS());
				newClonedCommand.setHIDE_OUTPUT(commandToClone.isHIDE_OUTPUT());
				newClonedCommand.setStatusFlag(commandToClone.isStatusFlag());
				newClonedCommand.setSaveFlag(commandToClone.isSaveFlag());
				newClonedCommand.setSLEEP(commandToClone.getSLEEP());
				newClonedCommand.setOutputAppendToFile(commandToClone.isOutputAppendToFile());

				// add the command to db
				addCommand(newClonedCommand);
			}

		} catch (Exception ex) {
			logger.error(" failed in method cloneCommands", ex);
		}

	}

	/**
	 * Swaps each listed command with the command in all whose queue is one higher. all is re-read
	 * on every pass, since the previous swap changed the queues.
	 */
	public void moveCommandsDown2(List<Integer> COMMANDS_ARRAY, int SESSION_ID, List<SessionCommand> all) throws Exception {
		// Each swap writes the neighbour first and then the listed command. When no command holds
		// queue + 1, the listed one stays where it is. The order of IDs matters: in a block where
		// the highest is processed first, a selected command never swaps with another selected
		// one, which moveCommandsDown arranges by reversing its list.
		Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();

		while (main_it.hasNext()) {
			int current_command_id = main_it.next().intValue();
			SessionCommand currentCommand = getCommandById(current_command_id);
			int queue = currentCommand.getQUEUE();

			all = dbSessionCommand.selectAllCommands(SESSION_ID);
			Iterator<SessionCommand> it = all.iterator();
			while (it.hasNext()) {
				SessionCommand tmp = it.next();
				if (tmp.getQUEUE() == queue + 1) {

					int tempQueue = tmp.getQUEUE();
					tmp.setQUEUE(queue);
					currentCommand.setQUEUE(tempQueue);
					dbSessionCommand.update(tmp);
					dbSessionCommand.update(currentCommand);
					break;
				}

			}
		}

	}
	/**
	 * Moves a block of selected commands one step toward the end. The commands are sorted,
	 * reversed and handed to moveCommandsDown2 as IDs, so the one processed first is the last in
	 * sort order. Example with 5 commands and 3 and 4 selected, processed as 4 then 3: 4 swaps
	 * with 5, then 3 swaps with the command now at 4, leaving the pair at 4 and 5 and the old
	 * fifth command at 3. The selection must be non-empty, since the first element is read
	 * unconditionally.
	 */
	public void moveCommandsDown(List<Integer> COMMANDS_ARRAY, int SESSION_ID) throws Exception {
		List<SessionCommand> selectedCommands = new ArrayList<SessionCommand>();
		Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();

		List<SessionCommand> all = dbSessionCommand.selectAllCommands(SESSION_ID);
		while (main_it.hasNext()) {
			int current_command_id = main_it.next().intValue();
			SessionCommand currentCommand = getCommandById(current_command_id);
			selectedCommands.add(currentCommand);

		}
		Collections.sort(selectedCommands); // will sort all commands so we can read by order
		Collections.reverse(selectedCommands); // reverse the array to look for biggest queue first

		List<Integer> idArray = new ArrayList<Integer>();
		for(SessionCommand c : selectedCommands){
			idArray.add(c.getID());
		}
		// move only if the last selected command is not already at the bottom
		if(selectedCommands.get(0).getQUEUE()  != all.size()){
			moveCommandsDown2(idArray, SESSION_ID,all);
		}
	}

	/**
	 * Mirror of moveCommandsDown2: each listed command swaps with the command at queue - 1 and is
	 * left in place when none exists. IDs arrive in sort order from moveCommandsUp, so when the
	 * first selected command moves, the next can take its old slot instead of swapping with it.
	 */
	public void moveCommandsUp2(List<Integer> COMMANDS_ARRAY, int SESSION_ID) throws Exception {
		Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();

		while (main_it.hasNext()) {
			int current_command_id = main_it.next().intValue();
			SessionCommand currentCommand = getCommandById(current_command_id);
			int queue = currentCommand.getQUEUE();

			List<SessionCommand> all = dbSessionCommand.selectAllCommands(SESSION_ID);
			Iterator<SessionCommand> it = all.iterator();
			while (it.hasNext()) {
				SessionCommand tmp = it.next();
				if (tmp.getQUEUE() == queue - 1) {

					int tempQueue = tmp.getQUEUE();
					tmp.setQUEUE(queue);
					currentCommand.setQUEUE(tempQueue);
					dbSessionCommand.update(tmp);
					dbSessionCommand.update(currentCommand);
					break;
				}

			}
		}
	}
	
	/**
	 * Moves a block of selected commands one step toward the start. Example with 2 and 3 selected:
	 * 2 swaps with 1, then 3 swaps with the command now at 2, so the pair ends at 1 and 2 and the
	 * old first command at 3. Nothing moves when the first in sort order already sits at queue 1.
	 * The selection must be non-empty, since its first element is read unconditionally.
	 */
	public void moveCommandsUp(List<Integer> COMMANDS_ARRAY, int SESSION_ID) throws Exception {
		List<SessionCommand> selectedCommands = new ArrayList<SessionCommand>();
		Iterator<Integer> main_it = COMMANDS_ARRAY.iterator();
		while (main_it.hasNext()) {
			int current_command_id = main_it.next().intValue();
			SessionCommand currentCommand = getCommandById(current_command_id);
			selectedCommands.add(currentCommand);
		}
		Collections.sort(selectedCommands); // will sort all commands so we can read by order

		List<Integer> idArray = new ArrayList<Integer>();
		for (SessionCommand c : selectedCommands) {
			idArray.add(c.getID());
		}
		if (selectedCommands.get(0).getQUEUE() != 1) {
			moveCommandsUp2(idArray, SESSION_ID);
		}
	}

    /**
     * Applies a task's command edits to one session, binding every command to SessionId first.
     * "Add" appends them all through addCommands. "Update" deletes the listed IDs without
     * renumbering, then inserts commands whose ID is -100 or lower and updates the rest in place
     * through updateCommand. Any other operation only sets the session ID on the in-memory
     * commands and writes nothing.
     */
    public void addUpdateOrDeleteCommands(Task task, String operation, int SessionId) throws Exception {

    	int[] allIdsOfCommandsToDelete = task.getIdsOfCommandsToDelete();
    	List<SessionCommand> allCommands = task.getListOfCommands();

    	for (SessionCommand currentCommand : allCommands) {
    		currentCommand.setSESSION_ID(SessionId);
    	}

    	if ("Add".equals(operation)) {
            addCommands(allCommands);
        } else if ("Update".equals(operation)) {
            //delete all checked commands to delete from server
            if (allIdsOfCommandsToDelete != null && allIdsOfCommandsToDelete.length > 0) {
                for (int i = 0; i < allIdsOfCommandsToDelete.length; i++) {
                    deleteCommand(allIdsOfCommandsToDelete[i]);
                }
            }
            // add or update all commands to server
            for (SessionCommand currentCommand : allCommands) {
                // Commands with an ID of -100 or below are treated as not yet stored: the ID is
                // cleared to 0 and the command is inserted at its requested queue.
                if (currentCommand.getID() <= -100) {
                    currentCommand.setID(0);
                    addCommand(currentCommand);
                } else {
                    updateCommand(currentCommand);
                }
            }
        }
    }

    /**
     * Same flow as addUpdateOrDeleteCommands for a compliance signature's commands; it returns
     * early when the signature or its command list is null.
     */
    public void addUpdateOrDeleteCommandsCompliance(ComplianceSignature complianceSignature, String operation, int sessionId) throws Exception {

    	if (complianceSignature == null || complianceSignature.getListOfCommands() == null) {
    		return;
    	}

    	int[] allIdsOfCommandsToDelete = complianceSignature.getIdsOfCommandsToDelete();
    	List<SessionCommand> allCommands = complianceSignature.getListOfCommands();

    	for (SessionCommand currentCommand : allCommands) {
    		currentCommand.setSESSION_ID(sessionId);
    	}

    	if ("Add".equals(operation)) {
            addCommands(allCommands);
        } else if ("Update".equals(operation)) {
            //delete all checked commands to delete from server
            if (allIdsOfCommandsToDelete != null && allIdsOfCommandsToDelete.length > 0) {
                for (int id : allIdsOfCommandsToDelete) {
                    deleteCommand(id);
                }
            }
            // add or update all commands to server
            for (SessionCommand currentCommand : allCommands) {
                if (currentCommand.getID() <= -100) {
                    currentCommand.setID(0);
                    addCommand(currentCommand);
                } else {
                    updateCommand(currentCommand);
                }
            }
        }
    }
    
    /**
     * Remediation variant: commands are bound to remediationSessionId and added or updated the
     * same way, but this method deletes no commands.
     */
    public void addUpdateOrDeleteRemediationCommandsCompliance(ComplianceSignature complianceSignature, String operation, int remediationSessionId) throws Exception {

    	if (complianceSignature == null || complianceSignature.getListOfRemediationCommands() == null) {
    		return;
    	}

    	List<SessionCommand> allRemediationCommands = complianceSignature.getListOfRemediationCommands();

    	for (SessionCommand currentCommand : allRemediationCommands) {
    		currentCommand.setSESSION_ID(remediationSessionId);
    	}

    	if ("Add".equals(operation)) {
            addCommands(allRemediationCommands);
        } else if ("Update".equals(operation)) {
            // add or update all commands to server
            for (SessionCommand currentCommand : allRemediationCommands) {
                if (currentCommand.getID() <= -100) {
                    currentCommand.setID(0);
                    addCommand(currentCommand);
                } else {
                    updateCommand(currentCommand);
                }
            }
        }
    }

    /**
     * Removes each listed monitor session through removeSession and returns true. The first
     * exception propagates and stops the loop, and sessions removed before it stay deleted.
     */
    public boolean deleteMonitors(int[] monitorsList, int optionId) throws Exception {
        try {
            boolean result = true;
            for (Integer sessionID : monitorsList) {
				removeSession(sessionID, optionId);
			}
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

	/**
	 * Loads one session and appends it and its commands to the caller's lists. Only monitor
	 * sessions touch the last two lists, adding their dynamic fields and solution text, so a
	 * caller that passes null for those lists must pass only sessions of other types.
	 */
	private void processExportSession(int sessionID, List<Session> sessions, List<SessionCommand> sessionCommands, List<SessionDynamicField> monitorDynamicFields, List<String> monitorSolutions) throws Exception {
		Session session = dbSession.GetSessionByID(sessionID);
		sessions.add(session);
		List<SessionCommand> commands = getSessionCommandsWithCommandConfiguration(session.getID());
		sessionCommands.addAll(commands);
		if ("monitor".equals(session.getSESSION_TYPE())) {
			List<SessionDynamicField> dynamicFields = dbSessionDynamicFields.selectBySessionID(sessionID);
			monitorDynamicFields.addAll(dynamicFields);
			monitorSolutions.add(monitorManager.getSolution(session.getSolutionId()));
		}
	}

	/**
	 * Builds the full export of an option: the option row, its dynamic field configurations, its
	 * exceptions, its backup sessions with their commands, and the monitor part from
	 * getMonitorExportObject with the same sentFrom and sessionIds.
	 */
	public BackupExportObject getBackupExportObject(int OPTION_ID, String sentFrom, String[] sessionIds) throws Exception {
		logger.info("getBackupExportObject for backup:" + OPTION_ID);
		BackupExportObject backupObject = new BackupExportObject();

		backupObject.setOption(dbOptionManager.Select(OPTION_ID));

		List<DynamicFieldsConfiguration> dynamicFields = dbDynamicFieldsManager.Select(OPTION_ID);

		DynamicFieldsConfiguration[] dynamicFieldsArray = dynamicFields.toArray(new DynamicFieldsConfiguration[dynamicFields.size()]);

		backupObject.setDynamicFields(dynamicFieldsArray);

		List<OptionException> allOptionExceptions = dbOptionExceptionManager.SelectAllOptionsExceptions(OPTION_ID);
		OptionException[] optionExceptionArray = allOptionExceptions.toArray(new OptionException[allOptionExceptions.size()]);

		backupObject.setOptionExceptions(optionExceptionArray);

		List<Session> sessionsListToExport = new ArrayList<Session>();
		List<SessionCommand> sessionCommands = new ArrayList<SessionCommand>();

		for (Session s : dbSession.SelectAllBackupSessions(OPTION_ID)) {
			logger.info("======= export sessions looper ==============");
			// Backup sessions are exported without dynamic fields or solutions, so those two lists
			// are passed as null.
			processExportSession(s.getID(), sessionsListToExport, sessionCommands, null, null);
		}

		Session[] sessionsArray = sessionsListToExport.toArray(new Session[sessionsListToExport.size()]);
		backupObject.setSessions(sessionsArray);
		SessionCommand[] sessionCommandArray = sessionCommands.toArray(new SessionCommand[sessionCommands.size()]);
		backupObject.setSessionCommands(sessionCommandArray);

		// Monitors are gathered by getMonitorExportObject and their four arrays copied onto the
		// backup object.
		MonitorExportObject monitorExportObject = getMonitorExportObject(OPTION_ID, sentFrom, sessionIds);

		backupObject.setMonitors(monitorExportObject.getMonitors());
		backupObject.setMonitorCommands(monitorExportObject.getMonitorCommands());
		backupObject.setMonitorDynamicFields(monitorExportObject.getMonitorDynamicFields());
		backupObject.setMonitorSolutions(monitorExportObject.getMonitorSolutions());

		return backupObject;
	}

	/**
	 * With sentFrom "all", every monitor session of the option is exported; otherwise only those
	 * whose IDs appear in sessionsIds, and none when that array is empty. Each monitor adds
	 * exactly one solution string, so monitors[i] pairs with monitorSolutions[i], and
	 * importMonitors relies on that when it compares their lengths.
	 */
	public MonitorExportObject getMonitorExportObject(int optionId, String sentFrom, String[] sessionsIds) throws Exception {
		logger.info("getMonitorExportObject for option: " + optionId);
		MonitorExportObject monitorObject = new MonitorExportObject();

		List<Session> monitorsToExport = new ArrayList<>();
		List<SessionCommand> monitorCommandsToExport = new ArrayList<>();
		List<SessionDynamicField> monitorDynamicFieldsToExport = new ArrayList<>();
		List<String> monitorSolutionsToExport = new ArrayList<>();

		List<Session> allMonitorSessions = null;
		if ("all".equals(sentFrom)) {
			allMonitorSessions = dbSession.SelectSessionsByType(optionId, "monitor");
		} else {
			if (sessionsIds.length > 0) {
				allMonitorSessions = dbSession.SelectSessionsByTypeAndIds(optionId, "monitor", sessionsIds);
			}
		}

		if (allMonitorSessions != null) {
			for (Session m : allMonitorSessions) {
				processExportSession(m.getID(), monitorsToExport, monitorCommandsToExport, monitorDynamicFieldsToExport, monitorSolutionsToExport);
			}
		}

		Session[] monitorsArray = monitorsToExport.toArray(new Session[monitorsToExport.size()]);
		monitorObject.setMonitors(monitorsArray);
		SessionCommand[] monitorCommandsArray = monitorCommandsToExport.toArray(new SessionCommand[monitorCommandsToExport.size()]);
		monitorObject.setMonitorCommands(monitorCommandsArray);
		SessionDynamicField[] monitorDynamicFieldsArray = monitorDynamicFieldsToExport.toArray(new SessionDynamicField[monitorDynamicFieldsToExport.size()]);
		monitorObject.setMonitorDynamicFields(monitorDynamicFieldsArray);
		String[] monitorSolutionsArray = monitorSolutionsToExport.toArray(new String[monitorSolutionsToExport.size()]);
		monitorObject.setMonitorSolutions(monitorSolutionsArray);

		return monitorObject;
	}

	/**
	 * Returns the commands of sessionId as an array in the order the list gives them.
	 */
	public SessionCommand[] getBackupExportSessionCommandObjectByType(int OPTION_ID, String type, int sessionId) throws Exception {
		logger.info("getBackupExportObject for backup:" + OPTION_ID);
		List<SessionCommand> sessionCommand = dbSessionCommand.selectAllCommands(sessionId);
		SessionCommand[] sessionCommandArray = new SessionCommand[sessionCommand.size()];
		int i = 0;
		for (SessionCommand s : sessionCommand) {
			sessionCommandArray[i] = sessionCommand.get(i);
			i++;
		}
		return sessionCommandArray;
	}

    /**
     * Serializes the command array with Java serialization; the stream is closed before
     * toByteArray so that buffered bytes reach bos.
     */
    public byte[] exportBackupByTypeCommands(int optionId, String type, int sessionId) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bos);
        SessionCommand[] object = getBackupExportSessionCommandObjectByType(optionId, type, sessionId);
        out.writeObject(object);
        out.close();
        return bos.toByteArray();
    }
	
	/**
	 * Copies the option's dynamic field configurations into an array in list order, for
	 * exportBackupDynamicFields.
	 */
	public DynamicFieldsConfiguration[] getDynamicFieldsForExport(int optionId) throws SQLException {
		List<DynamicFieldsConfiguration> dynamicFields = dbDynamicFieldsManager.Select(optionId);
        DynamicFieldsConfiguration[] dynamicFieldsArray = new DynamicFieldsConfiguration[dynamicFields.size()];
        
        int i = 0;
        for(DynamicFieldsConfiguration dfc : dynamicFields) {
        	dynamicFieldsArray[i] = dynamicFields.get(i);
        	i++;
        }
        return dynamicFieldsArray;
	}
	
    /**
     * Serializes the dynamic field array; closing before toByteArray flushes the buffered bytes
     * into bos.
     */
    public byte[] exportBackupDynamicFields(int optionId) throws IOException, SQLException {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	ObjectOutputStream out = new ObjectOutputStream(bos);
        DynamicFieldsConfiguration[] object = getDynamicFieldsForExport(optionId);
        out.writeObject(object);
        out.close();
        byte[] data = bos.toByteArray();

        return data;
    }
	
    /**
     * Copies the option's exceptions into an array in list order, for exportBackupOptionException.
     */
    public OptionException[] getOptionException(int optionId) throws SQLException {
        List<OptionException> allOptionExceptions = dbOptionExceptionManager.SelectAllOptionsExceptions(optionId);
        OptionException[] allOptionExceptionsArray = new OptionException[allOptionExceptions.size()];
        
        int i = 0;
        for(OptionException op : allOptionExceptions) {
        	allOptionExceptionsArray[i] = allOptionExceptions.get(i);
        	i++;
        }
        
        return allOptionExceptionsArray;
    }
    
    /**
     * Serializes the exception array; closing before toByteArray flushes the buffered bytes into
     * bos.
     */
    public byte[] exportBackupOptionException (int optionId) throws IOException, SQLException {
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	ObjectOutputStream out = new ObjectOutputStream(bos);
        OptionException[] object = getOptionException(optionId);
        out.writeObject(object);
        out.close();
        byte[] data = bos.toByteArray();

        return data;
    }
    
    private void importOptionExceptionsPart(int optionId, OptionException[] optionExceptions) throws SQLException {
    	importOptionExceptions(optionId, optionExceptions);
    }
    
    private void importDynamicFieldsPart(int optionId, DynamicFieldsConfiguration[] dynamicFields) throws SQLException {
    	importDynamicFields(optionId, dynamicFields);
    }

    /**
     * Replaces a session's commands with imported ones: every existing command is deleted first,
     * then each imported command is inserted with a cleared ID and the request's session ID,
     * keeping its exported queue. A failed insert is logged and the rest continue.
     */
    private void importCommandPart(SessionCommand[] sessionCommand, int sessionId) throws Exception {
    	deleteCommands(sessionId);
    	for (SessionCommand sCommand : sessionCommand) {
			// put sessionId from request and not from backup export
    		sCommand.setID(null);
    		sCommand.setSESSION_ID(sessionId);
            try {
                dbSessionCommand.insert(sCommand);
            } catch (Exception ex) {
            	logger.error("Failed to add command", ex);
            }
    	}
    }

    /**
     * Wraps the bytes in an ObjectInputStream whose resolveClass throws InvalidClassException for
     * any class name that isImportClassAllowed refuses, before that class is resolved. Every
     * import path in this class reads through this stream.
     */
    private ObjectInputStream createImportStream(byte[] data) throws IOException {
        return new ObjectInputStream(new ByteArrayInputStream(data)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isImportClassAllowed(desc.getName())) {
                    throw new InvalidClassException(desc.getName(), "Unexpected class in import data");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Checks a class name as the stream reports it. Array names are unwrapped first:
     * "[Lcom.dornerel.backbox.business.objects.SessionCommand;" loses the bracket, the L and the
     * semicolon and becomes the plain class name, while a one-letter remainder such as "[I" is a
     * primitive array and passes at once. The name must then start with the project's package or
     * one of five java packages.
     */
    private static boolean isImportClassAllowed(String name) {
        String className = name;
        boolean isArray = false;
        // Every leading bracket is stripped, so a multi-dimensional array is checked by its
        // element type.
        while (className.startsWith("[")) {
            className = className.substring(1);
            isArray = true;
        }
        if (isArray) {
            if (className.length() == 1) {
                return true;
            }
            if (className.startsWith("L") && className.endsWith(";")) {
                className = className.substring(1, className.length() - 1);
            }
        }
        return className.startsWith("com.dornerel.backbox.")
                || className.startsWith("java.lang.")
                || className.startsWith("java.util.")
                || className.startsWith("java.math.")
                || className.startsWith("java.sql.")
                || className.startsWith("java.time.");
    }

    /**
     * Imports one part of an option chosen by type. The eight command types read a SessionCommand
     * array and replace the commands of sessionId; "dynamicFields" replaces the option's dynamic
     * field configurations; "all" and "monitors" go to importBackupInitByType, and its -100 result
     * becomes an exception carrying its message. Any other type is read as an OptionException
     * array and appended to the option.
     */
    public void importToIntegratorScreen(int optionId, byte[] data, String type, int sessionId) throws Exception {

        try (ObjectInputStream in = createImportStream(data)) {

		if (("backupCommand").equals(type) || type.equals("inventoryCommand") ||
				type.equals("restoreCommand") || ("complianceCommand").equals(type) ||
				type.equals("connectCommand") || type.equals("uploadCommand") ||
				type.equals("monitorCommand") || ("taskCommand").equals(type)){
			// Errors in the command import are logged and not rethrown, so the caller sees no
			// failure from this branch.
			try {
				SessionCommand[] sessionCommand = (SessionCommand[]) in.readObject();
         	   for(SessionCommand session : sessionCommand) {
        		   if (session.isHIDE_OUTPUT()) {
        			   session.setHIDE_OUTPUT(true);
        		   } else {
				session.setHIDE_OUTPUT(false);
        		   }
        	   }
				importCommandPart(sessionCommand,sessionId);
			} catch (Exception e1) {
				logger.error("", e1);
            }
		}
        else if (type.equals("dynamicFields")){
			// A stream holding some other type fails the cast with ClassCastException, which
			// reaches the caller.
			DynamicFieldsConfiguration[] dynamicFields = (DynamicFieldsConfiguration[]) in.readObject();
			importDynamicFieldsPart(optionId, dynamicFields);
        }
        else if ("all".equals(type) || "monitors".equals(type)) {
                // importBackupInitByType opens its own stream over the same bytes, so the stream
                // opened above is not read in this branch.
                Option importResult = importBackupInitByType(optionId, data, type);
                if (importResult != null && importResult.getID() == -100) {
                    throw new Exception(importResult.getNAME());
                }
    }
        else {
            OptionException[] optionExceptions = (OptionException[]) in.readObject();
			importOptionExceptionsPart(optionId, optionExceptions);
		}
    	} catch (Exception e) {
    		throw e;
    }
    }
    
    /**
     * Serializes either the full backup object ("all") or the monitor export ("monitors").
     * sessionsIds is a comma-separated list, and if any non-empty piece is not an integer the
     * result is an empty array, for example with "4,x". A failure while building or writing the
     * object is logged and null is returned, since data is only set after writeObject succeeds.
     */
    public byte[] exportBackupByType(int optionId, String type, String sessionsIds) throws Exception {
        byte[] data = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        String[] sessionsIdsFromString = sessionsIds.split(",");

        try {
            for (String sessionId : sessionsIdsFromString) {
                if (sessionId != null && !"".equals(sessionId)) {
                    // The pieces are parsed only to check them; the strings themselves are passed
                    // on unchanged.
                    Integer.valueOf(sessionId);
                }
            }
        } catch (NumberFormatException nfe) {
            return new byte[0];
        }

        try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
            if ("all".equals(type)) {
	             logger.info("exporting backup from option: " + optionId);
                BackupExportObject object = getBackupExportObject(optionId, type, sessionsIdsFromString);
                out.writeObject(object);
            } else if ("monitors".equals(type)) {
	            logger.info("exporting monitors from option: " + optionId);
                MonitorExportObject object = getMonitorExportObject(optionId, type, sessionsIdsFromString);
                out.writeObject(object);
            }
            data = bos.toByteArray();
        } catch (Exception e) {
	        logger.error("failed to export from option: " + optionId, e);
        }
        
        return data;
    }
    
    /**
     * Reads a BackupExportObject or MonitorExportObject from the bytes and imports it into
     * optionId. Any exception, including a rejected class or a failed cast, is logged and reported
     * as an Option with ID -100 and a fixed message. After a successful "monitors" import the
     * result is a new, empty Option; for "all" it is whatever importBackup returns, which may
     * itself carry ID -100.
     */
    public Option importBackupInitByType(int optionId, byte[] data, String type) throws Exception {
        Option option = new Option();
        try (ObjectInputStream in = createImportStream(data)) {
            if ("all".equals(type)) {
	            logger.info("importBackup for backup:" + optionId + " data:" + data.length);
                BackupExportObject backupExportObject = (BackupExportObject) in.readObject();
                option = importBackup(optionId, backupExportObject, type);
            } else if ("monitors".equals(type)) {
	            logger.info("importing monitors for option: " + optionId + " data: " + data.length);
                MonitorExportObject monitorExportObject = (MonitorExportObject) in.readObject();
                importMonitors(optionId, monitorExportObject.getMonitors(), monitorExportObject.getMonitorCommands(), monitorExportObject.getMonitorDynamicFields(), monitorExportObject.getMonitorSolutions(), type);
            }
        } catch (Exception e) {
            logger.error("Failed to import from option: " + optionId, e);
            option.setID(-100);
            option.setNAME("Failed to import session for option");
        }
        return option;
    }

	/**
	 * Overwrites the target option's settings with the exported ones but keeps the target's own
	 * ID, name and role. Returns the target as it was read before the update.
	 */
	private Option importOption(int backupID, Option exportOption) throws SQLException {
		Option option = dbOptionManager.Select(backupID);
		dbOptionManager.Update(option.getID(), option.getNAME(), exportOption.getIS_DEFAULT(), exportOption.getUPLOAD_OPTION(), exportOption.getENABLE_COMPARE(), exportOption.getIP_TABLE_RULE(), exportOption.getRestoreDoc(), exportOption.getConfigDoc(), option.getROLE());
		return option;
	}

	/**
	 * Replaces rather than merges: every configuration of the option is deleted before the
	 * imported ones are inserted with their option reference set to backupID.
	 */
	private void importDynamicFields(int backupID, DynamicFieldsConfiguration[] dynamicFields) throws SQLException {
		dbDynamicFieldsManager.Delete(backupID);
		for (DynamicFieldsConfiguration dynamicFieldsConfiguration : dynamicFields) {
			dynamicFieldsConfiguration.setBACKUPTYPEID(backupID);
			dbDynamicFieldsManager.Insert(dynamicFieldsConfiguration);
		}
	}

	/**
	 * Appends each exported exception name under backupID; existing exceptions are not removed
	 * first.
	 */
	private void importOptionExceptions(int backupID, OptionException[] optionExceptions) throws SQLException {
		for (OptionException optionException : optionExceptions) {
			dbOptionExceptionManager.Insert(backupID, optionException.getNAME());
		}
	}

	/**
	 * Adds imported commands to matching sessions of the option. Commands are grouped by their
	 * exported session ID. A target session is found by comparing the last underscore-separated
	 * part of the names case-sensitively, so an imported "a_backup" goes to an existing
	 * "b_backup". When none matches, a copy of the imported session is inserted into the option.
	 * On any exception, every session and command of the option is deleted and an ID -100 result
	 * is returned.
	 */
	private Option importSessions(Option option, Session[] sessions, SessionCommand[] sessionCommands) throws Exception {
		Option result = new Option();
		List<Session> sessionsList = null;
		try {
			sessionsList = dbSession.SelectAllSessions(option.getID());
			for (Session session : sessions) {
				List<SessionCommand> sessionCommandList = new ArrayList<SessionCommand>();
				for (SessionCommand sessionCommand : sessionCommands) {
					// Commands still carry the exporting side's session IDs, which is why they are
					// matched against session.getID() from the same export.
					if (sessionCommand.getSESSION_ID() == session.getID()) {
						sessionCommandList.add(sessionCommand);
					}
				}
				int newSessionId = 0;
				if (sessionsList != null) {
					for (Session optionSession : sessionsList) {
						String[] sessionOptionNameSpliter = optionSession.getNAME().split("_");
						if (sessionOptionNameSpliter.length < 2)
							continue;
						String[] sessionNameSpliter = session.getNAME().split("_");
						if (sessionNameSpliter.length < 2)
							continue;
						if (sessionOptionNameSpliter[sessionOptionNameSpliter.length - 1]
								.equals(sessionNameSpliter[sessionNameSpliter.length - 1])) {
							newSessionId = optionSession.getID();
							break;
						}
					}
				}
				// A newSessionId still at 0 means no name part matched, including when the
				// imported name has no underscore.
				if (newSessionId == 0) {
					//no matching session exists in the target option so we need to add it as well
					Session newSession = new Session();
					newSessionId = cloneSessionGenericFields(session, newSession, option.getID());
				}
				if (sessionCommandList.size() > 0) {
					// Imported commands are inserted next to any the matched session already has,
					// keeping their exported queues; nothing is deleted first.
					cloneSessionCommands(sessionCommandList, newSessionId);
				}
			}
		} catch (Exception e) {
			logger.error("Failed to import session for option", e);
			result.setID(-100);
			result.setNAME("Failed to import session for option");
			// The cleanup removes every session of the option, not only those this import created.
			deleteSessionAndSessionCommands(option.getID());
			return result;
		}

		return option;
	}
	
	/**
	 * Commands are deleted session by session before the sessions themselves are removed by option
	 * ID.
	 */
	private void deleteSessionAndSessionCommands(int optionId) throws Exception {
		List<Session> sessionList = dbSession.SelectAllSessions(optionId);
		for (Session session : sessionList) {
			dbSessionCommand.deleteBySession(session.getID());
		}
		dbSession.DeleteByOptionID(optionId);
	}

	/**
	 * Imports monitor sessions into an option and attaches them to the option's devices. For any
	 * type other than "monitors", every existing monitor is first removed with its commands,
	 * dynamic fields, solution, queue entries and device monitors, and the list is cleared so
	 * every imported monitor is inserted as new. For "monitors", an imported monitor whose name
	 * matches an existing one replaces that monitor's commands, fields and solution in place, and
	 * the others are inserted.
	 */
	private void importMonitors(int option, Session[] monitors, SessionCommand[] monitorCommands, SessionDynamicField[] monitorDynamicFields, String[] monitorSolutions, String type) throws Exception {
		// Devices are selected by option so that each newly inserted monitor gets one device
		// monitor per device on the option.
		List<Device> devices = dbDeviceManager.selectAllByEntityId(EntityType.OPTION, option, 0);
		List<Session> currentMonitorsList = dbSession.SelectSessionsByType(option, "monitor");
		if (!"monitors".equals(type)) {
			for (Session currentMonitor : currentMonitorsList) {
				int sessionId = currentMonitor.getID();
				dbSessionCommand.deleteBySession(sessionId);
				dbMonitorDynamicFields.deleteBySessionId(sessionId);
				dbSessionDynamicFields.deleteBySessionID(sessionId);
				monitorManager.deleteSolution(currentMonitor.getSolutionId());
				for (Device device : devices) {
					DeviceMonitorHealthCheck monitorToUnschedule = dbMonitorManager.selectMonitorBySessionAndDeviceIds(device.getDEVICE_ID(), currentMonitor.getID());
					monitorAggregationManager.removeMonitorFromQueue(monitorToUnschedule);
				}
				dbMonitorManager.deleteDeviceMonitorByMonitorId(sessionId);
				dbSession.Delete(sessionId);
			}
			currentMonitorsList.clear();
		}

		// A null monitor array returns only after the deletion above has already run.
		if (monitors == null) {
			return;
		}

		Map<String, Session> monitorsMapByName = monitorManager.createMonitorsMapFromList(currentMonitorsList);
		// Solutions are paired with monitors by index, so they are used only when both arrays have
		// the same length; otherwise the solution ID is set to 0.
		boolean isMatchingLength = monitorSolutions != null && monitors.length == monitorSolutions.length;

		for (int i = 0; i < monitors.length; i++) {
			Session newMonitor = monitors[i];
			// The exported ID is kept before newMonitor's ID is replaced, because exported
			// commands and dynamic fields still refer to it.
			int oldMonitorId = newMonitor.getID();
			Session existingMonitor = monitorsMapByName.get(newMonitor.getNAME());
			if (existingMonitor == null) {
				Session monitorToInsert = new Session();
				monitorToInsert.setOPTION_ID(option);
				monitorToInsert.setSolutionId(isMatchingLength ? monitorManager.saveSolution(monitorSolutions[i]) : 0);
				monitorToInsert.setDescription(newMonitor.getDescription());
				monitorToInsert.setMonitorIntervalType(newMonitor.getMonitorIntervalType());
				monitorToInsert.setMonitorRunInterval(newMonitor.getMonitorRunInterval());
				monitorToInsert.setNAME(newMonitor.getNAME());
				monitorToInsert.setPROMPT(newMonitor.getPROMPT());
				monitorToInsert.setEXTRACOMMAND(newMonitor.getEXTRACOMMAND());
				monitorToInsert.setWAITFORAFTEREXTRA(newMonitor.getWAITFORAFTEREXTRA());
				monitorToInsert.setWAITFORAFTEREXTRAPASSWORD(newMonitor.getWAITFORAFTEREXTRAPASSWORD());
				monitorToInsert.setUSE_USERNAME(newMonitor.getUSE_USERNAME());
				monitorToInsert.setUSE_PASSWORD(newMonitor.getUSE_PASSWORD());
				monitorToInsert.setUSE_EXTRA_COMMAND(newMonitor.getUSE_EXTRA_COMMAND());
				monitorToInsert.setUSE_EXTRA_PASSWORD(newMonitor.getUSE_EXTRA_PASSWORD());
				monitorToInsert.setCONNECTION_TIMEOUT(newMonitor.getCONNECTION_TIMEOUT());
				monitorToInsert.setDEFAULT_COMMAND_TIMEOUT(newMonitor.getDEFAULT_COMMAND_TIMEOUT());
				monitorToInsert.setLOCAL_BACKUP_LOCATION(newMonitor.getLOCAL_BACKUP_LOCATION());
				monitorToInsert.setLOCAL_BACKUP_FILE(newMonitor.getLOCAL_BACKUP_FILE());
				monitorToInsert.setLOCAL_WORKING_LOCATION(newMonitor.getLOCAL_WORKING_LOCATION());
				monitorToInsert.setREMOTE_BACKUP_LOCATION(newMonitor.getREMOTE_BACKUP_LOCATION());
				monitorToInsert.setREMOTE_BACKUP_FILE(newMonitor.getREMOTE_BACKUP_FILE());
				monitorToInsert.setREMOTE_WORKING_LOCATION(newMonitor.getREMOTE_WORKING_LOCATION());
				monitorToInsert.setSNMP_BACKUP(newMonitor.getSNMP_BACKUP());
				monitorToInsert.setUPLOAD_SUPPORTED(newMonitor.getUPLOAD_SUPPORTED());
				monitorToInsert.setPORT(newMonitor.getPORT());
				monitorToInsert.setSESSION_TYPE(newMonitor.getSESSION_TYPE());
				monitorToInsert.setFAIL_BARRIER(newMonitor.getFAIL_BARRIER());
				try {
					dbSession.Insert(monitorToInsert);
					newMonitor.setID(monitorToInsert.getID());
				} catch (Exception e) {
					logger.error("Failed to import monitor: " + newMonitor.getNAME(), e);
					// A monitor that fails to insert is skipped together with its commands, device
					// monitors and fields.
					continue;
				}
			} else {
				// The existing monitor's commands, both kinds of dynamic field rows and its
				// solution are removed, so the imported ones replace them instead of being added
				// next to them.
				dbSessionCommand.deleteBySession(existingMonitor.getID());
				dbMonitorDynamicFields.deleteBySessionId(existingMonitor.getID());
				dbSessionDynamicFields.deleteBySessionID(existingMonitor.getID());

				monitorManager.deleteSolution(existingMonitor.getSolutionId());

				existingMonitor.setPROMPT(newMonitor.getPROMPT());
				existingMonitor.setEXTRACOMMAND(newMonitor.getEXTRACOMMAND());
				existingMonitor.setWAITFORAFTEREXTRA(newMonitor.getWAITFORAFTEREXTRA());
				existingMonitor.setWAITFORAFTEREXTRAPASSWORD(newMonitor.getWAITFORAFTEREXTRAPASSWORD());
				existingMonitor.setUSE_USERNAME(newMonitor.getUSE_USERNAME());
				existingMonitor.setUSE_PASSWORD(newMonitor.getUSE_PASSWORD());
				existingMonitor.setUSE_EXTRA_COMMAND(newMonitor.getUSE_EXTRA_COMMAND());
				existingMonitor.setUSE_EXTRA_PASSWORD(newMonitor.getUSE_EXTRA_PASSWORD());
				existingMonitor.setCONNECTION_TIMEOUT(newMonitor.getCONNECTION_TIMEOUT());
				existingMonitor.setDEFAULT_COMMAND_TIMEOUT(newMonitor.getDEFAULT_COMMAND_TIMEOUT());
				existingMonitor.setLOCAL_BACKUP_LOCATION(newMonitor.getLOCAL_BACKUP_LOCATION());
				existingMonitor.setLOCAL_BACKUP_FILE(newMonitor.getLOCAL_BACKUP_FILE());
				existingMonitor.setLOCAL_WORKING_LOCATION(newMonitor.getLOCAL_WORKING_LOCATION());
				existingMonitor.setREMOTE_BACKUP_LOCATION(newMonitor.getREMOTE_BACKUP_LOCATION());
				existingMonitor.setREMOTE_BACKUP_FILE(newMonitor.getREMOTE_BACKUP_FILE());
				existingMonitor.setREMOTE_WORKING_LOCATION(newMonitor.getREMOTE_WORKING_LOCATION());
				existingMonitor.setSNMP_BACKUP(newMonitor.getSNMP_BACKUP());
				existingMonitor.setUPLOAD_SUPPORTED(newMonitor.getUPLOAD_SUPPORTED());
				existingMonitor.setPORT(newMonitor.getPORT());
				existingMonitor.setFAIL_BARRIER(newMonitor.getFAIL_BARRIER());
				existingMonitor.setMonitorRunInterval(newMonitor.getMonitorRunInterval());
				existingMonitor.setMonitorIntervalType(newMonitor.getMonitorIntervalType());
				// The old solution was deleted above, so a new one is saved here, or 0 is set when
				// the arrays do not line up.
				existingMonitor.setSolutionId(isMatchingLength ? monitorManager.saveSolution(monitorSolutions[i]) : 0);
				existingMonitor.setDescription(newMonitor.getDescription());
				dbSession.Update(existingMonitor);
			}
			// Each exported command whose session ID equals oldMonitorId is copied, queue
			// included, into the new or existing monitor; a failed insert is logged and the loop
			// goes on.
			for (SessionCommand monitorCommand : monitorCommands) {
				if (monitorCommand.getSESSION_ID() == oldMonitorId) {
					SessionCommand monitorCommandToInsert = new SessionCommand();
					try {
						if (existingMonitor == null) {
							monitorCommandToInsert.setSESSION_ID(newMonitor.getID());
						} else {
							monitorCommandToInsert.setSESSION_ID(existingMonitor.getID());
						}
						monitorCommandToInsert.setQUEUE(monitorCommand.getQUEUE());
						monitorCommandToInsert.setDESCRIPTION(monitorCommand.getDESCRIPTION());
						monitorCommandToInsert.setCOMMAND_TYPE(monitorCommand.getCOMMAND_TYPE());
						monitorCommandToInsert.setCOMMAND(monitorCommand.getCOMMAND());
						monitorCommandToInsert.setCONDITION(monitorCommand.getCONDITION());
						monitorCommandToInsert.setWAIT_FOR(monitorCommand.getWAIT_FOR());
						monitorCommandToInsert.setSAVE_OUTPUT(monitorCommand.getSAVE_OUTPUT());
						monitorCommandToInsert.setTIMEOUT(monitorCommand.getTIMEOUT());
						monitorCommandToInsert.setERROR_MESSAGE(monitorCommand.getERROR_MESSAGE());
						monitorCommandToInsert.setOUTPUT_TYPE(monitorCommand.getOUTPUT_TYPE());
						monitorCommandToInsert.setSTATUS(monitorCommand.getSTATUS());
						monitorCommandToInsert.setHIDE_OUTPUT(monitorCommand.isHIDE_OUTPUT());
						monitorCommandToInsert.setSaveFlag(monitorCommand.isSaveFlag());
						monitorCommandToInsert.setStatusFlag(monitorCommand.isStatusFlag());
						monitorCommandToInsert.setOutputAppendToFile(monitorCommand.isOutputAppendToFile());
						dbSessionCommand.insert(monitorCommandToInsert);
					} catch (Exception e) {
						logger.error("Failed to insert monitorCommands: " + newMonitor.getNAME());
					}
				}
			}
			List<Integer> deviceMonitorIds = new ArrayList<Integer>();
			// New monitors get an enabled device monitor for each device, with the monitor's
			// interval, and each is added to the aggregation queue; existing monitors reuse their
			// current device monitor rows. Either way the collected IDs receive the dynamic fields
			// below.
			if (existingMonitor == null) {
				for (Device device : devices) {
					DeviceMonitorToShow deviceMonitor = new DeviceMonitorToShow();
					deviceMonitor.setDeviceId(device.getDEVICE_ID());
					deviceMonitor.setSessionId(newMonitor.getID());
					deviceMonitor.setIntervalValue(newMonitor.getMonitorRunInterval());
					deviceMonitor.setIntervalType(newMonitor.getMonitorIntervalType());
					deviceMonitor.setEnable(true);
					deviceMonitor = dbMonitorManager.insertDeviceMonitor(device.getDEVICE_ID(), deviceMonitor);
					deviceMonitorIds.add(deviceMonitor.getDeviceMonitorId());
					monitorAggregationManager.addMonitorToQueue(monitorManager.convertFromDeviceMonitorToShow(deviceMonitor));
				}
			} else {
				for (Device device : devices) {
					DeviceMonitorHealthCheck monitor = dbMonitorManager.selectMonitorBySessionAndDeviceIds(device.getDEVICE_ID(), existingMonitor.getID());
					deviceMonitorIds.add(monitor.getDEVICE_MONITOR_ID());
				}
			}
			// Each matching dynamic field is stored on the session under this option and then
			// added to every device monitor collected above; a failure is logged and the next
			// field is tried.
			for (SessionDynamicField monitorDynamicField : monitorDynamicFields) {
				if (monitorDynamicField.getSessionID() == oldMonitorId) {
					try {
						SessionDynamicField newSessionDynamicField = new SessionDynamicField();
						if (existingMonitor == null) {
							newSessionDynamicField.setSessionID(newMonitor.getID());
						} else {
							newSessionDynamicField.setSessionID(existingMonitor.getID());
						}
						newSessionDynamicField.setOptionID(option);
						newSessionDynamicField.setDefaultValue(monitorDynamicField.getDefaultValue());
						newSessionDynamicField.setEnvironmentVariableName(monitorDynamicField.getEnvironmentVariableName());
						newSessionDynamicField.setIsLocked(monitorDynamicField.getIsLocked());
						newSessionDynamicField.setUiFieldName(monitorDynamicField.getUiFieldName());
						dbSessionDynamicFields.addSessionDynamicField(newSessionDynamicField);
						for (int deviceMonitorId : deviceMonitorIds) {
							monitorManager.addMonitorDynamicField(deviceMonitorId, monitorDynamicField);
						}
					} catch (Exception e) {
						logger.error("Failed to insert monitorDynamicFields: " + newMonitor.getNAME());
					}
				}
			}
		}
	}

	/**
	 * Runs the import steps in order on backupID. A -100 result from importSessions is returned at
	 * once, so monitors are only imported after sessions succeed.
	 */
	private Option importBackup(int backupID, BackupExportObject backupExportObject, String type) throws Exception {
		Option option = importOption(backupID, backupExportObject.getOption());
		importDynamicFields(backupID, backupExportObject.getDynamicFields());
		importOptionExceptions(backupID, backupExportObject.getOptionExceptions());
		Option result = importSessions(option, backupExportObject.getSessions(), backupExportObject.getSessionCommands());
		if (result.getID() == -100) {
			return result;
		}
		importMonitors(option.getID(), backupExportObject.getMonitors(), backupExportObject.getMonitorCommands(), backupExportObject.getMonitorDynamicFields(), backupExportObject.getMonitorSolutions(), type);
		return option;
	}

	/**
	 * Clones each session of an option into newOptionId together with its commands and dynamic
	 * fields. For monitor sessions, a non-empty solution text is saved again as a new record for
	 * the clone.
	 */
	private void cloneSessions(List<Session> sessions, int newOptionId) throws Exception {
		for (Session session : sessions) {
			int existingSessionId = session.getID();
			Session newSession = new Session();
			if ("monitor".equals(session.getSESSION_TYPE())) {
				String monitorSolution = dbMonitorSolutionManager.getSolutionBySession(existingSessionId);
				if (!monitorSolution.isEmpty()) {
					int newMonitorSolutionId = dbMonitorSolutionManager.saveSolution(monitorSolution);
					newSession.setSolutionId(newMonitorSolutionId);
					// Setting the ID on the source too matters, because cloneSessionGenericFields
					// copies solutionId from the source and would otherwise overwrite newSession's
					// value with the original ID. This changes the Session objects in the caller's
					// list.
					session.setSolutionId(newMonitorSolutionId);
				}
			}
			int newSessionId = cloneSessionGenericFields(session, newSession, newOptionId);

			// Commands and fields are read by the source ID kept above and written under the new
			// session's ID.
			List<SessionCommand> sessionCommands = dbSessionCommand.selectAllCommands(existingSessionId);
			if (sessionCommands != null) {
				cloneSessionCommands(sessionCommands, newSessionId);
			}

			List<SessionDynamicField> sessionDynamicFields = dbSessionDynamicFields.selectBySessionID(existingSessionId);
			if (sessionDynamicFields != null) {
				cloneSessionDynamicFields(sessionDynamicFields, newSessionId, newOptionId);
			}
		}
	}

	/**
	 * Copies every session setting onto newSession under newOptionId, passing the name through
	 * stripJS, inserts it and returns the new ID. Unlike addSession, it makes no name check and
	 * keeps the source's queue.
	 */
	private int cloneSessionGenericFields(Session session, Session newSession,
			int newOptionId) throws Exception {
		newSession.setOPTION_ID(newOptionId);
		newSession.setQUEUE(session.getQUEUE());
		newSession.setNAME(OutputSanitizationUtils.stripJS(session.getNAME()));
		newSession.setPROMPT(session.getPROMPT());
		newSession.setEXTRACOMMAND(session.getEXTRACOMMAND());
		newSession.setWAITFORAFTEREXTRA(session.getWAITFORAFTEREXTRA());
		newSession.setWAITFORAFTEREXTRAPASSWORD(session.getWAITFORAFTEREXTRAPASSWORD());
		newSession.setUSE_USERNAME(session.getUSE_USERNAME());
		newSession.setUSE_PASSWORD(session.getUSE_PASSWORD());
		newSession.setUSE_EXTRA_COMMAND(session.getUSE_EXTRA_COMMAND());
		newSession.setUSE_EXTRA_PASSWORD(session.getUSE_EXTRA_PASSWORD());
		newSession.setCONNECTION_TIMEOUT(session.getCONNECTION_TIMEOUT());
		newSession.setDEFAULT_COMMAND_TIMEOUT(session.getDEFAULT_COMMAND_TIMEOUT());
		newSession.setLOCAL_BACKUP_LOCATION(session.getLOCAL_BACKUP_LOCATION());
		newSession.setLOCAL_BACKUP_FILE(session.getLOCAL_BACKUP_FILE());
		newSession.setLOCAL_WORKING_LOCATION(session.getLOCAL_WORKING_LOCATION());
		newSession.setREMOTE_BACKUP_FILE(session.getREMOTE_BACKUP_FILE());
		newSession.setREMOTE_BACKUP_LOCATION(session.getREMOTE_BACKUP_LOCATION());
		newSession.setREMOTE_WORKING_LOCATION(session.getREMOTE_WORKING_LOCATION());
		newSession.setSNMP_BACKUP(session.getSNMP_BACKUP());
		newSession.setUPLOAD_SUPPORTED(session.getUPLOAD_SUPPORTED());
		newSession.setPORT(session.getPORT());
		newSession.setSESSION_TYPE(session.getSESSION_TYPE());
		newSession.setFAIL_BARRIER(session.getFAIL_BARRIER());
		newSession.setMonitorRunInterval(session.getMonitorRunInterval());
		newSession.setMonitorIntervalType(session.getMonitorIntervalType());
		newSession.setSeverityAlert(session.getSeverityAlert());
		newSession.setSolutionId(session.getSolutionId());
		newSession.setDescription(session.getDescription());
		return dbSession.Insert(newSession).getID();
	}

	/**
	 * Inserts a copy of each command under newSessionId with its queue unchanged, directly through
	 * the data manager, so no reordering takes place.
	 */
	private void cloneSessionCommands(List<SessionCommand> sessionCommands, int newSessionId) throws Exception {
		for (SessionCommand sessionCommand : sessionCommands) {
			SessionCommand newSessionCommand = new SessionCommand();
			newSessionCommand.setSESSION_ID(newSessionId);
			newSessionCommand.setCOMMAND(sessionCommand.getCOMMAND());
	        newSessionCommand.setCOMMAND_TYPE(sessionCommand.getCOMMAND_TYPE());
	        newSessionCommand.setCONDITION(sessionCommand.getCONDITION());
	        newSessionCommand.setDESCRIPTION(sessionCommand.getDESCRIPTION());
	        newSessionCommand.setERROR_MESSAGE(sessionCommand.getERROR_MESSAGE());
	        newSessionCommand.setHIDE_OUTPUT(sessionCommand.isHIDE_OUTPUT());
	        newSessionCommand.setOUTPUT_TYPE(sessionCommand.getOUTPUT_TYPE());
	        newSessionCommand.setQUEUE(sessionCommand.getQUEUE());
	        newSessionCommand.setSAVE_OUTPUT(sessionCommand.getSAVE_OUTPUT());
	        newSessionCommand.setSLEEP(sessionCommand.getSLEEP());
	        newSessionCommand.setSTATUS(sessionCommand.getSTATUS());
	        newSessionCommand.setTIMEOUT(sessionCommand.getTIMEOUT());
	        newSessionCommand.setWAIT_FOR(sessionCommand.getWAIT_FOR());
	        newSessionCommand.setSaveFlag(sessionCommand.isSaveFlag());
	        newSessionCommand.setStatusFlag(sessionCommand.isStatusFlag());
	        newSessionCommand.setOutputAppendToFile(sessionCommand.isOutputAppendToFile());
	        dbSessionCommand.insert(newSessionCommand);
		}
	}

	/**
	 * Copies each dynamic field to the new session and tags it with the new option ID.
	 */
	private void cloneSessionDynamicFields(List<SessionDynamicField> sessionDynamicFields,
			int newSessionId, int newOptionId) throws Exception {
		for (SessionDynamicField sessionDynamicField : sessionDynamicFields) {
			SessionDynamicField newDynamicField = new SessionDynamicField();
			newDynamicField.setSessionID(newSessionId);
			newDynamicField.setDefaultValue(sessionDynamicField.getDefaultValue());
			newDynamicField.setEnvironmentVariableName(sessionDynamicField.getEnvironmentVariableName());
			newDynamicField.setIsLocked(sessionDynamicField.getIsLocked());
			newDynamicField.setOptionID(newOptionId);
			newDynamicField.setUiFieldName(sessionDynamicField.getUiFieldName());
			dbSessionDynamicFields.addSessionDynamicField(newDynamicField);
		}
	}

	/**
	 * Indexes vendors by ID and skips null entries; a null or empty list gives an empty map, and a
	 * repeated ID keeps the last vendor seen.
	 */
	public Map<Integer, Vendor> getAllVendorsAsMap(int userSite) throws Exception {
		List<Vendor> vendors = getVendorsList();
		if (vendors == null || vendors.size() == 0) {
			return new HashMap<Integer, Vendor>();
		}
		Map<Integer, Vendor> vendorMap = new HashMap<>();
		for (Vendor vendor : vendors) {
			if (vendor != null) {
				vendorMap.put(vendor.getID(), vendor);
			}
		}
		return vendorMap;
	}

	/**
	 * Same indexing for all products, which are read without a vendor filter.
	 */
	public Map<Integer, Product> getAllProductsAsMap(int userSite) throws Exception {
		List<Product> products = dbProductManager.getProductList();
		if (products == null || products.size() == 0) {
			return new HashMap<Integer, Product>();
		}
		Map<Integer, Product> productMap = new HashMap<>();
		for (Product product : products) {
			if (product != null) {
				productMap.put(product.getID(), product);
			}
		}
		return productMap;
	}

	/**
	 * Same indexing for all versions across products.
	 */
	public Map<Integer, Version> getAllVersionsAsMap(int userSite) throws Exception {
		List<Version> versions = dbVersionManager.SelectAll();
		if (versions == null || versions.size() == 0) {
			return new HashMap<Integer, Version>();
		}
		Map<Integer, Version> versionMap = new HashMap<>();
		for (Version version : versions) {
			if (version != null) {
				versionMap.put(version.getID(), version);
			}
		}
		return versionMap;
	}

	/**
	 * Same indexing for all options across versions.
	 */
	public Map<Integer, Option> getAllOptionsAsMap(int userSite) throws Exception {
		List<Option> options = dbOptionManager.getOptionsList();
		if (options == null || options.size() == 0) {
			return new HashMap<Integer, Option>();
		}
		Map<Integer, Option> optionMap = new HashMap<>();
		for (Option option : options) {
			if (option != null) {
				optionMap.put(option.getID(), option);
			}
		}
		return optionMap;
	}
}
