# Makefile of a Tuxedo ATMI application. The IDE writes it again whenever the application changes.
# Each server and client project builds with its own Makefile.
%%ENV%%
include $(APPDIR)/.env/env-$(ENV).mk

SILENT =
RM = rm -f
CONF = Debug

%%VARS%%
TUXCONFIG_FILE = $(APPDIR)/tuxconfig

.PHONY: build clean start stop test

build: $(TUXCONFIG_FILE)
	$(SILENT) for p in $(SERVER_PROJECTS) $(CLIENT_PROJECTS); do \
	(cd "$(APPDIR)/$$p" && $(MAKE) CONF=$(CONF) build) || exit 1; done

$(TUXCONFIG_FILE): $(UBB_CONFIG)
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmloadcf -y $(UBB_CONFIG)

start: build
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmboot -y

stop:
	$(SILENT) cd "$(APPDIR)" && $(TUXEDO_ENVIRONMENT) \
	tmshutdown -y

test: start

clean:
	$(SILENT) for p in $(SERVER_PROJECTS) $(CLIENT_PROJECTS); do \
	(cd "$(APPDIR)/$$p" && $(MAKE) CONF=$(CONF) clean); done
	$(SILENT) $(RM) $(TUXCONFIG_FILE)
