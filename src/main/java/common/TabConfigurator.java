/*
 * Labels each tab by its position when TabLayoutMediator links the tab strip to the pager that
 * MainPagerAdapter fills. The class has no fields, so a single instance can serve every mediator.
 */
package common;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import com.zaldanex.statusdownloaderfree.R;

// Names the main tabs; one shared instance is kept in INSTANCE.
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabConfigurator INSTANCE = new TabConfigurator();

    /**
     * Position 0 is the Status tab, any other the Videos tab, matching MainPagerAdapter's pages.
     */
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        if (position == 0) {
            tab.setText(R.string.tab_status);
        } else {
            tab.setText(R.string.tab_videos);
        }
    }
}
