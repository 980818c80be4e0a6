/*
 * Orders File objects newest first, so a list sorted with it starts with the most recently
 * modified file.
 */
package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;

import java.io.File;
import java.util.Comparator;

public class ActivitiesFileComparator implements Comparator {

    public ActivitiesFileComparator(WhatsAppActivities whatsAppActivities) {
    }

    @Override
    public int compare(Object p1, Object p2) {
        return Long.compare(((File)p2).lastModified(),((File)p1).lastModified());
    }

}
