package ru.rustore.sdk.core.exception;

/** Stand-in for the RuStore billing SDK (not served by any registry): the store app is not installed. */
public class RuStoreNotInstalledException extends RuStoreException
{
}
