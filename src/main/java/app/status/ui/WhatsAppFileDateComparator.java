package app.status.ui;

import java.io.File;
import java.util.Comparator;

/* comparator to sort by file last modified */
public final class WhatsAppFileDateComparator implements Comparator<File> {

  /**
   * Holds no state, so this one shared instance can serve any sort.
   */
  public static final WhatsAppFileDateComparator INSTANCE = new WhatsAppFileDateComparator();

  private WhatsAppFileDateComparator() { }

  /* compare in descending order of last modified time */
  @Override
  public int compare(File f1, File f2) {
      // Newest first. A missing file reports 0 and so sorts after every existing one.
      return Long.compare(f2.lastModified(),f1.lastModified());
  }
}
