package ru.rustore.sdk.core.exception;

/** Stand-in for the RuStore billing SDK (not served by any registry): the user is banned in the store. */
public class RuStoreUserBannedException extends RuStoreException
{
}
