# The application's make file: the writer fills in the host, the variables and the servers' make files.
%%ENV%%
%%VARS%%
%%INCLUDES%%

build:
