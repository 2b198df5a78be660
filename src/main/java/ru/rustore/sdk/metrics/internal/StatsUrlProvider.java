/*
 * Zero-argument supplier that builds the URL for sending a custom event batch by resolving the
 * path /v1/send_custom_event_batch against a fixed base URI.
 */
package ru.rustore.sdk.metrics.internal;

import java.net.URI;

public final class StatsUrlProvider extends V5.j_2 implements U5.a_2 {
    public final EventsApi components;

    @Override // U5.a_2
    public final Object a() {
        try {
            EventsApi eventsApi = this.components;
            // Dereferences the API's config, so a null config fails here before any URL is built.
            eventsApi.config.getClass();
            // Because the path is absolute, resolve replaces any path the base URI has and keeps
            // only its scheme and host.
            return new URI("https://stats.metrics.example").resolve("/v1/send_custom_event_batch").toURL();
        } catch (Throwable throwable) {
            // Any failure, such as URISyntaxException or MalformedURLException, is rethrown as is,
            // without being declared or wrapped.
            throw sneakyThrow(throwable);
        }
    }

    public StatsUrlProvider(EventsApi eventsApi) {
        super(0);
        this.components = eventsApi;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged and
        // no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
