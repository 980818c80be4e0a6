package app.status.ui;

import java.io.File;
import java.util.Comparator;

/* comparator to sort by file last modified */
public final class WhatsAppFileSortComparator implements Comparator<File> {

  /**
   * Shared stateless instance. The constructor is private.
   */
  public static final WhatsAppFileSortComparator INSTANCE = new WhatsAppFileSortComparator();

  private WhatsAppFileSortComparator() { }

  /* compare in descending order of last modified time */
  @Override
  public int compare(File f1, File f2) {
    // Equal modification times return 0. Otherwise the larger time sorts first.
    return Long.compare(f2.lastModified(),f1.lastModified());
  }
}
