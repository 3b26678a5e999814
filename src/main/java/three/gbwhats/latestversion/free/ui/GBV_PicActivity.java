/*
 * Pages through the image paths held in the static array LabelsAdapter.names and saves or shares
 * the image on the current page. currentPosition starts from the "image" extra and follows
 * onPageSelected, and both buttons read it when tapped. Save decodes the file and writes a new
 * timestamped JPEG under an app-named folder on external storage. Share writes a fixed hidden JPEG
 * in a "share" subfolder and sends it through a FileProvider URI.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.adapter.LabelsAdapter;
import three.gbwhats.latestversion.free.adapter.TabPagerAdapter;

public class GBV_PicActivity extends AppCompatActivity {
    /**
     * Set in onCreate after the button listeners are attached; the listeners only read it when
     * tapped, by which time it is filled.
     */
    String[] imagePaths;
    ViewPager viewPager;
    /**
     * Index into imagePaths for the visible page; it is 0 until the "image" extra or a page change
     * sets it.
     */
    int currentPosition;
    private ImageView shareButton;
    private ImageView saveButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gbv_activity_pic);



        ImageView imageView = (ImageView) findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        saveButton = (ImageView) findViewById(R.id.save);
        shareButton = (ImageView) findViewById(R.id.share);

        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String path = imagePaths[currentPosition];
                // String.valueOf on the File yields the same path string, which decodeFile reads
                // from disk.
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(new File(path)));
                File sdCard = Environment.getExternalStorageDirectory();
                // The folder is named after the app_name string resource and created with any
                // missing parents on first save.
                File dir = new File(sdCard + "/" + getString(R.string.app_name));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    // The file name is the current time in milliseconds, so each save creates a
                    // new file rather than overwriting one.
                    FileOutputStream out = new FileOutputStream(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                    // Quality 100 re-encodes the decoded bitmap as JPEG whatever the source format
                    // was.
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    Toast.makeText(GBV_PicActivity.this, "Save Image Successfully at " + Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                String path = imagePaths[currentPosition];
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(new File(path)));
                File sdCard = Environment.getExternalStorageDirectory();
                // Shares use a separate "share" subfolder, so the temporary file stays apart from
                // saved images.
                File dir = new File(sdCard + "/" + getString(R.string.app_name) + "/share");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    // The fixed name means each share overwrites the previous temporary file; the
                    // leading dot marks it as hidden.
                    File file = new File(dir.getAbsolutePath() + "/" + ".temp_share.jpg");
                    FileOutputStream out = new FileOutputStream(dir.getAbsolutePath() + "/" + ".temp_share.jpg");
                    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The authority is the package name plus ".provider", which has to match a
                    // FileProvider declared for the app for the URI to be built.
                    Uri uri = FileProvider.getUriForFile(GBV_PicActivity.this, getPackageName() + ".provider", file);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share image using"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The same array object as LabelsAdapter.names, shared with the pager adapter built on the
        // next lines.
        imagePaths = LabelsAdapter.names;
        viewPager = (ViewPager) findViewById(R.id.slider);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), imagePaths);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when "image" is absent; setCurrentItem moves the pager to that page
            // before the user interacts.
            currentPosition = extras.getInt("image");
            viewPager.setCurrentItem(currentPosition);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
