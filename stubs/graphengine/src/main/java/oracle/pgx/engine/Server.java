/*
 * Stand-in for the graph engine's server (the real engine is not part of this program): a plain
 * in-memory engine. It holds the sessions and the graphs it loads from small vertex and edge files,
 * runs each call on its thread pool and answers through a PgxFuture. What needs the real engine
 * completes exceptionally with a "not supported" engine error.
 */
package oracle.pgx.engine;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import oracle.pgx.api.DataListener;
import oracle.pgx.api.GraphMetaData;
import oracle.pgx.api.Operation;
import oracle.pgx.api.PgxFuture;
import oracle.pgx.api.PgxGraph;
import oracle.pgx.api.PoolType;
import oracle.pgx.api.executionenvironment.ExecutionEnvironmentField;
import oracle.pgx.api.internal.AllPathsProxy;
import oracle.pgx.api.internal.AnalysisResult;
import oracle.pgx.api.internal.CollectionProxy;
import oracle.pgx.api.internal.CompilationResult;
import oracle.pgx.api.internal.CompiledProgramMetaData;
import oracle.pgx.api.internal.ComponentsProxy;
import oracle.pgx.api.internal.Core;
import oracle.pgx.api.internal.Edge;
import oracle.pgx.api.internal.EdgeLabel;
import oracle.pgx.api.internal.FrameMetaData;
import oracle.pgx.api.internal.Graph;
import oracle.pgx.api.internal.MapProxy;
import oracle.pgx.api.internal.PathProxy;
import oracle.pgx.api.internal.PgqlResultSetProxy;
import oracle.pgx.api.internal.PreparedStatementProxy;
import oracle.pgx.api.internal.Property;
import oracle.pgx.api.internal.PropertyProxy;
import oracle.pgx.api.internal.PropertyValue;
import oracle.pgx.api.internal.ScalarValue;
import oracle.pgx.api.internal.Vertex;
import oracle.pgx.api.internal.VertexChanges;
import oracle.pgx.api.internal.VertexLabels;
import oracle.pgx.api.internal.mllib.DeepWalkModelMetadata;
import oracle.pgx.api.internal.mllib.Pg2vecModelMetadata;
import oracle.pgx.common.BindValue;
import oracle.pgx.common.Either;
import oracle.pgx.common.Entry;
import oracle.pgx.common.GmParseException;
import oracle.pgx.common.NotFoundException;
import oracle.pgx.common.Pair;
import oracle.pgx.common.Self;
import oracle.pgx.common.mutations.MutationStrategy;
import oracle.pgx.common.pojo.CollectionInfo;
import oracle.pgx.common.pojo.GraphFromFramesRequest;
import oracle.pgx.common.pojo.MapInfo;
import oracle.pgx.common.pojo.admin.GraphInfo;
import oracle.pgx.common.pojo.admin.PoolInfo;
import oracle.pgx.common.pojo.admin.SessionInfo;
import oracle.pgx.common.types.Direction;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.PropertyType;
import oracle.pgx.common.util.ChangeTrackingMap;
import oracle.pgx.common.util.DaemonThreadFactory;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.config.AbstractFileGraphConfig;
import oracle.pgx.config.FileTableConfig;
import oracle.pgx.config.GraphConfig;
import oracle.pgx.config.GraphTableConfig;
import oracle.pgx.config.internal.PgqlOption;
import oracle.pgx.loaders.location.GraphLocation;

/**
 * Keeps sessions, graphs, collections, maps and scalars in plain in-memory structures and runs
 * each supported call as a task on a thread pool sized to the processor count, completing its
 * PgxFuture with the task's result or with whatever it throws. Analyses, PGQL queries, frames,
 * machine-learning models, graph mutations and storing graphs are not run here: each such call
 * returns a future that has already failed with UnsupportedOperationException, whereas PGX carries
 * these operations out.
 */
public class Server implements Core {
  private final ThreadPoolExecutor pool;
  private final Map<String, Session> sessions = new ConcurrentHashMap<>();
  private final Map<String, GraphData> publishedGraphs = new ConcurrentHashMap<>();
  private final AtomicInteger names = new AtomicInteger();
  private final Random random = new Random();

  public Server() {
    int threads = Runtime.getRuntime().availableProcessors();
    pool = new ThreadPoolExecutor(threads, threads, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
        new DaemonThreadFactory("engine"));
  }

  /** One session: its graphs and settings. */
  static final class Session {
    final String id;
    final String source;
    final long taskTimeout;
    volatile long lastAccessed = System.currentTimeMillis();
    final Map<String, GraphData> graphs = new ConcurrentHashMap<>();
    final Map<String, Object> environment = new ConcurrentHashMap<>();
    final Map<String, CollectionData> collections = new ConcurrentHashMap<>();
    final Map<String, MapData> maps = new ConcurrentHashMap<>();
    final Map<String, ScalarData> scalars = new ConcurrentHashMap<>();

    Session(String id, String source, long taskTimeout) {
      this.id = id;
      this.source = source;
      this.taskTimeout = taskTimeout;
    }
  }

  /** A collection: vertices or edges of a graph (elementType), or values (contentType). */
  static final class CollectionData {
    final String name;
    final String graphName;
    final String type;
    final EntityType elementType;
    final PropertyType contentType;
    final boolean mutable;
    final List<Object> elements = Collections.synchronizedList(new ArrayList<>());

    CollectionData(String name, String graphName, String type, EntityType elementType, PropertyType contentType,
        boolean mutable) {
      this.name = name;
      this.graphName = graphName;
      this.type = type;
      this.elementType = elementType;
      this.contentType = contentType;
      this.mutable = mutable;
    }

    /** A set holds each element once; a sequence keeps every one in order. */
    boolean isSet() {
      return type.toLowerCase().endsWith("set");
    }

    CollectionData copy(String newName, boolean mutable) {
      CollectionData copy = new CollectionData(newName, graphName, type, elementType, contentType, mutable);
      copy.elements.addAll(elements);
      return copy;
    }

    CollectionInfo toInfo() {
      CollectionInfo info = new CollectionInfo();
      info.setId(name);
      info.name = name;
      info.graphName = graphName;
      info.collectionType = type;
      info.elementType = String.valueOf(elementType != null ? elementType : contentType);
      info.size = elements.size();
      return info;
    }
  }

  /** A map of a session or of a graph, in the order its keys were set. */
  static final class MapData {
    final String name;
    final String graphName;
    final PropertyType keyType;
    final PropertyType valueType;
    final Map<Object, Object> entries = Collections.synchronizedMap(new LinkedHashMap<>());

    MapData(String name, String graphName, PropertyType keyType, PropertyType valueType) {
      this.name = name;
      this.graphName = graphName;
      this.keyType = keyType;
      this.valueType = valueType;
    }

    MapInfo toInfo() {
      MapInfo info = new MapInfo();
      info.setId(name);
      info.name = name;
      info.graphName = graphName;
      info.keyType = keyType;
      info.valueType = valueType;
      info.size = entries.size();
      return info;
    }
  }

  /** A scalar of a graph. */
  static final class ScalarData {
    final String name;
    final PropertyType type;
    volatile Object value;

    ScalarData(String name, PropertyType type) {
      this.name = name;
      this.type = type;
    }
  }

  /** The values of one property, by vertex or edge index. */
  static final class PropData {
    String name;
    final PropertyType type;
    final EntityType entityType;
    final int dimension;
    final Object[] values;
    boolean published;

    PropData(String name, PropertyType type, EntityType entityType, int dimension, int size) {
      this.name = name;
      this.type = type;
      this.entityType = entityType;
      this.dimension = dimension;
      this.values = new Object[size];
    }

    Property toProperty() {
      Property property = new Property();
      property.setId(name);
      property.name = name;
      property.type = type;
      property.entityType = entityType;
      property.dimension = dimension;
      return property;
    }
  }

  /** A graph: vertex keys, edges as source and destination indices, labels and properties. */
  static final class GraphData {
    String name;
    final String creator;
    final IdType idType;
    final List<Object> vertices = new ArrayList<>();
    final Map<Object, Integer> index = new HashMap<>();
    final List<Set<String>> vertexLabels = new ArrayList<>();
    final List<int[]> edges = new ArrayList<>();
    final List<String> edgeLabels = new ArrayList<>();
    final Map<String, PropData> vertexProps = new LinkedHashMap<>();
    final Map<String, PropData> edgeProps = new LinkedHashMap<>();
    boolean published;

    GraphData(String name, String creator, IdType idType) {
      this.name = name;
      this.creator = creator;
      this.idType = idType;
    }

    Map<String, PropData> props(EntityType entityType) {
      return entityType == EntityType.EDGE ? edgeProps : vertexProps;
    }

    PropData prop(String propName, EntityType entityType) {
      PropData prop = props(entityType).get(propName);
      if (prop == null) {
        throw new NotFoundException("property not found: " + propName);
      }
      return prop;
    }

    int size(EntityType entityType) {
      return entityType == EntityType.EDGE ? edges.size() : vertices.size();
    }

    int vertex(Object key) {
      Integer position = index.get(key(idType, key));
      if (position == null) {
        throw new NotFoundException("vertex not found: " + key);
      }
      return position;
    }

    int edge(Object key) {
      long position = ((Number) key(IdType.LONG, key)).longValue();
      if (position < 0 || position >= edges.size()) {
        throw new NotFoundException("edge not found: " + key);
      }
      return (int) position;
    }

    /** @return the entity's index, for a vertex key or an edge id */
    int entity(EntityType entityType, Object key) {
      return entityType == EntityType.EDGE ? edge(key) : vertex(key);
    }

    Object entityKey(EntityType entityType, int position) {
      return entityType == EntityType.EDGE ? (Object) (long) position : vertices.get(position);
    }

    void addVertex(Object key, Set<String> labels) {
      index.put(key, vertices.size());
      vertices.add(key);
      vertexLabels.add(labels);
    }

    Graph toGraph() {
      Graph graph = new Graph();
      graph.setId(name);
      graph.name = name;
      graph.numVertices = vertices.size();
      graph.numEdges = edges.size();
      return graph;
    }
  }

  // --- how the calls run

  private <T> PgxFuture<T> run(Callable<T> call) {
    PgxFuture<T> future = new PgxFuture<>();
    pool.execute(() -> {
      try {
        future.complete(call.call());
      } catch (Throwable e) {
        future.completeExceptionally(e);
      }
    });
    return future;
  }

  private static <T> PgxFuture<T> notSupported(String call) {
    return PgxFuture.exceptionallyCompletedFuture(
        new UnsupportedOperationException(call + " is not supported by this engine stand-in"));
  }

  /** Stops the thread pool; called when the engine shuts down. */
  public void shutdown() {
    pool.shutdownNow();
  }

  private Session session(String sessionId) {
    Session session = sessionId == null ? null : sessions.get(sessionId);
    if (session == null) {
      throw new NotFoundException("session not found: " + sessionId);
    }
    session.lastAccessed = System.currentTimeMillis();
    return session;
  }

  private GraphData graph(String sessionId, String graphName) {
    GraphData graph = findGraph(session(sessionId), graphName);
    if (graph == null) {
      throw new NotFoundException("graph not found: " + graphName);
    }
    return graph;
  }

  private GraphData findGraph(Session session, String graphName) {
    GraphData graph = session.graphs.get(graphName);
    return graph != null ? graph : publishedGraphs.get(graphName);
  }

  private String newName(String name, String prefix) {
    return name != null ? name : prefix + names.incrementAndGet();
  }

  /** @return the key as the given id type holds it */
  static Object key(IdType idType, Object key) {
    if (key instanceof String) {
      return idType.parse((String) key);
    } else if (key instanceof Number && idType == IdType.INTEGER) {
      return ((Number) key).intValue();
    } else if (key instanceof Number && idType == IdType.LONG) {
      return ((Number) key).longValue();
    } else if (key != null && idType == IdType.STRING) {
      return key.toString();
    }
    return key;
  }

  /** @return the value as the given property type holds it */
  static Object value(PropertyType type, Object value) {
    if (value == null) {
      return null;
    }
    String text = value.toString().trim();
    switch (type) {
      case INTEGER:
        return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
      case LONG:
        return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
      case FLOAT:
        return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
      case DOUBLE:
        return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
      case BOOLEAN:
        return value instanceof Boolean ? value : Boolean.valueOf(text);
      default:
        return value.toString();
    }
  }

  private static Vertex vertex(Object key) {
    Vertex vertex = new Vertex();
    vertex.key = key;
    return vertex;
  }

  private static Edge edge(long key) {
    Edge edge = new Edge();
    edge.key = key;
    return edge;
  }

  // --- sessions

  @Override
  public PgxFuture<String> createSession(String source, long idleTimeout, long taskTimeout, TimeUnit timeUnit, URI baseUri) {
    // The idle timeout and base URI are ignored, and the task timeout is only stored so that
    // getExecutionEnvironment can report it. Sessions here are therefore never expired for being
    // idle, and no task is cancelled for running too long, unlike PGX, which reclaims idle
    // sessions and cancels tasks that pass their timeout.
    return run(() -> {
      String id = UUID.randomUUID().toString();
      sessions.put(id, new Session(id, source, taskTimeout));
      return id;
    });
  }

  @Override
  public PgxFuture<Void> destroySession(String sessionId) {
    return run(() -> {
      if (sessions.remove(sessionId) == null) {
        throw new NotFoundException("session not found: " + sessionId);
      }
      return null;
    });
  }

  @Override
  public PgxFuture<Object> getExecutionEnvironment(String sessionId, PoolType poolType, ExecutionEnvironmentField field) {
    return run(() -> {
      Session session = session(sessionId);
      Object value = session.environment.get(poolType + "." + field);
      if (value != null) {
        return value;
      } else if (field == ExecutionEnvironmentField.TASK_TIMEOUT) {
        return session.taskTimeout;
      } else if (field == ExecutionEnvironmentField.MAX_NUM_THREADS) {
        return pool.getMaximumPoolSize();
      }
      return null;
    });
  }

  @Override
  public PgxFuture<Void> updateExecutionEnvironment(String sessionId, PoolType poolType, ExecutionEnvironmentField field, Object value) {
    return run(() -> {
      session(sessionId).environment.put(poolType + "." + field, value);
      return null;
    });
  }

  /** @return what the engine holds of each session */
  public Collection<SessionInfo> getSessionInfos() {
    return sessions.values().stream().map(Server::sessionInfo).collect(Collectors.toList());
  }

  public SessionInfo getSessionInfo(String sessionId) {
    Session session = sessions.get(sessionId);
    if (session == null) {
      throw new NotFoundException("session not found: " + sessionId);
    }
    return sessionInfo(session);
  }

  private static SessionInfo sessionInfo(Session session) {
    SessionInfo info = new SessionInfo();
    info.sessionId = session.id;
    info.source = session.source;
    info.lastAccessed = session.lastAccessed;
    return info;
  }

  /** @return what the engine holds of each graph of each session, and of the published graphs */
  public Collection<GraphInfo> getGraphInfos() {
    Set<GraphData> graphs = new LinkedHashSet<>(publishedGraphs.values());
    sessions.values().forEach(session -> graphs.addAll(session.graphs.values()));
    return graphs.stream().map(Server::graphInfo).collect(Collectors.toList());
  }

  /** @return the info of a published graph, or else of a session's graph */
  public GraphInfo getGraphInfo(String sessionId, String graphName) {
    GraphData graph = sessionId == null ? publishedGraphs.get(graphName) : findGraph(session(sessionId), graphName);
    if (graph == null) {
      throw new NotFoundException("graph not found: " + graphName);
    }
    return graphInfo(graph);
  }

  private static GraphInfo graphInfo(GraphData graph) {
    GraphInfo info = new GraphInfo();
    info.name = graph.name;
    info.creator = graph.creator;
    return info;
  }

  public PoolInfo getPoolInfo() {
    PoolInfo info = new PoolInfo();
    info.parallelism = pool.getMaximumPoolSize();
    info.activeThreadCount = pool.getActiveCount();
    info.queuedTaskCount = pool.getQueue().size();
    return info;
  }

  public void resizePool(int parallelism) {
    if (parallelism > pool.getMaximumPoolSize()) {
      pool.setMaximumPoolSize(parallelism);
      pool.setCorePoolSize(parallelism);
    } else {
      pool.setCorePoolSize(parallelism);
      pool.setMaximumPoolSize(parallelism);
    }
  }

  // --- graphs

  @Override
  public PgxFuture<Graph> loadGraphWithProperties(String sessionId, GraphConfig config, String graphName) {
    return run(() -> {
      Session session = session(sessionId);
      String name = newName(graphName, "graph_");
      if (findGraph(session, name) != null) {
        throw new IllegalArgumentException("graph already exists: " + name);
      }
      GraphData graph = load(name, sessionId, config);
      session.graphs.put(name, graph);
      return graph.toGraph();
    });
  }

  /**
   * Reads a graph whose vertices and edges lie in separate text files (format CSV): a vertex line
   * holds the id, then its labels if "loadVertexLabels" is set (joined by ';'), then its property
   * values in the order of "vertexProps"; an edge line holds the source and destination ids, then
   * its label if "loadEdgeLabel" is set, then the values of "edgeProps". Blank lines and lines
   * starting with '#' are skipped.
   */
  private static GraphData load(String name, String creator, GraphConfig config) throws IOException {
    // Only file configs that keep vertices and edges in separate files are read, and any other
    // format fails with UnsupportedOperationException. PGX also loads other formats, such as edge
    // lists, adjacency lists and its binary format, as well as graphs from databases.
    if (!(config instanceof AbstractFileGraphConfig)
        || !((AbstractFileGraphConfig) config).hasVerticesAndEdgesSeparatedFileFormat()) {
      throw new UnsupportedOperationException(
          "loading format " + config.getFormat() + " is not supported by this engine stand-in");
    }
    AbstractFileGraphConfig fileConfig = (AbstractFileGraphConfig) config;
    Map<String, Object> settings = config.getValues();
    Object idType = settings.getOrDefault("vertexIdType", "LONG");
    GraphData graph = new GraphData(name, creator, IdType.valueOf(idType.toString().toUpperCase()));
    String separator = (String) settings.getOrDefault("separator", ",");
    boolean vertexLabels = Boolean.TRUE.equals(settings.get("loadVertexLabels"));
    boolean edgeLabel = Boolean.TRUE.equals(settings.get("loadEdgeLabel"));
    List<PropData> vertexProps = new ArrayList<>();
    List<List<String>> vertexValues = new ArrayList<>();
    for (String[] line : lines(fileConfig.getVertexUris(), separator)) {
      graph.addVertex(key(graph.idType, line[0]), vertexLabels
          ? new LinkedHashSet<>(Arrays.asList(line[1].split(";"))) : Collections.emptySet());
      vertexValues.add(Arrays.asList(line).subList(vertexLabels ? 2 : 1, line.length));
    }
    List<List<String>> edgeValues = new ArrayList<>();
    for (String[] line : lines(fileConfig.getEdgeUris(), separator)) {
      graph.edges.add(new int[] {graph.vertex(line[0]), graph.vertex(line[1])});
      graph.edgeLabels.add(edgeLabel ? line[2] : null);
      edgeValues.add(Arrays.asList(line).subList(edgeLabel ? 3 : 2, line.length));
    }
    readProperties(graph, EntityType.VERTEX, settings.get("vertexProps"), vertexValues);
    readProperties(graph, EntityType.EDGE, settings.get("edgeProps"), edgeValues);
    return graph;
  }

  private static List<String[]> lines(List<String> uris, String separator) throws IOException {
    List<String[]> lines = new ArrayList<>();
    for (String uri : uris) {
      Path path = uri.startsWith("file:") ? Paths.get(URI.create(uri)) : new File(uri).toPath();
      for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
        if (!line.trim().isEmpty() && !line.startsWith("#")) {
          String[] columns = line.split(separator, -1);
          for (int i = 0; i < columns.length; i++) {
            columns[i] = columns[i].trim();
          }
          lines.add(columns);
        }
      }
    }
    return lines;
  }

  @SuppressWarnings("unchecked")
  private static void readProperties(GraphData graph, EntityType entityType, Object declarations,
      List<List<String>> rows) {
    if (declarations == null) {
      return;
    }
    List<Map<String, Object>> props = (List<Map<String, Object>>) declarations;
    for (int column = 0; column < props.size(); column++) {
      Map<String, Object> declaration = props.get(column);
      PropertyType type = PropertyType.valueOf(declaration.get("type").toString().toUpperCase());
      PropData prop = new PropData((String) declaration.get("name"), type, entityType, 0, rows.size());
      for (int i = 0; i < rows.size(); i++) {
        List<String> row = rows.get(i);
        prop.values[i] = column < row.size() ? value(type, row.get(column)) : null;
      }
      graph.props(entityType).put(prop.name, prop);
    }
  }

  @Override
  public PgxFuture<Collection<Graph>> getGraphs(String sessionId) {
    return run(() -> session(sessionId).graphs.values().stream().map(GraphData::toGraph)
        .collect(Collectors.toList()));
  }

  @Override
  public PgxFuture<Graph> getGraphResult(String sessionId, String graphName, Boolean ignoreNotFound) {
    return run(() -> {
      GraphData graph = findGraph(session(sessionId), graphName);
      if (graph == null && !Boolean.TRUE.equals(ignoreNotFound)) {
        throw new NotFoundException("graph not found: " + graphName);
      }
      return graph == null ? null : graph.toGraph();
    });
  }

  /** Describes a graph whose location is its JSON config file. */
  @Override
  public PgxFuture<GraphConfig> describeGraph(String sessionId, GraphLocation location) {
    return run(() -> {
      session(sessionId);
      if (!location.isFileLocation() || location.getFilePaths().size() != 1
          || !location.getFilePaths().get(0).endsWith(".json")) {
        throw new UnsupportedOperationException(
            "describing graph data is not supported by this engine stand-in; give the graph's .json config");
      }
      return JsonUtil.OBJECT_MAPPER.readValue(new File(location.getFilePaths().get(0)), GraphConfig.class);
    });
  }

  @Override
  public PgxFuture<Void> renameGraph(String sessionId, String graphName, String newGraphName) {
    return run(() -> {
      Session session = session(sessionId);
      GraphData graph = session.graphs.get(graphName);
      if (graph == null) {
        throw new NotFoundException("graph not found: " + graphName);
      }
      if (findGraph(session, newGraphName) != null) {
        throw new IllegalArgumentException("graph already exists: " + newGraphName);
      }
      session.graphs.remove(graphName);
      graph.name = newGraphName;
      session.graphs.put(newGraphName, graph);
      return null;
    });
  }

  @Override
  public PgxFuture<Void> destroyGraphWithProperties(String sessionId, String graphName, boolean ignoreNotFound, PgxGraph.Retention retention) {
    return run(() -> {
      GraphData graph = session(sessionId).graphs.remove(graphName);
      if (graph == null && !ignoreNotFound) {
        throw new NotFoundException("graph not found: " + graphName);
      }
      if (graph != null && retention == PgxGraph.Retention.DESTROY_IF_NOT_USED) {
        publishedGraphs.remove(graphName, graph);
      }
      return null;
    });
  }

  @Override
  public PgxFuture<Void> publish(String sessionId, String graphName, List<String> vertexPropNames, List<String> edgePropNames) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      graph.published = true;
      publishProps(graph.vertexProps, vertexPropNames);
      publishProps(graph.edgeProps, edgePropNames);
      publishedGraphs.put(graphName, graph);
      return null;
    });
  }

  private static void publishProps(Map<String, PropData> props, List<String> names) {
    props.values().stream().filter(prop -> names == null || names.contains(prop.name))
        .forEach(prop -> prop.published = true);
  }

  @Override
  public PgxFuture<Boolean> isPublished(String sessionId, String graphName) {
    return run(() -> graph(sessionId, graphName).published);
  }

  @Override
  public PgxFuture<Graph> cloneGraph(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, String newGraphName) {
    return run(() -> {
      Session session = session(sessionId);
      GraphData graph = graph(sessionId, graphName);
      GraphData clone = new GraphData(newName(newGraphName, "graph_"), sessionId, graph.idType);
      if (findGraph(session, clone.name) != null) {
        throw new IllegalArgumentException("graph already exists: " + clone.name);
      }
      for (int i = 0; i < graph.vertices.size(); i++) {
        clone.addVertex(graph.vertices.get(i), graph.vertexLabels.get(i));
      }
      clone.edges.addAll(graph.edges);
      clone.edgeLabels.addAll(graph.edgeLabels);
      copyProps(graph.vertexProps, clone.vertexProps, nodePropNames);
      copyProps(graph.edgeProps, clone.edgeProps, edgePropNames);
      session.graphs.put(clone.name, clone);
      return clone.toGraph();
    });
  }

  private static void copyProps(Map<String, PropData> from, Map<String, PropData> to, List<String> names) {
    for (PropData prop : from.values()) {
      if (names == null || names.contains(prop.name)) {
        PropData copy = new PropData(prop.name, prop.type, prop.entityType, prop.dimension, prop.values.length);
        System.arraycopy(prop.values, 0, copy.values, 0, prop.values.length);
        to.put(copy.name, copy);
      }
    }
  }

  @Override
  public PgxFuture<Object> getRandomEntity(String sessionId, String graphName, EntityType entityType) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      int size = graph.size(entityType);
      if (size == 0) {
        throw new NotFoundException("graph " + graphName + " has no " + entityType);
      }
      int position = random.nextInt(size);
      return entityType == EntityType.EDGE ? edge(position) : vertex(graph.vertices.get(position));
    });
  }

  @Override
  public PgxFuture<Boolean> exists(String sessionId, String graphName, EntityType entityType, IdType idType, Object key) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      try {
        graph.entity(entityType, key);
        return true;
      } catch (NotFoundException e) {
        return false;
      }
    });
  }

  @Override
  public PgxFuture<Object> getEntity(String sessionId, String graphName, EntityType entityType, IdType idType, Object key) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      int position = graph.entity(entityType, key);
      return entityType == EntityType.EDGE ? edge(position) : vertex(graph.vertices.get(position));
    });
  }

  // --- properties

  @Override
  public PgxFuture<Property> createProperty(String sessionId, String graphName, EntityType entityType, PropertyType type, int dimension, String name, boolean hardName) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      String propName = newName(name, "property_");
      if (graph.props(entityType).containsKey(propName)) {
        throw new IllegalArgumentException("property already exists: " + propName);
      }
      PropData prop = new PropData(propName, type, entityType, dimension, graph.size(entityType));
      graph.props(entityType).put(propName, prop);
      return prop.toProperty();
    });
  }

  @Override
  public PgxFuture<Void> destroyProperty(String sessionId, String graphName, String propName, EntityType entityType, boolean ignoreNotFound) {
    return run(() -> {
      if (graph(sessionId, graphName).props(entityType).remove(propName) == null && !ignoreNotFound) {
        throw new NotFoundException("property not found: " + propName);
      }
      return null;
    });
  }

  @Override
  public PgxFuture<Void> renameProperty(String sessionId, String graphName, String propName, EntityType entityType, String newName) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      PropData prop = graph.prop(propName, entityType);
      if (graph.props(entityType).containsKey(newName)) {
        throw new IllegalArgumentException("property already exists: " + newName);
      }
      graph.props(entityType).remove(propName);
      prop.name = newName;
      graph.props(entityType).put(newName, prop);
      return null;
    });
  }

  @Override
  public PgxFuture<Void> fillProperty(String sessionId, String graphName, String propName, Object newFillValue, EntityType entityType) {
    return run(() -> {
      PropData prop = graph(sessionId, graphName).prop(propName, entityType);
      Arrays.fill(prop.values, value(prop.type, newFillValue));
      return null;
    });
  }

  /** Sets the given values; every other entity gets the default value, if one is given. */
  @Override
  public PgxFuture<Void> setProperty(String sessionId, String graphName, String propName, EntityType entityType, Map<Object, Object> values, Object defaultValue) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      PropData prop = graph.prop(propName, entityType);
      if (defaultValue != null) {
        Arrays.fill(prop.values, value(prop.type, defaultValue));
      }
      for (Map.Entry<Object, Object> entry : values.entrySet()) {
        prop.values[graph.entity(entityType, entry.getKey())] = value(prop.type, entry.getValue());
      }
      return null;
    });
  }

  @Override
  public PgxFuture<PropertyValue> getPropertyValue(String sessionId, String graphName, String propName, EntityType entityType, Object key) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      PropData prop = graph.prop(propName, entityType);
      int position = graph.entity(entityType, key);
      return new PropertyValue(graph.entityKey(entityType, position), prop.values[position]);
    });
  }

  @Override
  public PgxFuture<Void> publishProperty(String sessionId, String graphName, String propName, EntityType entityType) {
    return run(() -> {
      graph(sessionId, graphName).prop(propName, entityType).published = true;
      return null;
    });
  }

  @Override
  public PgxFuture<Boolean> isPropertyPublished(String sessionId, String graphName, String propName, EntityType entityType) {
    return run(() -> graph(sessionId, graphName).prop(propName, entityType).published);
  }

  // --- vertices and edges

  /** @return the indices of the edges of a vertex in the given direction */
  private static List<Integer> edgesOf(GraphData graph, int vertex, Direction direction) {
    List<Integer> result = new ArrayList<>();
    for (int i = 0; i < graph.edges.size(); i++) {
      int[] edge = graph.edges.get(i);
      if ((direction != Direction.INCOMING && edge[0] == vertex)
          || (direction != Direction.OUTGOING && edge[1] == vertex)) {
        result.add(i);
      }
    }
    return result;
  }

  @Override
  public PgxFuture<Either<Collection<Vertex>, Collection<Object>>> getNeighbors(String sessionId, String graphName, String key, Direction direction, IdType idType) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      int vertex = graph.vertex(idType.parse(key));
      List<Vertex> neighbors = new ArrayList<>();
      for (int position : edgesOf(graph, vertex, direction)) {
        int[] edge = graph.edges.get(position);
        neighbors.add(vertex(graph.vertices.get(edge[0] == vertex ? edge[1] : edge[0])));
      }
      return Either.left(neighbors);
    });
  }

  @Override
  public PgxFuture<Either<Collection<Edge>, Collection<Object>>> getEdges(String sessionId, String graphName, String key, Direction direction) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      List<Edge> edges = edgesOf(graph, graph.vertex(key), direction).stream().map(position -> edge(position))
          .collect(Collectors.toList());
      return Either.left(edges);
    });
  }

  @Override
  public PgxFuture<Long> getEdgeCount(String sessionId, String graphName, String key, Direction direction) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      return (long) edgesOf(graph, graph.vertex(key), direction).size();
    });
  }

  /** @return the source of the edge for OUTGOING, its destination for INCOMING */
  @Override
  public PgxFuture<Vertex> getVertexFromEdge(String sessionId, String graphName, Object key, Direction direction) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      if (direction == Direction.BOTH) {
        throw new IllegalArgumentException("an edge's vertex is asked by OUTGOING or INCOMING");
      }
      int[] edge = graph.edges.get(graph.edge(key));
      return vertex(graph.vertices.get(direction == Direction.OUTGOING ? edge[0] : edge[1]));
    });
  }

  @Override
  public PgxFuture<VertexLabels> getVertexLabels(String sessionId, String graphName, Object key) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      VertexLabels labels = new VertexLabels();
      labels.labels = graph.vertexLabels.get(graph.vertex(key));
      return labels;
    });
  }

  @Override
  public PgxFuture<EdgeLabel> getEdgeLabel(String sessionId, String graphName, Object key) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      EdgeLabel label = new EdgeLabel();
      label.label = graph.edgeLabels.get(graph.edge(key));
      return label;
    });
  }

  // --- collections

  /** @return the collection's element as the collection holds it */
  private Object element(Session session, CollectionData collection, Object element) {
    if (collection.contentType != null) {
      return value(collection.contentType, element);
    }
    GraphData graph = findGraph(session, collection.graphName);
    if (graph == null) {
      throw new NotFoundException("graph not found: " + collection.graphName);
    }
    int position = graph.entity(collection.elementType, element);
    return graph.entityKey(collection.elementType, position);
  }

  private CollectionData collection(Session session, String collectionName) {
    CollectionData collection = session.collections.get(collectionName);
    if (collection == null) {
      throw new NotFoundException("collection not found: " + collectionName);
    }
    return collection;
  }

  private CollectionInfo addCollection(Session session, CollectionData collection) {
    if (session.collections.putIfAbsent(collection.name, collection) != null) {
      throw new IllegalArgumentException("collection already exists: " + collection.name);
    }
    return collection.toInfo();
  }

  @Override
  public PgxFuture<CollectionInfo> createCollection(String sessionId, String graphName, String type, EntityType elementType, String collectionName) {
    return run(() -> {
      Session session = session(sessionId);
      graph(sessionId, graphName);
      return addCollection(session,
          new CollectionData(newName(collectionName, "collection_"), graphName, type, elementType, null, true));
    });
  }

  @Override
  public PgxFuture<CollectionInfo> createCollection(String sessionId, String type, PropertyType contentType, String collectionName) {
    return run(() -> addCollection(session(sessionId),
        new CollectionData(newName(collectionName, "collection_"), null, type, null, contentType, true)));
  }

  @Override
  public PgxFuture<Collection<CollectionInfo>> getCollections(String sessionId, String graphName) {
    return run(() -> session(sessionId).collections.values().stream()
        .filter(collection -> graphName == null || graphName.equals(collection.graphName))
        .map(CollectionData::toInfo).collect(Collectors.toList()));
  }

  @Override
  public PgxFuture<CollectionInfo> getCollection(String sessionId, String collectionName, String graphName) {
    return run(() -> collection(session(sessionId), collectionName).toInfo());
  }

  @Override
  public PgxFuture<CollectionInfo> cloneCollection(String sessionId, String collectionName, String newCollectionName) {
    return run(() -> {
      Session session = session(sessionId);
      CollectionData collection = collection(session, collectionName);
      return addCollection(session, collection.copy(newName(newCollectionName, "collection_"), collection.mutable));
    });
  }

  @Override
  public PgxFuture<CollectionInfo> toMutableCollection(String sessionId, String collectionName, String newCollectionName) {
    return run(() -> {
      Session session = session(sessionId);
      CollectionData collection = collection(session, collectionName);
      if (collection.mutable) {
        return collection.toInfo();
      }
      return addCollection(session, collection.copy(newName(newCollectionName, "collection_"), true));
    });
  }

  @Override
  public PgxFuture<Boolean> isCollectionMutable(String sessionId, String collectionName) {
    return run(() -> collection(session(sessionId), collectionName).mutable);
  }

  private PgxFuture<String> modify(String sessionId, String collectionName, List<Object> items, boolean add) {
    return run(() -> {
      Session session = session(sessionId);
      CollectionData collection = collection(session, collectionName);
      if (!collection.mutable) {
        throw new IllegalStateException("collection is not mutable: " + collectionName);
      }
      for (Object item : items) {
        Object element = element(session, collection, item);
        if (!add) {
          collection.elements.remove(element);
        } else if (!collection.isSet() || !collection.elements.contains(element)) {
          collection.elements.add(element);
        }
      }
      return collectionName;
    });
  }

  @Override
  public PgxFuture<String> addAllToCollection(String sessionId, String collectionName, List<Object> items) {
    return modify(sessionId, collectionName, items, true);
  }

  @Override
  public PgxFuture<String> removeAllFromCollection(String sessionId, String collectionName, List<Object> items) {
    return modify(sessionId, collectionName, items, false);
  }

  @Override
  public PgxFuture<String> clearCollection(String sessionId, String collectionName) {
    return run(() -> {
      collection(session(sessionId), collectionName).elements.clear();
      return collectionName;
    });
  }

  @Override
  public PgxFuture<Boolean> containsElement(String sessionId, String collectionName, Object element) {
    return run(() -> {
      Session session = session(sessionId);
      CollectionData collection = collection(session, collectionName);
      try {
        return collection.elements.contains(element(session, collection, element));
      } catch (NotFoundException e) {
        return false;
      }
    });
  }

  @Override
  public PgxFuture<Void> destroyCollection(String sessionId, String collectionName, boolean ignoreNotFound) {
    return run(() -> {
      if (session(sessionId).collections.remove(collectionName) == null && !ignoreNotFound) {
        throw new NotFoundException("collection not found: " + collectionName);
      }
      return null;
    });
  }

  @Override
  public PgxFuture<CollectionProxy> getCollectionProxy(String sessionId, String collectionName) {
    return run(() -> {
      CollectionData collection = collection(session(sessionId), collectionName);
      return () -> new ArrayList<>(collection.elements);
    });
  }

  @Override
  public PgxFuture<ComponentsProxy> getComponentsProxy(String sessionId, String graphName, String propName, Long numComponents) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      PropData components = graph.prop(propName, EntityType.VERTEX);
      return node -> ((Number) components.values[graph.vertex(node)]).longValue();
    });
  }

  // --- maps

  private MapData map(Session session, String mapName) {
    MapData map = session.maps.get(mapName);
    if (map == null) {
      throw new NotFoundException("map not found: " + mapName);
    }
    return map;
  }

  private MapData addMap(Session session, MapData map) {
    if (session.maps.putIfAbsent(map.name, map) != null) {
      throw new IllegalArgumentException("map already exists: " + map.name);
    }
    return map;
  }

  @Override
  public PgxFuture<MapInfo> createMap(String sessionId, PropertyType keyType, PropertyType valType, String mapName) {
    return run(() -> addMap(session(sessionId), new MapData(newName(mapName, "map_"), null, keyType, valType)).toInfo());
  }

  @Override
  public PgxFuture<Self> createMap(String sessionId, String graphName, PropertyType keyType, PropertyType valType, String mapName) {
    return run(() -> {
      graph(sessionId, graphName);
      MapData map = addMap(session(sessionId), new MapData(newName(mapName, "map_"), graphName, keyType, valType));
      Self self = new Self();
      self.setId(map.name);
      return self;
    });
  }

  /** @return the value the key had before */
  @Override
  public PgxFuture<Object> setMapEntry(String sessionId, String mapName, Object key, Object value) {
    return run(() -> {
      MapData map = map(session(sessionId), mapName);
      return map.entries.put(value(map.keyType, key), value(map.valueType, value));
    });
  }

  @Override
  public PgxFuture<Boolean> removeMapEntry(String sessionId, String mapName, Object key) {
    return run(() -> {
      MapData map = map(session(sessionId), mapName);
      return map.entries.remove(value(map.keyType, key)) != null;
    });
  }

  @Override
  public PgxFuture<Void> destroyMap(String sessionId, String mapName, boolean ignoreNotFound) {
    return run(() -> {
      if (session(sessionId).maps.remove(mapName) == null && !ignoreNotFound) {
        throw new NotFoundException("map not found: " + mapName);
      }
      return null;
    });
  }

  /**
   * Puts the keys of the k greatest values, greatest first, into the named collection: it is
   * emptied first if it exists, else made as a sequence of the map's key type.
   */
  @Override
  @SuppressWarnings("unchecked")
  public PgxFuture<Void> extractTopKFromMap(String sessionId, String mapName, String collectionName, int k) {
    return run(() -> {
      Session session = session(sessionId);
      MapData map = map(session, mapName);
      if (k < 0) {
        throw new IllegalArgumentException("k may not be negative: " + k);
      }
      CollectionData collection = session.collections.computeIfAbsent(collectionName,
          name -> new CollectionData(name, map.graphName, "sequence", null, map.keyType, true));
      collection.elements.clear();
      map.entries.entrySet().stream()
          .sorted((a, b) -> ((Comparable<Object>) b.getValue()).compareTo(a.getValue()))
          .limit(k).forEach(entry -> collection.elements.add(entry.getKey()));
      return null;
    });
  }

  @Override
  public PgxFuture<MapProxy> getMapProxy(String sessionId, String mapName) {
    return run(() -> {
      MapData map = map(session(sessionId), mapName);
      return new MapProxy() {
        @Override
        public Object getParsedKey(String key) throws GmParseException {
          try {
            return value(map.keyType, key);
          } catch (NumberFormatException e) {
            throw new GmParseException("not a key of type " + map.keyType + ": " + key);
          }
        }

        @Override
        public boolean containsKey(Object key) {
          return map.entries.containsKey(key);
        }

        @Override
        public Object get(Object key) {
          return map.entries.get(key);
        }

        @Override
        public Map<Object, Object> getEntries() {
          return new LinkedHashMap<>(map.entries);
        }
      };
    });
  }

  // --- scalars

  private ScalarData scalar(Session session, String scalarName) {
    ScalarData scalar = session.scalars.get(scalarName);
    if (scalar == null) {
      throw new NotFoundException("scalar not found: " + scalarName);
    }
    return scalar;
  }

  @Override
  public PgxFuture<Self> createScalar(String sessionId, String graphName, PropertyType type, int dimension, String scalarName) {
    return run(() -> {
      graph(sessionId, graphName);
      ScalarData scalar = new ScalarData(newName(scalarName, "scalar_"), type);
      if (session(sessionId).scalars.putIfAbsent(scalar.name, scalar) != null) {
        throw new IllegalArgumentException("scalar already exists: " + scalar.name);
      }
      Self self = new Self();
      self.setId(scalar.name);
      return self;
    });
  }

  @Override
  @SuppressWarnings("unchecked")
  public <V> PgxFuture<ScalarValue<V>> getScalarValue(String sessionId, String scalarName) {
    return run(() -> {
      ScalarValue<V> value = new ScalarValue<>((V) scalar(session(sessionId), scalarName).value);
      value.setId(scalarName);
      return value;
    });
  }

  @Override
  public PgxFuture<Void> setScalarValue(String sessionId, String scalarName, Object value) {
    return run(() -> {
      ScalarData scalar = scalar(session(sessionId), scalarName);
      scalar.value = value(scalar.type, value);
      return null;
    });
  }

  @Override
  public PgxFuture<Void> destroyScalar(String sessionId, String scalarName, boolean ignoreNotFound) {
    return run(() -> {
      if (session(sessionId).scalars.remove(scalarName) == null && !ignoreNotFound) {
        throw new NotFoundException("scalar not found: " + scalarName);
      }
      return null;
    });
  }

  // --- property proxies

  /** A proxy over a property's values, or over the labels when labelFlag is set. */
  @Override
  public PgxFuture<PropertyProxy<?>> getPropertyProxy(String sessionId, String graphName, String propName, EntityType entityType, boolean labelFlag) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      Object[] values = labelFlag
          ? (entityType == EntityType.EDGE ? graph.edgeLabels : graph.vertexLabels).toArray()
          : graph.prop(propName, entityType).values;
      return new PropertyProxy<Object>() {
        @Override
        public IdType getKeyType() {
          return entityType == EntityType.EDGE ? IdType.LONG : graph.idType;
        }

        @Override
        public Object getValueFor(Object key) {
          return values[graph.entity(entityType, key)];
        }

        @Override
        public List<Entry<Object, Object>> getEntries() {
          List<Entry<Object, Object>> entries = new ArrayList<>();
          for (int i = 0; i < values.length; i++) {
            entries.add(new Entry<>(graph.entityKey(entityType, i), values[i]));
          }
          return entries;
        }
      };
    });
  }

  // --- paths

  /**
   * The shortest paths from one source along outgoing edges, by the edge property costName (one
   * per edge without it). The distance, parent vertex and parent edge of each vertex are also
   * written to the vertex properties of the given names, where they exist.
   */
  private static final class ShortestPaths implements AllPathsProxy {
    private final GraphData graph;
    private final double[] distance;
    private final int[] parent;
    private final int[] parentEdge;
    private final double[] edgeCost;

    ShortestPaths(GraphData graph, Object src, String costName, String distName, String parentName,
        String parentEdgeName) {
      this.graph = graph;
      int size = graph.vertices.size();
      distance = new double[size];
      parent = new int[size];
      parentEdge = new int[size];
      edgeCost = new double[graph.edges.size()];
      PropData cost = costName == null ? null : graph.prop(costName, EntityType.EDGE);
      for (int i = 0; i < edgeCost.length; i++) {
        edgeCost[i] = cost == null ? 1 : ((Number) cost.values[i]).doubleValue();
      }
      Arrays.fill(distance, Double.POSITIVE_INFINITY);
      Arrays.fill(parent, -1);
      Arrays.fill(parentEdge, -1);
      int source = graph.vertex(src);
      distance[source] = 0;
      boolean[] done = new boolean[size];
      for (int round = 0; round < size; round++) {
        int next = -1;
        for (int v = 0; v < size; v++) {
          if (!done[v] && distance[v] < Double.POSITIVE_INFINITY && (next < 0 || distance[v] < distance[next])) {
            next = v;
          }
        }
        if (next < 0) {
          break;
        }
        done[next] = true;
        for (int e : edgesOf(graph, next, Direction.OUTGOING)) {
          int target = graph.edges.get(e)[1];
          if (distance[next] + edgeCost[e] < distance[target]) {
            distance[target] = distance[next] + edgeCost[e];
            parent[target] = next;
            parentEdge[target] = e;
          }
        }
      }
      for (int v = 0; v < size; v++) {
        write(distName, v, distance[v] == Double.POSITIVE_INFINITY ? null : distance[v]);
        write(parentName, v, parent[v] < 0 ? null : graph.vertices.get(parent[v]));
        write(parentEdgeName, v, parentEdge[v] < 0 ? null : (long) parentEdge[v]);
      }
    }

    private void write(String propName, int vertex, Object value) {
      PropData prop = propName == null ? null : graph.vertexProps.get(propName);
      if (prop != null) {
        prop.values[vertex] = value(prop.type, value);
      }
    }

    @Override
    public PathProxy getPath(Object destination) {
      int target;
      try {
        target = graph.vertex(destination);
      } catch (NotFoundException e) {
        return null;
      }
      boolean exists = distance[target] < Double.POSITIVE_INFINITY;
      List<Object> nodes = new ArrayList<>();
      List<Object> edges = new ArrayList<>();
      List<Double> costs = new ArrayList<>();
      for (int v = target; exists && v >= 0; v = parent[v]) {
        nodes.add(0, graph.vertices.get(v));
        if (parentEdge[v] >= 0) {
          edges.add(0, (long) parentEdge[v]);
          costs.add(0, edgeCost[parentEdge[v]]);
        }
      }
      double cost = distance[target];
      return new PathProxy() {
        @Override
        public boolean exists() {
          return exists;
        }

        @Override
        public double getCost() {
          return cost;
        }

        @Override
        public int getPathLength() {
          return edges.size();
        }

        @Override
        public List<Object> getNodes() {
          return nodes;
        }

        @Override
        public List<Object> getEdges() {
          return edges;
        }

        @Override
        public List<Double> getEdgeCosts() {
          return costs;
        }
      };
    }
  }

  @Override
  public PgxFuture<PathProxy> getPathProxy(String sessionId, String graphName, Object src, Object dst, String costName, String parentName, String parentEdgeName) {
    return run(() -> {
      GraphData graph = graph(sessionId, graphName);
      graph.vertex(dst);
      return new ShortestPaths(graph, src, costName, null, parentName, parentEdgeName).getPath(dst);
    });
  }

  @Override
  public PgxFuture<AllPathsProxy> getAllPathsProxy(String sessionId, String graphName, Object src, String costName, String distName, String parentName, String parentEdgeName) {
    return run(() -> new ShortestPaths(graph(sessionId, graphName), src, costName, distName, parentName, parentEdgeName));
  }

  // --- what needs the real engine
  @Override
  public PgxFuture<AnalysisResult<?>> runAnalysis(String sessionId, String analysisId, List<Object> args, Class<?> expectedReturnType, List<String> workloadCharacteristics) {
    return notSupported("runAnalysis");
  }

  @Override
  public PgxFuture<Boolean> containsElementWrappedCollection(String sessionId, String componentStorageName, long id, Object element) {
    return notSupported("containsElementWrappedCollection");
  }

  @Override
  public PgxFuture<Boolean> isFresh(String sessionId, String graphName) {
    return notSupported("isFresh");
  }

  @Override
  public PgxFuture<Collection<CompiledProgramMetaData>> getAvailableAnalyses(String sessionId) {
    return notSupported("getAvailableAnalyses");
  }

  @Override
  public PgxFuture<CollectionInfo> createCollectionFromComponent(String sessionId, String componentStorageName, Long componentId, String collectionName) {
    return notSupported("createCollectionFromComponent");
  }

  @Override
  public PgxFuture<CollectionInfo> createCollectionFromFilter(String sessionId, String graphName, String type, String filter, String collectionName) {
    return notSupported("createCollectionFromFilter");
  }

  @Override
  public PgxFuture<CollectionProxy> getComponentCollectionProxy(String sessionId, String collectionNamespace, long id) {
    return notSupported("getComponentCollectionProxy");
  }

  @Override
  public PgxFuture<CompilationResult> createAnalysis(String sessionId, String code, boolean parallel, List<String> disabledOptimizations, boolean verbose, boolean overwrite) {
    return notSupported("createAnalysis");
  }

  @Override
  public PgxFuture<CompiledProgramMetaData> getAnalysisMetaData(String sessionId, String analysisId) {
    return notSupported("getAnalysisMetaData");
  }

  @Override
  public PgxFuture<DeepWalkModelMetadata> createDeepWalkModel(String sessionId, DeepWalkModelMetadata modelMetadata) {
    return notSupported("createDeepWalkModel");
  }

  @Override
  public PgxFuture<DeepWalkModelMetadata> loadDeepWalkModel(String sessionId, String path) {
    return notSupported("loadDeepWalkModel");
  }

  @Override
  public PgxFuture<Deque<GraphMetaData>> getAvailableSnapshots(String sessionId, GraphConfig graphConfig) {
    return notSupported("getAvailableSnapshots");
  }

  @Override
  public PgxFuture<Double> fitDeepWalkModel(String sessionId, String modelName, String graphName) {
    return notSupported("fitDeepWalkModel");
  }

  @Override
  public PgxFuture<Double> fitPg2vecModel(String sessionId, String modelName, String graphName, String graphletIdPropertyType) {
    return notSupported("fitPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> computeSimilarsBatchedDeepWalkModel(String sessionId, String modelName, List<Object> idList, int k) {
    return notSupported("computeSimilarsBatchedDeepWalkModel");
  }

  @Override
  public PgxFuture<FrameMetaData> computeSimilarsBatchedPg2vecModel(String sessionId, String modelName, List<Object> idList, int k) {
    return notSupported("computeSimilarsBatchedPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> computeSimilarsDeepWalkModel(String sessionId, String modelName, Object id, int k) {
    return notSupported("computeSimilarsDeepWalkModel");
  }

  @Override
  public PgxFuture<FrameMetaData> computeSimilarsPg2vecModel(String sessionId, String modelName, Object id, int k) {
    return notSupported("computeSimilarsPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> createFrameFromPgqlResult(String sessionId, String resultSetId) {
    return notSupported("createFrameFromPgqlResult");
  }

  @Override
  public PgxFuture<FrameMetaData> flattenFrame(String sessionId, String frameId, boolean inPlace, List<String> columns) {
    return notSupported("flattenFrame");
  }

  @Override
  public PgxFuture<FrameMetaData> frameHead(String sessionId, String frameId, int numRows, boolean inPlace) {
    return notSupported("frameHead");
  }

  @Override
  public PgxFuture<FrameMetaData> frameTail(String sessionId, String frameId, int numRows, boolean inPlace) {
    return notSupported("frameTail");
  }

  @Override
  public PgxFuture<FrameMetaData> getTrainedGraphletVectorsPg2vecModel(String sessionId, String modelName) {
    return notSupported("getTrainedGraphletVectorsPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> getTrainedVertexVectorsDeepWalkModel(String sessionId, String modelName) {
    return notSupported("getTrainedVertexVectorsDeepWalkModel");
  }

  @Override
  public PgxFuture<FrameMetaData> inferGraphletVectorBatchedPg2vecModel(String sessionId, String modelName, String graphName, String graphletIdPropertyType) {
    return notSupported("inferGraphletVectorBatchedPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> inferGraphletVectorPg2vecModel(String sessionId, String modelName, String graphName, String graphletIdPropertyType) {
    return notSupported("inferGraphletVectorPg2vecModel");
  }

  @Override
  public PgxFuture<FrameMetaData> loadRowFrame(String sessionId, GraphTableConfig config) {
    return notSupported("loadRowFrame");
  }

  @Override
  public PgxFuture<FrameMetaData> selectFrame(String sessionId, String frameId, Map<String, String> columnMappings, boolean inPlace) {
    return notSupported("selectFrame");
  }

  @Override
  public PgxFuture<Graph> buildGraph(String sessionId, String oldGraphName, String changeSetName, IdType vertexIdType, Map<String, PropertyType> vertexPropTypes, Map<String, PropertyType> edgePropTypes, String newGraphName) {
    return notSupported("buildGraph");
  }

  @Override
  public PgxFuture<Graph> buildGraph(String sessionId, String oldGraphName, String changeSetName, IdType vertexIdType, Map<String, PropertyType> vertexPropTypes, Map<String, PropertyType> edgePropTypes, String newGraphName, GraphConfig config) {
    return notSupported("buildGraph");
  }

  @Override
  public PgxFuture<Graph> checkout(String sessionId, String graphName, long creationTs) {
    return notSupported("checkout");
  }

  @Override
  public PgxFuture<Graph> createBipartiteSubgraphFromInDegree(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, String newGraphName, String isLeftPropName, Boolean inPlace) {
    return notSupported("createBipartiteSubgraphFromInDegree");
  }

  @Override
  public PgxFuture<Graph> createBipartiteSubgraphFromLeftSet(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, String nodeSetName, String newGraphName, String isLeftPropName) {
    return notSupported("createBipartiteSubgraphFromLeftSet");
  }

  @Override
  public PgxFuture<Graph> createGraphFromFrames(String sessionId, GraphFromFramesRequest.Declaration declaration) {
    return notSupported("createGraphFromFrames");
  }

  @Override
  public PgxFuture<Graph> createSparsifiedSubgraph(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, double e, String newGraphName) {
    return notSupported("createSparsifiedSubgraph");
  }

  @Override
  public PgxFuture<Graph> createSubgraphFromFilter(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, String graphFilter, String newGraphName) {
    return notSupported("createSubgraphFromFilter");
  }

  @Override
  public PgxFuture<Graph> createTransposedGraph(String sessionId, String graphName, MutationStrategy mutationStrategy) {
    return notSupported("createTransposedGraph");
  }

  @Override
  public PgxFuture<Graph> createUndirectedGraph(String sessionId, String graphName, MutationStrategy mutationStrategy) {
    return notSupported("createUndirectedGraph");
  }

  @Override
  public PgxFuture<Graph> refresh(String sessionId, String graphName, boolean blockIfFull) {
    return notSupported("refresh");
  }

  @Override
  public PgxFuture<Graph> simplifyGraph(String sessionId, String graphName, MutationStrategy mutationStrategy) {
    return notSupported("simplifyGraph");
  }

  @Override
  public PgxFuture<Graph> sortByDegree(String sessionId, String graphName, List<String> nodePropNames, List<String> edgePropNames, boolean ascending, boolean useOutDegree, boolean inPlace, String newGraphName) {
    return notSupported("sortByDegree");
  }

  @Override
  public PgxFuture<GraphMetaData> getSnapshot(String sessionId, String graphName, long creationTs) {
    return notSupported("getSnapshot");
  }

  @Override
  public PgxFuture<List<Property>> expand(String sessionId, String graphName, String propName, EntityType entityType, String namePrefix) {
    return notSupported("expand");
  }

  @Override
  public PgxFuture<Long> frameCount(String sessionId, String frameId) {
    return notSupported("frameCount");
  }

  @Override
  public PgxFuture<Operation> explainPgql(String sessionId, String graphName, String pgqlQuery) {
    return notSupported("explainPgql");
  }

  @Override
  public PgxFuture<Operation> explainPgql(String sessionId, String pgqlQuery) {
    return notSupported("explainPgql");
  }

  @Override
  public PgxFuture<Pair<List<DataListener>, List<DataListener>>> createListeners(String sessionId, GraphConfig graphConfig, boolean prepareForRead) {
    return notSupported("createListeners");
  }

  @Override
  public PgxFuture<PathProxy> getPathProxy(String sessionId, String graphName, String nodeSeqName, String edgeSeqName) {
    return notSupported("getPathProxy");
  }

  @Override
  public PgxFuture<Pg2vecModelMetadata> createPg2vecModel(String sessionId, Pg2vecModelMetadata modelMetadata) {
    return notSupported("createPg2vecModel");
  }

  @Override
  public PgxFuture<Pg2vecModelMetadata> loadPg2vecModel(String sessionId, String path) {
    return notSupported("loadPg2vecModel");
  }

  @Override
  public PgxFuture<PgqlResultSetProxy> executePreparedStatement(String sessionId, String graphName, String preparedStatementId, BindValue[] bindValues) {
    return notSupported("executePreparedStatement");
  }

  @Override
  public PgxFuture<PgqlResultSetProxy> frameToPgqlResultSet(String sessionId, String frameId) {
    return notSupported("frameToPgqlResultSet");
  }

  @Override
  public PgxFuture<PgqlResultSetProxy> getPgqlResultSet(String sessionId, String resultSetId) {
    return notSupported("getPgqlResultSet");
  }

  @Override
  public PgxFuture<PgqlResultSetProxy> queryPgql(String sessionId, String graphName, String pgqlQuery, List<PgqlOption> pgqlOptions) {
    return notSupported("queryPgql");
  }

  @Override
  public PgxFuture<PgqlResultSetProxy> queryPgql(String sessionId, String pgqlQuery, List<PgqlOption> pgqlOptions) {
    return notSupported("queryPgql");
  }

  @Override
  public PgxFuture<PreparedStatementProxy> preparePgql(String sessionId, String graphName, String queryWithBindVariables) {
    return notSupported("preparePgql");
  }

  @Override
  public PgxFuture<PreparedStatementProxy> preparePgql(String sessionId, String queryWithBindVariables) {
    return notSupported("preparePgql");
  }

  @Override
  public PgxFuture<Property> cloneProperty(String sessionId, String graphName, String propName, EntityType entityType, String newName) {
    return notSupported("cloneProperty");
  }

  @Override
  public PgxFuture<Property> combine(String sessionId, String graphName, EntityType entityType, List<String> propertyNames, String name) {
    return notSupported("combine");
  }

  @Override
  public PgxFuture<Set<String>> getAvailableAnalysisIds(String sessionId) {
    return notSupported("getAvailableAnalysisIds");
  }

  @Override
  public PgxFuture<String> printFrame(String sessionId, String frameId, long numResults, long from, boolean truncate, String lineSeparator) {
    return notSupported("printFrame");
  }

  @Override
  public PgxFuture<Void> addChanges(String sessionId, String changeSetName, List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> vertexChanges, List<ChangeTrackingMap.ChangeSetEntry<Object, VertexChanges>> edgeChanges, String graphName, String addExistingVertexPolicy, String addExistingEdgePolicy, String vertexIdGenerationStrategy, String edgeIdGenerationStrategy) {
    return notSupported("addChanges");
  }

  @Override
  public PgxFuture<Void> destroyAnalysis(String sessionId, String analysisName, boolean ignoreNotFound) {
    return notSupported("destroyAnalysis");
  }

  @Override
  public PgxFuture<Void> destroyFrame(String sessionId, String frameId, boolean ignoreNotFound) {
    return notSupported("destroyFrame");
  }

  @Override
  public PgxFuture<Void> destroyMlModel(String sessionId, String modelName, boolean ignoreNotFound) {
    return notSupported("destroyMlModel");
  }

  @Override
  public PgxFuture<Void> destroyPgqlResultSet(String sessionId, String resultSetId) {
    return notSupported("destroyPgqlResultSet");
  }

  @Override
  public PgxFuture<Void> destroyPreparedStatement(String sessionId, String preparedStatementId) {
    return notSupported("destroyPreparedStatement");
  }

  @Override
  public PgxFuture<Void> destroyWrappedCollection(String sessionId, String componentStorageName, boolean ignoreNotFound) {
    return notSupported("destroyWrappedCollection");
  }

  @Override
  public PgxFuture<Void> storeFrame(String sessionId, String frameId, FileTableConfig config, boolean overwrite) {
    return notSupported("storeFrame");
  }

  @Override
  public PgxFuture<Void> storeGraphWithProperties(String sessionId, String graphName, GraphConfig graphConfig, boolean overwrite) {
    return notSupported("storeGraphWithProperties");
  }

  @Override
  public PgxFuture<Void> storeModel(String sessionId, String modelName, String path) {
    return notSupported("storeModel");
  }
}
