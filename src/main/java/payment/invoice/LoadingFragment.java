/*
 * Sheet screen shown while a purchase is being created. Its view model is held as a kotlin Lazy
 * with LazyThreadSafetyMode.NONE, so getValue takes no lock and the first call builds it via
 * DeferredCall. B reads the shared state manager. For InvoiceCreatedNullArgs or FlowState it
 * collects the built purchase model with a template InvoiceStateCollector, and a ClosedState goes
 * straight to handleError. onCloseRequested finishes with a null code and closes the native
 * screen.
 */
package payment.invoice;

import launcher.DeferredCall;

import app.payment.SwitchingThunk;
import app.payment.flow.PaymentTrace;

import welritec.flow.ClosedState;
import welritec.flow.FlowState;
import welritec.flow.InitialState;
import welritec.flow.InvoiceCreatedNoFlowArgs;
import welritec.flow.InvoiceCreatedNullArgs;

import welritec.state.PaymentResultState;

import welritec.nativeui.sheet.SheetContent;

import welritec.core.LayoutInflaterThemeValidator;

import welritec.di.ViewModelProvider;

import welritec.exceptions.ClosedStateException;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import h0.n_2;

public final class LoadingFragment extends n_2 implements SheetContent {

   public final LayoutInflaterThemeValidator themeValidator;
   public final Object viewModel;

   public LoadingFragment(ViewModelProvider viewModelProvider, LayoutInflaterThemeValidator layoutInflaterThemeValidator) {
      // layout resource id
      super(2131558565);
      Intrinsics.checkNotNullParameter(viewModelProvider, "viewModelProvider");
      Intrinsics.checkNotNullParameter(layoutInflaterThemeValidator, "layoutInflaterThemeValidator");
      themeValidator = layoutInflaterThemeValidator;
      // Held as Object and cast to Lazy at each use. Mode NONE means access from more than one
      // thread is not guarded.
      viewModel = H5.a_2.c(LazyThreadSafetyMode.NONE, new DeferredCall(viewModelProvider, 8, this));
   }

   @Override
   public final void B(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.B(context);
      LoadingViewModel viewModel = (LoadingViewModel)((Lazy)this.viewModel).getValue();
      com.bumptech.glide.e_2.z(viewModel.logger, PaymentTrace.ON_ATTACH);
      PaymentResultState state = viewModel.welritecStateManager.state;
      // Both kinds take the same path here, and InvoiceStateCollector later moves the manager on
      // from either of them.
      if (state instanceof InvoiceCreatedNullArgs ? true : state instanceof FlowState) {
         viewModel.collect(viewModel.createPurchaseModel.build(), new InvoiceStateCollector(viewModel, null));
      } else if (state instanceof InvoiceCreatedNoFlowArgs) {
         throw null;
      } else if (state instanceof ClosedState) {
         viewModel.handleError(new ClosedStateException());
      } else {
         // InitialState does nothing here. A state of any unlisted kind throws
         // NoWhenBranchMatchedException.
         if (!(state instanceof InitialState)) {
            throw new NoWhenBranchMatchedException();
         }
      }
   }

   @Override
   public final LayoutInflater H(Bundle paramBundle) {
      LayoutInflater inflater = super.H(paramBundle);
      // Every inflater this fragment gets passes through themeValidator.apply, and the instance it
      // returns is the one used.
      return themeValidator.apply(inflater);
   }

   @Override
   public final void O(View view, Bundle bundle) {
      Intrinsics.checkNotNullParameter(view, "view");
      com.bumptech.glide.e_2.j(this, new SwitchingThunk(18, this));
   }

   @Override
   public final void onCloseRequested() {
      LoadingViewModel viewModel = (LoadingViewModel)((Lazy)this.viewModel).getValue();
      // The finish code is set to null before the router closes the screen.
      viewModel.finishCodeReceiver.finishWith(null);
      viewModel.router.closeNativeScreen();
   }
}
