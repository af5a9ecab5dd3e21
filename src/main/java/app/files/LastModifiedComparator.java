/*
 * Orders File objects by last-modified time, oldest first, comparing the two timestamps as longs.
 */
package app.files;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    File file = (File) obj;
    File file2 = (File) obj2;
    return Long.compare(file.lastModified(), file2.lastModified());
  }
}
