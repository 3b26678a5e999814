/*
 * Plays a video whose path arrives in the "video" intent extra and offers to save a copy or share
 * it. onCreate stores the path in videoPath, and both button handlers read it again. Saving copies
 * the same file that is playing, and sharing wraps that file in a content URI.
 */
package three.gbwhats.latestversion.free.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import three.gbwhats.latestversion.free.R;

public class GBV_VideoActivity extends androidx.appcompat.app.AppCompatActivity {
    private ImageView backButton;
    private ImageView saveButton;
    private ImageView shareButton;
    FileChannel inputChannel;
    FileChannel outputChannel;
    String videoPath;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_activity_video);
        VideoView videoView = (VideoView) findViewById(R.id.vdView);
        if (getIntent().hasExtra("video")) {
            videoPath = getIntent().getStringExtra("video");
        }
        // The same string serves here as a URI for playback and in the handlers as a plain file
        // path. It must therefore be a filesystem path that Uri.parse also accepts.
        Uri uri = Uri.parse(videoPath);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(uri);
        videoView.start();

        backButton = (ImageView) findViewById(R.id.back);
        saveButton = (ImageView) findViewById(R.id.action_save);
        shareButton = (ImageView) findViewById(R.id.action_share);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target folder sits at the root of external storage and is named after the
                // app's name string. mkdirs also creates any missing parent folders.
                File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
                if (!file.exists()) {
                    file.mkdirs();
                }
                try {
                    inputChannel = new FileInputStream(videoPath).getChannel();
                    // Each copy is named from the current time in milliseconds, so a time of 1000
                    // gives "1000.mp4", and repeated saves get separate files.
                    outputChannel = new FileOutputStream(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4").getChannel();
                    outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
                    if (inputChannel != null) {
                        inputChannel.close();
                    }
                    if (outputChannel != null) {
                        outputChannel.close();
                    }
                } catch (IOException e) {
                    // On any I/O error the handler returns before the toast, so no message
                    // appears.
                    return;
                }
                Toast.makeText(GBV_VideoActivity.this, "Save Video Successfully at " + Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), Toast.LENGTH_LONG).show();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                // getUriForFile needs a FileProvider registered under the package name plus
                // ".provider" whose configured paths include this file. Otherwise it throws
                // IllegalArgumentException.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(GBV_VideoActivity.this, getPackageName() + ".provider", new File(videoPath)));
                startActivity(Intent.createChooser(intent, "Share video using"));
            }
        });
    }
}
