/*
 * Orders File objects with the latest first; a file whose time cannot be read reports 0 from
 * lastModified and so sorts last.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSVideosActivity;

import java.io.File;
import java.util.Comparator;

public class SVideoLastModifiedComparator implements Comparator {

    public SVideoLastModifiedComparator(WhatAppSVideosActivity whatAppSVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
       return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
