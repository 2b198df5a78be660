/*
 * Static helpers for a quick-settings tile: fetch a TileService's tile and set its state; the
 * change shows only after Tile.updateTile is called.
 */
package compat;

import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

public final class TileHelper {
    public static Tile getTile(TileService service) {
        return service.getQsTile();
    }

    public static void markActive(Tile tile) {
        tile.setState(Tile.STATE_ACTIVE);
    }

    public static void markInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }
}
