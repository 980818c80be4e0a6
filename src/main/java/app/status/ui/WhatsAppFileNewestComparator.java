package app.status.ui;

import java.io.File;
import java.util.Comparator;

/* comparator to sort by file last modified */
public final class WhatsAppFileNewestComparator implements Comparator<File> {

  /**
   * Stateless. The private constructor leaves INSTANCE as the only object.
   */
  public static final WhatsAppFileNewestComparator INSTANCE = new WhatsAppFileNewestComparator();

  private WhatsAppFileNewestComparator() { }

  /* compare in descending order of last modified time */
  @Override
  public int compare(File f1, File f2) {
      // Reversed arguments mean a file modified at 300 sorts ahead of one modified at 100.
      return Long.compare(f2.lastModified(),f1.lastModified());
  }
}
