/*
 * Coordinates compliance templates, categories and signatures for a site, putting name-uniqueness
 * and site checks in front of the data-access layer. Reads enrich signatures with their command
 * lists from IntegratorManager and their dynamic fields from the database. Writes return a record
 * with id -100 and a message instead of throwing when the requested name is taken. A userSite of 0
 * means a super user; any positive userSite confines the caller to that site. Device enable
 * changes are followed by a license-count refresh.
 */
package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.SessionCommand;
import com.dornerel.backbox.business.objects.VendorProductVersionOptionWrapper;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.DBComplianceManager;
import com.dornerel.backbox.data.access.IDBComplianceManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComplianceManager {

	/**
	 * Logs under the data-access class's name, so entries from here appear under that logger.
	 */
	private final Logger logger = Logger.getLogger(DBComplianceManager.class);

	@Autowired
	private IntegratorManager integratorManager;

	@Autowired
	private IDBComplianceManager dbComplianceManager;
	
	@Autowired
	private BackBoxLicenseManager backBoxLicenseManager;
	
	/**
	 * Returns null for a null input or another site's object, a -100 marker on a name clash, or
	 * the stored object. Which kind of record is created depends on which names are filled: a
	 * compliance name plus a category name gives a category, a compliance name alone gives a
	 * template, and neither gives a signature.
	 */
	public ComplianceSignature addComplianceSignature(int userSite, ComplianceSignature complianceSignature) throws Exception {
		
		if(complianceSignature != null) {
			
			// A site-bound user may only add to their own site. For example, userSite 3 with a
			// signature for site 5 returns null, while userSite 0 passes for any site.
			if(userSite > 0 && complianceSignature.getSiteId() != userSite) {
				return null;
			}
			
			ComplianceSignature existingSignature;
			ComplianceSignature resultSignature;
			
			if(complianceSignature.getComplianceName() != null && !complianceSignature.getComplianceName().equals("")) {//if compliance name isn't null add a compliance object
				if(complianceSignature.getCategoryName() != null && !complianceSignature.getCategoryName().equals("")) {
					//if category name isn't null add a compliance category object
					existingSignature = dbComplianceManager.getComplianceCategoryByName(userSite, complianceSignature.getCategoryName());
					
					// A category name clashes only within the same template. For example, "Ports"
					// under template 7 blocks a second "Ports" under template 7, but not under
					// template 8.
					if(existingSignature != null && existingSignature.getComplianceId() == complianceSignature.getComplianceId()) {
						// The id -100 and the replaced name tell the caller the name is taken. The
						// returned object is the existing record, not the submitted one.
						existingSignature.setId(-100);
						existingSignature.setName("Name already exists");
						return existingSignature;
					}
					
					return dbComplianceManager.addComplianceCategory(userSite, complianceSignature);
				} else {
					//category name is null, add compliance template
					existingSignature = dbComplianceManager.getComplianceTemplateByName(userSite, complianceSignature.getComplianceName());
					
					// Template names must be unique across the site, so any match is a clash.
					if(existingSignature != null) {
						existingSignature.setId(-100);
						existingSignature.setName("Name already exists");
						return existingSignature;
					}
					
					return dbComplianceManager.addComplianceTemplate(userSite, complianceSignature);
				}
			}
			
			existingSignature = dbComplianceManager.getComplianceSignatureByName(userSite, complianceSignature.getName());
			
			if(existingSignature != null) {
				existingSignature.setId(-100);
				existingSignature.setName("Name already exists");
				return existingSignature;
			} else {
				resultSignature = dbComplianceManager.addComplianceSignature(userSite, complianceSignature);
				// Copies the submitted command lists and delete-id lists onto the stored result,
				// so addCommands sees both the new record's session ids and the commands the
				// caller sent.
				resultSignature.setListOfCommands(complianceSignature.getListOfCommands());
				resultSignature.setIdsOfCommandsToDelete(complianceSignature.getIdsOfCommandsToDelete());
				resultSignature.setIdsOfDynamicFieldsToDelete(complianceSignature.getIdsOfDynamicFieldsToDelete());
				resultSignature.setListOfRemediationCommands(complianceSignature.getListOfRemediationCommands());
				// Must run after the signature is stored, because the command calls use the
				// session ids held by the stored result.
				addCommands(resultSignature, "Add");
				List<ComplianceSignatureDynamicField> dynamicFields = resultSignature.getDynamicFields();
				if(dynamicFields != null && dynamicFields.size() > 0) {
					//set compliance signature id for all the dynamic fields
					for(ComplianceSignatureDynamicField dynamicField : dynamicFields) {
						if(dynamicField != null) {
							// Each field needs the new signature's id before it is inserted, or it
							// would not link to this signature.
							dynamicField.setComplianceSignatureId(resultSignature.getId());
						}
					}
					addComplianceSignatureDynamicFields(userSite, resultSignature.getDynamicFields());
				}
				return resultSignature;
			}
		} else {
			return null;
		}
	}

	/**
	 * Clones a template under a new name. A null or empty name returns null, and a taken name
	 * returns the -100 marker.
	 */
	public ComplianceSignature cloneComplianceTemplate(final int userSite, final int oldTemplateId, final String newTemplateName, int newSite) throws Exception {
		if(newTemplateName == null || "".equals(newTemplateName)) {
			return null;
		}

		// A site-bound user's clone is always placed in their own site. For example, userSite 4
		// with newSite 7 clones into site 4; userSite 0 keeps newSite 7.
		if(userSite > 0 && newSite != userSite) {
			newSite = userSite;
		}

		ComplianceSignature complianceSignatureByName = dbComplianceManager.getComplianceTemplateByName(userSite, newTemplateName);
		if(complianceSignatureByName != null) {
			complianceSignatureByName.setId(-100);
			complianceSignatureByName.setName("Requested name already exists");
			return complianceSignatureByName;
		} else {
			return dbComplianceManager.cloneComplianceTemplate(userSite, oldTemplateId, newTemplateName, newSite);
		}
	}

	public ComplianceSignature cloneComplianceCategory(final int userSite, final int categoryId, final String newCategoryName, final int newTemplateId, int newSite) throws Exception {
		if(newCategoryName == null || "".equals(newCategoryName)) {
			return null;
		}

		// Same site forcing as for templates: only a super user can clone a category into another
		// site.
		if(userSite > 0 && newSite != userSite) {
			newSite = userSite;
		}

		// Unlike addComplianceSignature, this check matches the category name across the whole
		// site, not only within newTemplateId.
		ComplianceSignature complianceSignatureByName = dbComplianceManager.getComplianceCategoryByName(userSite, newCategoryName);
		if(complianceSignatureByName != null) {
			complianceSignatureByName.setId(-100);
			complianceSignatureByName.setName("Requested name already exists");
			return complianceSignatureByName;
		} else {
			return dbComplianceManager.cloneComplianceCategory(userSite, categoryId, newCategoryName, newTemplateId, newSite);
		}
	}

	/**
	 * Clones a signature within the caller's site. The clone carries the source's commands,
	 * remediation commands and dynamic fields.
	 */
	public ComplianceSignature cloneComplianceSignature(final int userSite, final int signatureId, final String newSignatureName) throws Exception {
		if(newSignatureName == null || "".equals(newSignatureName)) {
			return null;
		}
		ComplianceSignature complianceSignatureByName = dbComplianceManager.getComplianceSignatureByName(userSite, newSignatureName);
		if(complianceSignatureByName != null) {
			complianceSignatureByName.setId(-100);
			complianceSignatureByName.setName("Requested name already exists");
			return complianceSignatureByName;
		} else {
			ComplianceSignature existingSignature = dbComplianceManager.getComplianceSignatureById(userSite, signatureId);
			if(existingSignature != null) {
				// Turns the loaded source into the clone in place: site and name are overwritten,
				// then its commands and fields are loaded, so the data-access clone receives one
				// complete object.
				existingSignature.setSiteId(userSite);
				existingSignature.setName(newSignatureName);
				existingSignature.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(existingSignature.getSessionId()));
				existingSignature.setListOfRemediationCommands(integratorManager.getSessionCommandsWithCommandConfiguration(existingSignature.getRemediationSessionId()));
				existingSignature.setDynamicFields(getComplianceSignatureDynamicFields(userSite, existingSignature.getId()));

				dbComplianceManager.cloneComplianceSignature(existingSignature);
				// The returned object is the modified source record that was passed to the clone
				// call.
				return existingSignature;
			} else {
				return null;
			}
		}
	}

	/**
	 * Branches the same way as addComplianceSignature. For categories and templates, a record with
	 * the name counts as a conflict unless it is the category or template itself.
	 */
	public ComplianceSignature updateComplianceSignature(int userSite, ComplianceSignature complianceSignature) throws Exception {
		if(complianceSignature != null) {
			if(userSite > 0 && complianceSignature.getSiteId() != userSite) {
				return null;
			}
			
			ComplianceSignature existingSignature;
			ComplianceSignature complianceSignatureByName;
			
			if(complianceSignature.getComplianceName() != null && !complianceSignature.getComplianceName().equals("")) {
				if(complianceSignature.getCategoryName() != null && !complianceSignature.getCategoryName().equals("")) {
					//if category name isn't null update a compliance category object
					existingSignature = dbComplianceManager.getComplianceCategoryByName(userSite, complianceSignature.getCategoryName());
					
					// A category may keep its own name. Only a different category id with the same
					// name counts as a clash. For example, renaming category 12 to "X" fails if
					// category 15 is already "X".
					if(existingSignature != null && existingSignature.getCategoryId() != complianceSignature.getCategoryId()) {
						existingSignature.setId(-100);
						existingSignature.setName("Name already exists");
						return existingSignature;
					}
					
					return dbComplianceManager.updateComplianceCategory(userSite, complianceSignature);
				} else {
					//category name is null, update a compliance template
					existingSignature = dbComplianceManager.getComplianceTemplateByName(userSite, complianceSignature.getComplianceName());
					
					if(existingSignature != null && existingSignature.getComplianceId() != complianceSignature.getComplianceId()) {
						existingSignature.setId(-100);
						existingSignature.setName("Name already exists");
						return existingSignature;
					}
					
					return dbComplianceManager.updateComplianceTemplate(userSite, complianceSignature);
				}
			}

			complianceSignatureByName = dbComplianceManager.getComplianceSignatureByName(userSite, complianceSignature.getName());
			// A signature may keep its own name. A match with a different id returns the -100
			// marker.
			if(complianceSignatureByName != null && complianceSignatureByName.getId() != complianceSignature.getId()) {
				complianceSignatureByName.setId(-100);
				complianceSignatureByName.setName("Requested name already exists");
				return complianceSignatureByName;
			} else {
				existingSignature = dbComplianceManager.getComplianceSignatureById(userSite, complianceSignature.getId());
				// Updating a signature that is not found in the caller's site returns null without
				// writing anything.
				if(existingSignature == null) {
					return null;
				} else {
					List<ComplianceSignatureDynamicField> dynamicFields = complianceSignature.getDynamicFields();
					if(dynamicFields != null) {
						for(ComplianceSignatureDynamicField dynamicField : dynamicFields) {
							// Fields missing an environment variable name or a UI field name are
							// left as submitted.
							if(dynamicField != null && dynamicField.getEnvironmentVariableName() != null && !dynamicField.getEnvironmentVariableName().equals("")
									&& dynamicField.getUiFieldName() != null && !dynamicField.getUiFieldName().equals("")) {
								// a blank placeholder keeps the stored default value
								if(dynamicField.getId() != 0 && "safeway_blank".equals(dynamicField.getDefaultValue())) {
									ComplianceSignatureDynamicField existingDynamicField = dbComplianceManager.getSingleComplianceSignatureDynamicField(userSite, dynamicField.getId());
									if(existingDynamicField != null) {
										dynamicField.setDefaultValue(existingDynamicField.getDefaultValue());
									}
								}
							}
						}
					}
					// The dynamic field defaults patched above travel to the update inside the
					// submitted object.
					return dbComplianceManager.updateComplianceSignature(userSite, complianceSignature);
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * @param userSite - site in which the user is logged in, if it's 0 means he's logged in as super user
	 */
	public ComplianceSignature getComplianceSignature(int userSite, int complianceId) throws Exception {
		ComplianceSignature result = dbComplianceManager.getComplianceSignatureById(userSite, complianceId);
		if(result != null) {
			result.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(result.getSessionId()));
			result.setListOfRemediationCommands(integratorManager.getSessionCommandsWithCommandConfiguration(result.getRemediationSessionId()));
			result.setDynamicFields(getComplianceSignatureDynamicFields(userSite, result.getId()));
		}
		return result;
	}

	/**
	 * Returns one entry per line of the tags file, in file order. Any failure while opening or
	 * reading is swallowed, so a missing file gives an empty list and a read error gives the lines
	 * read so far.
	 */
	public ArrayList<String> getSignaturesTags() throws Exception {
		ArrayList<String> tagsList = new ArrayList<String>();
		
		try {
			String inLine;
					BufferedReader inFile = new BufferedReader(new FileReader("/backbox/default/conf/compliance.signatures.tags"));
					
					while ((inLine = inFile.readLine()) != null) {
						tagsList.add(inLine);
					}
					inFile.close();
		} catch (Exception e) {
		}
		
		return tagsList;
	}

	/**
	 * Unlike the category and signature deletes, a missing template is reported through a failed
	 * BackBoxResponse rather than ignored.
	 */
	public BackBoxResponse deleteComplianceTemplate(int userSite, int complianceId) throws Exception {
		//make sure the template exists
		ComplianceSignature complianceTemplate = dbComplianceManager.getComplianceTemplateById(userSite, complianceId);
		if(complianceTemplate != null) {
			return dbComplianceManager.deleteComplianceTemplate(userSite, complianceId);
		} else {
			return new BackBoxResponse(false, "Couldn't find the selected harmonization", null);
		}
	}

	/**
	 * A category not found in the caller's site is ignored without error.
	 */
	public void deleteComplianceCategory(int userSite, int complianceCategoryId) throws Exception {
		//make sure the category exists
		ComplianceSignature complianceCategory = dbComplianceManager.getComplianceCategoryById(userSite, complianceCategoryId);
		if(complianceCategory != null) {
			dbComplianceManager.deleteComplianceCategory(userSite, complianceCategoryId);
		}
	}

	public void deleteComplianceSignature(int userSite, int complianceSignatureId) throws Exception {
		//make sure the signature exists
		ComplianceSignature complianceSignature = dbComplianceManager.getComplianceSignatureById(userSite, complianceSignatureId);
		if(complianceSignature != null) {
			// Only SQLException is translated here; other exceptions from the delete propagate
			// unchanged.
			try {
				dbComplianceManager.deleteComplianceSignature(complianceSignature);
			} catch (SQLException e) {
				logger.error(e);
				// A failure on this foreign key means a dynamic field of the signature is still
				// referenced, so the user is told to remove the signature from harmonization jobs
				// first.
				if(e.getLocalizedMessage().contains("FK_CJDF$COMP_SIGN_DYNAMIC_FIELD_ID$COMP_SIGN_DYNAMIC_FIELDS$ID")) {
					throw new Exception("Unable to delete harmonization signature, please remove it from all harmonization jobs first");
				} else {
					throw new Exception("Unable to delete harmonization signature");
				}
			}
		}
	}

	/**
	 * Normalises command output types to lower case, then passes both command lists to
	 * IntegratorManager with the given operation. The regular commands use the signature's session
	 * id and the remediation commands use the remediation session id.
	 */
	private void addCommands(ComplianceSignature complianceSignature, final String operation) throws Exception {
		if(complianceSignature == null) {
			return;
		}
		
		if(complianceSignature.getListOfCommands() != null) {
			for(SessionCommand cmd : complianceSignature.getListOfCommands()) {
				// Only the regular commands are lower-cased; remediation output types are passed
				// on as given.
				if(cmd.getOUTPUT_TYPE() != null) {
					cmd.setOUTPUT_TYPE(cmd.getOUTPUT_TYPE().toLowerCase());
				}
			}
		}
		integratorManager.addUpdateOrDeleteCommandsCompliance(complianceSignature, operation, complianceSignature.getSessionId());
		integratorManager.addUpdateOrDeleteRemediationCommandsCompliance(complianceSignature, operation, complianceSignature.getRemediationSessionId());
	}

	/**
	 * @param userSite - logged in site
	 * @param siteId - site id of the referenced site
	 */
	public List<ComplianceSignature> getAllComplianceTemplatesAndCategories(int userSite, int siteId, boolean includingCategories) throws Exception {
		// Outcomes by case: the same site reads that site; a site-bound user asking for another
		// site gets an empty list; a super user (0) gets the requested site. For example, userSite
		// 0 with siteId 3 reads site 3, and userSite 2 with siteId 3 returns empty.
		if(userSite != siteId) {
			if(userSite > 0) {
				return new ArrayList<ComplianceSignature>();
			} else {
				return dbComplianceManager.getAllComplianceTemplatesAndCategories(siteId, includingCategories);
			}
		} else {
			return dbComplianceManager.getAllComplianceTemplatesAndCategories(userSite, includingCategories);
		}
	}

	/**
	 * @param userSite - if it's 0 then it's super user, otherwise the site in which we logged in to
	 */
	public List<ComplianceSignature> getAllCompliancesCategoriesAndSignatures(int userSite) throws Exception {
		return dbComplianceManager.getAllCompliancesCategoriesAndSignatures(userSite);
	}

	/**
	 * Returns the signatures exactly as the data layer gives them, without the command and
	 * dynamic-field enrichment the other list methods add.
	 */
	public List<ComplianceSignature> getAllComplianceSignaturesWithoutCommandsAndDynamicFields(final int userSite) throws Exception {
		return dbComplianceManager.getAllComplianceSignatures(userSite);
	}

	public List<ComplianceSignature> getAllComplianceSignaturesForSpecifiedIds(final int userSite, final int[] ids) throws Exception {
		// Each signature in the list costs two IntegratorManager calls and one dynamic-field
		// query, so the work grows with the number of ids.
		List<ComplianceSignature> returnList = dbComplianceManager.getAllComplianceSignaturesForSpecifiedIds(userSite, ids);
		//for each signature in the list set commands and dynamic fields
		if(returnList != null) {
			for(ComplianceSignature complianceSignature : returnList) {
				if(complianceSignature != null) {
					complianceSignature.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getSessionId()));
					complianceSignature.setListOfRemediationCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getRemediationSessionId()));					
					complianceSignature.setDynamicFields(getComplianceSignatureDynamicFields(userSite, complianceSignature.getId()));
				}
			}
		}
		return returnList;
	}

	public List<ComplianceSignature> getAllComplianceSignaturesForComplianceId(final int userSite, final int complianceId) throws Exception {
		// Same per-signature enrichment as getAllComplianceSignaturesForSpecifiedIds, for the
		// signatures of one template.
		List<ComplianceSignature> returnList = dbComplianceManager.getAllComplianceSignaturesByComplianceId(userSite, complianceId);
		//for each signature in the list set commands and dynamic fields
		if(returnList != null) {
			for(ComplianceSignature complianceSignature : returnList) {
				if(complianceSignature != null) {
					complianceSignature.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getSessionId()));
					complianceSignature.setListOfRemediationCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getRemediationSessionId()));
					complianceSignature.setDynamicFields(getComplianceSignatureDynamicFields(userSite, complianceSignature.getId()));
				}
			}
		}
		return returnList;
	}

	public List<ComplianceSignature> getAllComplianceSignaturesForComplianceAndCategory(final int userSite, final int complianceId, final int categoryId) throws Exception {
		// Same per-signature enrichment, limited to signatures in both the given template and the
		// given category.
		List<ComplianceSignature> returnList = dbComplianceManager.getAllComplianceSignaturesForComplianceAndCategory(userSite, complianceId, categoryId);
		//for each signature in the list set commands and dynamic fields
		if(returnList != null) {
			for(ComplianceSignature complianceSignature : returnList) {
				if(complianceSignature != null) {
					complianceSignature.setListOfCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getSessionId()));
					complianceSignature.setListOfRemediationCommands(integratorManager.getSessionCommandsWithCommandConfiguration(complianceSignature.getRemediationSessionId()));
					complianceSignature.setDynamicFields(getComplianceSignatureDynamicFields(userSite, complianceSignature.getId()));
				}
			}
		}
		return returnList;
	}

	public void changeOptionsForComplianceSignature(final int userSite, 
			final int signatureId, final int[] optionIds) throws Exception {
		// Replaces the option set. The delete must come before the add, or the new options would
		// be removed along with the old ones.
		dbComplianceManager.deleteOptionsForComplianceSignature(userSite,signatureId);
		dbComplianceManager.addOptionsForComplianceSignature(userSite, signatureId, optionIds);
	}

	public List<VendorProductVersionOptionWrapper> getAllOptionsInComplianceSignature(final int userSite, final int signatureId) throws Exception {
		return dbComplianceManager.getAllOptionInComplianceSignature(userSite,signatureId);
	}

	public Map<String,List<VendorProductVersionOptionWrapper>> getAllOptionsInAllComplianceSignatures(final int userSite, final boolean onlyUsedSignatures) throws Exception {
		return dbComplianceManager.getAllOptionsInAllComplianceSignature(userSite,onlyUsedSignatures);
	}

	public List<VendorProductVersionOptionWrapper> getAllOptionOutComplianceSignature(final int userSite, final int signatureId) throws Exception {
		return dbComplianceManager.getAllOptionOutComplianceSignature(userSite, signatureId);
	}


	public List<ItemInJob> getDeviceComplianceByEnable(int userSite, boolean enable) throws Exception {
		return dbComplianceManager.selectAllDevicesForComplianceByEnable(userSite, enable);
	}

	/**
	 * License counts are refreshed after every change so they reflect the new enable flags. A user
	 * bound to one site (userSite above 0) changes only the devices of that site.
	 */
	public void updateDevicesComplianceEnable(int userSite, List<Integer> devicesIds, boolean enable) throws Exception {
		dbComplianceManager.updateComplianceEnableOfDevices(userSite, devicesIds, enable);
		// Runs only after the database update has returned, so the counts include the new flags.
		// An exception from the update skips the refresh.
		backBoxLicenseManager.refreshLicenseCounts();
	}

	/**
	 * Shared by every read path in this class that attaches dynamic fields to signatures.
	 */
	public List<ComplianceSignatureDynamicField> getComplianceSignatureDynamicFields(int userSite, int complianceSignatureId) throws Exception {
		return dbComplianceManager.getComplianceSignatureDynamicFields(userSite, complianceSignatureId);
	}

	public void addComplianceSignatureDynamicFields(int userSite, List<ComplianceSignatureDynamicField> dynamicFields) throws Exception {
		if(dynamicFields != null) {
			for(ComplianceSignatureDynamicField dynamicField : dynamicFields) {
				// Fields without both an environment variable name and a UI field name are
				// skipped, so they are never stored. A null list does nothing.
				if(dynamicField != null && dynamicField.getEnvironmentVariableName() != null && !dynamicField.getEnvironmentVariableName().equals("")
						&& dynamicField.getUiFieldName() != null && !dynamicField.getUiFieldName().equals("")) {
					dbComplianceManager.addComplianceSignatureDynamicField(userSite, dynamicField);
				}
			}
		}
	}
	
	public void deleteSeveralComplianceSignature(int siteId,int[] complianceSignatureIds) throws Exception {
		//read all compliance signatures based on the given IDs
		List<ComplianceSignature> complianceSignatures = new ArrayList<ComplianceSignature>();
		// Ids not found in the given site are skipped, so only existing signatures reach the bulk
		// delete. For example, ids {4, 9}, where only 4 exists, deletes just 4.
		for(int id : complianceSignatureIds) {
			ComplianceSignature complianceSignature = dbComplianceManager.getComplianceSignatureById(siteId, id);
			if(complianceSignature != null) {
				complianceSignatures.add(complianceSignature);
			}
		}
		dbComplianceManager.deleteSeveralComplianceSignatures(complianceSignatures);
	}

	public List<ComplianceSignature> getAvailableSignaturesForCategory(final int userSite, final int categoryId) throws Exception {
		return dbComplianceManager.getAvailableSignaturesForCategory(userSite, categoryId);
	}

	public boolean addSignaturesInCategory(final int userSite, final int categoryId, final List<ComplianceSignature> signatures) throws Exception {
		// A null or empty list returns false without touching the database.
		if(signatures != null && signatures.size() > 0) {
			return dbComplianceManager.addSignaturesInCategory(userSite, categoryId, signatures);
		}
		return false;
	}
	
	public boolean removeSignatureFromCategory(final int userSite, final int categoryId, final int signatureId) throws Exception {
		return dbComplianceManager.removeSignatureFromCategory(userSite, categoryId, signatureId);
	}
}
