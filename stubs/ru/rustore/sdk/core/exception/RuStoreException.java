package ru.rustore.sdk.core.exception;

/** Stand-in for the RuStore billing SDK (not served by any registry): any error of the store. */
public class RuStoreException extends RuntimeException
{
}
