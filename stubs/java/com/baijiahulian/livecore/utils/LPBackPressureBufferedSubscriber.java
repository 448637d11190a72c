/* Stand-in for the BaiJiaYun live-class SDK (com.baijiahulian.livecore), which no package registry serves and whose
 * live-class cloud cannot be reached: a plain local room that lets the app run. */
package com.baijiahulian.livecore.utils;

/** A subscriber that asks for one item at a time, the source buffering the rest; errors are printed. */
public abstract class LPBackPressureBufferedSubscriber<T> extends LPErrorPrintSubscriber<T> {

    @Override
    public void onStart() {
        request(1);
    }

    @Override
    public void onNext(T t) {
        call(t);
        request(1);
    }
}
