// Stand-in for the diagnostics tool daemon's repository manager: the size of a repository folder.
package oracle.rat.tfa;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class RepositoryManager {

	private static final RepositoryManager instance = new RepositoryManager();

	/** The repository folder and its limit, as the daemon sets them. */
	public static String repositoryPath;
	public static long maxSizeMegabytes;

	public static RepositoryManager getInstance() {
		return instance;
	}

	public long getCurrentSizeMegabytes() {
		if (repositoryPath == null)
			return 0;
		try (Stream<Path> files = Files.walk(Paths.get(repositoryPath))) {
			return files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum() / (1024 * 1024);
		} catch (IOException e) {
			return 0;
		}
	}

	public long getMaxSizeMegabytes() {
		return maxSizeMegabytes;
	}
}
