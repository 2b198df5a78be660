/*
 * Carries the suspended state of a PayInfoRepository create call so the call can resume after an
 * asynchronous step.
 */
package ru.rustore.sdk.billingclient.repository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "ru.rustore.sdk.billingclient.impl.data.repository.PayInfoRepository", f = "PayInfoRepository.kt", l = {25, 28}, m = "create")
public final class CreateContinuation extends ContinuationImpl {
    // Value that the suspended step resumed with, read when create continues.
    public Object result;

    // Records which suspension point create stopped at; invokeSuspend sets the high bit on top of
    // it when resuming.
    public int label;

    // Repository instance kept across a suspension so create can continue with it.
    public PayInfoRepository currentRepository;

    public final PayInfoRepository repository;

    public CreateContinuation(PayInfoRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters create with this object as its continuation, which carries the call's progress
        // in label and result.
        return repository.create(null, false, null, this);
    }
}
