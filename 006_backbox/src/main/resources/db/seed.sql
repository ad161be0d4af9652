-- Seed rows of backboxV3: the global site 0, the appliance's own vendor -17 (left out of licence
-- counts), the roles' permissions and one demo vendor/product/version/option: a plain host reached
-- over SSH, with a test-connection session that logs in and runs one command. The super-user admin
-- is USERS row 1 (the row AuthenticationCli's reset updates) in site 0; its password is the one of
-- backup.authentication.properties, so the row holds none.
SET SESSION sql_mode = CONCAT(@@sql_mode, ',NO_AUTO_VALUE_ON_ZERO');

INSERT INTO SITES (ID, NAME, BACKUPS_SIMPLE, BACKUPS_COMPLEX, HEALTH_SIMPLE, HEALTH_COMPLEX, COMPLIANCE_SIMPLE, COMPLIANCE_COMPLEX, ACCESS) VALUES (0, 'Global', 0, 0, 0, 0, 0, 0, 0);

INSERT INTO VENDORS (ID, NAME, ROLE) VALUES (-17, 'BackBox', 'administrator');

INSERT INTO PERMISSIONS (ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION, RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION) VALUES
('administrator', 'access', 'configuration', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'jobs', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'access', 'terminal', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'authentication', 'backbox_user', 'NA', 'NA', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'authentication', 'backbox_users', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'authentication', 'os_users', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'authentication', 'roles', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'authentication', 'servers', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'authentication', 'templates', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'backups', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'backups', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'backups', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'backups', 'jobs', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'NA'),
('administrator', 'backups', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'backups', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'compliance', 'configuration', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA'),
('administrator', 'compliance', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'compliance', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'compliance', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'compliance', 'jobs', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'NA'),
('administrator', 'compliance', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'compliance', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'dahsboard', 'reports', 'NA', 'NA', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'dashboard', 'dashboard', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'dashboard', 'editor', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA'),
('administrator', 'dashboard', 'reports', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'checkups', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'ALLOW', 'ALLOW'),
('administrator', 'devices', 'details', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'ALLOW', 'NA'),
('administrator', 'devices', 'devices', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA'),
('administrator', 'devices', 'discovery', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'ALLOW'),
('administrator', 'devices', 'groups', 'ALLOW', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'history', 'ALLOW', 'NA', 'NA', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW'),
('administrator', 'devices', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'ip_management', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'jobs', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'network_map', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'devices', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'documents', 'any', 'NA', 'NA', 'NA', 'NA', 'ALLOW', 'NA', 'NA', 'NA'),
('administrator', 'documents', 'custom', 'NA', 'NA', 'NA', 'NA', 'NA', 'ALLOW', 'NA', 'NA'),
('administrator', 'integrator', 'integrator', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'jobs', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'intelliChecks', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'checkups', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'configuration', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'details', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'jobs', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'monitoring', 'monitoring', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'monitoring', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'notifications', 'alerts', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'notifications', 'notifications', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'schedules', 'schedules', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'section', 'action', 'NA', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'ALLOW'),
('administrator', 'settings', 'access', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'administration', 'ALLOW', 'NA', 'ALLOW', 'NA', 'ALLOW', 'ALLOW', 'ALLOW', 'NA'),
('administrator', 'settings', 'agents', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'NA'),
('administrator', 'settings', 'alerts', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'dns', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'interfaces', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'license', 'ALLOW', 'NA', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'logs', 'ALLOW', 'NA', 'NA', 'NA', 'ALLOW', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'routing', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'sites', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'settings', 'time', 'ALLOW', 'NA', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'devices', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'files', 'ALLOW', 'NA', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'history', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'intellichecks', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'jobs', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'ALLOW', 'NA'),
('administrator', 'tasks', 'monitoring', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA'),
('administrator', 'tasks', 'queue', 'ALLOW', 'NA', 'NA', 'NA', 'NA', 'NA', 'NA', 'ALLOW'),
('administrator', 'tasks', 'tasks', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'ALLOW', 'NA', 'NA', 'NA');

INSERT INTO PRODUCT_TYPES (ID, NAME, ROLE) VALUES (1, 'Server', 'administrator');
INSERT INTO VENDORS (ID, NAME, ROLE) VALUES (1, 'Linux', 'administrator');
INSERT INTO PRODUCTS (ID, VENDOR_ID, NAME, PRODUCT_TYPE_ID, LICENSE_TYPE, ROLE) VALUES (1, 1, 'SSH Host', 1, 'simple', 'administrator');
INSERT INTO VERSIONS (ID, PRODUCT_ID, NAME, ROLE) VALUES (1, 1, 'Any', 'administrator');
INSERT INTO OPTIONS (ID, VERSION_ID, NAME, IS_DEFAULT, UPLOAD_OPTION, ENABLE_COMPARE, ROLE) VALUES (1, 1, 'SSH', 1, 0, 1, 'administrator');

-- The demo option's sessions. Each WAIT_FOR is the JSON list of expected outputs (first match wins; a
-- failure entry ends the session with its message). SSH_session, the option's general session, connects
-- and runs one command, whose output a backup stores as uname.txt; SSH_connect, which the test connection
-- runs in the proxy shell, logs in to the device over SSH with the device's credentials and runs one
-- command; SSH_health, its health check, connects and runs one command once a day for each device with
-- monitoring on.
INSERT INTO SESSIONS (ID, OPTION_ID, QUEUE, NAME, PROMPT, USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, FAIL_BARRIER, DESCRIPTION)
  VALUES (1, 1, 1, 'SSH_session', '$', 1, 1, 0, 0, 30, 30, 0, 22, 'session', 0, 'Logs in over SSH and runs one command'),
         (2, 1, 0, 'SSH_connect', '$', 1, 1, 0, 0, 30, 30, 0, 22, 'connect', 0, 'Test connection: logs in over SSH and runs one command');
INSERT INTO SESSIONS (ID, OPTION_ID, QUEUE, NAME, PROMPT, USE_USERNAME, USE_PASSWORD, USE_EXTRA_COMMAND, USE_EXTRA_PASSWORD, CONNECTION_TIMEOUT, DEFAULT_COMMAND_TIMEOUT, UPLOAD_SUPPORTED, PORT, SESSION_TYPE, FAIL_BARRIER, DESCRIPTION, MONITOR_INTERVAL_TYPE, MONITOR_RUN_INTERVAL, SEVERITY_ALERTS)
  VALUES (3, 1, 0, 'SSH_health', '$', 1, 1, 0, 0, 30, 30, 0, 22, 'monitor', 0, 'Health check: logs in over SSH and runs one command', 'Hours', 24, 1);
INSERT INTO SESSIONCOMMANDS (SESSION_ID, QUEUE, DESCRIPTION, COMMAND_TYPE, COMMAND, WAIT_FOR, TIMEOUT, OUTPUT_TYPE, HIDE_OUTPUT, SLEEP, statusFlag, saveFlag, OUTPUT_APPEND_TO_FILE)
  VALUES (1, 1, 'Log in', 'internal', 'connect', NULL, 30, 'none', 0, 0, 0, 0, 0),
         (1, 2, 'Run one command', 'remote', 'uname -a', '[{"waitfor":"$ ","status":"success","message":"Command run"}]', 30, 'file', 0, 0, 0, 1, 0),
         (2, 1, 'Log in', 'remote', 'ssh -o StrictHostKeyChecking=no -o UserKnownHostsFile=/dev/null -p %%PORT%% %%USER%%@%%HOST%%',
          '[{"waitfor":"assword:","status":"success","message":"Password prompt"},{"waitfor":"refused","status":"failure","message":"Connection refused"}]', 30, 'none', 0, 0, 0, 0, 0),
         (2, 2, 'Password', 'remote', '%%PASSWORD%%',
          '[{"waitfor":"$ ","status":"success","message":"Logged in"},{"waitfor":"denied","status":"failure","message":"Wrong user name or password"}]', 30, 'none', 1, 0, 0, 0, 0),
         (2, 3, 'Run one command', 'remote', 'uname -a', '[{"waitfor":"$ ","status":"success","message":"Command run"}]', 30, 'none', 0, 0, 0, 0, 0),
         (3, 1, 'Log in', 'internal', 'connect', NULL, 30, 'none', 0, 0, 0, 0, 0),
         (3, 2, 'Run one command', 'remote', 'uname -a', '[{"waitfor":"$ ","status":"success","message":"Command run"}]', 30, 'none', 0, 0, 0, 0, 0);
UPDATE SESSIONCOMMANDS SET SAVE_OUTPUT = 'uname.txt' WHERE SESSION_ID = 1 AND QUEUE = 2;

-- The role "default": which permissions apply to each section and action (NA where none does), the
-- upper bound of every custom role; the administrator has each of them.
INSERT INTO PERMISSIONS (ROLE_NAME, SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION, RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION)
  SELECT 'default', SECTION, ACTION, READ_PERMISSION, ADD_PERMISSION, EDIT_PERMISSION, DELETE_PERMISSION, DOWNLOAD_PERMISSION, RESTORE_PERMISSION, RUN_PERMISSION, TERMINATE_PERMISSION
  FROM PERMISSIONS WHERE ROLE_NAME = 'administrator';

INSERT INTO USERS (ID, USER_NAME, NAME, USER_TYPE, SITE_ID, NOTIFICATION) VALUES (1, 'admin', 'admin', 'local', 0, 0);
INSERT INTO USERS_TO_SITES (SITE_ID, USER_ID) VALUES (0, 1);
INSERT INTO USER_IN_ROLE (ROLE, USER_NAME) VALUES ('administrator', 'admin');
