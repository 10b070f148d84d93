/*
 * Shows the settings screen. The configured theme and then the settings theme are applied before
 * inflating. A toolbar gets an up arrow that finishes the activity, and on first creation
 * SettingsFragment is placed into content_frame.
 */
package hd.light;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import hd.light.fragments.SettingsFragment;
import hd.light.util.ThemeHelper;

public class SettingsActivity extends AppCompatActivity {

	private final String logTag = "SettingsActivity";
	Toolbar toolbar;

	protected void onCreate(Bundle savedInstanceState) {
		if (getResources().getInteger(R.integer.themetype) == 0) {
			ThemeHelper.applyTheme(this, 0);
		} else if (getResources().getInteger(R.integer.themetype) == 1) {
			ThemeHelper.applyTheme(this, 1);
		}
		ThemeHelper.applySettingsTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			// The action bar gets a blank placeholder title, and the toolbar's own title is set
			// just below.
			getSupportActionBar().setTitle("   ");
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setTitle(R.string.drawer_settings);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			WindowManager.LayoutParams attrs = w.getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			w.setAttributes(attrs);
			com.statusbar.tint.StatusBarTint mTintManager = new com.statusbar.tint.StatusBarTint(this);
			mTintManager.enableStatusBarTint();
			mTintManager.applyStatusBarTint();
		}
		// Only on first creation; on recreation the restored fragment is kept, so no second copy
		// is added.
		if (savedInstanceState == null) {

			// Uses the platform fragment manager, not the support one, so SettingsFragment goes
			// through the framework transaction.
			getFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new SettingsFragment())
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes the activity and returns to the screen that started it, as Back does.
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
