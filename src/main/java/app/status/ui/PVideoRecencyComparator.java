/*
 * Ranks video files by recency: compare returns a negative number when the first file was modified
 * later, so it sorts ahead of the second.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares videos on their modification time, newest first
 */
public class PVideoRecencyComparator implements Comparator {

    public PVideoRecencyComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
