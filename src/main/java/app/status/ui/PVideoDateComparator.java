/*
 * Sorts File objects newest first for WhatAppPVideosActivity; the constructor argument is not
 * kept, so instances carry no state.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.io.File;
import java.util.Comparator;

/**
 * compare files by date
 */
public class PVideoDateComparator implements Comparator {

    public PVideoDateComparator(WhatAppPVideosActivity whatAppPVideosActivity) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }
}
