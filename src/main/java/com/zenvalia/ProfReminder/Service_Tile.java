/*
 * Backs a quick-settings tile that shows and toggles the active flag of the saved reminder
 * settings. Both callbacks first check for the settings file: onStartListening copies the stored
 * flag onto the tile state, while onClick sends Service_Reminder one of two command codes based on
 * that flag and flips the tile at once, or opens the main activity when no settings file exists
 * yet.
 */
package com.zenvalia.ProfReminder;

import compat.TileHelper;

import app.reminder.NotificationChannels;
import app.reminder.ReminderSettings;
import app.reminder.SettingsHelper;

import android.content.Intent;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public class Service_Tile extends TileService {

  @Override
  public final void onStartListening() {
    // When TileHelper.getTile returns null, nothing is done.
    Tile tile = TileHelper.getTile(this);
    if (tile == null) return;

    boolean willHaveSettings;
    // The existence check holds the SettingsHelper class monitor, serializing it with other code
    // locked on that class; loadSettings is only called once the file is known to exist.
    synchronized (SettingsHelper.class) {
      willHaveSettings = MyApp.appContext.getFileStreamPath("globals.xml").exists();
    }

    boolean willBeActive = false;
    if (willHaveSettings) {
      ReminderSettings st = SettingsHelper.loadSettings();
      if (st.active) willBeActive = true;
    }
    tile.setState(willBeActive ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);

    tile.updateTile();
  }

  @Override
  public final void onClick() {
    Tile tile = TileHelper.getTile(this);
    if (tile == null) return;

    boolean willHaveSettings;
    synchronized (SettingsHelper.class) {
      willHaveSettings = MyApp.appContext.getFileStreamPath("globals.xml").exists();
    }

    if (willHaveSettings) {
      ReminderSettings st = SettingsHelper.loadSettings();

      Intent intent = new Intent(this, Service_Reminder.class);
      // The tile is flipped before the service handles the command, so it shows the new state at
      // once; the next onStartListening re-reads the saved flag.
      if (st.active) {
        intent.putExtra(":", 58);
        TileHelper.markInactive(tile);
      } else {
        intent.putExtra(":", 45);
        TileHelper.markActive(tile);
      }

      // From API 26 the intent goes through NotificationChannels.startTileService; older versions
      // use plain startService.
      if (Build.VERSION.SDK_INT >= 26) {
        NotificationChannels.startTileService(this, intent);
      } else {
        startService(intent);
      }
      tile.updateTile();
    } else {
      // no saved settings yet: open the app instead
      Intent intent = new Intent(this, Activity_Main.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setAction(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);

      startActivity(intent);
    }
  }
}
