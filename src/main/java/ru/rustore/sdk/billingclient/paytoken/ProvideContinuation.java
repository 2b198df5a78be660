/*
 * Saved state for resuming a suspended fetchSmartPayToken call on RuStoreTokenFetcher. l stores
 * the awaited outcome in result, sets the high bit of label, and calls fetchSmartPayToken again
 * with itself as continuation, so the method reads its state from this object.
 */
package ru.rustore.sdk.billingclient.paytoken;

import N5.c_2;
import N5.e_2;

@e_2(c = "ru.rustore.sdk.billingclient.impl.data.provider.PayTokenProvider", f = "PayTokenProvider.kt", l = {27, 32}, m = "provide")
public final class ProvideContinuation extends c_2 {
    public Object result;
    public int label;
    public final RuStoreTokenFetcher provider;

    public ProvideContinuation(RuStoreTokenFetcher provider, c_2 continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // flags the call as a resumption of the suspended function
        this.label |= 0x80000000;
        return this.provider.fetchSmartPayToken(null, false, null, this);
    }
}
