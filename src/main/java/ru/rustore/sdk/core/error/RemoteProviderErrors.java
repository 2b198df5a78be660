/*
 * Has no members; loading the class constructs one instance that is kept nowhere.
 */
package ru.rustore.sdk.core.error;

public final class RemoteProviderErrors {
   private RemoteProviderErrors() {
   }

   static {
      new RemoteProviderErrors();
   }
}
