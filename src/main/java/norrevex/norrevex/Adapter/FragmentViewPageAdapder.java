/*
 * Supplies a ViewPager with fragments from a fixed list and tab titles from a parallel list at the
 * same index, so the titles list must be at least as long as the fragment list.
 */
package norrevex.norrevex.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPageAdapder extends FragmentPagerAdapter {
    private List<Fragment> arrayViewPageFragment;
    List<String> titleGathe;
    @Override
    public CharSequence getPageTitle(int position) {
        return titleGathe.get(position).toString();
    }

    public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment, List<String> titleGathe) {
        super(fm);
        this.arrayViewPageFragment=arrayViewPageFragment;
        this.titleGathe=titleGathe;
    }

    @Override
    public Fragment getItem(int position) {
        return arrayViewPageFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return arrayViewPageFragment == null ?0:arrayViewPageFragment.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to FragmentPagerAdapter.
        return super.instantiateItem(container, position);
    }
}
