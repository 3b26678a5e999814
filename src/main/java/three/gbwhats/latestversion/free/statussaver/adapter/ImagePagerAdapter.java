/*
 * Pages through a list of CaptionStatus items, one zoomable photo per page, loading each item's
 * caption path with Glide. The inflated page view is also the key object returned to the pager,
 * which isViewFromObject and destroyItem rely on.
 */
package three.gbwhats.latestversion.free.statussaver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.model.CaptionStatus;

public class ImagePagerAdapter extends PagerAdapter {
    private ArrayList<CaptionStatus> items = new ArrayList<>();
    private LayoutInflater inflater;
    Context context;


    /**
     * Keeps the passed list itself, not a copy, replacing the empty list from the field
     * initializer; the page count follows that list's size.
     */
    public ImagePagerAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override
    @SuppressLint("WrongConstant")
    public Object instantiateItem(ViewGroup container, int position) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View page = inflater.inflate(R.layout.gbv_w_imageview_row, container, false);
        Glide.with(this.context).load(this.items.get(position).getCaption()).into((PhotoView) page.findViewById(R.id.imgDisplay));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Casts to LinearLayout, so the page layout's root must be a LinearLayout or removal
        // throws ClassCastException.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the key from instantiateItem.
        return view == object;
    }
}
