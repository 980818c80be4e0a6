/*
 * Sorts files so the most recently changed one comes first, by comparing the second argument's
 * lastModified against the first's. Each object must be a File.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by their modification time, newest first
 */
public class SVideoNewestFirstComparator implements Comparator {

    public SVideoNewestFirstComparator(WhatAppSVideosActivity whatAppSVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
