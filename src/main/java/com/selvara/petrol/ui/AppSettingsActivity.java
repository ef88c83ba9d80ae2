/*
 * Shows a settings screen: a list with two rows (prices language and privacy) plus a footer switch
 * that turns notifications off. Tapping the first row asks ApplicationLocaleManager for the
 * available locales, offers them in a bottom sheet, and on a pick stores the locale as default,
 * starts BootstrapActivity and finishes this screen. Tapping the second row opens the consent tool
 * settings. The switch writes the inverted flag through AppSettingsManager, sends an analytics
 * event and sets a CRM user property. The locale manager is created in onCreate and cancelled in
 * onStop.
 */
package com.selvara.petrol.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.cocosw.bottomsheet.BottomSheet;
import com.dorrerio.android.cmp.manager.ConsentManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.snackbar.Snackbar;
import com.selvara.crm.CRMAgent;
import com.selvara.crm.analytics.Analytics_UserPropertiesKt;
import com.selvara.mvmc.BootstrapActivity;
import com.selvara.petrol.locale.ApplicationLocaleManager;
import com.selvara.petrol.ui.analytics.TrackerManager;
import com.selvara.rest2.Future;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppSettingsActivity extends AppCompatActivity {
	private static final Logger logger = LoggerFactory.getLogger(AppSettingsActivity.class);


	/**
	 * Builds the explicit intent callers use to open this screen; it carries no extras.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, AppSettingsActivity.class);
		return intent;
	}

	private ListView listView;
	private SwitchCompat notificationsSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.selvara.petrol.ui.R.layout.activity_locale_picker);


		Toolbar mToolbar = (Toolbar) findViewById(com.selvara.petrol.ui.R.id.toolbar);
		setSupportActionBar(mToolbar);

		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must be assigned before any row click or onStop, since both dereference localeManager.
		this.localeManager = ApplicationLocaleManager.with(AppSettingsActivity.this);

        listView = (ListView)findViewById(com.selvara.petrol.ui.R.id.locale_picker_list_view);

        // footer
        LayoutInflater  inflater = getLayoutInflater();
        View view = inflater.inflate(com.selvara.petrol.ui.R.layout.petrol_settings_footer, null);

        // the switch is checked when notifications are disabled
        this.notificationsSwitch = (SwitchCompat) view.findViewById(R.id.petrol_settings_notification_switch);
        // The switch is the inverse of the stored flag: the stored default of true shows the
        // switch unchecked.
        this.notificationsSwitch.setChecked(!AppSettingsManager.with(this).notificationsEnabled());
        this.notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                boolean isChecked) {

                // A checked switch stores notifications as disabled; e.g. the user checks it, so
                // setNotificationsEnabled(false) runs, the event value is 1 and
                // notificationsAllowed becomes false.
                AppSettingsManager.with(AppSettingsActivity.this).setNotificationsEnabled(!isChecked);

                Tracker tracker = TrackerManager.getInstance().get(TrackerManager.Name.Default);
                HitBuilders.EventBuilder eb = new HitBuilders.EventBuilder("AppSettings", "DisableNotifications");
                tracker.send(eb.setValue(isChecked ? 1L : 0L).build());

                Analytics_UserPropertiesKt.setUserProperty(CRMAgent.getInstance().getAnalytics(), Property.notificationsAllowed, !isChecked);
            }
        });

        // Added before setAdapter, which older platform versions require for list footers.
        listView.addFooterView(view);

        // layout
        List<Map<String, String>> dataSet = new ArrayList<>();

        // Each row is a map whose keys must match the from array below; the order rows are added
        // fixes the positions tested in the click listener.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("title", getResources().getString(R.string.settings_prices_display));
            put("subtitle", getResources().getString(R.string.settings_select_prices_language));
        }};
        dataSet.add(map);

        HashMap<String, String> map2 = new HashMap<String, String>() {{
            put("title", getResources().getString(R.string.settings_privacy));
            put("subtitle", getResources().getString(R.string.settings_privacy_management));
        }};
        dataSet.add(map2);

        // from[i] is bound to to[i], so "title" fills the title view and "subtitle" the subtitle
        // view.
        String [] from = { "title", "subtitle" };
        int [] to = { com.selvara.petrol.ui.R.id.petrol_settings_cell_title, com.selvara.petrol.ui.R.id.petrol_settings_cell_subtitle };

		SimpleAdapter adapter = new SimpleAdapter(this, dataSet, R.layout.petrol_settings_cell, from, to);

		listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                int position, long id) {

                // Positions follow dataSet order: 0 is the prices language row and 1 the privacy
                // row; the footer sits at position 2 and matches neither test.
                if (position == 0) {
                    changeLocale();
                }

                if (position == 1) {
                    ConsentManager.getSharedInstance().showConsentToolSettings();
                }
            }
        });
	}

	private ApplicationLocaleManager localeManager;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Called on every stop; the manager is not recreated in onStart, so later locale requests
		// use the same instance.
		this.localeManager.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(com.selvara.petrol.ui.R.menu.menu_locale_picker, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home and closes
		// this screen.
		if (id == android.R.id.home) {
			this.finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Asynchronous: one of the two listeners runs later, when the Future delivers the locale list
	 * or fails.
	 */
	private void changeLocale() {
		this.localeManager.getLocales().onResponse(new Future.OnResponseListener<List<Locale>>() {

			@Override
			public void onResponse(final List<Locale> locales) {

				BottomSheet.Builder menu = new BottomSheet.Builder(AppSettingsActivity.this);
				for (int i = 0; i < locales.size(); i++) {
					// Each sheet item id is its list index, so which in the click listener indexes
					// straight back into locales; e.g. the third entry has id 2 and selects
					// locales.get(2).
					menu.sheet(i, locales.get(i).getDisplayName());
				}

				menu.listener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Locale locale = locales.get(which);

						logger.info("did filter locale: {}", locale);

						// The locale is stored before BootstrapActivity is started and this screen
						// finished.
						AppSettingsActivity.this.localeManager.setDefaultLocale(locale);

						Intent intent = BootstrapActivity.Companion.newIntent(AppSettingsActivity.this, null, null);
						AppSettingsActivity.this.startActivity(intent);
						AppSettingsActivity.this.overridePendingTransition(com.selvara.petrol.ui.R.anim.abc_fade_in, com.selvara.petrol.ui.R.anim.abc_fade_out);
						AppSettingsActivity.this.finish();
					}

				}).show();
			}

		}).onError(new Future.OnErrorListener() {

			@Override
			public void onError(Exception e) {

				// The content view can be absent, in which case the error is dropped without any
				// message.
				View view = findViewById(android.R.id.content);
				if (null != view) {
					Snackbar.make(view, com.selvara.petrol.ui.R.string.error_occurred, Snackbar.LENGTH_SHORT).show();
				}
			}

		});
	}

}
