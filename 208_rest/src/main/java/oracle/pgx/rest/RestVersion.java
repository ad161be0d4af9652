package oracle.pgx.rest;

import java.net.URI;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.pgx.common.AsyncStatus;
import oracle.pgx.common.Link;
import oracle.pgx.common.LinkRel;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.Self;
import oracle.pgx.common.util.ErrorMessages;
import oracle.pgx.config.LinkTemplate;

/**
 * Class which represents a rest version for the pgx api.
 *
 */
public class RestVersion extends Self {

  /**
   * Enum of available pgx api rest versions.
   */
  public enum Version {

    // pgx api v1 in core
    CORE_V1 ("v1", AsyncStatus.Context.CORE, "active"),

    // pgx api v1 in control
    CONTROL_V1 ("v1", AsyncStatus.Context.CONTROL, "active");

    /**
     * versionId repeats across contexts, so a version is identified by id and context together.
     */
    private final String versionId;
    private final String lifecycle;
    private final AsyncStatus.Context context;

    Version(String versionId, AsyncStatus.Context context, String lifecycle) {
      this.versionId = versionId;
      this.lifecycle = lifecycle;
      this.context = context;
    }
  }

  /**
   * Only version and lifecycle are kept; the context appears only inside the self link.
   */
  private String version;
  private String lifecycle;

  public RestVersion() {
  }

  public String getVersion() {
    return version;
  }
  public String getLifecycle() {
    return lifecycle;
  }

  /**
   * The self link is built from the base URI, context and version, for example the v1 entry under
   * the CORE context.
   */
  public RestVersion(String version, String lifecycle, AsyncStatus.Context context, URI baseUri) {
    this.version = version;
    this.lifecycle = lifecycle;
    setLinks(Collections.singletonList(
        new Link(LinkRel.SELF, LinkTemplate.VERSION_SELF.generateLink(baseUri, context.toString(), version), true))
    );
  }

  /**
   * Retrieves all supported versions from a {@link oracle.pgx.common.AsyncStatus.Context} instance.
   *
   * @param context associated with the pgx api versions to return
   * @return all available versions
   */
  public static Collection<RestVersion> ofContext(AsyncStatus.Context context, URI baseUri) {
    // Results follow enum declaration order. A context with no entries gives an empty list.
    return Stream.of(Version.values())
        .filter(version -> version.context.equals(context))
        .map(version -> new RestVersion(version.versionId, version.lifecycle, context, baseUri))
        .collect(Collectors.toList());
  }

  /**
   * Retrieves a single version
   * @param versionId of the wanted version
   * @param context associated with the wanted version
   * @param baseUri of the version
   * @return requested version
   */
  public static RestVersion valueOf(String versionId, AsyncStatus.Context context, URI baseUri) {
    // Matches on both context and id. An unknown combination throws NotFoundException rather than
    // returning null.
    Version versionValue = Stream
        .of(Version.values())
        .filter(version -> version.context.equals(context) && version.versionId.equals(versionId))
        .findFirst()
        .orElseThrow(() -> new NotFoundException(ErrorMessages.getMessage("VERSION_NOT_FOUND")));

    return new RestVersion(versionValue.versionId, versionValue.lifecycle, context, baseUri);
  }

}
