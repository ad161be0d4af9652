/*
 * Holds REST path templates whose {} segments are filled with ids in order. generateUrl joins an
 * optional base URL and the segments with single slashes, and generateLink does the same from a
 * URI.
 */
package oracle.pgx.config;

import java.net.URI;

/**
 * Paths of the REST resources that links point to; each {} is filled with the next id.
 */
public enum LinkTemplate {
  COLLECTIONS_SELF("core/v1/collections"),
  COLLECTION_PROXY_SELF("core/v1/collectionProxies/{}"),
  COLLECTION_PROXY_ELEMENTS("core/v1/collectionProxies/{}/elements"),
  COMPONENTS_PROXY_SELF("core/v1/componentsProxies/{}"),
  COMPONENTS_FOR_ID("core/v1/componentsProxies/{}/componentIds/{}"),
  DEEPWALK_MODELS("core/v1/deepWalkMlModels"),
  FIT_DEEPWALK_MODEL("core/v1/deepWalkMlModels/{}/fit"),
  LOAD_DEEPWALK_MODEL("core/v1/loadDeepWalkMlModel"),
  PG2VEC_MODELS("core/v1/pg2vecMlModels"),
  FIT_PG2VEC_MODEL("core/v1/pg2vecMlModels/{}/fit"),
  LOAD_PG2VEC_MODEL("core/v1/loadPg2vecMlModel"),
  FRAMES_SELF("core/v1/frames"),
  FRAME_SELF("core/v1/frames/{}"),
  FUTURE_STATUS("{}/v1/futures/{}/status"),
  FUTURE_VALUE("{}/v1/futures/{}/value"),
  GRAPHS_SELF("core/v1/graphs"),
  PGX_CONFIG("control/v1/pgxConfig"),
  PROPERTY_PROXY_VALUE_SELF("core/v1/propertyProxies/{}/values/{}"),
  THREAD_POOL_INFO("control/v1/threadPool/lookup"),
  VERSION_SELF("{}/{}");

  private final String template;

  LinkTemplate(String template) {
    this.template = template;
  }

  /**
   * @return the URL of this template under the given base URL (none: relative), with the ids
   *         filled in
   */
  public String generateUrl(String baseUrl, String... ids) {
    StringBuilder url = new StringBuilder();
    if (baseUrl != null) {
      url.append(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
    }
    int id = 0;
    // A slash goes before a segment unless the text so far is empty or already ends in one.
    // FUTURE_STATUS with a null base and ids core, 7 gives core/v1/futures/7/status. Fewer ids
    // than {} segments throws ArrayIndexOutOfBoundsException; extra ids are ignored.
    for (String part : template.split("/")) {
      if (url.length() > 0 && url.charAt(url.length() - 1) != '/') {
        url.append('/');
      }
      url.append(part.equals("{}") ? ids[id++] : part);
    }
    return url.toString();
  }

  public URI generateLink(URI baseUri, String... ids) {
    // URI.create throws IllegalArgumentException when an id makes the text an invalid URI, for
    // example an id containing a space.
    return URI.create(generateUrl(baseUri.toString(), ids));
  }
}
