/*
 * Lists Country objects in a RecyclerView as rows of name over code, and ends the hosting activity
 * with the chosen code. The countries list is public and filled by the caller. Tapping a row puts
 * the code in an Intent extra "code", sets result code 100 and finishes the activity, so the
 * caller must check that result code and read that key.
 */
package three.gbwhats.latestversion.free.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.model2.Country;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public List<Country> countries = new ArrayList();
    public Activity activity;

    public CountryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder countryViewHolder, int position) {
        // Skips binding when the list is null or the position is past its end, which leaves the
        // row showing whatever it held before.
        if (this.countries != null && position < this.countries.size()) {
            countryViewHolder.titleView.setText(this.countries.get(position).getName());
            countryViewHolder.subtitleView.setText(this.countries.get(position).getCode());
            // The listener captures the position from bind time, so it reads whichever country
            // sits at that index when the row is tapped.
            countryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("code", CountryAdapter.this.countries.get(position).getCode());
                        CountryAdapter.this.activity.setResult(100, intent);
                        CountryAdapter.this.activity.finish();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gbv_item_country_selection, viewGroup, false));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        /**
         * Field initializers run after super(view) has stored the view, so super.itemView is
         * already set when these lookups execute.
         */
        public TextView subtitleView = ((TextView) super.itemView.findViewById(R.id.subtitletextView));
        public TextView titleView = ((TextView) super.itemView.findViewById(R.id.titletextView));

        public CountryViewHolder(View view) {
            super(view);
            this.itemView = view;
        }
    }
}
