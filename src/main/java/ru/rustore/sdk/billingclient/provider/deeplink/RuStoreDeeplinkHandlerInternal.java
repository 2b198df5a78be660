/*
 * Single shared instance; the private constructor blocks any other instances.
 */
package ru.rustore.sdk.billingclient.provider.deeplink;

public final class RuStoreDeeplinkHandlerInternal {
   public static final RuStoreDeeplinkHandlerInternal INSTANCE = new RuStoreDeeplinkHandlerInternal();

   private RuStoreDeeplinkHandlerInternal() {
   }
}
