package app.context;

import android.content.Context;

import app.runtime.Checks;

public final class AppContextHolder {
    public final Context appContext;

    public AppContextHolder(Context appContext) {
        // Rejects a null context up front, so appContext is never null afterwards.
        Checks.checkParameter(appContext, "appContext");
        this.appContext = appContext;
    }
}
