/*
 * Keeps the suspended state of UpdatePayInfoUseCase.invoke: label records the resume point, and
 * the other fields hold the use case, pay info and force flag across suspensions. On resumption it
 * stores the result, sets the sign bit of label, and calls invoke again with null and false while
 * passing itself as the continuation.
 */
package ru.rustore.sdk.billingclient.usecase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ru.rustore.sdk.billingclient.impl.domain.usecase.UpdatePayInfoUseCase", f = "UpdatePayInfoUseCase.kt", l = {13, 14}, m = "invoke")
public final class UpdatePayInfoContinuation extends ContinuationImpl {
    public boolean forceUpdate;
    public int label;
    /* synthetic */ public Object result;
    public final /* synthetic */ UpdatePayInfoUseCase this$0;
    public UpdatePayInfoUseCase useCase;
    public String payInfo;

    public UpdatePayInfoContinuation(UpdatePayInfoUseCase updatePayInfoUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = updatePayInfoUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.invoke((String) null, false, this);
    }
}
