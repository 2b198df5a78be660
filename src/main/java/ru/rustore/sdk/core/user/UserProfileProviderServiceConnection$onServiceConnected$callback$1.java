/*
 * Binder callback stub handed to the user-profile service call. It holds the connection that
 * created it and overrides no methods here.
 */
package ru.rustore.sdk.core.user;

import cd.UserProfileCallbackStub;

public final class UserProfileProviderServiceConnection$onServiceConnected$callback$1 extends UserProfileCallbackStub {
   public final UserProfileProviderServiceConnection connection;

   public UserProfileProviderServiceConnection$onServiceConnected$callback$1(UserProfileProviderServiceConnection connection) {
      super();
      this.connection = connection;
   }
}
