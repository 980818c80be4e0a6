/*
 * Orders File objects by descending modification time, ignoring the activity passed to the
 * constructor; files with equal times compare as 0.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files
 */
public class PVideoOrderComparator implements Comparator {

    public PVideoOrderComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object f1, Object f2) {
        return Long.compare(((File)f2).lastModified(),((File)f1).lastModified());
    }
}
