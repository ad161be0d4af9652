package com.dornerel.backbox.business.logic.controller;

import com.dornerel.backbox.business.objects.UnixUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered with Spring under the bean name osUsersOnAgentsManager, so it can be injected by that
 * name as well as by type.
 */
@Service("osUsersOnAgentsManager")
public class OSUsersOnAgentsManager {
	/**
	 * Spring injects this field, and each public method calls it before creating a message or
	 * connection.
	 */
	@Autowired
	DefaultTrustManager defaultTrustManager;
	/**
	 * Log entries from this class are filed under UnixUser's logger category, not under this
	 * class.
	 */
	private Logger LOGGER = Logger.getLogger(UnixUser.class);

	/**
	 * Sends ModifyOSUser with every field of unixUser inside an OSUSER wrapper and returns the
	 * user described by the reply, or null when the reply carries a SOAP fault. Transport
	 * failures, and ID or SITE_ID text in the reply that is not a number, leave the method as
	 * exceptions.
	 */
	public UnixUser UpdateOSUser(UnixUser unixUser, String IP) throws Exception {

		// Runs first, as at the start of every method here, before any message or connection
		// exists.
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		// Getting the envelope lets the namespace prefixes be declared once at the top of the
		// request.
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		// The web prefix declared here is the prefix given to the operation element's QName below;
		// the child elements added later have no prefix.
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		// The QName arguments are namespace URI, local name and prefix: an empty URI, the
		// operation name ModifyOSUser and the prefix web.
		QName bodyName = new QName("", "ModifyOSUser", "web");
		SOAPBodyElement ModifyOSUser = soapBody.addBodyElement(bodyName);
		// Add elements & values.
		SOAPElement OSUSER = ModifyOSUser.addChildElement("OSUSER");
		// Numeric fields are sent as decimal text, so an ID of 42 becomes the text 42; the string
		// fields below are added as they are.
		SOAPElement Id = OSUSER.addChildElement("ID");
		Id.addTextNode(String.valueOf(unixUser.getID()));
		SOAPElement SITE_ID = OSUSER.addChildElement("SITE_ID");
		SITE_ID.addTextNode(String.valueOf(unixUser.getSITE_ID()));
		SOAPElement NAME = OSUSER.addChildElement("NAME");
		NAME.addTextNode(unixUser.getNAME());
		SOAPElement PASSWORD = OSUSER.addChildElement("PASSWORD");
		PASSWORD.addTextNode(unixUser.getPASSWORD());
		SOAPElement FTP_PATH = OSUSER.addChildElement("FTP_PATH");
		FTP_PATH.addTextNode(unixUser.getFTP_PATH());
		SOAPElement SCP_PATH = OSUSER.addChildElement("SCP_PATH");
		SCP_PATH.addTextNode(unixUser.getSCP_PATH());

		// agentID is a sibling of OSUSER, not a child of it, and every request built in this class
		// sends the literal -1 here.
		SOAPElement agentID = ModifyOSUser.addChildElement("agentID");
		agentID.addTextNode("-1");

		// Message Creation is Completed.

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			// The endpoint is built by plain concatenation, so IP may carry a port in host:port
			// form; call blocks until the reply arrives.
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
			// The exception is rethrown unchanged, so the caller sees the original transport
			// failure.
			throw e;
		}finally{
			// Closing in finally releases the connection on success and on failure alike;
			// soapResponse is read below only after call has returned normally.
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();
		// The first body child is taken before the fault check. An empty reply body makes next()
		// throw NoSuchElementException to the caller, and in a fault reply this child is the fault
		// element, which is then not used.
		SOAPBodyElement element = (SOAPBodyElement) responseBody.getChildElements().next();


		// Only a reply without a SOAP fault is parsed into a user.
		if (responseBody.getFault() == null) {
			System.out.println("=====2" + element.getValue());
			if (element.getValue() != null && !element.getValue().isEmpty() && element.getValue().equals("null")) {

			}
			// One UnixUser is reused for every child of the response element, so with several
			// children the last one's values win; with no children the new, unset UnixUser is
			// returned.
			UnixUser recived_unixUser = new UnixUser();
			for (Iterator iterUsers = element.getChildElements(); iterUsers.hasNext();) {
				SOAPElement soapUnixUser = (SOAPElement) iterUsers.next();
				// An empty namespace and an empty prefix match only an unqualified ID child.
				QName qnameID = new QName("", "ID", "");
				try {
					// The lookup runs twice, once to print and once to store. When ID is missing
					// the first next() already throws, so the catch below sets 0 before anything
					// is stored.
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue());
					// Integer.valueOf throws NumberFormatException for text such as abc; that
					// exception is not caught here and ends the whole call.
					recived_unixUser.setID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue()));
				} catch (NoSuchElementException e) {
					// A missing ID element gives 0, not an exception.
					recived_unixUser.setID(0);
				}

				QName qnameSITE_ID = new QName("", "SITE_ID", "");
				try {
					System.out.println("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue());
					// Same rule as ID: a missing SITE_ID gives 0, but a non-numeric one ends the
					// call.
					recived_unixUser.setSITE_ID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue()));
				} catch (NoSuchElementException e) {
					recived_unixUser.setSITE_ID(0);
				}
				QName qnameNAME = new QName("", "NAME", "");
				try {
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
					recived_unixUser.setNAME(((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
				} catch (NoSuchElementException e) {
					// Missing string fields default to the empty string, not to null.
					recived_unixUser.setNAME("");
				}
				QName qnamePASSWORD = new QName("", "PASSWORD", "");
				try {
					// Only asterisks are printed for the password; the real value is stored but
					// never output.
					System.out.println("-----------fullPath : ****");
					recived_unixUser.setPASSWORD(((SOAPElement) soapUnixUser.getChildElements(qnamePASSWORD).next()).getValue());
				} catch (NoSuchElementException e) {
					recived_unixUser.setPASSWORD("");
				}
				QName qnameFTP_PATH = new QName("", "FTP_PATH", "");
				try {
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
					recived_unixUser.setFTP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					recived_unixUser.setFTP_PATH("");
				}
				QName qnameSCP_PATH = new QName("", "SCP_PATH", "");
				try {
					System.out.println("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
					recived_unixUser.setSCP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					recived_unixUser.setSCP_PATH("");
				}
			}
			// The user is returned even when every field was defaulted, so a non-null result does
			// not show that the reply held data.
			return recived_unixUser;
		} else {

			// A fault reply yields null, so callers must check for null before using the result.
			return null;
		}
	}

	/**
	 * Sends SelectAllUnixUsers and turns every grandchild of the reply body into one UnixUser. For
	 * example, a body with one response element that holds three user elements gives a list of
	 * three. A response element with no children gives an empty list, and a fault gives null.
	 */
	public List<UnixUser> getAllUnixUsers(String IP) throws Exception {
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		// Only agentID is sent with this operation, so no ID or filter narrows the result.
		QName componentQType = new QName("", "SelectAllUnixUsers", "web");
		SOAPBodyElement ModifyOSUser = soapBody.addBodyElement(componentQType);

		SOAPElement agentID = ModifyOSUser.addChildElement("agentID");
		agentID.addTextNode("-1");

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			// Same endpoint and blocking call as the other methods; the connection is closed in
			// finally.
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
			throw e;
		}finally{
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();

		// Here the fault check comes before any child is read, so a reply body with no children
		// gives an empty list, not an exception.
		if (responseBody.getFault() == null) {

			ArrayList<UnixUser> all_recived_users = new ArrayList<>();
			UnixUser recived_unixUser;

			// The outer loop walks every body child and casts each one to SOAPBodyElement; the
			// inner loop treats each of its children as one user.
			for (Iterator itr = responseBody.getChildElements(); itr.hasNext();) {
				SOAPBodyElement element = (SOAPBodyElement) itr.next();
				for (Iterator iterUsers = element.getChildElements(); iterUsers.hasNext();) {
					// A new UnixUser is created for each user element, so entries in the list
					// never share state.
					recived_unixUser = new UnixUser();
					SOAPElement soapUnixUser = (SOAPElement) iterUsers.next();
					QName qnameID = new QName("", "ID", "");
					try {
						LOGGER.info(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue());
						recived_unixUser.setID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue()));
					} catch (NoSuchElementException e) {
						// A missing field is logged with its stack trace at error level and then
						// defaulted, so one incomplete user element does not stop the rest of the
						// list. A non-numeric ID or SITE_ID still throws out of the whole call,
						// and no list is returned.
						LOGGER.error("",e);
						recived_unixUser.setID(0);
					}

					QName qnameSITE_ID = new QName("", "SITE_ID", "");
					try {
						LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue());
						recived_unixUser.setSITE_ID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue()));
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setSITE_ID(0);
					}
					QName qnameNAME = new QName("", "NAME", "");
					try {
						LOGGER.info(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
						recived_unixUser.setNAME(((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setNAME("");
					}
					QName qnamePASSWORD = new QName("", "PASSWORD", "");
					try {
						// Only asterisks are logged for the password; the stored value is the one
						// from the reply.
						LOGGER.info("-----------fullPath : ****");
						recived_unixUser
								.setPASSWORD(((SOAPElement) soapUnixUser.getChildElements(qnamePASSWORD).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setPASSWORD("");
					}
					QName qnameFTP_PATH = new QName("", "FTP_PATH", "");
					try {
						// This field's value goes to standard output, not to LOGGER, unlike the
						// other fields in this loop.
						System.out.println(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
						recived_unixUser
								.setFTP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setFTP_PATH("");
					}
					QName qnameSCP_PATH = new QName("", "SCP_PATH", "");
					try {
						LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
						recived_unixUser.setSCP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setSCP_PATH("");
					}
					// Each user is added after all six fields are set, including any defaulted
					// ones.
					all_recived_users.add(recived_unixUser);
				}
			}

			// The list keeps the order in which the reply lists the users.
			return all_recived_users;
		} else {
			return null;
		}
	}

	/**
	 * Sends CreateOSUser with the same OSUSER layout as UpdateOSUser and returns the user
	 * described by the reply, or null on a SOAP fault. Whatever ID unixUser holds is sent as it
	 * is; the returned object carries the ID found in the reply, or 0 if there is none.
	 */
	public UnixUser AddOSUser(UnixUser unixUser, String IP) throws Exception {
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		QName bodyName = new QName("", "CreateOSUser", "web");
		SOAPBodyElement CreateOSUser = soapBody.addBodyElement(bodyName);
		// Add elements & values.
		SOAPElement OSUSER = CreateOSUser.addChildElement("OSUSER");
		SOAPElement Id = OSUSER.addChildElement("ID");
		Id.addTextNode(String.valueOf(unixUser.getID()));
		SOAPElement SITE_ID = OSUSER.addChildElement("SITE_ID");
		SITE_ID.addTextNode(String.valueOf(unixUser.getSITE_ID()));
		SOAPElement NAME = OSUSER.addChildElement("NAME");
		NAME.addTextNode(unixUser.getNAME());
		SOAPElement PASSWORD = OSUSER.addChildElement("PASSWORD");
		PASSWORD.addTextNode(unixUser.getPASSWORD());
		SOAPElement FTP_PATH = OSUSER.addChildElement("FTP_PATH");
		FTP_PATH.addTextNode(unixUser.getFTP_PATH());
		SOAPElement SCP_PATH = OSUSER.addChildElement("SCP_PATH");
		SCP_PATH.addTextNode(unixUser.getSCP_PATH());

		// As in every request here, agentID sits beside OSUSER and carries -1.
		SOAPElement agentID = CreateOSUser.addChildElement("agentID");
		agentID.addTextNode("-1");

		// Message Creation is Completed.

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
            // Unlike UpdateOSUser, a failed call is logged with its stack trace before it is
            // rethrown.
            LOGGER.error("",e);
			throw e;
		}finally{
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();
		// The first body child is taken before the fault check, so an empty reply body throws
		// NoSuchElementException.
		SOAPBodyElement element = (SOAPBodyElement) responseBody.getChildElements().next();

		if (responseBody.getFault() == null) {
			// The response element's own text value is only logged and never used for the result.
			LOGGER.info("=====2" + element.getValue());
			UnixUser recived_unixUser = new UnixUser();
			// As in UpdateOSUser, each child overwrites the same object, so the last child's
			// values are returned.
			for (Iterator itrtt = element.getChildElements(); itrtt.hasNext();) {
				SOAPElement soapUnixUser = (SOAPElement) itrtt.next();
				QName qnameID = new QName("", "ID", "");
				try {
					LOGGER.info(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue());
					recived_unixUser.setID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue()));
				} catch (NoSuchElementException e) {
					// Here each defaulted field is also logged at error level with its stack
					// trace.
					LOGGER.error("",e);
					recived_unixUser.setID(0);
				}

				QName qnameSITE_ID = new QName("", "SITE_ID", "");
				try {
					LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue());
					recived_unixUser.setSITE_ID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue()));
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setSITE_ID(0);
				}
				QName qnameNAME = new QName("", "NAME", "");
				try {
					LOGGER.info(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
					recived_unixUser.setNAME(((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setNAME("");
				}
				QName qnamePASSWORD = new QName("", "PASSWORD", "");
				try {
					// Only asterisks reach the log for the password.
					LOGGER.info("-----------fullPath : ****");
					recived_unixUser.setPASSWORD(((SOAPElement) soapUnixUser.getChildElements(qnamePASSWORD).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setPASSWORD("");
				}
				QName qnameFTP_PATH = new QName("", "FTP_PATH", "");
				try {
					LOGGER.info(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
					recived_unixUser.setFTP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setFTP_PATH("");
				}
				QName qnameSCP_PATH = new QName("", "SCP_PATH", "");
				try {
					LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
					recived_unixUser.setSCP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setSCP_PATH("");
				}
			}
			// Returned even when every field was defaulted.
			return recived_unixUser;
		} else {
			return null;
		}
	}

	/**
	 * Sends SelectOSUser with userID as decimal text, so userID 7 is sent as 7, and maps the reply
	 * the same way UpdateOSUser does. Returns null on a SOAP fault.
	 */
	public UnixUser GetOSUserByID(int userID, String IP) throws Exception {
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		QName bodyName = new QName("", "SelectOSUser", "web");
		SOAPBodyElement SelectOSUser = soapBody.addBodyElement(bodyName);
		// Add elements & values.
		SOAPElement ID = SelectOSUser.addChildElement("ID");
		ID.addTextNode(String.valueOf(userID));
		SOAPElement agentID = SelectOSUser.addChildElement("agentID");
		agentID.addTextNode("-1");

		// Message Creation is Completed.

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
            // A failed call is logged before it is rethrown; the connection is still closed in
            // finally.
            LOGGER.error("",e);
			throw e;
		}finally{
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();
		// An empty reply body makes this next() throw before the fault check is reached.
		SOAPBodyElement element = (SOAPBodyElement) responseBody.getChildElements().next();

		if (responseBody.getFault() == null) {
			// Field values go to standard output, while missing-field errors go to LOGGER.
			System.out.println("=====2" + element.getValue());
			UnixUser recived_unixUser = new UnixUser();
			// If the reply element has no children, a UnixUser with unset fields is returned, not
			// null.
			for (Iterator iterUsers = element.getChildElements(); iterUsers.hasNext();) {
				SOAPElement soapUnixUser = (SOAPElement) iterUsers.next();
				QName qnameID = new QName("", "ID", "");
				try {
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue());
					recived_unixUser.setID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue()));
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setID(0);
				}

				QName qnameSITE_ID = new QName("", "SITE_ID", "");
				try {
					System.out.println("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue());
					recived_unixUser.setSITE_ID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue()));
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setSITE_ID(0);
				}
				QName qnameNAME = new QName("", "NAME", "");
				try {
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
					recived_unixUser.setNAME(((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setNAME("");
				}
				QName qnamePASSWORD = new QName("", "PASSWORD", "");
				try {
					System.out.println("-----------fullPath : ****");
					recived_unixUser.setPASSWORD(((SOAPElement) soapUnixUser.getChildElements(qnamePASSWORD).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setPASSWORD("");
				}
				QName qnameFTP_PATH = new QName("", "FTP_PATH", "");
				try {
					System.out.println(
							"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
					recived_unixUser.setFTP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setFTP_PATH("");
				}
				QName qnameSCP_PATH = new QName("", "SCP_PATH", "");
				try {
					System.out.println("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
					recived_unixUser.setSCP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
				} catch (NoSuchElementException e) {
					LOGGER.error("",e);
					recived_unixUser.setSCP_PATH("");
				}
			}
			// Only a fault reply gives null; a reply that describes no user still gives an object.
			return recived_unixUser;
		} else {
			return null;
		}
	}

	/**
	 * Sends DeleteOSUser for userID and returns the text of the first child of the first body
	 * element. When the reply carries a fault, it returns the fixed text Unable to delete OSUser.
	 */
	public String DeleteOSUser(int userID, String IP) throws Exception {
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		QName bodyName = new QName("", "DeleteOSUser", "web");
		SOAPBodyElement DeleteOSUser = soapBody.addBodyElement(bodyName);
		// Add elements & values.
		SOAPElement ID = DeleteOSUser.addChildElement("ID");
		ID.addTextNode(String.valueOf(userID));
		SOAPElement agentID = DeleteOSUser.addChildElement("agentID");
		agentID.addTextNode("-1");

		// Message Creation is Completed.

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
            LOGGER.error("",e);
			throw e;
		}finally{
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();
		// Both children are taken before the fault check, so a reply whose first element has no
		// children throws NoSuchElementException to the caller.
		SOAPBodyElement element = (SOAPBodyElement) responseBody.getChildElements().next();
		// In a fault reply this is the fault element's first child, and it is not used.
		SOAPElement secondelement = (SOAPElement) element.getChildElements().next();

		// The returned string is whatever text the server put in that element; it is not parsed or
		// checked.
		if (responseBody.getFault() == null)
			return secondelement.getValue();
		else
			return "Unable to delete OSUser";
	}

	/**
	 * Sends getOsUsers with a field name and a value to filter by, and parses the reply exactly as
	 * getAllUnixUsers does. It returns one UnixUser per grandchild of the body, an empty list when
	 * there are none, and null on a fault.
	 */
	public List<UnixUser> FilterOSUser(String FilterBy, String FilterValue, String IP) throws Exception {
		defaultTrustManager.doTrustToCertificates();
		// Create a message factory.
		MessageFactory messageFactory = MessageFactory.newInstance("SOAP 1.1 Protocol");
		// Create a message from the message factory.
		SOAPMessage soapMessage = messageFactory.createMessage();

		// Objects of the parts of SOAP message.
		SOAPPart soapPart = soapMessage.getSOAPPart();
		SOAPEnvelope soapEnvelope = soapPart.getEnvelope();
		// Define the namespace.
		soapEnvelope.addNamespaceDeclaration("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		soapEnvelope.addNamespaceDeclaration("web", "http://webservices.server.backbox.dornerel.com/");

		// SOAP Body
		SOAPBody soapBody = soapMessage.getSOAPBody();
		QName bodyName = new QName("", "getOsUsers", "web");
		SOAPBodyElement getOsUsers = soapBody.addBodyElement(bodyName);
		// Add elements & values.
		SOAPElement qFilter = getOsUsers.addChildElement("FilterBY");
		qFilter.addTextNode(FilterBy);
		SOAPElement qFilterValue = getOsUsers.addChildElement("FilterValue");
		qFilterValue.addTextNode(FilterValue);
		// agentID is added after the two filter elements, so the request sends them in that order.
		SOAPElement agentID = getOsUsers.addChildElement("agentID");
		agentID.addTextNode("-1");

		// Message Creation is Completed.

		// SOAP Connection.
		SOAPConnectionFactory soapConnectionFactory = SOAPConnectionFactory.newInstance();
		SOAPConnection soapConnection = soapConnectionFactory.createConnection();

		// Send the message and get the reply.
		// Send SOAP Message to the Server.
		SOAPMessage soapResponse = null;
		try{
			soapResponse = soapConnection.call(soapMessage, "https://" + IP + "/web-service");
		}catch (Exception e){
            LOGGER.error("",e);
			throw e;
		}finally{
			soapConnection.close();
		}

		SOAPBody responseBody = soapResponse.getSOAPBody();

		// The fault check runs before any child is read, so a reply with no children gives an
		// empty list.
		if (responseBody.getFault() == null) {

			ArrayList<UnixUser> all_recived_users = new ArrayList<>();
			UnixUser recived_unixUser;

			for (Iterator itr = responseBody.getChildElements(); itr.hasNext();) {
				SOAPBodyElement element = (SOAPBodyElement) itr.next();
				for (Iterator iterUsers = element.getChildElements(); iterUsers.hasNext();) {
					// A new object for each user element keeps the list entries independent.
					recived_unixUser = new UnixUser();
					SOAPElement soapUnixUser = (SOAPElement) iterUsers.next();
					QName qnameID = new QName("", "ID", "");
					try {
						LOGGER.info(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue());
						recived_unixUser.setID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameID).next()).getValue()));
					} catch (NoSuchElementException e) {
						// A missing field is logged and defaulted, and parsing continues with the
						// next field.
						LOGGER.error("",e);
						recived_unixUser.setID(0);
					}

					QName qnameSITE_ID = new QName("", "SITE_ID", "");
					try {
						LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue());
						// A non-numeric SITE_ID throws NumberFormatException, which ends the call
						// without returning a list.
						recived_unixUser.setSITE_ID(Integer.valueOf(((SOAPElement) soapUnixUser.getChildElements(qnameSITE_ID).next()).getValue()));
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setSITE_ID(0);
					}
					QName qnameNAME = new QName("", "NAME", "");
					try {
						LOGGER.info(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
						recived_unixUser.setNAME(((SOAPElement) soapUnixUser.getChildElements(qnameNAME).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setNAME("");
					}
					QName qnamePASSWORD = new QName("", "PASSWORD", "");
					try {
						// Only asterisks are logged for the password.
						LOGGER.info("-----------fullPath : ****");
						recived_unixUser
								.setPASSWORD(((SOAPElement) soapUnixUser.getChildElements(qnamePASSWORD).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setPASSWORD("");
					}
					QName qnameFTP_PATH = new QName("", "FTP_PATH", "");
					try {
						LOGGER.info(
								"-----------fileName " + ((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
						recived_unixUser
								.setFTP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameFTP_PATH).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setFTP_PATH("");
					}
					QName qnameSCP_PATH = new QName("", "SCP_PATH", "");
					try {
						LOGGER.info("-----------fullPath : " + ((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
						recived_unixUser.setSCP_PATH(((SOAPElement) soapUnixUser.getChildElements(qnameSCP_PATH).next()).getValue());
					} catch (NoSuchElementException e) {
						LOGGER.error("",e);
						recived_unixUser.setSCP_PATH("");
					}
					// The entry is added after all six fields are set or defaulted.
					all_recived_users.add(recived_unixUser);
				}
			}

			// The list follows the order of the reply's user elements.
			return all_recived_users;
		} else {
			return null;
		}
	}
}
