package ru.rustore.sdk.core.exception;

/** Stand-in for the RuStore billing SDK (not served by any registry): no user is signed in to the store. */
public class RuStoreUserUnauthorizedException extends RuStoreException
{
}
