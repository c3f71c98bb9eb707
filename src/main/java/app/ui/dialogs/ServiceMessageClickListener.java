/*
 * Dialog button handler that only marks the service message as shown, without starting the
 * service.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.activities.MainActivity;

public class ServiceMessageClickListener implements DialogInterface.OnClickListener {
  public ServiceMessageClickListener(MainActivity mainActivity) {}
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    FlashPrefs.setServiceMessageDisplayed(true);
  }
}
