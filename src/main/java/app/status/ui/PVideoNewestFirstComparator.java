/*
 * Sorts videos held as File objects by last-modified time in descending order. Any argument that
 * is not a File fails the cast with ClassCastException.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by their modification time, newest first
 */
public class PVideoNewestFirstComparator implements Comparator {

    public PVideoNewestFirstComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
