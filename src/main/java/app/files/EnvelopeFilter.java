package app.files;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filename filter that accepts files with the ".envelope" extension.
 */
public final class EnvelopeFilter implements FilenameFilter {
  /**
   * Checks whether a file matches this filter.
   *
   * @param path the directory in which the file was found
   * @param name the name of the file
   * @return {@code true} if the name ends with ".envelope", {@code false} otherwise
   */
  @Override
  public final boolean accept(File path, String name) {
    // The match is case-sensitive and ignores the directory, so "a.ENVELOPE" is rejected and any
    // directory ending ".envelope" is accepted.
    return name.endsWith(".envelope");
  }
}
