/*
 * Unchecked exception that carries a trace id. It is made either from a message with no cause
 * (kind 1), or from a cause with a message derived from the id (kind 0).
 */
package payment.invoice;

import welritec.trace.TraceAware;

import com.google.android.gms.internal.play_billing.D1_2;

public final class TracedRuntimeException extends RuntimeException implements TraceAware {

   public final int kind;
   public final String traceId;

   public TracedRuntimeException(String traceId, String message) {
      super(message, null);
      kind = 1;
      this.traceId = traceId;
   }

   public TracedRuntimeException(String traceId, Throwable cause) {
      super(D1_2.h(')', "traceId(", traceId), cause);
      kind = 0;
      this.traceId = traceId;
   }

   @Override
   public final String getTraceId() {
      return traceId;
   }
}
