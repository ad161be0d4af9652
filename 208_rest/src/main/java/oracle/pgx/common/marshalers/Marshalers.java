/*
 * Holds one shared marshaler per result kind as static constants, built in three ways.
 * GenericMarshaler serves a single typed value, GenericCollectionMarshaler serves a typed
 * collection, and lambdas or JsonUtil::toJson serve results that need a custom shape. Callers pick
 * the constant that matches a result's Java type, and the class itself cannot be instantiated.
 */
package oracle.pgx.common.marshalers;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.pgx.api.DataListener;
import oracle.pgx.api.GraphMetaData;
import oracle.pgx.api.internal.CompilationResult;
import oracle.pgx.api.internal.CompiledProgramMetaData;
import oracle.pgx.api.internal.FrameMetaData;
import oracle.pgx.api.internal.Graph;
import oracle.pgx.api.internal.PathProxy;
import oracle.pgx.api.internal.Property;
import oracle.pgx.api.internal.mllib.DeepWalkModelMetadata;
import oracle.pgx.api.internal.mllib.Pg2vecModelMetadata;
import oracle.pgx.common.Pair;
import oracle.pgx.common.Self;
import oracle.pgx.common.pojo.CollectionInfo;
import oracle.pgx.common.pojo.FutureResponse;
import oracle.pgx.common.pojo.MapInfo;
import oracle.pgx.common.pojo.SerializedPathProxy;
import oracle.pgx.common.pojo.admin.GraphInfo;
import oracle.pgx.common.pojo.admin.MemoryInfo;
import oracle.pgx.common.pojo.admin.PoolInfo;
import oracle.pgx.common.pojo.admin.SessionInfo;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.PgxConfig;
import oracle.pgx.common.util.JsonUtil;

/**
 * The marshalers of the results that the REST layer sends.
 */
public final class Marshalers {
  /**
   * Writes an empty JSON object whatever it is given, null included, so a call with no result
   * still returns a valid body.
   */
  public static final Marshaler<Void> VOID_MARSHALER = value -> "{}";
  public static final Marshaler<Boolean> BOOLEAN_MARSHALER = new GenericMarshaler<>(Boolean.class);
  public static final Marshaler<Long> LONG_MARSHALER = new GenericMarshaler<>(Long.class);
  public static final Marshaler<Double> DOUBLE_MARSHALER = new GenericMarshaler<>(Double.class);
  public static final Marshaler<String> STRING_MARSHALER = new GenericMarshaler<>(String.class);
  /**
   * Wraps the string in an object with a single value field, unlike STRING_MARSHALER, which writes
   * a bare JSON string.
   */
  public static final Marshaler<String> WRAPPED_STRING_MARSHALER =
      value -> JsonUtil.toJson(Collections.singletonMap("value", value));
  /**
   * The method reference adapts a Marshaler<Collection<String>> to Marshaler<Set<String>>. A plain
   * assignment would not compile, because generic types are invariant.
   */
  public static final Marshaler<Set<String>> STRING_SET_MARSHALER =
      new GenericCollectionMarshaler<String>(Set.class, String.class)::marshal;
  public static final Marshaler<JsonNode> JSON_NODE_MARSHALER = new GenericMarshaler<>(JsonNode.class);
  public static final Marshaler<Throwable> EXCEPTION_MARSHALER = new ExceptionMarshaler();
  public static final Marshaler<FutureResponse> FUTURE_RESPONSE_MARSHALER =
      new GenericMarshaler<>(FutureResponse.class);
  public static final Marshaler<Self> SELF_MARSHALER = new GenericMarshaler<>(Self.class);
  public static final Marshaler<Graph> GRAPH_RESULT_MARSHALER = new GenericMarshaler<>(Graph.class);
  public static final Marshaler<GraphConfig> GRAPH_CONFIG_MARSHALER =
      new GenericMarshaler<>(GraphConfig.class);
  /**
   * Uses the same method-reference adaptation, here to a Deque of GraphMetaData that is written
   * with Deque as its collection type.
   */
  public static final Marshaler<Deque<GraphMetaData>> GRAPH_META_DATA_LIST_MARSHALER =
      new GenericCollectionMarshaler<GraphMetaData>(Deque.class, GraphMetaData.class)::marshal;
  /**
   * Passed straight to JsonUtil.toJson, so the pair is written from its own runtime class, with no
   * declared type.
   */
  public static final Marshaler<Pair<List<DataListener>, List<DataListener>>>
      DATA_LISTENER_LIST_PAIR_MARSHALER = JsonUtil::toJson;
  /**
   * Nodes and edges are first turned into JSON strings and stored as string fields. They therefore
   * appear as quoted strings inside the outer JSON, so a reader must parse them a second time. The
   * exists, cost, path length and edge cost values are copied as they are.
   */
  public static final Marshaler<PathProxy> PATH_PROXY_MARSHALER = path -> {
    SerializedPathProxy serialized = new SerializedPathProxy();
    serialized.exists = path.exists();
    serialized.cost = path.getCost();
    serialized.pathLength = path.getPathLength();
    serialized.edgeCosts = path.getEdgeCosts();
    serialized.serializedNodes = JsonUtil.toJson(path.getNodes());
    serialized.serializedEdges = JsonUtil.toJson(path.getEdges());
    return JsonUtil.toJson(serialized);
  };
  public static final Marshaler<Property> PROPERTY_RESULT_MARSHALER =
      new GenericMarshaler<>(Property.class);
  /**
   * Uses the method-reference adaptation again, here for a List of Property.
   */
  public static final Marshaler<List<Property>> PROPERTY_LIST_MARSHALER =
      new GenericCollectionMarshaler<Property>(List.class, Property.class)::marshal;
  public static final Marshaler<CollectionInfo> COLLECTION_INFO_MARSHALER =
      new GenericMarshaler<>(CollectionInfo.class);
  public static final Marshaler<MapInfo> MAP_INFO_MARSHALER = new GenericMarshaler<>(MapInfo.class);
  public static final Marshaler<FrameMetaData> FRAME_METADATA_MARSHALER =
      new GenericMarshaler<>(FrameMetaData.class);
  public static final Marshaler<CompilationResult> COMPILATION_RESULT_MARSHALER =
      new GenericMarshaler<>(CompilationResult.class);
  public static final Marshaler<CompiledProgramMetaData> COMPILED_PROGRAM_META_DATA_MARSHALER =
      new GenericMarshaler<>(CompiledProgramMetaData.class);
  public static final Marshaler<DeepWalkModelMetadata> DEEPWALK_METADATA_MARSHALER =
      new GenericMarshaler<>(DeepWalkModelMetadata.class);
  public static final Marshaler<Pg2vecModelMetadata> PG2VEC_METADATA_MARSHALER =
      new GenericMarshaler<>(Pg2vecModelMetadata.class);
  /**
   * Keys are PgxConfig.Field values, written by the same mapper that JsonUtil.toJson uses.
   */
  public static final Marshaler<Map<PgxConfig.Field, Object>> PGX_CONFIG_MARSHALER = JsonUtil::toJson;
  public static final Marshaler<GraphInfo> GRAPH_INFO_MARSHALER = new GenericMarshaler<>(GraphInfo.class);
  /**
   * No method reference is needed here, because the declared Collection type matches the
   * marshaler's own type exactly.
   */
  public static final Marshaler<Collection<GraphInfo>> GRAPH_INFO_COLLECTION_MARSHALER =
      new GenericCollectionMarshaler<>(Collection.class, GraphInfo.class);
  public static final Marshaler<SessionInfo> SESSION_INFO_MARSHALER =
      new GenericMarshaler<>(SessionInfo.class);
  public static final Marshaler<Collection<SessionInfo>> SESSION_INFO_COLLECTION_MARSHALER =
      new GenericCollectionMarshaler<>(Collection.class, SessionInfo.class);
  public static final Marshaler<MemoryInfo> MEMORY_INFO_MARSHALER = new GenericMarshaler<>(MemoryInfo.class);
  public static final Marshaler<PoolInfo> POOL_INFO_MARSHALER = new GenericMarshaler<>(PoolInfo.class);

  /**
   * The constructor is private, so the class only holds the constants.
   */
  private Marshalers() {
  }
}
