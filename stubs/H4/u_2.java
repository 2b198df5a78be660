package H4;

/**
 * Stand-in for the RuStore billing SDK: an error type that the app tells apart (PurchaseResultListener
 * reports it as 104). The SDK is served by no registry and the type is known only by this R8 name.
 */
public class u_2 extends RuntimeException
{
}
