/*
 * Describes one command of a backup session, built from an XDO element. It holds identity and
 * order, command text and condition, and expected outputs parsed from a JSON waitFor attribute. It
 * also holds output handling, a timeout, an expected status and a name-to-value map taken from
 * CommandConfiguration child elements. Both constructors read the same attributes, but only the
 * first records the owning SessionConfiguration and lowercases the type before lookup. Several
 * fields stay mutable afterwards; BackupConfiguration uses setText to rewrite connect commands in
 * place.
 */
package com.dornerel.backbox.core.backup.configuration;

import com.dornerel.backbox.commons.ErrorResult;
import com.dornerel.backbox.commons.JSONUtils;
import com.dornerel.backbox.commons.xml.XDO;
import com.dornerel.backbox.core.backup.commons.BackupException;
import com.dornerel.backbox.core.backup.commons.CommandType;
import com.dornerel.backbox.core.backup.commons.OutputType;
import com.dornerel.backbox.core.logger.BackBoxLogger;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;

public class CommandConfiguration {

	private static final Logger logger = BackBoxLogger.getLogger();

	private int id = 0;
	private String name = null;
	private CommandType type = null;
	private int index = 0;
	private String condition = null;

	private String text = null;
	private ExpectedOutputConfiguration[] expectedOutput;
	private String errorMessage = null;
	private OutputType outputType;
	private String saveOutput = null;
	private boolean isOutputAppendToFile = false;


	/**
	 * Both constructors overwrite this, using NONE when no status attribute exists, so SUCCESS
	 * never survives construction.
	 */
	private ErrorResult.ErrorCode status = ErrorResult.ErrorCode.SUCCESS;

	/**
	 * In milliseconds; the constructors replace it with the timeout attribute times 1000, or 60000
	 * when the attribute is absent.
	 */
	private int timeout = 60000;
	/**
	 * Stays null for commands built with the one-argument constructor.
	 */
	private SessionConfiguration sessionConfiguration;

	private boolean hide_OUTPUT;
	private Map<String, String> command_configuration;

	public CommandConfiguration(XDO xdo, SessionConfiguration sessionConfiguration) throws BackupException {
		logger.debug("Starting building CommandConfiguration");
		this.sessionConfiguration = sessionConfiguration;
		// id and index must be present and numeric; otherwise parseInt throws
		// NumberFormatException, not BackupException.
		this.id = Integer.parseInt(xdo.getAttributeValue("id"));
		this.name = xdo.getAttributeValue("name");
		this.index = Integer.parseInt(xdo.getAttributeValue("index"));
		// The type is lowercased first, so the attribute matches only a CommandType constant that
		// is written in lowercase.
		this.type = CommandType.valueOf(xdo.getAttributeValue("type").toLowerCase());
		this.text = xdo.getAttributeValue("text");
		this.condition = xdo.getAttributeValue("condition");

		logger.debug("Starting building wait for");
		// An absent waitFor gives an empty array rather than null, so callers can loop without a
		// null check.
		if (xdo.getAttributeValue("waitFor")==null) {
			expectedOutput = new ExpectedOutputConfiguration[0];
		} else{
			try {
				String waitForJSONArray = xdo.getAttributeValue("waitFor");
				// Every element must be a JSON object; a two-object array yields two beans in the
				// same order. Malformed JSON is rethrown as BackupException carrying only the
				// message.
				JSONArray json = new JSONArray(waitForJSONArray);
				expectedOutput = new ExpectedOutputConfiguration[json.length()];
				for(int i = 0; i < expectedOutput.length; i++){
					expectedOutput[i] = (ExpectedOutputConfiguration)JSONUtils.toBean(json.getJSONObject(i), ExpectedOutputConfiguration.class);
				}
			} catch (JSONException e) {
				logger.error("when trying to parse json", e);
				throw new BackupException(e.getMessage());
			}
		}
		logger.debug("end building wait for");
		this.errorMessage = xdo.getAttributeValue("errorMessage");

		this.saveOutput = xdo.getAttributeValue("saveOutput");
		// outputType is looked up exactly as written, with no case change, unlike type and status.
		this.outputType = (xdo.getAttributeValue("outputType")!=null)? OutputType.valueOf(xdo.getAttributeValue("outputType")) : OutputType.none;
		// Boolean.valueOf yields true only for "true" in any case; every other value gives false.
		this.isOutputAppendToFile = (xdo.getAttributeValue("isOutputAppendToFile")!=null)?Boolean.valueOf(xdo.getAttributeValue("isOutputAppendToFile")):false;
		// The attribute is in seconds, so "30" becomes 30000 ms.
		this.timeout = (xdo.getAttributeValue("timeout")==null)?60000:Integer.parseInt(xdo.getAttributeValue("timeout"))*1000;
		// The status is uppercased before lookup, so "success" and "Success" both select SUCCESS.
		this.status = (xdo.getAttributeValue("status")!=null)?ErrorResult.ErrorCode.valueOf(xdo.getAttributeValue("status").toUpperCase()):ErrorResult.ErrorCode.NONE;
		this.hide_OUTPUT = (xdo.getAttributeValue("hide_OUTPUT")!=null)? Boolean.valueOf(xdo.getAttributeValue("hide_OUTPUT")) : false;
		logger.debug("Starting building map of Configuration");
		XDO[] xdoConf = xdo.getElementsList("CommandConfiguration");
		this.command_configuration = new HashMap<String, String>();
		for(int i=0 ; i < xdoConf.length ; i++) {
			logger.debug("this command config, name : " + xdoConf[i].getAttributeValue("name") + " value : "+xdoConf[i].getAttributeValue("value"));
			// HashMap.put keeps the last value when two children share a name.
			command_configuration.put(xdoConf[i].getAttributeValue("name"),xdoConf[i].getAttributeValue("value"));
		}
		logger.debug("end building map of Configuration");
		logger.debug("End building CommandConfiguration");
	}

	/**
	 * Builds a command with no owning session; getSessionConfiguration then returns null.
	 */
	public CommandConfiguration(XDO xdo) throws BackupException {
		logger.debug("Starting building CommandConfiguration");
		this.id = Integer.parseInt(xdo.getAttributeValue("id"));
		this.name = xdo.getAttributeValue("name");
		this.index = Integer.parseInt(xdo.getAttributeValue("index"));
		// No lowercasing here, so the attribute must match a CommandType constant exactly as
		// written.
		this.type = CommandType.valueOf(xdo.getAttributeValue("type"));
		this.text = xdo.getAttributeValue("text");
		this.condition = xdo.getAttributeValue("condition");

		this.hide_OUTPUT = (xdo.getAttributeValue("hide_OUTPUT")!=null)? Boolean.valueOf(xdo.getAttributeValue("hide_OUTPUT")) : false;
		this.isOutputAppendToFile = (xdo.getAttributeValue("isOutputAppendToFile")!=null)?Boolean.valueOf(xdo.getAttributeValue("isOutputAppendToFile")):false;

		logger.debug("Starting building wait for");
		if (xdo.getAttributeValue("waitFor")==null) {
			expectedOutput = new ExpectedOutputConfiguration[0];
		} else {
			try {
				JSONArray json = new JSONArray(xdo.getAttributeValue("waitFor"));
				expectedOutput = new ExpectedOutputConfiguration[json.length()];
				for(int i = 0; i < expectedOutput.length; i++){
					expectedOutput[i] = (ExpectedOutputConfiguration)JSONUtils.toBean(json.getJSONObject(i), ExpectedOutputConfiguration.class);
				}
			} catch (JSONException e) {
				logger.error("when trying to parse json", e);
				throw new BackupException(e.getMessage());
			}
		}
		logger.debug("End building wait for");
		this.errorMessage = xdo.getAttributeValue("errorMessage");

		this.saveOutput = xdo.getAttributeValue("saveOutput");
		this.outputType = (xdo.getAttributeValue("outputType")!=null)? OutputType.valueOf(xdo.getAttributeValue("outputType")) : OutputType.none;
		this.timeout = (xdo.getAttributeValue("timeout")==null)?60000:Integer.parseInt(xdo.getAttributeValue("timeout"))*1000;
		this.status =  (xdo.getAttributeValue("status")!=null)?ErrorResult.ErrorCode.valueOf(xdo.getAttributeValue("status").toUpperCase()):ErrorResult.ErrorCode.NONE;

		XDO[] xdoConf = xdo.getElementsList("CommandConfiguration");
		logger.debug("Starting building map of Configuration");
		this.command_configuration = new HashMap<String, String>();
		for(int i=0 ; i < xdoConf.length ; i++) {
			logger.debug("this command config, name : " + xdoConf[i].getAttributeValue("name") + " value : "+xdoConf[i].getAttributeValue("value"));
			command_configuration.put(xdoConf[i].getAttributeValue("name"),xdoConf[i].getAttributeValue("value"));
		}
		logger.debug("End building map of Configuration");
		logger.debug("End building CommandConfiguration");

	}

	/**
	 * The int id is autoboxed into a new Integer reference on each call; compare values with
	 * equals or intValue.
	 */
	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public CommandType getType() {
		return type;
	}

	public Integer getIndex() {
		return index;
	}

	public String getText() {
		return text;
	}

	public String getCondition() {
		return condition;
	}

	/**
	 * Returns the internal array itself, so changes to its elements affect this command.
	 */
	public ExpectedOutputConfiguration[] getExpectedOutput() {
		return expectedOutput;
	}


	public String getErrorMessage() {
		return errorMessage;
	}

	public String getSaveOutput() {
		return saveOutput;
	}

	public int getTimeout() {
		return timeout;
	}

	public SessionConfiguration getSessionConfiguration() {
		return sessionConfiguration;
	}

	public OutputType getOutputType() {
		return outputType;
	}

	public ErrorResult.ErrorCode getStatus() {
		return status;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setExpectedOutput(ExpectedOutputConfiguration[] expectedOutput) {
		this.expectedOutput = expectedOutput;
	}

	public void setType(CommandType type) {
		this.type = type;
	}

	public boolean isHide_OUTPUT() {
		return hide_OUTPUT;
	}

	public void setHide_OUTPUT(boolean hide_OUTPUT) {
		this.hide_OUTPUT = hide_OUTPUT;
	}

	/**
	 * Returns the live map, so callers' puts change this command's configuration.
	 */
	public Map<String, String> getCommand_configuration() {
		return command_configuration;
	}

	public void setCommand_configuration(Map<String, String> command_configuration) {
		this.command_configuration = command_configuration;
	}


	public boolean isOutputAppendToFile() {
		return isOutputAppendToFile;
	}

	public void setOutputAppendToFile(boolean outputAppendToFile) {
		isOutputAppendToFile = outputAppendToFile;
	}

}
