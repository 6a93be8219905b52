/*
 * Zero-argument Kotlin function that does nothing and returns Unit.INSTANCE; its single INSTANCE
 * is passed to InterstitialAds, where no follow-up action is wanted.
 */
package androidapps.angel.scrollingbillboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpFunction extends Lambda implements Function0 {

    public static final NoOpFunction INSTANCE = new NoOpFunction();

    NoOpFunction() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeUnit();
        return Unit.INSTANCE;
    }

    public final void invokeUnit() {
        //nothing
    }

}
