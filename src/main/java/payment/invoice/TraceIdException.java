/*
 * Unchecked exception that carries a trace id and returns it from getTraceId. Its message is built
 * from that id by D1_2.h.
 */
package payment.invoice;

import welritec.trace.TraceAware;

import com.google.android.gms.internal.play_billing.D1_2;

public final class TraceIdException extends RuntimeException implements TraceAware {

   public final String traceId;

   public TraceIdException(String traceId) {
      super(D1_2.h(')', "traceId(", traceId));
      this.traceId = traceId;
   }

   @Override
   public final String getTraceId() {
      return traceId;
   }
}
