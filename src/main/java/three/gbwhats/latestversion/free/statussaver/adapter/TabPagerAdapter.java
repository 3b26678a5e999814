/*
 * Supplies the fragments for a three-tab pager: status images, status videos and saved images,
 * chosen by tab position.
 */
package three.gbwhats.latestversion.free.statussaver.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import three.gbwhats.latestversion.free.savedimages.SavedImagesFragment;
import three.gbwhats.latestversion.free.savedimages.StatusImagesFragment;
import three.gbwhats.latestversion.free.savedimages.StatusVideoFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    int count;

    public TabPagerAdapter(Context context, FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.count = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new StatusImagesFragment();
            case 1:
                return new StatusVideoFragment();
            case 2:
                return new SavedImagesFragment();

        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
