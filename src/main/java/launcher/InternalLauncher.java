/*
 * Holds what the launcher needs: the application context, the finish-code receiver, the client
 * config and a logger. Every argument is passed through Checks.checkParameter before any field is
 * assigned.
 */
package launcher;

import android.content.Context;

import config.ClientConfig;

import lang.Checks;

import logging.LoggerFactory;

import welritec.flow.FinishCodeReceiverImpl;

import util.AlarmTracker;

public final class InternalLauncher {
    public final AlarmTracker logger;
    public final Context context;
    public final FinishCodeReceiverImpl finishCodeReceiver;
    public final ClientConfig displayMode;

    public InternalLauncher(
            final Context appContext,
            final FinishCodeReceiverImpl finishCodeReceiver,
            ClientConfig displayMode,
            LoggerFactory loggerFactory
    ) {
        Checks.checkParameter(appContext, "appContext");
        Checks.checkParameter(finishCodeReceiver, "finishCodeReceiver");
        Checks.checkParameter(displayMode, "displayMode");
        Checks.checkParameter(loggerFactory, "loggerFactory");
        this.context = appContext;
        this.finishCodeReceiver = finishCodeReceiver;
        this.displayMode = displayMode;
        // The logger is created once, here, from the factory under the tag "InternalLauncherImpl",
        // and kept for the object's lifetime.
        this.logger = loggerFactory.create("InternalLauncherImpl");
    }
}
