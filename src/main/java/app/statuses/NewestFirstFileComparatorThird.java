/*
 * Orders files with the newest modification time first: a file at 3000 sorts ahead of one at 2000,
 * and identical times compare as equal.
 */
package app.statuses;

import java.io.File;
import java.util.Comparator;

public class NewestFirstFileComparatorThird implements Comparator {
    public NewestFirstFileComparatorThird(StatusFragment statusFragment) {
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        long lastModified = ((File) obj2).lastModified();
        long lastModified2 = ((File) obj).lastModified();
        if (lastModified < lastModified2) {
            return -1;
        }
        return lastModified == lastModified2 ? 0 : 1;
    }
}
