/*
 * Gives callers the shared Repository singleton's playlist holder by reference and forwards
 * profile selection to it with 0 as the second argument.
 */
package com.zenvalia.ProfReminder;

import a.a.b.n;
import a.a.b.v;

import app.reminder.core.FlashPlayer;
import app.reminder.core.PlayerConfig;
import app.reminder.core.Playlist;
import app.reminder.core.Repository;

public class ViewModel_FlashPlayer extends v {
    public final Repository repository = Repository.getInstance();
    /**
     * Neither player nor playerConfig is assigned here, so both stay null until a caller sets
     * them.
     */
    public FlashPlayer player;
    public PlayerConfig playerConfig;

    public void selectProfile(int id) { repository.selectProfile(id, 0); }
    public n<Playlist> getPlayers() { return repository.playlist; }
}
