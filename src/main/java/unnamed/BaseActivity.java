package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the editor screens; an AppCompat activity, as the TabLayout it hosts needs.
 */
public class BaseActivity extends AppCompatActivity {
}
