package com.soltebex.dtrmyy_hospital.common.callback;

/**
 * A callback whose screen handles every error itself, as ErrorHandlingCallback does.
 */
public abstract class ResponseCallback<T> extends ErrorHandlingCallback<T> {
}
