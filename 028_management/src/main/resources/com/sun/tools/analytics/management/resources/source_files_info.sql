-- Tables and indexes beside ERRORS that the analysis results are read through; one statement a line.
CREATE TABLE IF NOT EXISTS ErrorToRawData (id INT AUTO_INCREMENT PRIMARY KEY, error_id INT, raw_data_table_name VARCHAR, raw_data_unique_id VARCHAR);
CREATE INDEX IF NOT EXISTS ErrorToRawData_error ON ErrorToRawData (error_id);
CREATE INDEX IF NOT EXISTS Errors_file ON ERRORS (file);
CREATE INDEX IF NOT EXISTS Errors_parent ON ERRORS (parent_id);
