package ru.rustore.sdk.billingclient.model.purchase;

import ru.rustore.sdk.billingclient.model.product.ProductType;

/** Stand-in for the RuStore billing SDK (not served by any registry): one purchase of the user. */
public final class Purchase
{
    private final String purchaseId;
    private final String productId;
    private final ProductType productType;
    private final PurchaseState purchaseState;

    public Purchase(String purchaseId, String productId, ProductType productType, PurchaseState purchaseState)
    {
        this.purchaseId = purchaseId;
        this.productId = productId;
        this.productType = productType;
        this.purchaseState = purchaseState;
    }

    public String getPurchaseId() { return purchaseId; }
    public String getProductId() { return productId; }
    public ProductType getProductType() { return productType; }
    public PurchaseState getPurchaseState() { return purchaseState; }

    @Override
    public String toString()
    {
        return "Purchase(" + purchaseId + ", " + productId + ", " + productType + ", " + purchaseState + ")";
    }
}
