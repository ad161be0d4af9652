# Makefile of a Tuxedo SCA application. The IDE writes it again whenever the application changes.
# The servers' Makefile.mk files add their components, tests and executables to the lists below.
APPDIR = $(shell pwd)
APPDIR:sh = pwd
%%ENV%%
include $(APPDIR)/.env/env-$(ENV).mk

SILENT =
RM = rm -f
COMPONENTS =
TESTS =
SERVERS_EXE_ATMI =
SERVERS_EXE_WS =
SERV_MIFS =
APP_MIFS =

%%VARS%%
%%INCLUDES%%

TUXCONFIG_FILE = $(APPDIR)/tuxconfig

.PHONY: build clean start stop startservers stopservers test buildtest

build: $(COMPONENTS) $(SERVERS_EXE_ATMI) $(SERVERS_EXE_WS) $(TUXCONFIG_FILE)

$(COMPONENTS): .FORCE
	$(SILENT) cd "$@" && $(MAKE) build

$(SERVERS_EXE_ATMI): $(COMPONENTS)
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	buildscaserver -c $($(@F)_COMPONENT) -s . -o $@

$(SERVERS_EXE_WS): $(COMPONENTS) $(APP_MIFS)
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	buildscaserver -w -c $($(@F)_COMPONENT) -s . -o $@

$(APP_MIFS): $(SERV_MIFS)
	$(SILENT) cp $(SERV_MIFS) "$(APPDIR)"

$(TUXCONFIG_FILE): $(UBB_CONFIG)
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmloadcf -y $(UBB_CONFIG)

start: build startservers

startservers:
	$(SILENT) -cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmboot -y -A
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmboot -y $(SERVERS:%=-s %)

stop: stopservers

stopservers:
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmshutdown -y $(SERVERS:%=-s %)

buildtest: build
	$(SILENT) for t in $(TESTS); do (cd "$$t" && $(TUXEDO_ENVIRONMENT) \
	buildscaclient -c . -s . -o client -f "*.cpp") || exit 1; done

test: buildtest startservers
	$(SILENT) for t in $(TESTS); do (cd "$$t" && $(TUXEDO_ENVIRONMENT) ./client) || exit 1; done

%_buildtest:
	$(SILENT) $(MAKE) TESTS="$(APPDIR)/$*" buildtest

%_runtest:
	$(SILENT) $(MAKE) TESTS="$(APPDIR)/$*" test

clean:
	$(SILENT) for c in $(COMPONENTS); do (cd "$$c" && $(MAKE) clean); done
	$(SILENT) for t in $(TESTS); do $(RM) "$$t/client"; done
	$(SILENT) $(RM) $(SERVERS_EXE_ATMI) $(SERVERS_EXE_WS) $(APP_MIFS) $(TUXCONFIG_FILE)

.FORCE:
