/*
 * Dialog button handler that starts the flashlight service from MainActivity and then records that
 * the service message was shown.
 */
package app.ui.dialogs;

import android.content.DialogInterface;

import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.activities.MainActivity;

public class MainActivityClickListener implements DialogInterface.OnClickListener {
  public final MainActivity mainActivity;
  
  public MainActivityClickListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)	{
    MainActivity.startFlashlightLiteService(this.mainActivity);
    FlashPrefs.setServiceMessageDisplayed(true);
  }
}
