/*
 * Subclass servlets call saveFile with their own name. It walks every part of the request once,
 * writes file parts into that servlet's folder and returns what it found.
 */
package com.dornerel.backbox.server.webservices.request;

import com.dornerel.backbox.commons.upgrade.UpgradeProperties;
import com.dornerel.backbox.server.sanitization.InputSanitizationUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.apache.commons.io.IOUtils;

/**
 * Base of the servlets that take an uploaded file (multipart form): the file is saved under
 * /tmp/backbox/<servlet name>/ and the form's other field becomes the upgrade parameter.
 */
public class BackBoxHttpServlet extends HttpServlet {

	protected static final String UPLOAD_PATH = "/tmp/backbox/";

	protected UpgradeProperties saveFile(HttpServletRequest request, String servletName) throws Exception {
		UpgradeProperties upgradeProperties = new UpgradeProperties();
		File folder = new File(UPLOAD_PATH + servletName);
		folder.mkdirs();
		for (Part part : request.getParts()) {
			String submittedName = part.getSubmittedFileName();
			// A part with no submitted file name is a plain form field; a file input left empty
			// has an empty name and is skipped.
			if (submittedName == null) {
				try (InputStream in = part.getInputStream()) {
					String value = IOUtils.toString(in, StandardCharsets.UTF_8);
					if (!value.isEmpty()) {
						upgradeProperties.setParameter(value);
					}
				}
			} else if (!submittedName.isEmpty()) {
				String fileName = new File(InputSanitizationUtils.stripPathTraversal(submittedName.replace('\\', '/'))).getName();
				File target = new File(folder, fileName);
				part.write(target.getAbsolutePath());
				upgradeProperties.setFileName(target.getAbsolutePath());
			}
		}
		return upgradeProperties;
	}
}
