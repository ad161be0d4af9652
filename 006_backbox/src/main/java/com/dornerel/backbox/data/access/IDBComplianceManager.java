/*
 * Declares the data-access contract for compliance signatures, categories and templates, all three
 * carried as ComplianceSignature objects, along with the vendor options, dynamic fields and device
 * enable flags tied to them. Most lookups and writes take a site id first, which scopes them to
 * one site. The exceptions are the signature clone and delete calls, which take only the object.
 * Add, update and clone calls return a ComplianceSignature instead of void. Every method except
 * cloneComplianceTemplate declares SQLException; that one declares the broader Exception.
 */
package com.dornerel.backbox.data.access;

import com.dornerel.backbox.business.objects.ComplianceSignature;
import com.dornerel.backbox.business.objects.ComplianceSignatureDynamicField;
import com.dornerel.backbox.business.objects.ItemInJob;
import com.dornerel.backbox.business.objects.QueueObject;
import com.dornerel.backbox.business.objects.VendorProductVersionOptionWrapper;
import com.dornerel.backbox.commons.BackBoxResponse;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDBComplianceManager {

	// ================== compaince signature =======================
	ComplianceSignature getComplianceSignatureByName(int SiteId,
			String complianceName) throws SQLException;

	/**
	 * Because signatures, categories and templates share one return type, the method chosen
	 * decides which kind is read; each kind has its own by-name and by-id pair.
	 */
	ComplianceSignature getComplianceSignatureById(int SiteId,
			int complianceId) throws SQLException;

	ComplianceSignature getComplianceCategoryByName(int SiteId,
			String categoryName) throws SQLException;

	ComplianceSignature getComplianceCategoryById(int SiteId, int categoryId)
			throws SQLException;

	ComplianceSignature getComplianceTemplateByName(int SiteId,
			String categoryName) throws SQLException;

	ComplianceSignature getComplianceTemplateById(int SiteId, int categoryId)
			throws SQLException;

	List<ComplianceSignature> getAllComplianceSignatures(int siteId)
			throws SQLException;

	List<ComplianceSignature> getAllComplianceSignaturesForSpecifiedIds(int siteId,
			int[] ids) throws SQLException;

	/**
	 * Returns QueueObject entries rather than signatures, filtered by both a device id and a
	 * compliance id. QueueObject is the same type the device-history queue methods return.
	 */
	List<QueueObject> getActiveCompliances(int SiteId, int deviceId, int complianceId)
			throws SQLException;

	ComplianceSignature addComplianceSignature(int SiteId,
			ComplianceSignature complianceSignature) throws SQLException;

	ComplianceSignature addComplianceCategory(int SiteId,
			ComplianceSignature complianeceCategory) throws SQLException;

	ComplianceSignature addComplianceTemplate(int SiteId,
			ComplianceSignature complianeceTemplate) throws SQLException;

	ComplianceSignature updateComplianceSignature(int SiteId,
			ComplianceSignature complianceSignature) throws SQLException;

	ComplianceSignature updateComplianceCategory(int SiteId,
			ComplianceSignature complianceCategory) throws SQLException;

	ComplianceSignature updateComplianceTemplate(int SiteId,
			ComplianceSignature complianceTemplate) throws SQLException;

	/**
	 * Unlike the category and template clones, this takes no site id, new name or creator id, only
	 * the signature object itself.
	 */
	ComplianceSignature cloneComplianceSignature(
			ComplianceSignature complianceSignature) throws SQLException;

	/**
	 * The category clone receives the source id, the new name, the creating user id and a default
	 * template id.
	 */
	ComplianceSignature cloneComplianceCategory(int siteId, int id,
			String name, int createdBy, int defaultTemplate) throws SQLException;

	/**
	 * Declares Exception instead of SQLException, so callers need a broader catch here than for
	 * the other clone methods.
	 */
	ComplianceSignature cloneComplianceTemplate(int siteId, int id, String name,
			int createdBy) throws Exception;

	void deleteComplianceSignature(ComplianceSignature complianceSignature)
			throws SQLException;

	void deleteComplianceCategory(int siteId, int id) throws SQLException;

	/**
	 * Only the template delete returns a BackBoxResponse; the signature and category deletes are
	 * void and give nothing to inspect.
	 */
	BackBoxResponse deleteComplianceTemplate(int siteId, int id) throws SQLException;

	void deleteSeveralComplianceSignatures(List<ComplianceSignature> sigListToDelete)
			throws SQLException;

	/**
	 * Templates and categories come back together in one list of the shared type, narrowed by the
	 * enabled flag.
	 */
	List<ComplianceSignature> getAllComplianceTemplatesAndCategories(
			int siteId, boolean enabled) throws SQLException;

	List<ComplianceSignature> getAllCompliancesCategoriesAndSignatures(
			int siteId) throws SQLException;

	List<ComplianceSignature> getAllComplianceSignaturesByComplianceId(
			int siteId, int categoryId) throws SQLException;

	List<ComplianceSignature> getAllComplianceSignaturesForComplianceAndCategory(
			int siteId, int complianceID, int categoryId) throws SQLException;

	/**
	 * Options are passed as an int array against one signature id.
	 */
	void addOptionsForComplianceSignature(int SiteId,
			int complianceSignatureId, int[] options) throws SQLException;

	/**
	 * Takes no option list, so this call cannot remove a chosen subset of a signature's options.
	 */
	void deleteOptionsForComplianceSignature(int SiteId, int complianceSignatureId)
			throws SQLException;

	List<VendorProductVersionOptionWrapper> getAllOptionInComplianceSignature(
			int SiteId, int complianceSignatureId) throws SQLException;

	/**
	 * Keyed by String, each value a list of option wrappers; isEnabledAll is the only argument
	 * beyond the site.
	 */
	Map<String, List<VendorProductVersionOptionWrapper>> getAllOptionsInAllComplianceSignature(
			int SiteId, boolean isEnabledAll) throws SQLException;

	/**
	 * Same arguments and return type as getAllOptionInComplianceSignature, for the options outside
	 * the signature.
	 */
	List<VendorProductVersionOptionWrapper> getAllOptionOutComplianceSignature(
			int SiteId, int complianceSignatureId) throws SQLException;

	List<ItemInJob> selectAllDevicesForComplianceByEnable(int siteId,
			boolean enable) throws SQLException;

	/**
	 * Applies one enable value to a whole list of device ids in a single call.
	 */
	void updateComplianceEnableOfDevices(int siteId, List<Integer> deviceIds, boolean enable) throws SQLException;

	List<ComplianceSignatureDynamicField> getComplianceSignatureDynamicFields(int siteId,
																			  int complianceSignatureId) throws SQLException;

	void addComplianceSignatureDynamicField(int SiteId,
											ComplianceSignatureDynamicField complianceSignatureDynamicField) throws SQLException;

	/**
	 * Deletes dynamic fields by their own ids, not by the signature id they belong to.
	 */
	void deleteComplianceSignatureDynamicFields(int SiteId, int[] ids) throws SQLException;

	ComplianceSignatureDynamicField getSingleComplianceSignatureDynamicField(int siteId, int id) throws SQLException;

	List<ComplianceSignature> getAvailableSignaturesForCategory( int siteId,int categoryId) throws SQLException;

	/**
	 * Adding takes a list of ComplianceSignature objects, while removeSignatureFromCategory takes
	 * a single compliance id; both return a boolean.
	 */
	boolean addSignaturesInCategory(int siteId, int categoryId,List<ComplianceSignature> signaturesToAdd ) throws SQLException;

	boolean removeSignatureFromCategory(int siteId, int categoryId, int complianceId) throws SQLException;

	boolean updateLastComplianceStatus(int siteId,int complianceId,String status) throws SQLException;

}
