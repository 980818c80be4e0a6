/*
 * Provides newest-first ordering of File objects; Long.compare avoids the overflow that
 * subtracting two millisecond timestamps and casting to int could cause.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files based on their modification time, newest first
 */
public class PVideoSortComparator implements Comparator {

    public PVideoSortComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object f1, Object f2) {
        return Long.compare(((File)f2).lastModified(),((File)f1).lastModified());
    }
}
