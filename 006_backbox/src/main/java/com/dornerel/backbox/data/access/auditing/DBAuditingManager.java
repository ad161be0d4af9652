/*
 * Persists and loads audit actions with their field-level details over JDBC, using the injected
 * DBManager for connections, statement execution and closing. The two add methods validate input
 * first, then insert each action row, read its generated key, write that key back onto the object
 * and insert the action's details under it, all inside one manual transaction that is rolled back
 * on any failed insert or exception. The read methods run one query for actions and, only when
 * some were found, one for details, attaching details to actions through a map keyed by action id.
 * A positive userSite limits every method to that site, while zero or less lifts the limit.
 * Outcomes and errors come back as BackBoxResponse values rather than thrown exceptions.
 */
package com.dornerel.backbox.data.access.auditing;

import com.dornerel.backbox.business.enums.ActionType;
import com.dornerel.backbox.business.objects.AuditAction;
import com.dornerel.backbox.business.objects.AuditDetail;
import com.dornerel.backbox.commons.BackBoxResponse;
import com.dornerel.backbox.data.access.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("dbAuditingManager")
public class DBAuditingManager implements IDBAuditingManager {
	
	private static final Logger logger = Logger.getLogger(DBAuditingManager.class);
	/**
	 * Supplies connections and runs and closes statements; set once by constructor injection and
	 * shared by every method.
	 */
	private final DBManager dbManager;
	
	@Autowired
	public DBAuditingManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}
	
	/**
	 * Inserts one action and its details atomically, returning the same object with its id and
	 * each detail's id and action id filled in.
	 */
	@Override
	public BackBoxResponse addAuditAction(int userSite, AuditAction auditAction) {
		
		// Checks run in this order and the first one that fails decides the message; no database
		// work happens before all of them pass.
		if (auditAction == null) return new BackBoxResponse(false, "nothing to add", null);
		if (auditAction.getId() != 0) return new BackBoxResponse(false, "requested ID is non-zero", null);
		if (auditAction.getUserId() <= 0) return new BackBoxResponse(false, "incorrect user id provided", null);
		if (auditAction.getUsername() == null || auditAction.getUsername().equals(""))
			return new BackBoxResponse(false, "no username provided", null);
		// A site of 0 is allowed here and is stored as NULL below.
		if (auditAction.getUserSite() < 0) return new BackBoxResponse(false, "incorrect site requested", null);
		if (auditAction.getMethod() == null || auditAction.getMethod().equals(""))
			return new BackBoxResponse(false, "no method provided", null);
		if (auditAction.getEntity() == null || auditAction.getEntity().equals(""))
			return new BackBoxResponse(false, "no entity provided", null);
		if (auditAction.getResult() == null || auditAction.getResult().equals(""))
			return new BackBoxResponse(false, "no result provided", null);
		// With a positive caller site, the action must belong to exactly that site; a caller site
		// of 0 or less may write to any site.
		if (userSite > 0 && auditAction.getUserSite() != userSite)
			return new BackBoxResponse(false, "user not permitted to requested site", null);
		
		Connection connection = null;
		PreparedStatement actionPreparedStatement = null, detailPreparedStatement = null;
		String actionQuery = " INSERT INTO AUDIT_ACTIONS (USER_ID, USERNAME, USER_SITE, " +
				"ACTION, METHOD, TIMESTAMP, ENTITY, RESULT, MESSAGE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ";
		
		String detailsQuery = " INSERT INTO AUDIT_DETAILS (AUDIT_ACTION_ID, FIELD, OLD_VALUE, NEW_VALUE) " +
				"VALUES (?, ?, ?, ?) ";
		
		try {
			
			connection = dbManager.getConnection();
			// Auto-commit is off so the action row and its detail rows are committed together or
			// not at all.
			connection.setAutoCommit(false);
			// Generated keys are requested so the new action id can be read back and used as the
			// foreign key of the details.
			actionPreparedStatement = connection.prepareStatement(actionQuery, Statement.RETURN_GENERATED_KEYS);
			detailPreparedStatement = connection.prepareStatement(detailsQuery, Statement.RETURN_GENERATED_KEYS);
			
			// Parameters are bound by a running index, so their order must match the column list
			// of actionQuery exactly.
			int paramCount = 1;
			actionPreparedStatement.setInt(paramCount++, auditAction.getUserId());
			actionPreparedStatement.setString(paramCount++, auditAction.getUsername());
			// A user site of 3 is bound as 3; a user site of 0 is bound as SQL NULL.
			if (auditAction.getUserSite() > 0) actionPreparedStatement.setInt(paramCount++, auditAction.getUserSite());
			else actionPreparedStatement.setNull(paramCount++, Types.INTEGER);
			// A null action type throws a NullPointerException here, which the catch below turns
			// into a rollback and a failure response.
			actionPreparedStatement.setString(paramCount++, auditAction.getAction().name());
			actionPreparedStatement.setString(paramCount++, auditAction.getMethod());
			// The timestamp is taken as epoch milliseconds.
			actionPreparedStatement.setTimestamp(paramCount++, new Timestamp(auditAction.getTimestamp()));
			actionPreparedStatement.setString(paramCount++, auditAction.getEntity());
			actionPreparedStatement.setString(paramCount++, auditAction.getResult());
			actionPreparedStatement.setString(paramCount++, auditAction.getMessage());
			
			// x is the affected row count; zero means nothing was inserted and leads to a
			// rollback.
			int x = dbManager.executeUpdate(actionPreparedStatement);
			
			if (x > 0) {
				
				ResultSet resultSet = actionPreparedStatement.getGeneratedKeys();
				
				if (resultSet.next()) {
					
					int actionId = resultSet.getInt( 1 );
					// The generated id is written onto the caller's object, so that object is
					// returned changed.
					auditAction.setId(actionId);
					
					if (auditAction.getDetails() != null && auditAction.getDetails().size() > 0) {
						
						for (AuditDetail auditDetail : auditAction.getDetails()) {
							
							// Null entries in the detail list are skipped without failing the
							// insert.
							if (auditDetail == null) continue;
							
							// The same detail statement is reused for every detail; resetting the
							// index makes each pass overwrite all four parameters.
							paramCount = 1;
							detailPreparedStatement.setInt(paramCount++, actionId);
							detailPreparedStatement.setString(paramCount++, auditDetail.getField());
							detailPreparedStatement.setString(paramCount++, auditDetail.getOldValue());
							detailPreparedStatement.setString(paramCount++, auditDetail.getNewValue());
							
							x = dbManager.executeUpdate(detailPreparedStatement);
							
							if (x > 0) {
								resultSet = detailPreparedStatement.getGeneratedKeys();
								if (resultSet.next()) {
									auditDetail.setId(resultSet.getInt( 1 ));
									auditDetail.setAuditActionId(actionId);
									dbManager.close(resultSet);
								} else {
									// Any detail that yields no generated key undoes the action
									// row and every earlier detail as well.
									connection.rollback();
									return new BackBoxResponse(false, "failed to add", null);
								}
							} else {
								connection.rollback();
								return new BackBoxResponse(false, "failed to add", null);
							}
							
						}
						
					}
					
					// Commit happens only after the action and every non-null detail have been
					// inserted.
					connection.commit();
					
					return new BackBoxResponse(true, "", auditAction);
					
				} else {
					connection.rollback();
					return new BackBoxResponse(false, "failed to add", null);
				}
				
			} else {
				connection.rollback();
				return new BackBoxResponse(false, "failed to add", null);
			}
			
		} catch(Exception exception) {
			// Exceptions from any step, including preparation, land here; rollback is attempted
			// only when a connection was obtained.
			logger.error( exception );
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception ex) {
					logger.error( ex );
				}
			}
			// Unlike the other failure paths, this message carries the exception's message.
			return new BackBoxResponse(false, "failed to add: " + exception.getMessage(), null);
		} finally {
			dbManager.close(connection, actionPreparedStatement);
			// Null is passed as the connection so that this call only closes the detail statement;
			// the connection is closed once, above.
			dbManager.close(null, detailPreparedStatement);
		}
		
	}
	
	/**
	 * Inserts a batch of actions and their details in one transaction; either every non-null
	 * action is stored or none are. All actions are validated before any database work, so a
	 * single invalid action rejects the whole batch. A null or empty array is rejected, but an
	 * array holding only nulls passes and commits nothing while reporting success.
	 */
	@Override
	public BackBoxResponse addMultipleAuditActions(int userSite, AuditAction[] auditActionsArray) {
		
		if (auditActionsArray == null || auditActionsArray.length == 0)
			return new BackBoxResponse(false, "nothing to add", null);
		
		for (AuditAction auditAction : auditActionsArray) {
			
			// Null entries are skipped both here and in the insert loop below.
			if (auditAction == null) continue;
			
			if (auditAction.getId() != 0)
				return new BackBoxResponse(false, "requested ID is non-zero", null);
			if (auditAction.getUserId() <= 0)
				return new BackBoxResponse(false, "incorrect user id provided", null);
			if (auditAction.getUsername() == null || auditAction.getUsername().equals(""))
				return new BackBoxResponse(false, "no username provided", null);
			if (auditAction.getUserSite() < 0)
				return new BackBoxResponse(false, "incorrect site requested", null);
			if (auditAction.getMethod() == null || auditAction.getMethod().equals(""))
				return new BackBoxResponse(false, "no method provided", null);
			if (auditAction.getEntity() == null || auditAction.getEntity().equals(""))
				return new BackBoxResponse(false, "no entity provided", null);
			if (auditAction.getResult() == null || auditAction.getResult().equals(""))
				return new BackBoxResponse(false, "no result provided", null);
			if (userSite > 0 && auditAction.getUserSite() != userSite)
				return new BackBoxResponse(false, "user not permitted to requested site", null);
			
		}
		
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		String actionQuery, detailsQuery;
		
		actionQuery = " INSERT INTO AUDIT_ACTIONS (USER_ID, USERNAME, USER_SITE, " +
				"ACTION, METHOD, TIMESTAMP, ENTITY, RESULT, MESSAGE) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) ";
		
		detailsQuery = " INSERT INTO AUDIT_DETAILS (AUDIT_ACTION_ID, FIELD, OLD_VALUE, NEW_VALUE) " +
				"VALUES (?, ?, ?, ?) ";
		
		try {
			
			connection = dbManager.getConnection();
			connection.setAutoCommit(false);
			// A single statement variable is swapped between the action insert and the detail
			// insert, so it is closed and re-prepared as the loop runs.
			preparedStatement = connection.prepareStatement(actionQuery, Statement.RETURN_GENERATED_KEYS);
			
			for (AuditAction auditAction : auditActionsArray) {
				
				if (auditAction == null) continue;
				
				int paramCount = 1;
				
				preparedStatement.setInt(paramCount++, auditAction.getUserId());
				preparedStatement.setString(paramCount++, auditAction.getUsername());
				if (auditAction.getUserSite() > 0) preparedStatement.setInt(paramCount++, auditAction.getUserSite());
				else preparedStatement.setNull(paramCount++, Types.INTEGER);
				preparedStatement.setString(paramCount++, auditAction.getAction().name());
				preparedStatement.setString(paramCount++, auditAction.getMethod());
				preparedStatement.setTimestamp(paramCount++, new Timestamp(auditAction.getTimestamp()));
				preparedStatement.setString(paramCount++, auditAction.getEntity());
				preparedStatement.setString(paramCount++, auditAction.getResult());
				preparedStatement.setString(paramCount++, auditAction.getMessage());
				
				int x = dbManager.executeUpdate(preparedStatement);
				
				// A failed insert of any action rolls back every action already inserted in this
				// batch.
				if (x <= 0) {
					connection.rollback();
					return new BackBoxResponse(false, "failed to add", null);
				}
				
				ResultSet resultSet = preparedStatement.getGeneratedKeys();
				
				if (resultSet.next()) {
					
					// The id is read into a local before the statement is closed, since the key
					// result set belongs to that statement.
					int actionId = resultSet.getInt( 1 );
					dbManager.close(preparedStatement);
					auditAction.setId(actionId);
					
					// The detail statement is prepared even when the action has no details, and is
					// closed again just below.
					preparedStatement = connection.prepareStatement(detailsQuery, Statement.RETURN_GENERATED_KEYS);
					
					if (auditAction.getDetails() != null && auditAction.getDetails().size() > 0) {
						
						for (AuditDetail auditDetail : auditAction.getDetails()) {
							
							if (auditDetail == null) continue;
							
							paramCount = 1;
							preparedStatement.setInt(paramCount++, actionId);
							preparedStatement.setString(paramCount++, auditDetail.getField());
							preparedStatement.setString(paramCount++, auditDetail.getOldValue());
							preparedStatement.setString(paramCount++, auditDetail.getNewValue());
							
							x = dbManager.executeUpdate(preparedStatement);
							
							if (x > 0) {
								resultSet = preparedStatement.getGeneratedKeys();
								if (resultSet.next()) {
									auditDetail.setId(resultSet.getInt( 1 ));
									auditDetail.setAuditActionId(actionId);
									dbManager.close(resultSet);
								} else {
									connection.rollback();
									return new BackBoxResponse(false, "failed to add", null);
								}
							} else {
								connection.rollback();
								return new BackBoxResponse(false, "failed to add", null);
							}
							
						}
						
					}
					
					// prepare the action insert again for the next action
					dbManager.close(preparedStatement);
					preparedStatement = connection.prepareStatement(actionQuery, Statement.RETURN_GENERATED_KEYS);
					
				} else {
					// No generated key for an action rolls back the whole batch.
					connection.rollback();
					return new BackBoxResponse(false, "failed to add", null);
				}
				
			}
			
			// One commit covers every action and detail in the batch.
			connection.commit();
			
			// The returned payload is the caller's array itself, with ids filled into its actions
			// and details.
			return new BackBoxResponse(true, "", auditActionsArray);
			
		} catch (Exception exception) {
			logger.error( exception );
			if (connection != null) {
				try {
					connection.rollback();
				} catch (Exception ex) {
					logger.error( ex );
				}
			}
			return new BackBoxResponse(false, "failed to add: " + exception.getMessage(), null);
		} finally {
			// Closes whichever statement is held at this point, action or detail, together with
			// the connection.
			dbManager.close(connection, preparedStatement);
		}
		
	}
	
	/**
	 * Loads one action by id and, when it exists, all of its details. A missing action, or one
	 * outside a positive userSite, is reported as success with message "no result" and a null
	 * payload.
	 */
	@Override
	public BackBoxResponse getAuditAction(int userSite, int auditActionId) {
		
		String actionQuery = " SELECT AA.ID, AA.USER_ID, AA.USERNAME, AA.USER_SITE, AA.ACTION, AA.METHOD, AA.TIMESTAMP, AA.ENTITY, " +
				"AA.RESULT, AA.MESSAGE FROM AUDIT_ACTIONS AS AA WHERE AA.ID = ? ";
		
		// With a site limit, the id must also belong to that site, so an action from another site
		// reads as not found.
		if (userSite > 0) actionQuery += " AND AA.USER_SITE = ? ";
		
		String detailsQuery = " SELECT AD.ID, AD.AUDIT_ACTION_ID, AD.FIELD, AD.OLD_VALUE, AD.NEW_VALUE FROM AUDIT_DETAILS AS AD " +
				"WHERE AD.AUDIT_ACTION_ID = ? ";
		
		try (Connection connection = dbManager.getConnection()) {
			
			try (PreparedStatement actionsPreparedStatement = connection.prepareStatement(actionQuery)) {
				
				try (PreparedStatement detailsPreparedStatement = connection.prepareStatement(detailsQuery)) {
					
					actionsPreparedStatement.setInt(1, auditActionId);
					// The second parameter exists only when the site clause was appended.
					if (userSite > 0) actionsPreparedStatement.setInt(2, userSite);
					
					ResultSet actionsResultSet = dbManager.executeQuery(actionsPreparedStatement);
					
					// Only the first matching row is used.
					if (actionsResultSet.next()) {
						
						List<AuditDetail> auditDetails = new ArrayList<>();
						
						// The empty auditDetails list is handed to the constructor and filled by
						// the details loop below.
						AuditAction auditAction = new AuditAction(
								actionsResultSet.getInt( "AA.ID" ),
								actionsResultSet.getInt( "AA.USER_ID" ),
								actionsResultSet.getString( "AA.USERNAME" ),
								actionsResultSet.getInt( "AA.USER_SITE" ),
								ActionType.valueOf( actionsResultSet.getString( "AA.ACTION" ) ),
								actionsResultSet.getString( "AA.METHOD" ),
								actionsResultSet.getTimestamp( "AA.TIMESTAMP" ).getTime(),
								actionsResultSet.getString( "AA.ENTITY" ),
								actionsResultSet.getString( "AA.RESULT" ),
								actionsResultSet.getString( "AA.MESSAGE" ), auditDetails);
						
						// The details query runs only after the action row passed the site check,
						// so details from another site are never read.
						detailsPreparedStatement.setInt(1, auditActionId);
						
						ResultSet detailsResultSet = dbManager.executeQuery(detailsPreparedStatement);
						
						while (detailsResultSet.next()) {
							auditDetails.add(new AuditDetail(
									detailsResultSet.getInt( "AD.ID" ),
									detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ),
									detailsResultSet.getString( "AD.FIELD" ),
									detailsResultSet.getString( "AD.OLD_VALUE" ),
									detailsResultSet.getString( "AD.NEW_VALUE" )
									));
						}
						
						return new BackBoxResponse(true, "", auditAction);
						
					} else {
						return new BackBoxResponse(true, "no result", null);
					}
					
				}
				
			}
			
		} catch(Exception exception) {
			logger.error( exception );
			// Any SQL or mapping error becomes a failure response without details of the cause.
			return new BackBoxResponse(false, "failed to get result", null);
		}
		
	}
	
	/**
	 * Loads the actions whose ids are listed, each with its details, as a list. Ids that do not
	 * exist or lie outside a positive userSite are silently left out.
	 */
	@Override
	public BackBoxResponse getMultipleAuditActions(int userSite, int[] auditActionIDsArray) {
		
		if (auditActionIDsArray == null || auditActionIDsArray.length == 0)
			return new BackBoxResponse(false, "nothing requested", null);
		
		// The list starts with a literal 0 so it stays valid SQL however many placeholders follow.
		StringBuilder actionsQueryBuilder = new StringBuilder(" SELECT AA.ID, AA.USER_ID, AA.USERNAME, AA.USER_SITE, AA.ACTION, AA.METHOD, " +
				"AA.TIMESTAMP, AA.ENTITY, AA.RESULT, AA.MESSAGE FROM AUDIT_ACTIONS AS AA WHERE AA.ID IN ( 0 ");
		
		// One placeholder is appended per requested id; the loop variable itself is not used.
		for (int actionId : auditActionIDsArray) {
			actionsQueryBuilder.append(" , ? ");
		}
		actionsQueryBuilder.append(" ) ");
		
		if (userSite > 0) actionsQueryBuilder.append(" AND AA.USER_SITE = ? ");
		
		String actionsQuery = actionsQueryBuilder.toString();
		
		StringBuilder detailsQueryBuilder = new StringBuilder(" SELECT AD.ID, AD.AUDIT_ACTION_ID, AD.FIELD, AD.OLD_VALUE, " +
				"AD.NEW_VALUE FROM AUDIT_DETAILS AS AD WHERE AD.AUDIT_ACTION_ID IN ( 0 ");
		
		// The details query gets the same id list but no site clause; filtering by site happens
		// through the map lookup below.
		for (int actionId : auditActionIDsArray) {
			detailsQueryBuilder.append(" , ? ");
		}
		detailsQueryBuilder.append(" ) ");
		
		String detailsQuery = detailsQueryBuilder.toString();
		
		try (Connection connection = dbManager.getConnection()) {
			
			try (PreparedStatement actionsPreparedStatement = connection.prepareStatement(actionsQuery)) {
				
				try (PreparedStatement detailsPreparedStatement = connection.prepareStatement(detailsQuery)) {
					
					// Both statements share indexes 1..n for the ids, and the site takes index
					// n+1. For ids {5, 9} and site 3: "IN ( 0 , ? , ? ) AND AA.USER_SITE = ?" with
					// 1=5, 2=9, 3=3.
					int paramCount = 1;
					for (int actionId : auditActionIDsArray) {
						
						actionsPreparedStatement.setInt(paramCount, actionId);
						detailsPreparedStatement.setInt(paramCount++, actionId);
						
					}
					
					if (userSite > 0) actionsPreparedStatement.setInt(paramCount, userSite);
					
					ResultSet actionsResultSet = dbManager.executeQuery(actionsPreparedStatement);
					
					// Keyed by action id, so an id listed twice still yields one action.
					Map<Integer, AuditAction> auditActions = new HashMap<>();
					
					while (actionsResultSet.next()) {
						
						auditActions.put(actionsResultSet.getInt( "AA.ID" ),
								new AuditAction(actionsResultSet.getInt( "AA.ID" ),
										actionsResultSet.getInt( "AA.USER_ID" ),
										actionsResultSet.getString( "AA.USERNAME" ),
										actionsResultSet.getInt( "AA.USER_SITE" ),
										ActionType.valueOf( actionsResultSet.getString( "AA.ACTION" ) ),
										actionsResultSet.getString( "AA.METHOD" ),
										actionsResultSet.getTimestamp( "AA.TIMESTAMP" ).getTime(),
										actionsResultSet.getString( "AA.ENTITY" ),
										actionsResultSet.getString( "AA.RESULT" ),
										actionsResultSet.getString( "AA.MESSAGE" ),
										new ArrayList<>()
								));
						
					}
					
					// The details query is skipped entirely when no action was found.
					if (auditActions.size() > 0) {
						
						ResultSet detailsResultSet = dbManager.executeQuery(detailsPreparedStatement);
						
						while (detailsResultSet.next()) {
							// A detail whose action was excluded by the site clause finds no entry
							// in the map.
							AuditAction auditAction = auditActions.get(detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ));
							// details of actions filtered out by site are skipped
							if (auditAction == null) continue;
							auditAction.getDetails()
									.add(new AuditDetail(
											detailsResultSet.getInt( "AD.ID" ),
											detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ),
											detailsResultSet.getString( "AD.FIELD" ),
											detailsResultSet.getString( "AD.OLD_VALUE" ),
											detailsResultSet.getString( "AD.NEW_VALUE" )
									));
						}
						
					}
					
					// The list comes from HashMap values, so its order is not the order of the
					// requested ids; an empty result is a success with an empty list, not null.
					return new BackBoxResponse(true, auditActions.size() == 0 ? "no results": "",
							new ArrayList<>(auditActions.values()));
					
				}
				
			}
			
		} catch (Exception exception) {
			logger.error( exception );
			return new BackBoxResponse(false, "failed to get results", null);
		}
		
	}
	
	/**
	 * Loads every action, or every action of a positive userSite, each with its details.
	 */
	@Override
	public BackBoxResponse getAllAuditActions(int userSite) {
		
		String actionsQuery = " SELECT AA.ID, AA.USER_ID, AA.USERNAME, AA.USER_SITE, AA.ACTION, AA.METHOD, AA.TIMESTAMP, " +
				"AA.ENTITY, AA.RESULT, AA.MESSAGE FROM AUDIT_ACTIONS AS AA ";
		
		if (userSite > 0) actionsQuery += " WHERE AA.USER_SITE = ? ";
		
		// This query reads every detail row in the table; details whose action was not loaded are
		// dropped by the map lookup below.
		String detailsQuery = " SELECT AD.ID, AD.AUDIT_ACTION_ID, AD.FIELD, AD.OLD_VALUE, AD.NEW_VALUE " +
				"FROM AUDIT_DETAILS AS AD ";
		
		try (Connection connection = dbManager.getConnection()) {
			
			try (PreparedStatement actionsPreparedStatement = connection.prepareStatement(actionsQuery)) {
				
				try (PreparedStatement detailsPreparedStatement = connection.prepareStatement(detailsQuery)) {
					
					if (userSite > 0) actionsPreparedStatement.setInt(1, userSite);
					
					ResultSet actionsResultSet = dbManager.executeQuery(actionsPreparedStatement);
					
					Map<Integer, AuditAction> auditActions = new HashMap<>();
					
					while (actionsResultSet.next()) {
						
						auditActions.put(actionsResultSet.getInt( "AA.ID" ),
								new AuditAction(actionsResultSet.getInt( "AA.ID" ),
										actionsResultSet.getInt( "AA.USER_ID" ),
										actionsResultSet.getString( "AA.USERNAME" ),
										actionsResultSet.getInt( "AA.USER_SITE" ),
										ActionType.valueOf( actionsResultSet.getString( "AA.ACTION" ) ),
										actionsResultSet.getString( "AA.METHOD" ),
										actionsResultSet.getTimestamp( "AA.TIMESTAMP" ).getTime(),
										actionsResultSet.getString( "AA.ENTITY" ),
										actionsResultSet.getString( "AA.RESULT" ),
										actionsResultSet.getString( "AA.MESSAGE" ),
										new ArrayList<>()
										));
						
					}
					
					if (auditActions.size() > 0) {
						
						ResultSet detailsResultSet = dbManager.executeQuery(detailsPreparedStatement);
						
						while (detailsResultSet.next()) {
							AuditAction auditAction = auditActions.get(detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ));
							// details of actions not loaded above are skipped
							if (auditAction == null) continue;
							auditAction.getDetails()
								.add(new AuditDetail(
										detailsResultSet.getInt( "AD.ID" ),
										detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ),
										detailsResultSet.getString( "AD.FIELD" ),
										detailsResultSet.getString( "AD.OLD_VALUE" ),
										detailsResultSet.getString( "AD.NEW_VALUE" )
								));
						}
						
					}
					
					// Order follows HashMap iteration, not ids or timestamps.
					return new BackBoxResponse(true, auditActions.size() == 0 ? "no results": "",
							new ArrayList<>(auditActions.values()));
					
				}
				
			}
			
		} catch (Exception exception) {
			logger.error( exception );
			return new BackBoxResponse(false, "failed to get results", null);
		}
		
	}
	
	/**
	 * Loads all actions of one ActionType, optionally limited to a site, each with its details; a
	 * null type is rejected before any query.
	 */
	@Override
	public BackBoxResponse getAllAuditActionsByActionType(int userSite, ActionType actionType) {
		
		if (actionType == null) return new BackBoxResponse(false, "no action requested", null);
		
		String actionsQuery = " SELECT AA.ID, AA.USER_ID, AA.USERNAME, AA.USER_SITE, " +
				"AA.ACTION, AA.METHOD, AA.TIMESTAMP, AA.ENTITY, AA.RESULT, AA.MESSAGE " +
				"FROM AUDIT_ACTIONS AS AA WHERE AA.ACTION = ? ";
		
		if (userSite > 0) actionsQuery += " AND AA.USER_SITE = ? ";
		
		String detailsQuery = " SELECT AD.ID, AD.AUDIT_ACTION_ID, AD.FIELD, AD.OLD_VALUE, AD.NEW_VALUE " +
				"FROM AUDIT_DETAILS AS AD ";
		
		try (Connection connection = dbManager.getConnection()) {
			
			try (PreparedStatement actionsPreparedStatement = connection.prepareStatement(actionsQuery)) {
				
				try (PreparedStatement detailsPreparedStatement = connection.prepareStatement(detailsQuery)) {
					
					// The type is matched by its enum constant name, the same form the add methods
					// store.
					actionsPreparedStatement.setString(1, actionType.name());
					if (userSite > 0) actionsPreparedStatement.setInt(2, userSite);
					
					ResultSet actionsResultSet = dbManager.executeQuery(actionsPreparedStatement);
					
					Map<Integer, AuditAction> auditActions = new HashMap<>();
					
					while (actionsResultSet.next()) {
						
						auditActions.put(actionsResultSet.getInt( "AA.ID" ),
								new AuditAction(actionsResultSet.getInt( "AA.ID" ),
										actionsResultSet.getInt( "AA.USER_ID" ),
										actionsResultSet.getString( "AA.USERNAME" ),
										actionsResultSet.getInt( "AA.USER_SITE" ),
										ActionType.valueOf( actionsResultSet.getString( "AA.ACTION" ) ),
										actionsResultSet.getString( "AA.METHOD" ),
										actionsResultSet.getTimestamp( "AA.TIMESTAMP" ).getTime(),
										actionsResultSet.getString( "AA.ENTITY" ),
										actionsResultSet.getString( "AA.RESULT" ),
										actionsResultSet.getString( "AA.MESSAGE" ),
										new ArrayList<>()
								));
						
					}
					
					if (auditActions.size() > 0) {
						
						// As in the other list reads, all detail rows are read and only those
						// whose action is in the map are attached.
						ResultSet detailsResultSet = dbManager.executeQuery(detailsPreparedStatement);
						
						while (detailsResultSet.next()) {
							AuditAction auditAction = auditActions.get(detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ));
							// details of actions not loaded above are skipped
							if (auditAction == null) continue;
							auditAction.getDetails()
									.add(new AuditDetail(
											detailsResultSet.getInt( "AD.ID" ),
											detailsResultSet.getInt( "AD.AUDIT_ACTION_ID" ),
											detailsResultSet.getString( "AD.FIELD" ),
											detailsResultSet.getString( "AD.OLD_VALUE" ),
											detailsResultSet.getString( "AD.NEW_VALUE" )
									));
						}
						
					}
					
					return new BackBoxResponse(true, auditActions.size() == 0 ? "no results": "",
							new ArrayList<>(auditActions.values()));
					
				}
				
			}
			
		} catch (Exception exception) {
			logger.error( exception );
			return new BackBoxResponse(false, "failed to get results", null);
		}
		
	}
	
	
}
