package app.ui.dialogs;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.quarelix.flashlightLite.activities.SettingsActivity;
import com.quarelix.flashlightLite.services.FlashlightLiteService;

/**
 * Change listener of the run-in-background switch: switching on starts FlashlightLiteService,
 * switching off stops it.
 */
public class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener {
  public final SettingsActivity.SettingsFragment fragment;
  
  public SettingsPreferenceListener(SettingsActivity.SettingsFragment fragment) {
    this.fragment = fragment;
  }
  
  /**
   * Returns true, so the switch stores the new value.
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    Context context = this.fragment.requireContext();
    Intent serviceIntent = new Intent(context, FlashlightLiteService.class);
    // ContextCompat uses startForegroundService from Android O on, startService before.
    if ((Boolean) newValue)
      ContextCompat.startForegroundService(context, serviceIntent);
    else
      context.stopService(serviceIntent);
    return true;
  }
}
