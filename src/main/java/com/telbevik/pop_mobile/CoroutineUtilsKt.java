/*
 * Checks both arguments for null, naming each in the failure, then passes a RemoveOnCancelHandler
 * built around the node to invokeOnCancellation so that it runs if the continuation is cancelled.
 */
package com.telbevik.pop_mobile;

public final class CoroutineUtilsKt {
    public static final void removeOnCancellation(CancellableContinuation<?> cancellableContinuation, ContinuationNode continuationNode) {
        KotlinChecksKt.checkParameterIsNotNull(cancellableContinuation, "$this$removeOnCancellation");
        KotlinChecksKt.checkParameterIsNotNull(continuationNode, "node");
        cancellableContinuation.invokeOnCancellation(new RemoveOnCancelHandler(continuationNode));
    }
}
