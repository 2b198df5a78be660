/*
 * Wraps the shared Repository singleton for profile selection, always passing 0 as the second
 * argument, and returns its playlist holder by reference.
 */
package com.zenvalia.ProfReminder;

import a.a.b.n;
import a.a.b.v;

import android.util.Pair;

import app.reminder.core.Playlist;
import app.reminder.core.Repository;
import app.reminder.core.premium.PurchaseFlow;

public class ViewModel_PremiumOffer extends v
{
    public final Repository repository = Repository.getInstance();
    /**
     * Starts with no value set; nothing in this object sets one.
     */
    public final n<Pair<Integer,Integer>> tiers = new n<>();
    /**
     * Defaults to false.
     */
    public boolean offerShown;
    public PurchaseFlow purchaseFlow;

    public void setProfile(int id) { repository.selectProfile(id, 0); }
    public n<Playlist> getPlaylist() { return repository.playlist; }
}
