package app.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.preference.Preference;

import com.quarelix.flashlightLite.activities.SettingsActivity;
import com.quarelix.flashlightLite.services.FlashlightLiteService;

/**
 * Change listener of the run-in-background switch: switching on starts FlashlightLiteService,
 * switching off stops it.
 */
public class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener {
  public final SettingsActivity.SettingsFragment listener;
  
  public SettingsPreferenceListener(SettingsActivity.SettingsFragment fragment) {
    this.listener = fragment;
  }
  
  /**
   * Returns true, so the switch stores the new value.
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    Context context = this.listener.requireContext();
    Intent serviceIntent = new Intent(context, FlashlightLiteService.class);
    if ((Boolean) newValue) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        context.startForegroundService(serviceIntent);
      else
        context.startService(serviceIntent);
    } else {
      context.stopService(serviceIntent);
    }
    return true;
  }
}
