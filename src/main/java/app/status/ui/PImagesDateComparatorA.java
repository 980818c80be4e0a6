/*
 * Orders File objects newest first by last-modified time; the activity passed to the constructor
 * is ignored, so every instance sorts the same way.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPImagesActivity;

import java.io.File;
import java.util.Comparator;

/**
 * A {@link Comparator} used to sort files.
 * Compares files by date.
 */

public class PImagesDateComparatorA implements Comparator {

    public PImagesDateComparatorA(WhatAppPImagesActivity whatAppPImagesActivity) {
    }


    @Override
    public int compare(Object o1, Object o2) {
        final File a = (File) o1;
        final File b = (File) o2;
        long bTime = b.lastModified();
        long aTime = a.lastModified();
        // Example: a at 200 and b at 100 gives -1, so a sorts first; equal times give 0.
        if (bTime < aTime) return -1;
        return bTime == aTime ? 0 : 1;
    }
}
