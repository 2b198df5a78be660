/*
 * Adapts a SharedStateFlow into a DataFlow whose collect wraps the downstream collector in a
 * MappingCollector before subscribing to the delegate. The mode fixed at construction only picks
 * which MappingCollector variant is used; DeeplinkResultViewModel builds it with mode 0.
 * Collection either suspends, in which case the suspension marker is passed back up, or finishes
 * and yields PurchaseResult.INSTANCE.
 */
package payment.ui2;

import coroutines.SuspendContinuation;

import flows.MappingCollector;
import flows.SharedStateFlow;

import lang.PurchaseResult;

import streams.DataCollector;
import streams.DataFlow;

import suspension.SuspendMarker;

public final class DeeplinkResultFlow implements DataFlow {
    /**
     * Chooses the MappingCollector variant: modes 0 to 4 map to 2 to 6, and any other value maps
     * to 8, so for example mode 3 gives variant 5.
     */
    public final int mode;
    public final SharedStateFlow delegate;

    public DeeplinkResultFlow(SharedStateFlow flow, int i) {
        this.mode = i;
        this.delegate = flow;
    }

    @Override
    public final Object collect(DataCollector collector, SuspendContinuation continuation) {
        Object result;
        switch (this.mode) {
            case 0:
                MappingCollector mapper = new MappingCollector(collector, 2);
                // When the delegate suspends, COROUTINE_SUSPENDED must be returned unchanged so
                // the caller's continuation is resumed later instead of collection being treated
                // as finished.
                result = this.delegate.collect(mapper, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 1:
                MappingCollector mapper2 = new MappingCollector(collector, 3);
                result = this.delegate.collect(mapper2, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 2:
                MappingCollector mapper3 = new MappingCollector(collector, 4);
                result = this.delegate.collect(mapper3, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 3:
                MappingCollector mapper4 = new MappingCollector(collector, 5);
                result = this.delegate.collect(mapper4, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            case 4:
                MappingCollector mapper5 = new MappingCollector(collector, 6);
                result = this.delegate.collect(mapper5, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
            default:
                MappingCollector mapper6 = new MappingCollector(collector, 8);
                result = this.delegate.collect(mapper6, continuation);
                if (result == SuspendMarker.COROUTINE_SUSPENDED) {
                    return result;
                }
                break;
        }
        // Reached only when the delegate completed without suspending.
        return PurchaseResult.INSTANCE;
    }
}
