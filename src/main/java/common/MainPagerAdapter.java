/*
 * Supplies the main ViewPager2 with its two fragments, built fresh each time one is requested.
 * TabConfigurator labels the tabs for the same positions.
 */
package common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.statuses.StatusFragment;
import app.videos.VideosFragment;

/**
 * The main pager's two pages: the statuses at position 0, the saved videos at position 1.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 yields VideosFragment, but getItemCount keeps positions to 0
        // and 1.
        if (position == 0) {
            return new StatusFragment();
        }
        return new VideosFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
