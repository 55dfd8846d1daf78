package tc.rxjava2;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

import tc.base.utils.RxJava2;

/**
 * The subscriptions a screen holds until it stops.
 */
public class Disposables extends ArrayList<Disposable> {

    public void disposeAll() {
        RxJava2.disposeAll(this);
    }
}
