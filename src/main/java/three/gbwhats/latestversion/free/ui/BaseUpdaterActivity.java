package three.gbwhats.latestversion.free.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity whose up navigation behaves like the back button.
 */
public abstract class BaseUpdaterActivity extends AppCompatActivity {
    /**
     * Up navigation goes through onBackPressed, so it gets the same ad handling; true marks it
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
