/*
 * Single shared instance with a private constructor; it holds no state.
 */
package ru.rustore.sdk.core.dialog;

public final class RuStoreDialogProvider {
   public static final RuStoreDialogProvider INSTANCE = new RuStoreDialogProvider();

   private RuStoreDialogProvider() {
   }
}
