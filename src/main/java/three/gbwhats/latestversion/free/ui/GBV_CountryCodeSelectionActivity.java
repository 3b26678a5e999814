/*
 * Shows a vertical list of country names and dial codes read from the CountryCodes.json asset.
 * onCreate attaches an empty CountryAdapter first. Then loadCountryCodes parses the file, appends
 * each valid entry to countryCodes, and hands that list to the adapter before notifying it. The
 * back arrow just calls onBackPressed.
 */
package three.gbwhats.latestversion.free.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.adapter.CountryAdapter;
import three.gbwhats.latestversion.free.model2.Country;

public class GBV_CountryCodeSelectionActivity extends AppCompatActivity {
    /**
     * Entries are appended, never cleared, so loading a second time would add each country again.
     */
    ArrayList<Country> countryCodes = new ArrayList<Country>();
    public CountryAdapter adapter;

    /**
     * A malformed entry is skipped and the rest still load; an unparseable file leaves the list
     * empty, and the adapter is still redrawn in both cases.
     */
    private void loadCountryCodes() {
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(readCountryCodesFile());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Each element must be an object with string fields "dial_code" and "name". A
                    // missing field throws and skips only that element.
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Country code = new Country();
                    code.setDialCode(jsonObject.getString("dial_code"));
                    code.setName(jsonObject.getString("name"));
                    countryCodes.add(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        adapter.countries = countryCodes;
        adapter.notifyDataSetChanged();
    }

    public String readCountryCodesFile() {
        String json = null;
        try {
            InputStream is = getAssets().open("CountryCodes.json");
            // available() is taken as the full asset size, and the whole file is read with one
            // read call and decoded as UTF-8. An IOException returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_activity_country_code_selection);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GBV_CountryCodeSelectionActivity.this.onBackPressed();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached before loadCountryCodes, which hands it the list and redraws it.
        adapter = new CountryAdapter(this);
        recyclerView.setAdapter(adapter);
        try {
            // Any runtime exception from loading is printed and swallowed, so the screen stays
            // open with whatever entries were added.
            loadCountryCodes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
