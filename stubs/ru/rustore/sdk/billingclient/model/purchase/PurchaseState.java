package ru.rustore.sdk.billingclient.model.purchase;

/** Stand-in for the RuStore billing SDK (not served by any registry): the states the app tells apart. */
public enum PurchaseState
{
    CREATED, INVOICE_CREATED, CONFIRMED, PAID
}
