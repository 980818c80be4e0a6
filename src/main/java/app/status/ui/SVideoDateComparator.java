/*
 * Sorts video files newest first for WhatAppSVideosActivity; the constructor argument is
 * discarded, so every instance behaves the same.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSVideosActivity;

import java.io.File;
import java.util.Comparator;

/* compare videos by date in descending order */
public class SVideoDateComparator implements Comparator {

    public SVideoDateComparator(WhatAppSVideosActivity whatAppSVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
