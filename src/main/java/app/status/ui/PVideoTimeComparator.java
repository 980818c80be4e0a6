/*
 * Compares two File objects by lastModified, reversed: files at times 50 and 80 give a positive
 * result, so the 80 file comes first.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares videos on their modification time, newest first
 */
public class PVideoTimeComparator implements Comparator {

    public PVideoTimeComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
