/*
 * Application subclass that, after the base class starts, passes a callback to builder objects
 * from the OneSignal library. The callback parses a JSON payload taken from the notification it
 * receives. It then opens the payload's external_link in a viewer, or relaunches this app when the
 * link is empty.
 */
package three.gbwhats.latestversion.free;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.onesignal.c1;
import com.onesignal.u1;
import com.pesonal.adsdk.AdsApplication;

import org.json.JSONObject;

public class GBV_I_ad_MyApplication extends AdsApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        u1.p builder = u1.p1(this);

        builder.c(new u1.z() {
            @Override
            public void a(c1 notification) {

                // getting custom parameters of intent sent fm onesignal
                try {

                    // The payload is read as a string from a nested field of the notification.
                    // getString throws when external_link is absent, which lands in the outer
                    // catch, so nothing opens.
                    JSONObject jsonObject = new JSONObject(String.valueOf(notification.a.a.e));
                    String extlink_str = jsonObject.getString("external_link");

                    Intent intent;

                    // A non-empty link becomes an ACTION_VIEW intent. NEW_TASK is set because the
                    // intent is started from an Application context rather than an activity.
                    if(extlink_str != null && !extlink_str.equals("")){

                        Uri uri = Uri.parse(extlink_str);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    }else{

                        intent = getPackageManager().getLaunchIntentForPackage(getPackageName());

                    }

                    // Caught separately so that a link with no matching handler shows a toast
                    // instead of reaching the outer catch.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(GBV_I_ad_MyApplication.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {

                }
                // end getting custom parameters of intent sent fm onesignal



            }
        });


        builder.a(u1.b0.Notification);
        builder.d(true);
        builder.b();

    }
}
