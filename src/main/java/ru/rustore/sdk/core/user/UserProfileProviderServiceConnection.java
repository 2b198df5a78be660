/*
 * Once bound, asks a user-profile service for data about an application id. It resolves the binder
 * to a provider, builds a callback stub tied to itself, and performs a raw binder transaction
 * carrying the interface token, the application id and the callback binder. Any Exception on
 * connect, and any disconnect, becomes a RuStoreException passed to errorCallback. The success
 * callback is only stored here.
 */
package ru.rustore.sdk.core.user;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import cd.UserProfileProvider;
import cd.UserProfileProviderProxy;
import cd.UserProfileProviderStub;

import fb.ResultCallback;

import k8.Checks;

import nc.ProviderCallback;

import ru.rustore.sdk.core.exception.RuStoreException;

public final class UserProfileProviderServiceConnection implements ServiceConnection {
   public final ResultCallback callback;
   public final ResultCallback errorCallback;
   public final String applicationId;

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      try {
         int initMarker = UserProfileProviderStub.INIT_MARKER;
         UserProfileProvider provider;
         if (binder == null) {
            provider = null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("ru.vk.store.provider.user.UserProfileProvider");
            // A same-process service returns its local object; otherwise a proxy wraps the remote
            // binder.
            provider = localInterface != null && localInterface instanceof UserProfileProvider ? (UserProfileProvider) localInterface : new UserProfileProviderProxy(binder);
         }
         UserProfileProviderServiceConnection$onServiceConnected$callback$1 profileCallback = new UserProfileProviderServiceConnection$onServiceConnected$callback$1(this);
         String applicationId = this.applicationId;
         // If the local object was chosen, this cast throws and the catch reports it through
         // errorCallback. With a null binder, the cast passes but the transact call throws
         // instead.
         UserProfileProviderProxy proxy = (UserProfileProviderProxy) provider;
         // Both parcels are recycled in the finally block, whether the transaction succeeds or
         // throws.
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            // The order written here is token, application id, then callback binder, sent under
            // transaction code 1; the service reads the fields in that order.
            data.writeInterfaceToken("ru.vk.store.provider.user.UserProfileProvider");
            data.writeString(applicationId);
            data.writeStrongBinder(profileCallback);
            proxy.remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply, which the outer catch then
            // converts.
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Exception e) {
         String message = e.getMessage();
         // A null message becomes an empty string before it is wrapped.
         RuStoreException exception = new RuStoreException(message == null ? "" : message);
         this.errorCallback.invoke(exception);
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      RuStoreException exception = new RuStoreException("onServiceDisconnected");
      this.errorCallback.invoke(exception);
   }

   public UserProfileProviderServiceConnection(String applicationId, ProviderCallback callback, ProviderCallback errorCallback) {
      Checks.checkParameterIsNotNull(applicationId, "applicationId");
      this.applicationId = applicationId;
      this.callback = callback;
      this.errorCallback = errorCallback;
   }
}
