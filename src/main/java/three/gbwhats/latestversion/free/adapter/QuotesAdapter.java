/*
 * Feeds a ListView with numbered quote cards, taking the text from the "name" key of each map, and
 * gives each card share, copy and direct-send buttons. Every one of these actions also calls
 * sendBroadcastEvent, so a local receiver can react whenever a quote is used. The constructor sets
 * the static inflater and font before any row is drawn. getView inflates a new card on each call
 * instead of reusing convertView.
 */
package three.gbwhats.latestversion.free.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;

import three.gbwhats.latestversion.free.R;

public class QuotesAdapter extends BaseAdapter {

    /**
     * Static, so all instances share the inflater, font and clipboard objects; the newest
     * constructor call sets the inflater and font for every instance.
     */
    private static LayoutInflater inflater = null;
    /**
     * Hold the position last tapped for copy and for share; each is set right before its own click
     * handler reads it.
     */
    int copyIndex, shareIndex;

    // Colour palette, currently unused.
    private final int[] colors = new int[]{
            Color.parseColor("#33cc33"), Color.parseColor("#ab59f7"), Color.parseColor("#e6f81a"),
            Color.parseColor("#5eb6db"), Color.parseColor("#f44b17"), Color.parseColor("#1bf764"),
            Color.parseColor("#e4ba12"), Color.parseColor("#66ccff")
    };

    public Activity activity;
    private ArrayList<HashMap<String, String>> quotes;
    static Typeface typeface;


    public static ClipboardManager clipboardManager;
    public static ClipData clipData;

    @SuppressLint("WrongConstant")
    public QuotesAdapter(Activity a, ArrayList<HashMap<String, String>> quotes) {

        this.activity = a;
        this.quotes = quotes;
        inflater = (LayoutInflater) a
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(a.getAssets(),
                "TCM_____.TTF");

    }

    // Notifies local listeners that a quote was used.
    public void sendBroadcastEvent(){

        // Receivers must register for this exact action with LocalBroadcastManager, which only
        // delivers within this app's process; the extra carries the same fixed text on every call.
        Intent intent = new Intent("custom.event.beststatus");
        intent.putExtra("message_id", "This is my message!");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public String getQuote(int position) {
        return quotes.get(position).get("name").toString();
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns a one-based number used as the card label, so position 0 displays "1".
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.gbv_quotes_item_card, null);
        TextView tvIndex = (TextView) vi.findViewById(R.id.textView1);
        TextView tvMessage = (TextView) vi.findViewById(R.id.textView2);
        ImageView share = (ImageView) vi.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the quote through the system chooser, so the user can pick any app that
                // accepts plain text.
                shareIndex = position;
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getQuote(shareIndex).toString());
                activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                sendBroadcastEvent();

            }
        });
        ImageView copy = (ImageView) vi.findViewById(R.id.copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyIndex = position;
                // The broadcast is queued before the copy; the quote then goes to the clipboard as
                // plain text labelled "text", followed by a short toast.
                sendBroadcastEvent();

                clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipData = ClipData.newPlainText("text", getQuote(copyIndex).toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(activity, "Text Copied", Toast.LENGTH_SHORT).show();
            }
        });
        ImageView whatsapp = (ImageView) vi.findViewById(R.id.whatsapps);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Restricting the intent to one package skips the chooser. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught to show a toast,
                // and the broadcast is still sent afterwards.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getQuote(position).toString());
                try {
                    activity.startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "Error: please try again.",
                            Toast.LENGTH_SHORT).show();
                }
                sendBroadcastEvent();
            }
        });
        tvIndex.setText(getItem(position).toString());
        tvMessage.setText(getQuote(position));
        tvMessage.setTypeface(typeface);
        tvIndex.setTypeface(typeface);
        return vi;
    }


}
