/*
 * Shows the settings screen. onCreate puts a preference fragment into the frame layout and adds a
 * toolbar whose up arrow closes the activity. The fragment builds its preferences from the XML
 * resource and gives the run-in-background switch a change listener.
 */
package com.quarelix.flashlightLite.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.SwitchPreferenceCompat;

import app.ui.dialogs.SettingsPreferenceListener;

import com.quarelix.flashlightLite.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace is used on every onCreate, so a new fragment takes the container even after
        // recreation.
        fragmentTransaction.replace(R.id.settingsFrameLayout, new SettingsFragment());
        fragmentTransaction.commit();

        Toolbar toolbar = findViewById(R.id.settingsMenuToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this activity, returning to whatever launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        public SwitchPreferenceCompat shakeDetectionPreference;
        public SwitchPreferenceCompat runInBackgroundPreference;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
            // Switching run in background on or off starts or stops the service.
            runInBackgroundPreference = findPreference("runFlashlightLiteService");
            runInBackgroundPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this));
        }
    }
}
