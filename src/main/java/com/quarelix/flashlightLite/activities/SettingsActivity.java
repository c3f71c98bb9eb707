package com.quarelix.flashlightLite.activities;

import a.b.k.j;
import a.i.d.r;
import a.i.d.z;
import a.m.f;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.SwitchPreferenceCompat;

import com.quarelix.flashlightLite.R;

public class SettingsActivity extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        r fragmentManager = l();
        z fragmentTransaction = new a.i.d.a_2(fragmentManager);
        // The settings screen is hosted in settingsFrameLayout and is added on every onCreate.
        fragmentTransaction.d(R.id.settingsFrameLayout, new SettingsFragment(), null, 2);
        fragmentTransaction.c();

        Toolbar toolbar = findViewById(R.id.settingsMenuToolbar);
        t(toolbar);
        a.b.k.a_2 actionBar = q();
        if (actionBar != null)
            actionBar.m(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow simply finishes this activity and returns to the previous
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends f {

        public SwitchPreferenceCompat shakeDetectionPreference;
        public SwitchPreferenceCompat runInBackgroundPreference;

    }
}
