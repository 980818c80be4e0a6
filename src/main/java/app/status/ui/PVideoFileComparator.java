package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * compare files by modification time, newest first
 */
public class PVideoFileComparator implements Comparator {

    /**
     * Nothing is kept from the activity, so one instance can sort any list of File objects.
     */
    public PVideoFileComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        //type cast p1 object to file and get last modified time
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
