package com.dornerel.backbox.business.objects;

import java.io.Serializable;

/**
 * Serializable option record. The int flags and ids default to 0 and the Strings to null when
 * built through the no-arg constructor.
 */
public class Option implements Serializable
{
	/**
	 * Fixed so that serialized instances still deserialize after compatible edits. Changing it
	 * makes earlier serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1075175139425190893L;

	/**
	 * ID of option
	 */
	private int    ID;
	/**
	 * Version ID of option
	 */
	private int    VERSION_ID;
	/**
	 * Name of option
	 */
	private String NAME;
	/**
	 * Flag indicates whether option is default or not. If option is default then set value to 1, otherwise
	 * 0.
	 */
	private int    IS_DEFAULT;

	/**
	 * Option indicates type of upload.
	 */
	private int UPLOAD_OPTION;

	/**
	 * Option indicates enable diff/compare for configuration.
	 */
	private int ENABLE_COMPARE;

	/**
	 * IPTable rules string
	 */
	private String IP_TABLE_RULE;

	/**
	 * Id of restore document
	 */
	private int	RESTORE_DOC_ID;

	/**
	 * Id of config document
	 */
	private int	CONFIG_DOC_ID;

	/**
	 * Content string for config
	 */
	private String configDoc;

	/**
	 * Content string for restore script
	 */
	private String restoreDoc;

	/**
	 * Role name set alongside the other option fields; its meaning is not defined in this class.
	 */
	private String ROLE;

	public Option()
	{
		super();
	}

	/**
	 * The documents come as restoreDoc then configDoc, but the ids come as RESTORE_DOC_ID then
	 * CONFIG_DOC_ID. Both pairs share a type, so swapped arguments compile silently.
	 */
	public Option( int ID, int VERSION_ID, String NAME, int IS_DEFAULT, int UPLOAD_OPTION, int ENABLE_COMPARE,
				   String IP_TABLE_RULE, String restoreDoc, String configDoc, int RESTORE_DOC_ID, int CONFIG_DOC_ID,
        String ROLE)
	{
		super();
		this.ID = ID;
		this.VERSION_ID = VERSION_ID;
		this.NAME = NAME;
		this.IS_DEFAULT = IS_DEFAULT;
		this.UPLOAD_OPTION = UPLOAD_OPTION;
		this.ENABLE_COMPARE = ENABLE_COMPARE;
		this.IP_TABLE_RULE = IP_TABLE_RULE;
		this.RESTORE_DOC_ID = RESTORE_DOC_ID;
		this.CONFIG_DOC_ID = CONFIG_DOC_ID;
        this.ROLE = ROLE;
		this.restoreDoc = restoreDoc;
		this.configDoc = configDoc;
	}

	/**
	 * @return the iD
	 */
	public int getID()
	{
		return ID;
	}


	/**
	 * @return the UPLOAD_OPTION
	 */
	public int getUPLOAD_OPTION()
	{
		return UPLOAD_OPTION;
	}

	/**
	 * @return the ENABLE_COMPARE
	 */
	public int getENABLE_COMPARE()
	{
		return ENABLE_COMPARE;
	}

	/**
	 * @return the IP_TABLE_RULE
	 */
	public String getIP_TABLE_RULE()
	{
		return IP_TABLE_RULE;
	}

	/**
	 * @return the vERSION_ID
	 */
	public int getVERSION_ID()
	{
		return VERSION_ID;
	}


	/**
	 * @return the nAME
	 */
	public String getNAME()
	{
		return NAME;
	}


	/**
	 * @return the iS_DEFAULT
	 */
	public int getIS_DEFAULT()
	{
		return IS_DEFAULT;
	}


	/**
	 * @param iD the iD to set
	 */
	public void setID( int iD )
	{
		ID = iD;
	}


	/**
	 * @param vERSION_ID the vERSION_ID to set
	 */
	public void setVERSION_ID( int vERSION_ID )
	{
		VERSION_ID = vERSION_ID;
	}


	/**
	 * @param nAME the nAME to set
	 */
	public void setNAME( String nAME )
	{
		NAME = nAME;
	}


	/**
	 * @param iS_DEFAULT the iS_DEFAULT to set
	 */
	public void setIS_DEFAULT( int iS_DEFAULT )
	{
		IS_DEFAULT = iS_DEFAULT;
	}


	/**
	 * @param uPLOAD_OPTION the uPLOAD_OPTION to set
	 */
	public void setUPLOAD_OPTION( int uPLOAD_OPTION )
	{
		UPLOAD_OPTION = uPLOAD_OPTION;
	}


	/**
	 * @param eNABLE_COMPARE the eNABLE_COMPARE to set
	 */
	public void setENABLE_COMPARE( int eNABLE_COMPARE )
	{
		ENABLE_COMPARE = eNABLE_COMPARE;
	}


	/**
	 * @param iP_TABLE_RULE the iP_TABLE_RULE to set
	 */
	public void setIP_TABLE_RULE( String iP_TABLE_RULE )
	{
		IP_TABLE_RULE = iP_TABLE_RULE;
	}


	/**
	 * @return the rESTORE_DOC_ID
	 */
	public int getRESTORE_DOC_ID()
	{
		return RESTORE_DOC_ID;
	}


	/**
	 * @param rESTORE_DOC_ID the rESTORE_DOC_ID to set
	 */
	public void setRESTORE_DOC_ID( int rESTORE_DOC_ID )
	{
		RESTORE_DOC_ID = rESTORE_DOC_ID;
	}


	/**
	 * @return the cONFIG_DOC_ID
	 */
	public int getCONFIG_DOC_ID()
	{
		return CONFIG_DOC_ID;
	}


	/**
	 * @param cONFIG_DOC_ID the cONFIG_DOC_ID to set
	 */
	public void setCONFIG_DOC_ID( int cONFIG_DOC_ID )
	{
		CONFIG_DOC_ID = cONFIG_DOC_ID;
	}

	/**
	 * @return the role
	 */
	public String getROLE() { return ROLE; }


	/**
	 * @param role the role to set
	 */
	public void setROLE(String role)
	{
		ROLE = role;
	}

	/**
	 * @return the serialVersionUID
	 */
	public static long getSerialversionuid()
	{
		return serialVersionUID;
	}

	public String getConfigDoc() {
		return configDoc;
	}

	public void setConfigDoc(String configDoc) {
		this.configDoc = configDoc;
	}

	public String getRestoreDoc() {
		return restoreDoc;
	}

	public void setRestoreDoc(String restoreDoc) {
		this.restoreDoc = restoreDoc;
	}

	/**
	 * Includes the full configDoc and restoreDoc text, so the output can be as long as both
	 * documents.
	 */
	@Override
	public String toString() {
		return "Option{" +
				"ID=" + ID +
				", VERSION_ID=" + VERSION_ID +
				", NAME='" + NAME + '\'' +
				", IS_DEFAULT=" + IS_DEFAULT +
				", UPLOAD_OPTION=" + UPLOAD_OPTION +
				", ENABLE_COMPARE=" + ENABLE_COMPARE +
				", IP_TABLE_RULE='" + IP_TABLE_RULE + '\'' +
				", RESTORE_DOC_ID=" + RESTORE_DOC_ID +
				", CONFIG_DOC_ID=" + CONFIG_DOC_ID +
				", configDoc='" + configDoc + '\'' +
				", restoreDoc='" + restoreDoc + '\'' +
				", ROLE='" + ROLE + '\'' +
				'}';
	}
}
