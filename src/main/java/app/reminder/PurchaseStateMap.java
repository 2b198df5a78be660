/*
 * Lookup from each PurchaseState ordinal to a small case number: CREATED maps to 1,
 * INVOICE_CREATED to 2, PAID to 3, and every other state stays 0.
 */
package app.reminder;

import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

// Таблица переходов switch по состояниям покупки из SDK RuStore.
public abstract class PurchaseStateMap
{
    public static final int[] $SwitchMap$ru$rustore$sdk$billingclient$model$purchase$PurchaseState=new int[PurchaseState.values().length];

    static
    {
        // NoSuchFieldError is caught per constant, so a missing state leaves its slot at 0 instead
        // of failing class initialization.
        try{$SwitchMap$ru$rustore$sdk$billingclient$model$purchase$PurchaseState[PurchaseState.CREATED.ordinal()]=1;}catch(NoSuchFieldError e){}
        try{$SwitchMap$ru$rustore$sdk$billingclient$model$purchase$PurchaseState[PurchaseState.INVOICE_CREATED.ordinal()]=2;}catch(NoSuchFieldError e){}
        try{$SwitchMap$ru$rustore$sdk$billingclient$model$purchase$PurchaseState[PurchaseState.PAID.ordinal()]=3;}catch(NoSuchFieldError e){}
    }
}
