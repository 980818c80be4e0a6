/*
 * Checks that every date-mode file comparator puts files newest first and treats two File objects
 * for the same path as equal. It also checks that FileSortComparator's index mode ranks all files
 * alike.
 */
package app.status.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.statuses.NewestFirstFileComparator;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testsupport.Storage;

public class ComparatorsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void everyDateModeSortsNewestFirst() throws Exception {
        File old = Storage.file(tmp.getRoot(), "old.jpg", 60);
        File mid = Storage.file(tmp.getRoot(), "mid.jpg", 30);
        File newest = Storage.file(tmp.getRoot(), "new.jpg", 1);
        // The merged ones in their date mode, and one of each plain shape (if-chain, Long.compare,
        // the status tab's own).
        Comparator[] comparators = {SortKeyComparator.DATE_ORDER, SortModeComparator.BY_DATE,
                SortOrderComparator.BY_DATE, SortDirectionComparator.BY_DATE, FileSortComparator.BY_DATE,
                WhatsAppFileDateComparator.INSTANCE, WhatsAppFileNewestComparator.INSTANCE,
                WhatsAppFileSortComparator.INSTANCE, new ActivitiesDateComparatorA(null),
                new PVideoDateComparator(null), new NewestFirstFileComparator(null)};
        for (Comparator comparator : comparators) {
            // Each round gets a fresh array that starts out of order, so a comparator that changes
            // nothing cannot pass.
            File[] files = {mid, old, newest};
            Arrays.sort(files, comparator);
            // The class name labels any failure with the comparator that produced it.
            String name = comparator.getClass().getSimpleName();
            assertArrayEquals(name, new File[] {newest, mid, old}, files);
            // A new File with the same path must compare as 0, so the comparators work from file
            // attributes and not from object identity.
            assertEquals(name, 0, comparator.compare(mid, new File(mid.getPath())));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileSortByIndexCallsAllEqual() throws Exception {
        File old = Storage.file(tmp.getRoot(), "old.jpg", 60);
        File newest = Storage.file(tmp.getRoot(), "new.jpg", 1);
        // Both argument orders give 0, so a stable sort with BY_INDEX leaves its input order
        // unchanged.
        assertEquals(0, FileSortComparator.BY_INDEX.compare(old, newest));
        assertEquals(0, FileSortComparator.BY_INDEX.compare(newest, old));
    }
}
