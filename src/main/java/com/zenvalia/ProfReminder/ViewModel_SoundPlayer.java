package com.zenvalia.ProfReminder;

import a.a.b.v;

import app.reminder.core.SoundWorker;

public class ViewModel_SoundPlayer extends v {
    public final SoundWorker worker = new SoundWorker();

    // Stops the playback thread and waits for it to finish
    @Override public void a() {
        SoundWorker current = worker;
        current.running = false;
        current.thread.interrupt();
        // Blocks until the thread ends; if this wait is interrupted, it returns early without
        // rethrowing.
        try { current.thread.join(); }
        catch(InterruptedException e) {}
    }
}
