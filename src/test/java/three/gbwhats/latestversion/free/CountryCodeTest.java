/*
 * Drives the country code screen the way the quick reply dialog does. The dialog fragment starts
 * it for a result, the host's shadow captures that intent, and the list activity is built from it.
 * The list is checked against the JSON the activity itself reads. A tap on a row must then finish
 * it with result 100 and the dial code as the "code" extra. Handing that result back to the host
 * lets the dialog store the code under COUNTRY_CODE in the default shared preferences.
 */
package three.gbwhats.latestversion.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import three.gbwhats.latestversion.free.ui.GBV_CountryCodeSelectionActivity;
import three.gbwhats.latestversion.free.ui.GBV_QuickReplyActivity;

/** Country code list: the asset's countries; a tap returns the code with result 100. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @Test
    public void listShowsTheAssetCountriesAndATapReturnsTheCodeStoredByTheDialog() throws Exception {
        GBV_QuickReplyActivity host = Robolectric.buildActivity(GBV_QuickReplyActivity.class).setup().get();
        QuickReplyTest.openAdd(host);
        Fragment dialog = host.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
        // Starting from the fragment rather than the host activity sends the eventual result to
        // the dialog, which is what stores the preference checked at the end.
        dialog.startActivityForResult(new Intent(host, GBV_CountryCodeSelectionActivity.class), 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        GBV_CountryCodeSelectionActivity list = Robolectric.buildActivity(GBV_CountryCodeSelectionActivity.class, started).setup().get();

        JSONArray asset = new JSONArray(list.readCountryCodesFile());
        assertEquals(asset.length(), list.adapter.getItemCount());
        RecyclerView recycler = list.findViewById(R.id.recyclerview);
        // A RecyclerView binds no view holders until it is measured and laid out, so the fixed
        // 1000 by 2000 size gives row 1 room to exist.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 2000);
        View row = recycler.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(asset.getJSONObject(1).getString("name"), ((TextView) row.findViewById(R.id.titletextView)).getText().toString());
        String code = asset.getJSONObject(1).getString("dial_code");
        assertEquals(code, ((TextView) row.findViewById(R.id.subtitletextView)).getText().toString());

        row.performClick();
        assertTrue(list.isFinishing());
        assertEquals(100, shadowOf(list).getResultCode());
        assertEquals(code, shadowOf(list).getResultIntent().getStringExtra("code"));
        shadowOf(host).receiveResult(started, 100, shadowOf(list).getResultIntent());
        // Idles the main looper so any work that delivering the result posts runs before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(code, PreferenceManager.getDefaultSharedPreferences(host).getString("COUNTRY_CODE", null));
    }
}
