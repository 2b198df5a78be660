/*
 * Runs the in-app purchase that turns on the paid reminder feature. onCreate creates the shared
 * MyApp.billing client and starts its setup only when none exists. A successful setup chains to an
 * inventory query, whose listener either activates an already owned item or launches the buy
 * intent. The purchase result comes back through onActivityResult to the client and then to
 * purchaseFinishedListener, which activates on success. Each failure path finishes with the
 * billing code as the activity result, except codes 0 and 7, which give RESULT_OK. buyInProgress
 * is kept across recreation so the buy intent is not launched twice.
 */
package com.zenvalia.ProfReminder;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.zenvalia.ProfReminder.billing.BillingClient;
import com.zenvalia.ProfReminder.billing.BillingResult;
import com.zenvalia.ProfReminder.billing.Inventory;
import com.zenvalia.ProfReminder.billing.Purchase;

public class Activity_Buy extends Activity
{
	/**
	 * Chooses what the inventory callback does: 1 allows auto-activation of an owned item and
	 * launches the purchase, 0 does nothing; onCreate always sets 1.
	 */
	private int buyState = 1;
	/**
	 * Set after a buy-intent attempt and cleared only when the billing client handles an activity
	 * result; saved under key "1".
	 */
	private boolean buyInProgress;

	/**
	 * Product id used for the inventory lookup, for the buy intent and for matching the completed
	 * purchase.
	 */
	public static String getSku()
	{
		return StringUtils.decode("");
	}

	//включает оплаченную функцию и оповещает сервис
	private void activate()
	{
		MyApp.getSettings().reminderState = 1;
		MyApp.getSettings().save();
		Service_Reminder.update();
		sendBroadcast(new Intent("com.zenvalia.ProfReminder.ACTION_2"));
	}

	private final BillingClient.OnInventoryQueryListener inventoryListener = new BillingClient.OnInventoryQueryListener()
	{ @Override public final void onQueryFinished(BillingResult result, Inventory inventory) {
	
		if (result.isFailure()) {
			final int responseCode = result.responseCode;
			// Codes 0 and 7 end as RESULT_OK; any other code becomes the activity result itself,
			// so the caller receives the billing code.
			if (responseCode == 0 ||
				responseCode == 7 ) {
				setResult(RESULT_OK);
			}
			else {
				setResult(responseCode);
			}
			finish();
			return;
		}
	
		// The client is nulled in onDestroy, so a late callback only finishes.
		if (MyApp.billing == null) { finish(); return; }
	
		Purchase purchase = inventory.getPurchase(getSku());	//проверить покупку
		boolean purchaseMissing = false;
	
	if (purchase != null) {
		// An owned item is activated here only while the feature is off (reminderState <= 0);
		// otherwise the state is set to 1 in memory without saving and control reaches the switch
		// below.
		if (MyApp.getSettings().reminderState <= 0 && buyState == 1) {
			activate();
			setResult(RESULT_OK);
			finish();
			return;
		}
		MyApp.getSettings().reminderState = 1;
	} else {
		purchaseMissing = true;
		MyApp.getSettings().reminderState = 1;
	}
	switch (buyState) {
	case 0: break;
	// The guard keeps a restored or repeated callback from starting a second purchase flow.
	case 1: if (!buyInProgress) {
		BillingClient billing = MyApp.billing;
		Activity activity = Activity_Buy.this;
		String sku = getSku();
		BillingClient.OnPurchaseFinishedListener listener = purchaseFinishedListener;
		billing.checkNotDisposed();
		billing.checkSetupDone();
		billing.flagStartAsync();
		//подписки требуют проверки поддержки
		if ("inapp".equals("subs") && !billing.subscriptionsSupported) {
			BillingResult failure = new BillingResult(-3860);
			billing.asyncInProgress = purchaseMissing;
			if (listener != null) {
				listener.onPurchaseFinished(failure, null);
			}
		} else {
			try {
				new StringBuilder("Constructing buy intent for ").append(sku).append(", item type: ").append("inapp");
				// Requests a buy intent with API version 3 for this package and sku as an "inapp"
				// item.
				Bundle buyIntentBundle = billing.service.getBuyIntent(3, billing.context.getPackageName(), sku, "inapp", "");
				int response = BillingClient.getResponseCodeFromBundle(buyIntentBundle);
				// A non-zero response skips the launch and goes straight to
				// purchaseFinishedListener with that code.
				if (response != 0) {
					new StringBuilder("Unable to buy item, Error response: ").append(BillingClient.getResponseDesc(response));
					billing.asyncInProgress = purchaseMissing;
					BillingResult failure = new BillingResult(response);
					if (listener != null) {
						listener.onPurchaseFinished(failure, null);
					}
				} else {
					PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
					new StringBuilder("Launching buy intent for ").append(sku).append(". Request code: 1");
					// Request code 1 matches the one passed to startIntentSenderForResult; the
					// client keeps it with the listener and item type until the result reaches
					// onActivityResult.
					billing.requestCode = 1;
					billing.purchaseListener = listener;
					billing.purchasingItemType = "inapp";
					activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1, new Intent(), 0, 0, 0);
				}
			} catch (IntentSender.SendIntentException e) {
				e.printStackTrace();
				billing.asyncInProgress = purchaseMissing;
				// Each exception type reports its own negative code, which ends up as the activity
				// result.
				BillingResult failure = new BillingResult(-9830);
				if (listener != null) {
					listener.onPurchaseFinished(failure, null);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				billing.asyncInProgress = purchaseMissing;
				BillingResult failure = new BillingResult(-7593);
				if (listener != null) {
					listener.onPurchaseFinished(failure, null);
				}
			}
		}
		// Set after any attempt, including ones that failed above.
		buyInProgress = true;
	}
		break;
	}
	
	}}; // inventoryListener


	private final BillingClient.OnSetupFinishedListener setupFinishedListener = new BillingClient.OnSetupFinishedListener()
	{ @Override public final void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {	//Ошибка инициализации
			final int responseCode = result.responseCode;
			if (responseCode == 0 ||
				responseCode == 7 ) {
				setResult(RESULT_OK);
			}
			else {
				setResult(responseCode);
			}
			finish();
			return;
		}
	
		if (MyApp.billing == null) { finish(); return; }
	
		// Setup success moves on to the inventory query; the purchase is decided there.
		MyApp.billing.queryInventoryAsync(inventoryListener);
	}}; // setupFinishedListener


	/**
	 * Receives both the launch failures reported above and results routed through
	 * handleActivityResult.
	 */
	private final BillingClient.OnPurchaseFinishedListener purchaseFinishedListener = new BillingClient.OnPurchaseFinishedListener()
	{ @Override public final void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (MyApp.billing == null) return;
	
		if (result.isFailure()) {
			if (result.responseCode == -8650) {
				finish();
			}
			// Code 7 is handled as a success and activates the feature.
			if (result.responseCode == 7) {
				activate();
				setResult(RESULT_OK);
				finish();
				return;
			}
	
			final int responseCode = result.responseCode;
			if (responseCode == 0 ||
				responseCode == 7 ) {
				setResult(RESULT_OK);
			}
			else {
				setResult(responseCode);
			}
			finish();
			return;
		}

		// A successful purchase of another sku leaves the activity open.
		if (purchase.sku.equals(getSku())) {
			//покупка успешно завершена
			activate();
			setResult(RESULT_OK);
			finish();
		}
	}}; // purchaseFinishedListener


	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Stays CANCELED unless a listener path sets another result.
		setResult(RESULT_CANCELED);

		buyState = 1;
		// Reads the flag written by onSaveInstanceState; a fresh start begins with false.
		buyInProgress = savedInstanceState!=null && savedInstanceState.getBoolean("1");

	// An existing client keeps its state and no new setup or inventory query starts from here.
	if (MyApp.billing == null)
	{
		(MyApp.billing = new BillingClient(Activity_Buy.this
			,""
			)
		).startSetup(setupFinishedListener);
	}

	}


	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putBoolean(String.valueOf(1),buyInProgress);
	}


	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (MyApp.billing == null) return;
		// Pass on the activity result to the helper for handling
		if (!MyApp.billing.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			// Only a result the client handled ends the flow.
			buyInProgress = false;
		}

	}


	@Override public void onDestroy(){
	// Disposing only when finishing lets the shared client survive a configuration change while
	// the purchase screen is open.
	if (isFinishing() && MyApp.billing != null) {
		MyApp.billing.dispose();
		MyApp.billing = null;
	}
		super.onDestroy();
	}


} //class Activity_Buy
