/*
 * Pager adapter that builds one ImageFragment on demand for each string in pages, so the page
 * count is the array length.
 */
package three.gbwhats.latestversion.free.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import three.gbwhats.latestversion.free.fragment.ImageFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    String pages[];

    public TabPagerAdapter(FragmentManager supportFM, String[] pages){
        super(supportFM);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }


    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment on every call, because the state pager may destroy pages and
        // recreate them.
        return ImageFragment.newInstance(pages[position]);

    }

}
