/*
 * Orders files newest first by passing the second file's timestamp first to Long.compare; times
 * 200 and 100 put the 200 file ahead.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by their modification time, newest first
 */
public class PVideoLastModifiedComparator implements Comparator {

    public PVideoLastModifiedComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
