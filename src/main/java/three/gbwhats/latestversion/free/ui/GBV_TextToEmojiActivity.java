/*
 * Turns typed text into a large text picture. Each character selects a text file from the app's
 * assets, every '*' in that file is replaced by the emoji the user picked, and the pieces are
 * stacked in the output field with blank lines between them. The user first sets an emoji through
 * the picker field and the set button, which stores it in pickedEmojiView, and the art button then
 * reads that view for every character. The shared fields charIndex, skipNext and currentEmoji
 * carry the loop's state from one character to the next, and currentEmoji also labels the clip
 * when copying. Copy and share both read the output field and refuse to act while it is empty.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pesonal.adsdk.AdManager;
import com.pesonal.adsdk.FailedInterstitial;

import java.io.IOException;
import java.io.InputStream;

import three.gbwhats.latestversion.free.R;

public class GBV_TextToEmojiActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Holds the 1-based position of the current character during conversion. Because it is
     * incremented before use, it is also the 0-based index of the next character.
     */
    public int charIndex;
    public String currentEmoji;
    public EditText emojiInput;
    public String inputString;
    /**
     * Set after a ':' so that the next character, already used as the emoticon name, is not drawn
     * again.
     */
    public boolean skipNext;
    private ImageView copyButton;
    private LinearLayout setEmojiButton;
    private LinearLayout shareAsTextButton;
    private LinearLayout artButton;
    public EditText inputText;
    public EditText outputText;
    public TextView pickedEmojiView;

    /**
     * Any exception is swallowed, including the NullPointerException raised when no view has focus
     * and getCurrentFocus returns null. Callers can therefore call it without checking focus
     * first.
     */
    public void hideKeyboard() {
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onBackPressed() {
        AdManager.getInstance(this).showBackPressAd(this, new AdManager.AdCloseListener() {
            @Override
            public void onAdClosed() {
                finish();
                if (AdManager.useFallbackInterstitial) {
                    startActivity(new Intent(GBV_TextToEmojiActivity.this, FailedInterstitial.class));
                }
            }
        });
    }

    /**
     * Clears the output and both inputs but leaves pickedEmojiView as it was, so the next
     * conversion uses the same emoji.
     */
    public void onClickR(View view) {
        outputText.setText("");
        inputText.setText("");
        emojiInput.setText("");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_activity_texttoemoji);
        if (AdManager.useCustomNative) {
            AdManager.getInstance(this).showCustomNative(this, (ViewGroup) findViewById(R.id.custom_native_ad_container));
        } else {
            AdManager.getInstance(this).showNative(this, (ViewGroup) findViewById(R.id.native_ad_container),
                    new AdManager.NativeAdListener() {
                        @Override
                        public void onNativeLoaded() {
                        }


                        @Override
                        public void onNativeFailed() {
                        }
                    }, AdManager.nativeAdType);
        }
        getPackageManager();
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        artButton = (LinearLayout) findViewById(R.id.Art);
        outputText = (EditText) findViewById(R.id.text_TV);
        inputText = (EditText) findViewById(R.id.inputEditText);
        emojiInput = (EditText) findViewById(R.id.pickemo);
        pickedEmojiView = (TextView) findViewById(R.id.pickedemo);
        setEmojiButton = (LinearLayout) findViewById(R.id.setEmo);
        copyButton = (ImageView) findViewById(R.id.Copy);
        shareAsTextButton = (LinearLayout) findViewById(R.id.shareastxt);
        skipNext = false;

        artButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // charIndex is counted from 1 within the loop. After the increment it already
                // points at the character that follows c. skipNext is cleared too, so a ':' that
                // ended the last input does not skip this input's first character.
                charIndex = 0;
                skipNext = false;
                inputString = inputText.getText().toString();
                if (inputString.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please input some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Starting with a newline makes the output non-empty for the copy and share
                // checks, even if every asset fails to open.
                outputText.setText("\n");
                for (char c : inputString.toCharArray()) {
                    charIndex++;
                    // Reset for each character so that a failed asset read appends only the two
                    // newlines, not the previous character's drawing.
                    currentEmoji = "";
                    if (skipNext) {
                        skipNext = false;
                    } else {
                        // The '?' and ':' tests come before the bit test, so these two characters
                        // always take their own branches.
                        if (c == '?') {
                            try {
                                InputStream input = getAssets().open("ques.txt");
                                // The whole file is read in one call sized by available(). Each
                                // '*' in it is then replaced by the current text of
                                // pickedEmojiView, so an emoji made of several code points
                                // replaces each star with all of them.
                                byte[] bytes = new byte[input.available()];
                                input.read(bytes);
                                input.close();
                                currentEmoji = new String(bytes).replaceAll("[*]", pickedEmojiView.getText().toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            outputText.append(currentEmoji + "\n\n");
                        } else if (c == ':') {
                            // the character after ':' picks the emoticon asset and is then skipped
                            if (charIndex < inputString.length()) {
                                try {
                                    String assetName = "emo" + inputString.toCharArray()[charIndex] + ".txt";
                                    InputStream input = getAssets().open(assetName);
                                    byte[] bytes = new byte[input.available()];
                                    input.read(bytes);
                                    input.close();
                                    currentEmoji = new String(bytes).replaceAll("[*]", pickedEmojiView.getText().toString());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            outputText.append(currentEmoji + "\n\n");
                            currentEmoji = "";
                            skipNext = true;
                        } else if (c == (c & '_') || Character.isDigit(c)) {
                            // characters without the 0x20 bit, and digits, use their own asset
                            try {
                                // 'A' is 0x41, and 0x41 & '_' (0x5F) is 0x41, so it loads "A.txt".
                                // 'a' is 0x61, which masks to 0x41, so it falls through to
                                // "smla.txt". Digits such as '7' (0x37) carry the 0x20 bit and
                                // need the isDigit test to reach "7.txt".
                                InputStream input = getAssets().open(c + ".txt");
                                byte[] bytes = new byte[input.available()];
                                input.read(bytes);
                                input.close();
                                currentEmoji = new String(bytes).replaceAll("[*]", pickedEmojiView.getText().toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            outputText.append(currentEmoji + "\n\n");
                        } else {
                            try {
                                // Every other character, such as a lowercase letter or a space, is
                                // looked up with the "sml" prefix. A character with no matching
                                // asset makes open throw, and that character adds only blank
                                // lines.
                                InputStream input = getAssets().open("sml" + c + ".txt");
                                byte[] bytes = new byte[input.available()];
                                input.read(bytes);
                                input.close();
                                currentEmoji = new String(bytes).replaceAll("[*]", pickedEmojiView.getText().toString());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            outputText.append(currentEmoji + "\n\n");
                        }
                    }
                }
                // The keyboard is hidden only after a non-empty conversion, because the
                // empty-input return above skips this call.
                hideKeyboard();
            }
        });

        setEmojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emoji = emojiInput.getText().toString();
                // The regex accepts any text containing at least one non-ASCII character, so an
                // 'a' followed by an emoji is stored whole. Input such as "abc" or "" is rejected,
                // and the previously picked emoji stays in place.
                if (emoji.isEmpty() || emoji.matches("[\\x00-\\x7F]+")) {
                    Toast.makeText(getApplicationContext(), "Please choose a emoji", Toast.LENGTH_SHORT).show();
                } else {
                    pickedEmojiView.setText(emoji);
                }
                hideKeyboard();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String message;
                // After any conversion the output holds at least "\n", so this check only fails
                // before the first conversion or after onClickR.
                if (outputText.getText().toString().isEmpty()) {
                    message = "First convert something";
                } else {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(currentEmoji, outputText.getText().toString()));
                    message = "Copied to Clipboard";
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });

        shareAsTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getPackageManager();
                try {
                    if (outputText.getText().toString().isEmpty()) {
                        Toast.makeText(getApplicationContext(), "First convert something", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // throws when WhatsApp is not installed
                        packageManager.getPackageInfo("com.whatsapp", 0);
                        // Setting the package limits the send to that one app, so the chooser
                        // lists only its targets. The share is refused while the output is empty,
                        // using the same test as copy.
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, outputText.getText().toString());
                        startActivity(Intent.createChooser(intent, "Share with"));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(GBV_TextToEmojiActivity.this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AdManager.useFallbackInterstitial) {
            AdManager.getInstance(this).loadInterstitial(this, new AdManager.InterstitialLoadListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailed() {

                }
            }, AdManager.interstitialAdUnit);
        }
    }
}
