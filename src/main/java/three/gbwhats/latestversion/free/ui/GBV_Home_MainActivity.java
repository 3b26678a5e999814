/*
 * Home screen that sends taps on ten image tiles to feature screens through a single onClick
 * switch on the view id. On create it copies the bundled database out of assets and only logs an
 * IOException, so the screen opens even if the copy fails. It also handles the result of a storage
 * permission request with code 200. If either permission is denied it shows a toast and, where the
 * platform allows a rationale, a dialog that asks for both permissions again.
 */
package three.gbwhats.latestversion.free.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import three.gbwhats.latestversion.free.R;
import three.gbwhats.latestversion.free.WhatsAppStory.W_activity.GBV_W_MainActivity;
import three.gbwhats.latestversion.free.data.AssetDatabaseHelper;

public class GBV_Home_MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The OK button runs the given listener. Cancel has no listener and only closes the dialog.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("OK", onClickListener);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Unlike the feature screens, leaving home shows no interstitial and finishes at once.
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each tile id opens one activity. Any other id falls to default and is ignored.
        switch (view.getId()) {
            case R.id.cd1:
                startActivity(new Intent(this, GBV_DirectChatActivity.class));
                return;
            case R.id.cd11:
                startActivity(new Intent(this, GBV_WhatsAppUpdaterActivity.class));
                return;
            case R.id.cd12:
                startActivity(new Intent(this, GBV_SearchProfileActivity.class));
                return;
            case R.id.cd2:
                startActivity(new Intent(this, GBV_BlankMessActivity.class));
                return;
            case R.id.cd3:
                startActivity(new Intent(this, GBV_MessActivity.class));
                return;
            case R.id.cd5:
                startActivity(new Intent(this, GBV_W_MainActivity.class));
                return;
            case R.id.cd6:
                startActivity(new Intent(this, GBV_QuickReplyActivity.class));
                return;
            case R.id.cd7:
                startActivity(new Intent(this, GBV_TextToEmojiActivity.class));
                return;
            case R.id.cd8:
                startActivity(new Intent(this, GBV_TextReapeaterActivity.class));
                return;
            case R.id.cd9:
                startActivity(new Intent(this, GBV_CaptionStatusActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gbv_home_activity_main);
        // The asset database copy runs on every create, before the tile listeners are set.
        AssetDatabaseHelper assetDatabaseHelper = new AssetDatabaseHelper(this);
        try {
            assetDatabaseHelper.copyDatabaseFromAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((ImageView) findViewById(R.id.cd1)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd2)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd3)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd5)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd6)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd7)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd8)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd9)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd11)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.cd12)).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 200 are handled, and an empty result array is skipped.
        if (requestCode != 200 || grantResults.length <= 0) {
            return;
        }
        // Index 0 is write and index 1 is read, in the order they are requested below.
        boolean writeGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        boolean readGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
        if (writeGranted && readGranted) {
            return;
        }
        Toast.makeText(this, "Permission Denied, You cannot access Storage.", Toast.LENGTH_LONG).show();
        // The rationale check needs API 23 or higher. It only returns true after a denial that did
        // not choose "don't ask again", so in other cases only the toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Asks again for the same two permissions in the same order and with code
                        // 200. The result comes back to this method, so the index-0/index-1
                        // reading above still matches.
                        GBV_Home_MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
