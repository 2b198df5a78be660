package ru.rustore.sdk.billingclient.paytoken;

import N5.c_2;
import N5.e_2;

@e_2(c = "ru.rustore.sdk.billingclient.impl.data.provider.WelritecTokenProviderImpl", f = "WelritecTokenProviderImpl.kt", l = 27, m = "requestToken")
public final class RequestTokenContinuation extends c_2 {
    public Object result;
    /**
     * Together with result, this is the saved state a reads when it resumes.
     */
    public int label;
    public final RuStorePaymentTokenProvider provider;

    public RequestTokenContinuation(RuStorePaymentTokenProvider provider, c_2 continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // flags the call as a resumption of the suspended function
        this.label |= 0x80000000;
        // The 0 is not used on resumption. a takes its state from this continuation.
        return this.provider.a(0, this);
    }
}
