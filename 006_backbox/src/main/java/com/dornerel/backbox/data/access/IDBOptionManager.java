package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.Option;

import java.sql.SQLException;
import java.util.List;

/**
 * <code>IDBOptionManager</code> interface for Options CRUD Operations
 */
public interface IDBOptionManager {

	/**
	 * Looks up one option by its id, with no site argument.
	 */
	public Option Select(int optionID) throws SQLException;

	/**
	 * Site-scoped list; getOptionsList below takes no site id.
	 */
	public List<Option> SelectAllOptions(int siteId) throws SQLException;

	/**
	 * select all options from DB for options page
	 *
	 * @return
	 * @throws Exception
	 */
	public List<Option> getOptionsList() throws Exception;

	/**
	 * insert new option to DB, name [required]
	 * by other required fields, using default values
	 *
	 * @return Option
	 */
	public Option Insert(Option option) throws SQLException;

	/**
	 * insert new option to DB, name [required]
	 * by other ones  using default values
	 *
	 * @return
	 */
	public Option InsertOnlyWithName(int siteId, String optionName) throws SQLException;

	public void Delete(int ID) throws SQLException;

	/**
	 * Fields are passed as separate arguments, several of them adjacent ints or Strings, so
	 * swapped values still compile.
	 */
	public String Update(int id, String name, int cmdID, int termID, int optionLink, String origConfigCmd, String option,
	                     String text, String osUserName) throws SQLException;

	/**
	 * Name lookup is scoped by site id.
	 */
	public Option GetOptionByName(int siteId, String name) throws SQLException;
}
