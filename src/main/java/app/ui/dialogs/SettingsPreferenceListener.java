package app.ui.dialogs;

import androidx.preference.Preference;

import com.quarelix.flashlightLite.activities.SettingsActivity;

/**
 * Only stores the fragment and declares no methods of its own.
 */
public class SettingsPreferenceListener implements Preference.d {
  public final SettingsActivity.SettingsFragment listener;
  
  public SettingsPreferenceListener(SettingsActivity.SettingsFragment fragment) {
    this.listener = fragment;
  }
}
