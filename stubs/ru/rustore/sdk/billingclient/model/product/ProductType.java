package ru.rustore.sdk.billingclient.model.product;

/** Stand-in for the RuStore billing SDK (not served by any registry): the product kinds the app tells apart. */
public enum ProductType
{
    CONSUMABLE
}
