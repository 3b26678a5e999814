/*
 * Feeds a ListView with one row per map in the given list, showing the "name" and "description"
 * values as title and subtitle beside an icon. The constructor stores the list and sets the static
 * inflater and font that getView uses, so rows can only be drawn after an adapter exists. getView
 * reuses a recycled row when given one and refills every field.
 */
package three.gbwhats.latestversion.free.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.ui.GBV_CaptionStatusActivity;

public class CategoryAdapter extends BaseAdapter {
    /**
     * Static, so all instances share the inflater and font, and each new adapter replaces them for
     * the others.
     */
    private static LayoutInflater inflater = null;
    static Typeface typeface;
    /**
     * Holds 22 icons, the count that the modulo in getView wraps at.
     */
    private int[] imageResources = new int[]{
            R.drawable.zone, R.drawable.ztwo, R.drawable.zthree, R.drawable.zfour, R.drawable.zfive,
            R.drawable.zsix, R.drawable.zseven, R.drawable.zeight, R.drawable.znine, R.drawable.zten,
            R.drawable.zaone, R.drawable.zatwo, R.drawable.zathree, R.drawable.zafour, R.drawable.zafive, R.drawable.zasix,
            R.drawable.zaseven, R.drawable.zaeight, R.drawable.zanine, R.drawable.zaten,R.drawable.zaaone,R.drawable.zaatwo
    };
    // Colour palette, currently unused.
    private final int[] colors = new int[]{
            Color.parseColor("#33cc33"), Color.parseColor("#ab59f7"), Color.parseColor("#e6f81a"),
            Color.parseColor("#5eb6db"), Color.parseColor("#f44b17"), Color.parseColor("#1bf764"),
            Color.parseColor("#e4ba12"), Color.parseColor("#66ccff")
    };
    private ArrayList<HashMap<String, String>> items;

    @SuppressLint("WrongConstant")

    public CategoryAdapter(Activity a, ArrayList<HashMap<String, String>> items) {
        this.items = items;
        inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(a.getAssets(),
                "TCM_____.TTF");

    }

    public String getDescription(int position) {
        // A missing key makes the map return null, and toString then throws NullPointerException;
        // getName behaves the same way.
        return items.get(position).get("description").toString();
    }

    public String getName(int position) {
        return items.get(position).get("name").toString();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.gbv_cat_list, null);
        Boolean enabled = GBV_CaptionStatusActivity.enabled;
        if (!(enabled)) {
        }
        // The row icon is imageResources[position % 22], so position 23 shows index 1, the same
        // picture as position 1.
        TextView name = (TextView) vi.findViewById(R.id.title);
        TextView description = (TextView) vi.findViewById(R.id.subtitle);
        ((ImageView) vi.findViewById(R.id.imageView1)).setImageResource(imageResources[position % 22]);
        name.setTypeface(typeface);
        description.setTypeface(typeface);
        name.setText(getName(position));
        // Appends " Messages" to the raw value, so a description of "12" reads "12 Messages".
        description.setText(getDescription(position) + " Messages");

        return vi;
    }
}
